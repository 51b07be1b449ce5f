/*
 * Member injector for AboutFragment. It runs the parent Fragment injector first and then fills the
 * appSettings field from a provider, so each call gets whatever the provider returns at that
 * moment.
 */
package me.garverix.ui.fragments.about;

import android.app.Fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.garverix.capture.ServiceHolder;

public final class AboutFragment_MembersInjector implements MembersInjector<AboutFragment> {
  private final MembersInjector<Fragment> parentInjector;
  private final Provider<ServiceHolder> settingsProvider;

  private AboutFragment_MembersInjector(MembersInjector<Fragment> parentInjector, Provider<ServiceHolder> settingsProvider) {  
    // These checks run only when Java assertions are enabled.
    assert parentInjector != null;
    this.parentInjector = parentInjector;  
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public void injectMembers(AboutFragment instance) {  
    // A null target is rejected before any injection happens.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    parentInjector.injectMembers(instance);
    instance.appSettings = settingsProvider.get();
  }

  public static MembersInjector<AboutFragment> create(MembersInjector<Fragment> parentInjector, Provider<ServiceHolder> settingsProvider) {    return new AboutFragment_MembersInjector(parentInjector, settingsProvider);
  }
}
