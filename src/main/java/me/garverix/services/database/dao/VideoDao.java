/*
 * Video data access; adds an existence check, a synchronous row count and a fetch of one row.
 */
package me.garverix.services.database.dao;

import me.garverix.services.database.BaseDao;
import me.garverix.utils.file.model.Video;

import rx.Observable;

public interface VideoDao extends BaseDao<Video> {
	Observable<Boolean> exists( Video video );

	long count();

	Observable<Video> getFirst();
}
