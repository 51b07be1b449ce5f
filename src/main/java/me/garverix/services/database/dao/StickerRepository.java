/*
 * Stores Sticker rows in the local SQLite database through Cupboard and wraps each operation in an
 * RxJava Observable. The constructor opens the writable database once, and every operation shares
 * that handle. Apart from clear, the work is deferred: nothing touches the database until someone
 * subscribes, and each new subscription runs the query or write again. Most operations move that
 * work to a new thread with subscribeOn. getAll runs on whichever thread subscribes, and clear
 * runs at once on the caller's thread.
 */
package me.garverix.services.database.dao;

import android.database.sqlite.SQLiteDatabase;

import java.util.List;

import me.garverix.live_chat.models.Sticker;
import me.garverix.services.database.DatabaseHelper;
import me.garverix.utils.CurrentUserStore;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public final class StickerRepository implements StickerDao {
    /**
     * Obtained once in the constructor and used by every query below, including those that run on
     * background threads.
     */
    final SQLiteDatabase database;

    public StickerRepository(DatabaseHelper dbHelper) {
        database = dbHelper.getWritableDatabase();
    }

    /**
     * Get all stored stickers
     *
     * @return - sticker list
     */
    @Override
    public final Observable<List<Sticker>> getAll() {
        // This has no subscribeOn, so the query runs synchronously on the subscribing thread, and
        // it runs again for each subscriber.
        return Observable.create(new Observable.OnSubscribe() {
            @Override
            public final void call(Object o) {
                final Subscriber subscriber = ((Subscriber) o);
                subscriber.onNext(nl.qbusict.cupboard.CupboardFactory.cupboard()
                        .withDatabase(database)
                        .query(Sticker.class)
                        .list());
                subscriber.onCompleted();
            }
        });
    }

    /**
     * @param object - sticker to delete
     * @return - deleted sticker
     */
    @Override
    public final Observable delete(Sticker object) {
        final Sticker sticker = (Sticker) object;
        return Observable.create(new Observable.OnSubscribe() {
            @Override
            public final void call(Object o) {
                final Subscriber subscriber = ((Subscriber) o);
                // Removes every row whose stickerId column equals this sticker's id, so any
                // duplicates go together. The emitted value is the argument itself, not a row read
                // back from the database.
                nl.qbusict.cupboard.CupboardFactory.cupboard()
                        .withDatabase(database)
                        .delete(Sticker.class, "stickerId = ?", sticker.getStickerId());
                subscriber.onNext(sticker);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.newThread());
    }

    /**
     * @param id - id of the sticker to load
     * @return - sticker
     */
    @Override
    public final Observable<Sticker> getById(String id) {
        final String strId = id;

        return Observable.create(new Observable.OnSubscribe() {
            @Override
            public final void call(Object object) {
                Subscriber subscriber = (Subscriber) object;
                // get() yields the first matching row or null. A missing id is reported through
                // onError as a NullPointerException, not as an empty result.
                Sticker database_sticker = nl.qbusict.cupboard.CupboardFactory.cupboard()
                        .withDatabase(database)
                        .query(Sticker.class)
                        .withSelection("stickerId = ?", strId)
                        .get();

                if (database_sticker != null)
                    subscriber.onNext(database_sticker);
                else
                    subscriber.onError(new NullPointerException());

                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.newThread());
    }

    /**
     * @param stickers - stickers to save
     * @return - saved sticker list
     */
    @Override
    public final Observable<List<Sticker>> saveAll(List<Sticker> stickers) {
        final List<Sticker> localStickers = stickers;

        return Observable.create(new Observable.OnSubscribe() {
            @Override
            public final void call(Object object) {
                final Subscriber subscriber = (Subscriber) object;
                // Observable.from walks the list synchronously inside this callback and writes
                // each sticker in order. Only after the last put does onCompleted emit the
                // original list. An empty list writes nothing and still emits the empty list.
                Observable.from(localStickers).subscribe(new Observer() {
                    @Override
                    public final void onCompleted() {
                        subscriber.onNext(localStickers);
                        subscriber.onCompleted();
                    }

                    @Override
                    public final void onError(Throwable throwable) {
                        // The failure is printed and then forwarded to the outer subscriber.
                        // Stickers written before it are not rolled back, because no transaction
                        // surrounds the loop.
                        throwable.printStackTrace();
                        subscriber.onError(throwable);
                    }

                    @Override
                    public final void onNext(Object object) {
                        Sticker localSticker = (Sticker) object;
                        nl.qbusict.cupboard.CupboardFactory.cupboard()
                                .withDatabase(database)
                                .put(localSticker);
                    }
                });
            }
        }).subscribeOn(Schedulers.newThread());
    }

    /**
     * @return - get sticker elements with correct gender
     */
    @Override
    public final Observable<List<Sticker>> getStickers() {
        final int sortGender;

        // The gender is read when the method is called, not on subscription. A gender of 1 selects
        // 2, and any other value selects 3. For example, a user with gender 1 gets rows whose
        // gender column is 1 or 2.
        if (CurrentUserStore.getCurrentUser().gender == 1) {
            sortGender = 2;
        } else {
            sortGender = 3;
        }

        return Observable.create(new Observable.OnSubscribe() {
            @Override
            public final void call(Object object) {
                Subscriber subscriber = (Subscriber) object;

                try {
                    // Query failures are caught here and passed to onError instead of escaping the
                    // create callback.
                    subscriber.onNext(nl.qbusict.cupboard.CupboardFactory.cupboard()
                            .withDatabase(database)
                            .query(Sticker.class)
                            .withSelection("gender = ? or gender = ?", "1", String.valueOf(sortGender))
                            .list());
                } catch (Throwable throwable) {
                    subscriber.onError(throwable);
                }

                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.newThread());
    }

    /**
     * @param object - sticker to save
     * @return - saved sticker
     */
    @Override
    public final Observable save(Sticker object) {
        final Sticker localSticker = (Sticker) object;

        return Observable.create(new Observable.OnSubscribe() {
            @Override
            public final void call(Object object) {
                Subscriber subscriber = (Subscriber) object;
                // Writes the sticker through Cupboard's entity mapping and emits the same instance
                // back.
                nl.qbusict.cupboard.CupboardFactory.cupboard()
                        .withDatabase(database)
                        .put(localSticker);
                subscriber.onNext(localSticker);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.newThread());
    }

    @Override
    public final void clear() {
        // A null selection deletes every Sticker row. It happens immediately and synchronously,
        // with no Observable involved.
        nl.qbusict.cupboard.CupboardFactory.cupboard()
                .withDatabase(database)
                .delete(Sticker.class, null);
    }
}
