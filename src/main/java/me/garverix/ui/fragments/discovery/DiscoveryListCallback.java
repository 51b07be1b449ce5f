/*
 * Rx callback for the view model's item list that, on a non-empty list, wires the fragment's
 * scroll controller and fills it with a grid of item views; an empty list changes nothing.
 */
package me.garverix.ui.fragments.discovery;

import java.util.List;

import me.garverix.events.ScrollStateBus;
import me.garverix.ui.adapters.state.ItemListHolder;
import me.garverix.ui.adapters.discovery.DiscoveryScrollController;
import me.garverix.ui.adapters.discovery.ErrorLogAction;
import me.garverix.ui.adapters.discovery.ScrollEventHandler;

import rx.schedulers.Schedulers;

final class DiscoveryListCallback implements rx.functions.Action1 {
  private final DiscoveryFragment fragment;

  DiscoveryListCallback(DiscoveryFragment fragment) {this.fragment = fragment;}

  @Override public final void call(Object value) {
    List list = (List) value;
    if (list.size() != 0) {
      DiscoveryScrollController controller = fragment.adapter;
      controller.listener = fragment;
      controller.adapter = new ItemListHolder(controller.context, list);
      // Scroll events from the shared bus reach ScrollEventHandler on the main thread;
      // DiscoveryFragment.onDetach cancels this subscription.
      controller.subscription = ScrollStateBus.state
          .asObservable()
          .subscribeOn(Schedulers.newThread())
          .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
          .subscribe(new ScrollEventHandler(controller), ErrorLogAction.getInstance());
      // Spacing is a third of the screen width in pixels, for example 1080 / 3 = 360.
      controller.spacing = controller.context.getResources().getDisplayMetrics().widthPixels / 3;
      // Lay out a 9x9 grid of cells around the origin.
      for (int column = -3; column < 6; column++) {
        for (int row = -4; row < 5; row++) {
          // With spacing 360, columns -3 to 5 give x from -1080 to 1800 and rows -4 to 4 give y
          // from -1440 to 1440, 81 views in all.
          controller.addItemView(controller.spacing * column, controller.spacing * row);
        }
      }
    }
  }
}
