/*
 * Generic data-access contract: reads and writes return RxJava 1 Observables, except clear, which
 * runs synchronously.
 */
package me.garverix.services.database;

import java.util.List;

import rx.Observable;

public interface BaseDao<T> {
	Observable<List<T>> getAll();

	Observable<T> delete( T contact );

	Observable<T> getById( String userId );

	Observable<List<T>> saveAll( List<T> contacts );

	Observable<T> save( T contact );

	void clear();
}
