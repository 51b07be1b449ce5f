/*
 * A single shared callback that receives the stored sticker list from
 * StickerDownloader.loadStickers and passes it to reloadStickers, which fetches the server pack
 * and adds the missing stickers.
 */
package me.garverix.utils;

import java.util.List;

import me.garverix.live_chat.models.Sticker;

final class StickerListAction implements rx.functions.Action1<List<Sticker>>  {

    private static final StickerListAction instance = new StickerListAction();
    private StickerListAction(){ }

    public static rx.functions.Action1<List<Sticker>> getInstance ()
    {
        return instance;
    }

    @Override
    public void call (List<Sticker> stickerList)
    {
        StickerDownloader.reloadStickers(stickerList);
    }
}
