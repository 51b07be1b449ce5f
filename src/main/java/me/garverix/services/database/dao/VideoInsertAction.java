/*
 * OnSubscribe behind VideoDaoImpl.save: each subscription puts the video through the DAO's shared
 * database, then emits it and completes. The write runs on the subscribing thread, and subscribing
 * twice writes twice.
 */
package me.garverix.services.database.dao;

import static nl.qbusict.cupboard.CupboardFactory.cupboard;

import me.garverix.utils.file.model.Video;

import rx.Observable;
import rx.Subscriber;

final class VideoInsertAction implements Observable.OnSubscribe {
	private final VideoDaoImpl dao;
	private final Video video;

	VideoInsertAction( VideoDaoImpl dao, Video video ) {
		this.dao = dao;
		this.video = video;
	}

	@Override
	public void call( Object object ) {
		//cast passed object to right type
		Subscriber<? super Video> s = (Subscriber<? super Video>) object;

		// Reads the package-private database field, which is why this class has to sit in the same
		// package as VideoDaoImpl.
		cupboard().withDatabase(dao.database).put(video);
		s.onNext(video);
		s.onCompleted();
	}
}
