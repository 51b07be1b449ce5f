/*
 * Dagger members injector for ProfileHeaderViewHolder. create wraps a parent ViewHolder injector
 * and an IntegerBus provider. injectMembers runs the parent injector on the holder first, then
 * sets its eventBus from the provider. provider.get() is called once per injected holder.
 */
package me.garverix.ui.adapters.feed.holders;

import android.support.v7.widget.RecyclerView;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.garverix.events.IntegerBus;

public final class HolderMembersInjector implements MembersInjector<ProfileHeaderViewHolder> {
    private final MembersInjector<RecyclerView.ViewHolder> memberInjector;
    private final Provider<IntegerBus> provider;

    private HolderMembersInjector(MembersInjector<RecyclerView.ViewHolder> membersInjector, Provider<IntegerBus> provider) {
        // These asserts run only when assertions are enabled. With them off, a null argument is
        // stored and fails later inside injectMembers.
        assert membersInjector != null;
        this.memberInjector = membersInjector;
        assert provider != null;
        this.provider = provider;
    }

    public static MembersInjector<ProfileHeaderViewHolder> create(MembersInjector<RecyclerView.ViewHolder> membersInjector, Provider<IntegerBus> provider) {
        return new HolderMembersInjector(membersInjector, provider);
    }

    @Override
    public final void injectMembers(ProfileHeaderViewHolder $me) {
        if ($me == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            // The parent injector fills the ViewHolder-level members before this class sets its
            // own field.
            memberInjector.injectMembers($me);
            $me.eventBus = provider.get();
        }
    }
}
