/*
 * Shared error callback for the sticker-pack request in reloadStickers; it only prints the stack
 * trace, and stickers handled before the failure stay in place.
 */
package me.garverix.utils;

final class StickerPackErrorAction implements rx.functions.Action1<Throwable> {

    private static final StickerPackErrorAction instance = new StickerPackErrorAction();

    private StickerPackErrorAction()
    { }

    public static rx.functions.Action1<Throwable> getInstance ()
    {
        return instance;
    }

    @Override
    public void call (Throwable throwable)
    {
        throwable.printStackTrace();
    }

}
