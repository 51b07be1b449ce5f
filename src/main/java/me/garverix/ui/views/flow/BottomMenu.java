package me.garverix.ui.views.flow;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import me.garverix.R;
import me.garverix.utils.DimensionUtils;

/**
 * The three-button menu at the bottom of the flow, discover and profile screens: the map (discover)
 * on the left, the logo (back to the flow) in the middle and the user's own posts (profile) on the
 * right. A tap passes the button's constant to the listener; each screen decides what it means.
 */
public class BottomMenu extends LinearLayout {

    public static final int MAP_SELECTED = 1;
    public static final int SHOOT_SELECTED = 2;
    public static final int FEED_SELECTED = 3;

    public interface OnMenuItemSelectedListener {
        void onItemSelected(int item);
    }

    private OnMenuItemSelectedListener listener;

    public BottomMenu(Context context) {
        super(context);
        init();
    }

    public BottomMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BottomMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        addButton(android.R.drawable.ic_menu_mapmode, MAP_SELECTED);
        addButton(R.drawable.wawe_white_logo, SHOOT_SELECTED);
        addButton(android.R.drawable.ic_menu_myplaces, FEED_SELECTED);
    }

    private void addButton(int iconRes, final int item) {
        AppCompatImageView button = new AppCompatImageView(getContext());
        button.setImageResource(iconRes);
        button.setScaleType(AppCompatImageView.ScaleType.CENTER_INSIDE);
        int padding = (int) DimensionUtils.dpToPx(12);
        button.setPadding(padding, padding, padding, padding);
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemSelected(item);
                }
            }
        });
        addView(button, new LayoutParams(0, (int) DimensionUtils.dpToPx(56), 1f));
    }

    public void setBottomMenuClickListener(OnMenuItemSelectedListener listener) {
        this.listener = listener;
    }
}
