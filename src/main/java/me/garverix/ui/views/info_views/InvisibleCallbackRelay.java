package me.garverix.ui.views.info_views;

import com.github.a.a.b_2;

final class InvisibleCallbackRelay implements b_2.a_2 {

  private final InfoView owner;

  InvisibleCallbackRelay(InfoView owner) {
    this.owner = owner;
  }

  /**
   * The callback is read when this runs, not at construction, so a later setViewInvisibleCallback
   * is the one used.
   */
  @Override public final void a() {
    owner.invisibleCallback.onInvisible();
  }
}
