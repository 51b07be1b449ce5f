package me.garverix.events;

import me.garverix.ui.views.discovery.InfinityScrollView;

/**
 * Each construction replaces the static subject, so subscribers of an earlier one receive nothing
 * more; before any construction, state is null.
 */
public final class ScrollStateBus {
  public static rx.subjects.BehaviorSubject<InfinityScrollView.ScrollOffset> state;

  public ScrollStateBus(InfinityScrollView.ScrollOffset initial) {
    state = rx.subjects.BehaviorSubject.create(initial);
  }
}
