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
        return Observable.create(new Observable.OnSubscribe() {
            @Override
            public final void call(Object o) {
                final Subscriber subscriber = ((Subscriber) o);
                subscriber.onNext(d.a.a.c_2.a()
                        .a(database)
                        .b(Sticker.class)
                        .a()
                        .b());
                subscriber.onCompleted();
            }
        });
    }

    /**
     * @param object - sticker to delete
     * @return - deleted sticker
     */
    @Override
    public final Observable deleteSticker(Object object) {
        final Sticker sticker = (Sticker) object;
        return Observable.create(new Observable.OnSubscribe() {
            @Override
            public final void call(Object o) {
                final Subscriber subscriber = ((Subscriber) o);
                d.a.a.c_2.a()
                        .a(database)
                        .a(Sticker.class, "stickerId = ?", sticker.getStickerId());
                subscriber.onNext(sticker);
                subscriber.onCompleted();
            }
        }).b(Schedulers.newThread());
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
                Sticker database_sticker = d.a.a.c_2.a()
                        .a(database)
                        .b(Sticker.class)
                        .a("stickerId = ?", strId)
                        .a()
                        .a();

                if (database_sticker != null)
                    subscriber.onNext(database_sticker);
                else
                    subscriber.onError(new NullPointerException());

                subscriber.onCompleted();
            }
        }).b(Schedulers.newThread());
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
                Observable.a(localStickers).subscribe(new Observer() {
                    @Override
                    public final void onCompleted() {
                        subscriber.onNext(localStickers);
                        subscriber.onCompleted();
                    }

                    @Override
                    public final void onError(Throwable throwable) {
                        throwable.printStackTrace();
                    }

                    @Override
                    public final void onNext(Object object) {
                        Sticker localSticker = (Sticker) object;
                        d.a.a.c_2.a()
                                .a(database)
                                .a(localSticker);
                    }
                });
            }
        }).b(Schedulers.newThread());
    }

    /**
     * @return - get sticker elements with correct gender
     */
    @Override
    public final Observable<List<Sticker>> getStickers() {
        final int sortGender;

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
                    subscriber.onNext(d.a.a.c_2.a()
                            .a(database)
                            .b(Sticker.class)
                            .a("gender = ? or gender = ?", "1", String.valueOf(sortGender))
                            .a()
                            .b());
                } catch (Throwable throwable) {
                    subscriber.onError(throwable);
                }

                subscriber.onCompleted();
            }
        }).b(Schedulers.newThread());
    }

    /**
     * @param object - sticker to save
     * @return - saved sticker
     */
    @Override
    public final Observable saveSticker(Object object) {
        final Sticker localSticker = (Sticker) object;

        return Observable.create(new Observable.OnSubscribe() {
            @Override
            public final void call(Object object) {
                Subscriber subscriber = (Subscriber) object;
                d.a.a.c_2.a()
                        .a(database)
                        .a(localSticker);
                subscriber.onNext(localSticker);
                subscriber.onCompleted();
            }
        }).b(Schedulers.newThread());
    }

    @Override
    public final void clear() {
        d.a.a.c_2.a()
                .a(database)
                .a(Sticker.class, null);
    }
}
