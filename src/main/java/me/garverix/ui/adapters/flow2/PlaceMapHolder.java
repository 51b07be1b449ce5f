package me.garverix.ui.adapters.flow2;

import android.content.Context;
import android.location.Location;
import android.view.View;
import android.widget.FrameLayout;

import me.garverix.R;
import me.garverix.ui.views.font_views.lato.UserPostPlaceLatoBoldTextView;

/**
 * Place post: the map snapshot with the place name over it. Taps on the name and on the small
 * close button go to the item listener, which locks and unlocks the list's scrolling.
 */
public final class PlaceMapHolder extends BaseHolder {

    private final UserPostPlaceLatoBoldTextView placeName;
    private final FrameLayout closeButton;

    public PlaceMapHolder(View itemView, Context context) {
        super(context, itemView);
        placeName = (UserPostPlaceLatoBoldTextView) itemView.findViewById(R.id.location_name);
        closeButton = (FrameLayout) itemView.findViewById(R.id.small_close_btn);
        placeName.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    /**
     * The viewer's location is not used to draw the place.
     */
    public PlaceMapHolder(View itemView, Context context, Location location) {
        this(itemView, context);
    }

    @Override
    public void bindView() {
        // Half the screen width on both sides, as for the other image posts.
        int sideSize = context.getResources().getDisplayMetrics().widthPixels / 2;
        com.bumptech.glide.Glide.with(context)
                .load(post.image.source)
                .crossFade()
                .centerCrop()
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                .override(sideSize, sideSize)
                .into(postImage);
        if (post.place != null) {
            placeName.setText(post.place.name.toUpperCase());
        }
    }

    @Override
    public void onClick(View view) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(view, post);
        }
        super.onClick(view);
    }

    @Override
    public boolean onLongClick(View view) {
        if (longPressListener != null) {
            longPressListener.onLongPress();
        }
        return super.onLongClick(view);
    }
}
