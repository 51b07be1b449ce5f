package me.garverix.utils;

import java.util.List;

import me.garverix.live_chat.models.Sticker;

/**
 * Passes the stored stickers to reloadStickers, which skips their ids when downloading.
 */
final class StickerListAction implements rx.c.b_2<List<Sticker>>  {

    private static final StickerListAction instance = new StickerListAction();
    private StickerListAction(){ }

    public static rx.c.b_2<List<Sticker>> getInstance ()
    {
        return instance;
    }

    @Override
    public void call (List<Sticker> stickerList)
    {
        StickerDownloader.reloadStickers(stickerList);
    }
}
