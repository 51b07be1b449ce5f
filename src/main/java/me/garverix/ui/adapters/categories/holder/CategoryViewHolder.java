/*
 * Holds the image, icon and two name views of one category row, and reports a tap anywhere on the
 * row to the listener given at construction. The report passes whichever Section the adapter last
 * bound.
 */
package me.garverix.ui.adapters.categories.holder;

import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import me.garverix.R;
import me.garverix.services.network_service.models.cache.Section;
import me.garverix.ui.adapters.categories.CategoriesAdapter.CategoryClickListener;
import me.garverix.ui.views.font_views.lato.no_autoresize.LatoLightTextView;

public final class CategoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

	public AppCompatImageView imageView;
	public AppCompatImageView iconView;
	public LatoLightTextView topTextView;
	public LatoLightTextView bottomTextView;
	/**
	 * The adapter reassigns this on every bind, so a recycled row reports its current section; it
	 * stays null until the first bind.
	 */
	public Section item;
	private CategoryClickListener listener;

	public CategoryViewHolder(View itemView, CategoryClickListener listener) {
		super(itemView);
		this.listener = listener;
		imageView = (AppCompatImageView) itemView.findViewById(R.id.discovery_category_image_image_view);
		iconView = (AppCompatImageView) itemView.findViewById(R.id.discovery_category_icon_image_view);
		topTextView = (LatoLightTextView) itemView.findViewById(R.id.top_name_part);
		bottomTextView = (LatoLightTextView) itemView.findViewById(R.id.bottom_name_part);
		itemView.setOnClickListener(this);
	}

	@Override public void onClick(View v) {
		// With no listener, taps do nothing.
		if (listener != null) {
			listener.onCategoryClick(item);
		}
	}
}
