/*
 * Feeds a RecyclerView with Section categories, where position 0 and the last position become
 * empty spacer views of fixed height and every other position becomes a CategoryViewHolder.
 * getItemViewType picks type 1 or 2 for the two ends, onCreateViewHolder inflates the matching
 * layout, and onBindViewHolder loads the section's image and icon with Glide and splits its name
 * over two text views. Set listener before any view holder is created, because each
 * CategoryViewHolder keeps the listener it was given at construction.
 */
package me.garverix.ui.adapters.categories;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import me.garverix.R;
import me.garverix.services.network_service.models.cache.Section;
import me.garverix.ui.adapters.categories.holder.CategoryViewHolder;
import me.garverix.utils.DimensionUtils;

public final class CategoriesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	/**
	 * Indices double as adapter positions, including both spacer ends, so the first and last
	 * Sections in this list are never drawn.
	 */
	public List<Section> items = new ArrayList<>();

	private Context context;

	public CategoryClickListener listener;

	public interface CategoryClickListener {
		void onCategoryClick(Section section);
	}

	public CategoriesAdapter(Context context) {
		this.context = context;
	}

	@Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		if (viewType == 1) {
			return new TopSpacerViewHolder(LayoutInflater.from(context).inflate(R.layout.empty_layout, parent, false));
		} else if (viewType == 2) {
			return new BottomSpacerViewHolder(LayoutInflater.from(context)
					.inflate(R.layout.empty_layout, parent, false));
		} else {
			return new CategoryViewHolder(
					LayoutInflater.from(context).inflate(R.layout.discover_categories_list_item, parent, false),
					listener);
		}
	}

	@Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// Spacer holders are not CategoryViewHolders, so they must return here before the cast
		// below.
		if (position == 0 || position == items.size() - 1) {
			return;
		}
		Section item = items.get(position);
		CategoryViewHolder categoryHolder = (CategoryViewHolder) holder;
		categoryHolder.item = item;
		Glide.with(context).load(item.imageUrl).into(categoryHolder.imageView);
		Glide.with(context).load(item.iconUrl).into(categoryHolder.iconView);
		// The first word goes to the top line, the rest to the bottom line
		String name = item.name;
		// For example, "Home Decor Ideas" gives top "HOME" and bottom "DECOR IDEAS", while
		// "Sports" gives an empty top line and bottom "SPORTS".
		if (!name.contains(" ")) {
			categoryHolder.topTextView.setText("");
			categoryHolder.bottomTextView.setText(name.toUpperCase());
		} else {
			categoryHolder.topTextView.setText(name.substring(0, name.indexOf(" ")).toUpperCase());
			categoryHolder.bottomTextView.setText(name.substring(name.indexOf(" ") + 1, name.length()).toUpperCase());
		}

	}

	@Override public int getItemCount() {
		return items.size();
	}

	@Override public int getItemViewType(int position) {
		// Empty spacer cards at both ends of the list
		if (position == 0) {
			return 1;
		} else if (position == items.size() - 1) {
			return 2;
		}
		// The default view type is 0, so middle positions reach the CategoryViewHolder branch of
		// onCreateViewHolder.
		return super.getItemViewType(position);
	}

	private final class TopSpacerViewHolder extends RecyclerView.ViewHolder {

		public TopSpacerViewHolder(View itemView) {
			super(itemView);
			// The layout params are present because the view was inflated against the parent;
			// overwriting them forces the spacer to full width and 40dp tall.
			final ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
			layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
			layoutParams.height = (int) DimensionUtils.dpToPx(40.0F);
			itemView.requestLayout();
		}
	}

	private final class BottomSpacerViewHolder extends RecyclerView.ViewHolder {

		public BottomSpacerViewHolder(View itemView) {
			super(itemView);
			final ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
			layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
			// The bottom spacer is taller, at 90dp.
			layoutParams.height = (int) DimensionUtils.dpToPx(90.0F);
			itemView.requestLayout();
		}
	}
}
