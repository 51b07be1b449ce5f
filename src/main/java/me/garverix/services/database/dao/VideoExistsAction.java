/*
 * Bridges getById to exists: it turns the looked-up Video into true or false on the wrapped
 * subscriber, then completes it after that single item.
 */
package me.garverix.services.database.dao;

import me.garverix.utils.file.model.Video;

import rx.Subscriber;
import rx.functions.Action1;

final class VideoExistsAction implements Action1 {
	private final Subscriber subscriber;

	VideoExistsAction( Subscriber subscriber ) {
		this.subscriber = subscriber;
	}

	@Override
	public void call( Object object ) {
		Subscriber s = subscriber;
		Video video = (Video) object;
		if (video != null) {
			s.onNext(true);
		} else {
			s.onNext(false);
		}
		s.onCompleted();
	}
}
