/*
 * Provides the single Context for the graph; WaweApp passes the application context rather than an
 * Activity.
 */
package me.garverix.di;

import android.content.Context;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
public final class AppModule {
    private Context context;

    public AppModule(Context app) {
        this.context = app;
    }

    @Provides
    @Singleton
    public Context provideContext() {
        return this.context;
    }
}
