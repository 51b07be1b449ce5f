/*
 * Concrete discovery item that sizes and positions itself at its origin. On each tap it reports
 * its post or its user to the listener when the tap falls inside its square.
 */
package me.garverix.ui.views.discovery;

import android.content.Context;
import android.view.MotionEvent;

import me.garverix.ui.adapters.discovery.CirclePostViewHolder;
import me.garverix.ui.adapters.discovery.CircleUserViewHolder;
import me.garverix.ui.adapters.discovery.DiscoveryScrollController;

public class DiscoveryItemView extends BaseDiscoveryItemView {
    private DiscoveryScrollController.OnDiscoveryItemListener listener;

    public DiscoveryItemView(Context context, int originX, int originY, DiscoveryScrollController.OnDiscoveryItemListener listener) {
        super(context, originX, originY);

        this.listener = listener;
    }

    public final void applyLayout() {

        // Must run after the view has FrameLayout params, since they are fetched, cast and
        // modified in place.
        int itemSize = getResources().getDisplayMetrics().widthPixels / 3;

        LayoutParams layoutParams = (LayoutParams) this.getLayoutParams();
        layoutParams.setMargins(originX, originY, 0, 0);
        layoutParams.height = itemSize;
        layoutParams.width = itemSize;
        this.requestLayout();

        System.out.println("Created View with X =" + originX + " Y=" + originY);
    }

    @Override
    public final void handleTouch(MotionEvent event) {
        // Shifts tap coordinates by the latest scroll offset. A tap at x 100 with offsetX 400
        // lands at 500, which hits an item with originX 360 and itemSize 360 because 360 < 500 <
        // 720.
        int absX = (int) event.getX() + offsetX;
        int absY = (int) event.getY() + offsetY;

        if (originX < absX && originX + itemSize > absX && originY < absY && originY + itemSize > absY) {

            // Holders of other types are ignored, and exactly one listener argument is non-null.
            if (this.getDiscoveryView() instanceof CirclePostViewHolder) {
                listener.onItemReady(((CirclePostViewHolder) this.getDiscoveryView()).post, null);
            } else if (this.getDiscoveryView() instanceof CircleUserViewHolder) {
                listener.onItemReady(null, ((CircleUserViewHolder) this.getDiscoveryView()).user);
            }
        }
    }
}
