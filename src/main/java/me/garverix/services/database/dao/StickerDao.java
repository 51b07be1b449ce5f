/*
 * Sticker data access; adds getStickers to the generic BaseDao operations.
 */
package me.garverix.services.database.dao;

import java.util.List;

import me.garverix.live_chat.models.Sticker;
import me.garverix.services.database.BaseDao;

import rx.Observable;

public interface StickerDao extends BaseDao<Sticker> {
	Observable<List<Sticker>> getStickers();
}
