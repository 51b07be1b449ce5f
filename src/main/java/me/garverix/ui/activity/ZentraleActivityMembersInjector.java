/*
 * Dagger members injector for ZentraleActivity: it runs the AppCompatActivity injector first, then
 * sets sessionManager from the ChatRepository provider and cacheStore from the DaoFactory
 * provider.
 */
package me.garverix.ui.activity;

import android.support.v7.app.AppCompatActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.garverix.capture.ChatRepository;
import me.garverix.services.database.dao.DaoFactory;

public final class ZentraleActivityMembersInjector implements MembersInjector<ZentraleActivity> {
    private final MembersInjector<AppCompatActivity> superInjector;

    private final Provider<ChatRepository> sessionProvider;

    private final Provider<DaoFactory> serviceProvider;

    private ZentraleActivityMembersInjector(MembersInjector<AppCompatActivity> membersInjector, Provider<ChatRepository> sessionProvider, Provider<DaoFactory> serviceProvider) {
        // These asserts run only with Java assertions enabled; a null passed otherwise is stored
        // and fails when injectMembers uses it.
        assert membersInjector != null;
        this.superInjector = membersInjector;
        assert sessionProvider != null;
        this.sessionProvider = sessionProvider;
        assert serviceProvider != null;
        this.serviceProvider = serviceProvider;
    }

    public static MembersInjector<ZentraleActivity> create(MembersInjector<AppCompatActivity> membersInjector, Provider<ChatRepository> sessionProvider, Provider<DaoFactory> serviceProvider) {
        return new ZentraleActivityMembersInjector(membersInjector, sessionProvider, serviceProvider);
    }

    @Override
    public final void injectMembers(ZentraleActivity zentraleActivity) {
        // A null activity is rejected before the parent injector or either provider is touched.
        if (zentraleActivity == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        this.superInjector.injectMembers(zentraleActivity);
        // Each provider's get runs once per injection, in this order; whether instances are shared
        // depends on the bindings.
        zentraleActivity.sessionManager = this.sessionProvider.get();
        zentraleActivity.cacheStore = this.serviceProvider.get();
    }
}
