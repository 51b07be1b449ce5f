/*
 * Dagger members injector for LaunchActivity. create wraps the AppCompatActivity injector and a
 * UserPostsRepository provider. injectMembers throws NullPointerException for a null instance,
 * applies the supertype injection first, then assigns provider.get() to the sessionManager field.
 * Constructor arguments are checked only by assert, so without assertions enabled a null provider
 * fails at injection time instead.
 */
package me.garverix.ui.activity;

import android.support.v7.app.AppCompatActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.garverix.capture.UserPostsRepository;

public final class LaunchActivityMembersInjector implements MembersInjector<LaunchActivity> {
  private final MembersInjector<AppCompatActivity> activityInjector;
  private final Provider<UserPostsRepository> userPostsRepositoryProvider;

  private LaunchActivityMembersInjector(
      MembersInjector<AppCompatActivity> activityInjector,
      Provider<UserPostsRepository> userPostsRepositoryProvider) {
    assert activityInjector != null;
    this.activityInjector = activityInjector;
    assert userPostsRepositoryProvider != null;
    this.userPostsRepositoryProvider = userPostsRepositoryProvider;
  }

  public static MembersInjector<LaunchActivity> create(
      MembersInjector<AppCompatActivity> activityInjector,
      Provider<UserPostsRepository> userPostsRepositoryProvider) {
    return new LaunchActivityMembersInjector(activityInjector, userPostsRepositoryProvider);
  }

  @Override
  public void injectMembers(LaunchActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    activityInjector.injectMembers(instance);
    instance.sessionManager = userPostsRepositoryProvider.get();
  }
}
