/*
 * Dagger members injector for ColorSelectView: it runs the FrameLayout injector on the view first,
 * then fills colorStorage with the IntegerBus from its provider. The constructor is private, so
 * create is the way to build one.
 */
package me.garverix.ui.views.profile;

import android.widget.FrameLayout;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.garverix.events.IntegerBus;

public final class ColorSelectViewMembersInjector
      implements
        MembersInjector
{
    private final MembersInjector<FrameLayout> memberInjector;
    private final Provider<IntegerBus> provider;

    private ColorSelectViewMembersInjector(final MembersInjector<FrameLayout> memberInjector,
                                           final Provider<IntegerBus> colorStorageSupplier)
    {
        // These checks run only when Java assertions are enabled; otherwise a null argument is
        // stored and fails later, when injectMembers uses it.
        assert memberInjector != null;
        this.memberInjector = memberInjector;
        assert colorStorageSupplier != null;
        provider = colorStorageSupplier;
    }

    public static MembersInjector<ColorSelectView> create(
          final MembersInjector<FrameLayout> memberInjector,
          final Provider<IntegerBus> colorStorageSupplier)
    {
        return new ColorSelectViewMembersInjector(memberInjector, colorStorageSupplier);
    }

    @Override
    public final void injectMembers(final Object instance)
    {
        final ColorSelectView view = (ColorSelectView) instance;
        if (view == null)
        {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        else
        {
            // Supertype members are injected before colorStorage, and provider.get() is called
            // again on every injection.
            memberInjector.injectMembers(view);
            view.colorStorage = provider.get();
        }
    }

}
