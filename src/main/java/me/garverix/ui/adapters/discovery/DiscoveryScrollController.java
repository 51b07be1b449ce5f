/*
 * Places discovery bubbles on an InfinityScrollView. addItemView adds one DiscoveryItemView at
 * given coordinates and fills it with the next Notification from the ItemListHolder, cycling
 * through the items by selectedIndex. addHorizontalRow and addVerticalColumn each place ten
 * bubbles this way. The edge counters and lastX/lastY are state shared with ScrollEventHandler,
 * which reads and updates them to decide where the grid grows. adapter, spacing and listener must
 * be set before any add call.
 */
package me.garverix.ui.adapters.discovery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import javax.inject.Inject;

import me.garverix.R;
import me.garverix.WaweApp;
import me.garverix.events.ScrollStateBus;
import me.garverix.services.network_service.models.cache.Notification;
import me.garverix.services.network_service.models.contacts.User;
import me.garverix.services.network_service.models.posts.Post;
import me.garverix.ui.adapters.state.ItemListHolder;
import me.garverix.ui.views.discovery.DiscoveryItemView;
import me.garverix.ui.views.discovery.InfinityScrollView;

import rx.Subscription;

public final class DiscoveryScrollController {

	public interface OnDiscoveryItemListener {
		void onItemReady(Post post, User user);
	}

	public ItemListHolder adapter;

	public int spacing;

	private InfinityScrollView scrollView;

	public Context context;

	@Inject ScrollStateBus repository;

	/**
	 * Each counter measures how many spacing steps the grid reaches on one side. Each starts at 1,
	 * and every growth step raises one side and lowers the opposite side.
	 */
	int leftColumns = 1;
	int rightColumns = 1;
	int topRows = 1;
	int bottomRows = 1;

	public OnDiscoveryItemListener listener;

	/**
	 * The previous scroll offset, which lets the next event tell the scroll direction.
	 */
	float lastX, lastY;

	public Subscription subscription;

	public DiscoveryScrollController(Context context, InfinityScrollView scrollView) {
		this.context = context;
		this.scrollView = scrollView;
		// Dagger fills repository during this call through the app component.
		WaweApp.getAppComponent().inject(this);
	}

	// Adds ten items, one spacing apart along the first coordinate
	final void addHorizontalRow(final int coordinateX, final int coordinateY) {
		// Only the coordinateY passed to addItemView changes. With spacing 100 and coordinateY
		// -400, the ten items sit at -400, -300, … 500, all at the same coordinateX.
		for (int i = 1; i <= 10; i++) {
			if (i == 1) {
				addItemView(coordinateY, coordinateX);
			} else {
				addItemView(coordinateY + (spacing * (i - 1)), coordinateX);
			}
		}
	}

	// Adds ten items, one spacing apart along the second coordinate
	final void addVerticalColumn(final int coordinateX, final int coordinateY) {
		// Here coordinateX steps by spacing while coordinateY stays fixed.
		for (int i = 1; i <= 10; i++) {
			if (i == 1) {
				addItemView(coordinateY, coordinateX);
			} else {
				addItemView(coordinateY, coordinateX + (spacing * (i - 1)));
			}
		}
	}

	public void addItemView(final int coordinateY, final int coordinateX) {
		final DiscoveryItemView discoveryItemView = new DiscoveryItemView(context, coordinateX, coordinateY, listener);
		scrollView.addView(discoveryItemView);
		discoveryItemView.applyLayout();
		ItemListHolder holder = adapter;
		// The list must be non-empty and selectedIndex within range, or this get throws.
		Notification item = holder.items.get(holder.selectedIndex);
		DiscoveryItemViewHolder viewHolder;
		// Type 1 (Kind.LIKE) carries a post and type 2 (Kind.COMMENT) a user.
		// Unmatched types leave viewHolder null.
		switch (item.type) {
		case 1: {
			View view = LayoutInflater.from(holder.context)
					.inflate(R.layout.discovery_circle_post_item_layout, null, false);
			viewHolder = new CirclePostViewHolder(holder.context, view, item.post);
			break;
		}
		case 2: {
			View view = LayoutInflater.from(holder.context)
					.inflate(R.layout.discovery_circle_user_item_layout, null, false);
			viewHolder = new CircleUserViewHolder(holder.context, view, item.user);
			break;
		}
		default:
			viewHolder = null;
			break;
		}
		// Cycle through the items, starting over after the last one
		if (holder.selectedIndex == holder.items.size() - 1) {
			holder.selectedIndex = 0;
		} else {
			holder.selectedIndex++;
		}
		discoveryItemView.setDiscoveryView(viewHolder);
	}

}
