/*
 * Base for discovery bubbles. It pairs a Context with a view that subclasses fill in their
 * constructors, and getView is final so no subclass can substitute a different view.
 */
package me.garverix.ui.adapters.discovery;

import android.content.Context;
import android.view.View;

public abstract class DiscoveryItemViewHolder {

	Context context;

	protected View view;

	public DiscoveryItemViewHolder(Context context, View view) {
		this.context = context;
		this.view = view;
	}

	public final View getView() {
		return view;
	}
}
