package me.garverix.ui.fragments.discovery;

import java.util.List;

import me.garverix.events.ScrollStateBus;
import me.garverix.ui.adapters.state.ItemListHolder;
import me.garverix.ui.adapters.discovery.DiscoveryScrollController;
import me.garverix.ui.adapters.discovery.ErrorLogAction;
import me.garverix.ui.adapters.discovery.ScrollEventHandler;

import rx.d.a.j;
import rx.schedulers.Schedulers;

final class DiscoveryListCallback implements rx.c.b_2 {
  private final DiscoveryFragment fragment;

  DiscoveryListCallback(DiscoveryFragment fragment) {this.fragment = fragment;}

  @Override public final void call(Object value) {
    List list = (List) value;
    // An empty list leaves the controller untouched: no scroll subscription and no cells.
    if (list.size() != 0) {
      DiscoveryScrollController controller = fragment.adapter;
      controller.listener = fragment;
      controller.itemHolder = new ItemListHolder(controller.context, list);
      controller.subscription = ScrollStateBus.state
          .a(j.a_2.a)
          .b(Schedulers.newThread())
          .a(rx.a.b.a_2.a())
          .a(new ScrollEventHandler(controller), ErrorLogAction.getInstance());
      // Cells are a third of the screen width: 1080 px gives 360 px.
      controller.cellSize = controller.context.getResources().getDisplayMetrics().widthPixels / 3;
      // Lay out a 9x9 grid of cells around the origin.
      for (int column = -3; column < 6; column++) {
        for (int row = -4; row < 5; row++) {
          // With 360 px cells the first cell is at (-1080, -1440) and the last at (1800, 1440).
          controller.addCell(controller.cellSize * column, controller.cellSize * row);
        }
      }
    }
  }
}
