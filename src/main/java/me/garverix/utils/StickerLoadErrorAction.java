package me.garverix.utils;

/**
 * Error path of loadStickers. It only prints the stack trace and never retries.
 */
final class StickerLoadErrorAction implements rx.c.b_2<Throwable> {
    private static final StickerLoadErrorAction instance = new StickerLoadErrorAction();

    private StickerLoadErrorAction(){ }

    public static rx.c.b_2<Throwable> getInstance ()
    {
        return instance;
    }

    @Override
    public void call (Throwable throwable)
    {
        throwable.printStackTrace();
    }
}
