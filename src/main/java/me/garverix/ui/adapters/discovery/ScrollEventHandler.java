/*
 * Grows a DiscoveryScrollController's grid in response to each scroll offset. It compares the new
 * offset with the controller's last one to find the direction, and when the offset passes the
 * current edge on that side it adds ten bubbles beyond the edge and shifts the side counters. At
 * most one branch runs per event, then the offset is stored. The work sits in a deferred
 * Observable subscribed at once without a scheduler, so it runs on the calling thread.
 */
package me.garverix.ui.adapters.discovery;

import me.garverix.ui.views.discovery.InfinityScrollView;

public final class ScrollEventHandler implements rx.functions.Action1 {

	private final DiscoveryScrollController controller;

	public ScrollEventHandler(DiscoveryScrollController controller) {
		this.controller = controller;
	}

	@Override public void call(Object o) {
		// The subscribed stream must emit ScrollOffset values, or these casts throw.
		final float x = ((InfinityScrollView.ScrollOffset) o).x;
		final float y = ((InfinityScrollView.ScrollOffset) o).y;
		rx.Observable.defer(new rx.functions.Func0<rx.Observable<Object>>() {
			@Override public rx.Observable<Object> call() {
				// For example, with spacing 100, leftColumns 1 and topRows 1, moving from x -80 to
				// -120 passes -100 and calls addHorizontalRow(-400, -400). Then leftColumns is 2
				// and the next left trigger needs x below -200.
				if (controller.lastX > x && x < controller.leftColumns * -controller.spacing) {
					controller.addHorizontalRow(
							(-controller.spacing * controller.leftColumns) - controller.spacing * 3,
							((-controller.spacing) * (controller.topRows - 1)) - controller.spacing * 4);
					// Lowering the opposite counter brings that edge nearer: with rightColumns at
					// 0, any rightward move to x above 0 adds bubbles.
					controller.leftColumns += 1;
					controller.rightColumns -= 1;
				} else if (controller.lastX < x && x > controller.rightColumns * controller.spacing) {
					controller.addHorizontalRow(controller.rightColumns * controller.spacing + (controller.spacing * 3),
							((-controller.spacing) * (controller.topRows - 1)) - controller.spacing * 4);
					controller.leftColumns -= 1;
					controller.rightColumns += 1;
				} else if (controller.lastY > y && y < controller.topRows * -controller.spacing) {

					// The vertical checks run only when neither horizontal check matched.
					controller.addVerticalColumn(
							((-controller.spacing) * (controller.leftColumns - 1)) - controller.spacing * 3,
							(-controller.spacing * controller.topRows) - controller.spacing * 3);
					controller.topRows += 1;
					controller.bottomRows -= 1;
				} else if (controller.lastY < y && y > controller.bottomRows * controller.spacing) {
					controller.addVerticalColumn(
							((-controller.spacing) * (controller.leftColumns - 1)) - controller.spacing * 4,
							(controller.bottomRows * controller.spacing) + controller.spacing * 5);
					controller.topRows -= 1;
					controller.bottomRows += 1;
				}

				// These are stored even when nothing was added, so direction is always judged
				// against the previous event.
				controller.lastX = x;
				controller.lastY = y;

				return rx.Observable.just((Object) null);
			}
		}).subscribe();
	}
}
