/*
 * Dagger members injector for PaintingActivity. injectMembers runs the AppCompatActivity injector
 * first and then sets appComponent from the ChatEventSink provider; instances are made only
 * through create.
 */
package me.garverix.ui.activity.live_chat;

import android.support.v7.app.AppCompatActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.garverix.capture.ChatEventSink;

public final class PaintingActivityMembersInjector
  implements MembersInjector<PaintingActivity>
{
  private final MembersInjector<AppCompatActivity> injector;
  private final Provider<ChatEventSink> provider;
  
  private PaintingActivityMembersInjector(MembersInjector<AppCompatActivity> paramMembersInjector, Provider<ChatEventSink> paramProvider)
  {
    // Checked only when assertions are enabled; without them a null is stored and fails when
    // injectMembers runs.
    assert (paramMembersInjector != null);
    this.injector = paramMembersInjector;
    assert (paramProvider != null);
    this.provider = paramProvider;
  }
  
  public static MembersInjector<PaintingActivity> create(MembersInjector<AppCompatActivity> paramMembersInjector, Provider<ChatEventSink> paramProvider)
  {
    return new PaintingActivityMembersInjector(paramMembersInjector, paramProvider);
  }
  
  @Override
  public final void injectMembers(PaintingActivity paramPaintingActivity)
  {
    // A null target is rejected before any injection is done.
    if (paramPaintingActivity == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    this.injector.injectMembers(paramPaintingActivity);
    paramPaintingActivity.appComponent = this.provider.get();
  }
}
