/*
 * An animation stop listener that forwards the end of InfoView's fade-out to the owner's invisible
 * callback, read at the moment the animation stops.
 */
package me.garverix.ui.views.info_views;

import com.github.florent37.viewanimator.AnimationListener;

final class InvisibleCallbackRelay implements AnimationListener.Stop {

  private final InfoView owner;

  InvisibleCallbackRelay(InfoView owner) {
    this.owner = owner;
  }

  @Override public final void onStop() {
    owner.invisibleCallback.onInvisible();
  }
}
