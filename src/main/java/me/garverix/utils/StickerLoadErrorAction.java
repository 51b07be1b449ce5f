/*
 * Shared error callback for loading the stored stickers in StickerDownloader.loadStickers; it only
 * prints the stack trace, so the sync does not run.
 */
package me.garverix.utils;

final class StickerLoadErrorAction implements rx.functions.Action1<Throwable> {
    private static final StickerLoadErrorAction instance = new StickerLoadErrorAction();

    private StickerLoadErrorAction(){ }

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
