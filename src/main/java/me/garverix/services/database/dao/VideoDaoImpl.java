/*
 * Stores Video rows through Cupboard on the helper's writable database. No subscribeOn is applied
 * here, so each Observable does its database work on the subscribing thread, at the moment of
 * subscription. Lookups and deletes match the videoId column rather than _id. exists chains onto
 * getById through VideoExistsAction, and save hands its write to VideoInsertAction. count and
 * clear run synchronously on the caller's thread.
 */
package me.garverix.services.database.dao;

import android.database.sqlite.SQLiteDatabase;

import java.util.List;

import static nl.qbusict.cupboard.CupboardFactory.cupboard;

import me.garverix.services.database.DatabaseHelper;
import me.garverix.utils.file.model.Video;

import rx.Observable;
import rx.Observer;

public final class VideoDaoImpl implements VideoDao {
	final SQLiteDatabase database;

	public VideoDaoImpl( DatabaseHelper helper ) {
		database = helper.getWritableDatabase();
	}

	@Override
	public final Observable<List<Video>> getAll() {
		return Observable.create(sIOnSubscribe -> {
			sIOnSubscribe.onNext(cupboard().withDatabase(database).query(Video.class)
					.list());
			sIOnSubscribe.onCompleted();
		});
	}

	@Override
	public final Observable<Video> delete( Video video ) {
		return Observable.create(sIOnSubscribe -> {
			cupboard().withDatabase(database).delete(Video.class,
					"videoId = ?", video.getVideoId());
			sIOnSubscribe.onNext(video);
			sIOnSubscribe.onCompleted();
		});
	}

	@Override
	public final Observable<Video> getById( String id ) {
		return Observable.create(sIOnSubscribe -> {
			// Emits the first row with that videoId, or null when there is none; exists reads a
			// null item as absent.
			sIOnSubscribe.onNext((Video) cupboard().withDatabase(database).query(Video.class)
					.withSelection("videoId = ?", id)
					.get());
			sIOnSubscribe.onCompleted();
		});
	}

	@Override
	public final Observable<List<Video>> saveAll( List<Video> videos ) {
		// Emits the input list once, after every element has been written; an empty list emits it
		// immediately. Errors are printed and passed on to the outer subscriber's onError.
		return Observable.create(sIOnSubscribe -> Observable.from(videos)
				.subscribe(new Observer<Video>() {

					@Override
					public void onCompleted() {
						sIOnSubscribe.onNext(videos);
						sIOnSubscribe.onCompleted();
					}

					@Override
					public void onError( Throwable throwable ) {
						throwable.printStackTrace();
						sIOnSubscribe.onError(throwable);
					}

					@Override
					public void onNext( Video contact ) {
						// A Video with an unset _id is inserted as a new row, while one with an
						// _id replaces that row; videoId is not checked first.
						cupboard().withDatabase(database).put(contact);
					}
				}));
	}

	@Override
	public final Observable<Boolean> exists( Video video ) {
		// Any error from getById is forwarded straight to this subscriber's onError.
		return Observable.create(sIOnSubscribe ->
				getById(video.getVideoId())
						.subscribe(new VideoExistsAction(sIOnSubscribe), sIOnSubscribe::onError));
	}

	@Override
	public final long count() {
		// The table name is hard-coded as "Video", matching the name Cupboard derives from the
		// class, and the statement is compiled anew on each call.
		return database
				.compileStatement("SELECT COUNT(*) FROM Video")
				.simpleQueryForLong();
	}

	@Override
	public final Observable<Video> save( Video video ) {
		return Observable.create(
				new VideoInsertAction(this, video));
	}

	@Override
	public final Observable<Video> getFirst() {
		return Observable.create(sIOnSubscribe -> {
			// No selection or ordering, so this emits whichever row SQLite returns first, or null
			// on an empty table.
			sIOnSubscribe.onNext((Video) cupboard().withDatabase(database).query(Video.class)
					.get());
			sIOnSubscribe.onCompleted();
		});
	}

	@Override
	public final void clear() {
		// A null selection removes every Video row at once.
		cupboard().withDatabase(database).delete(Video.class, null, new String[0]);
	}
}
