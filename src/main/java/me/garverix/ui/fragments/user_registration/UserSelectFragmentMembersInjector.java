/*
 * Dagger members injector for UserSelectFragment. create pairs the base-class injector with a
 * provider of UserPostsRepository. injectMembers first lets the BaseInfoFragment injector fill
 * inherited members, then sets presenter from the provider.
 */
package me.garverix.ui.fragments.user_registration;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.garverix.capture.UserPostsRepository;
import me.garverix.ui.fragments.BaseInfoFragment;

public final class UserSelectFragmentMembersInjector implements MembersInjector<UserSelectFragment> {
  private final MembersInjector<BaseInfoFragment> memberInjector;

  private final Provider<UserPostsRepository> presenterProvider;

  private UserSelectFragmentMembersInjector(
      MembersInjector<BaseInfoFragment> memberInjector,
      Provider<UserPostsRepository> presenterProvider) {
    // These asserts check only when assertions are enabled; otherwise a null argument is stored
    // and fails later, at injection time.
    assert memberInjector != null;
    this.memberInjector = memberInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<UserSelectFragment> create(
      MembersInjector<BaseInfoFragment> memberInjector,
      Provider<UserPostsRepository> presenterProvider) {
    return new UserSelectFragmentMembersInjector(memberInjector, presenterProvider);
  }

  @Override
  public void injectMembers(UserSelectFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    memberInjector.injectMembers(instance);
    // The provider is asked on every injection, so whether instances are shared depends on the
    // provider.
    instance.presenter = presenterProvider.get();
  }
}
