/*
 * A Dagger members injector for SocketStatusView. It first runs the injector for View, then
 * assigns the connectionManager field from a provider. Instances are built only through create,
 * because the constructor is private.
 */
package me.garverix.ui.views.livechat;

import android.view.View;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.garverix.events.SocketStatusBus;

public final class SocketStatusMembersInjector implements MembersInjector<SocketStatusView> {
    private final MembersInjector<View> parentInjector;
    private final Provider<SocketStatusBus> connectionManagerProvider;

    private SocketStatusMembersInjector(
        MembersInjector<View> parentInjector,
        Provider<SocketStatusBus> connectionManagerProvider) {
        // The assert checks run only when assertions are enabled. Without them, null arguments are
        // stored and fail later, in injectMembers.
        assert parentInjector != null;
        this.parentInjector = parentInjector;
        assert connectionManagerProvider != null;
        this.connectionManagerProvider = connectionManagerProvider;
    }

    @Override
    public void injectMembers(SocketStatusView instance) {
        // A null target is rejected before the parent injector sees it.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        parentInjector.injectMembers(instance);
        // Gets the bus from the provider on each injection. Whether views share one bus depends on
        // how the provider is bound.
        instance.connectionManager = connectionManagerProvider.get();
    }

    public static MembersInjector<SocketStatusView> create(
        MembersInjector<View> parentInjector,
        Provider<SocketStatusBus> connectionManagerProvider) {
        return new SocketStatusMembersInjector(parentInjector, connectionManagerProvider);
    }
}
