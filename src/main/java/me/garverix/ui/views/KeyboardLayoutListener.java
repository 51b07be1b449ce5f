/*
 * Global layout listener that watches for changes in the bottom of the visible window. From the
 * distance to the root view's bottom it decides whether the keyboard is showing and sets the
 * adjuster's bottom margin to match, subtracting a bottom navigation bar when one is found.
 */
package me.garverix.ui.views;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

import me.garverix.utils.image.ImageUtils;

final class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final KeyboardAdjuster owner;

    private KeyboardLayoutListener(KeyboardAdjuster owner) {
        this.owner = owner;
    }

    public static ViewTreeObserver.OnGlobalLayoutListener create(KeyboardAdjuster owner) {
        return new KeyboardLayoutListener(owner);
    }

    @Override
    public final void onGlobalLayout() {
        KeyboardAdjuster adjuster = owner;
        Point whole = KeyboardAdjuster.getRealDisplaySize(((owner.parentView)).getContext());
        Point noSystemUiWindowSize = new Point();
        Context ictx = (adjuster.parentView).getContext();
        ((WindowManager) ictx.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getSize(noSystemUiWindowSize);
        // The bar size is the real display size minus the window size: a narrower window means a
        // side bar, stored with y 0, and otherwise a shorter window means a bottom bar whose
        // height goes in y.
        Point systemUi = (noSystemUiWindowSize.x < whole.x) ? new Point(whole.x - noSystemUiWindowSize.x, 0) :
                ((noSystemUiWindowSize.y < whole.y) ? new Point(noSystemUiWindowSize.x, whole.y - noSystemUiWindowSize.y)
                        : new Point());
        Rect r = new Rect();
        (adjuster.parentView).getWindowVisibleDisplayFrame(r);
        int visibleBottom = r.bottom;
        int margin = ImageUtils.dpToPx(22);
        if (visibleBottom != adjuster.lastVisibleBottom) {
            int heightDiff = adjuster.contentView.getRootView().getHeight() - visibleBottom;
            // A gap over 100 px counts as an open keyboard: with root height 1920, visible bottom
            // 1100 and a 126 px bottom bar, the margin becomes 820 - 126 plus the 22 dp margin.
            if (heightDiff > 100) {
                int bottom;
                if (systemUi.y != 0) {
                    adjuster.contentParams.setMargins(0, 0, 0, heightDiff - systemUi.y + margin);
                    adjuster.parentView.requestLayout();
                } else {
                    bottom = heightDiff;
                    adjuster.contentParams.setMargins(0, 0, 0, bottom + margin);
                    if (adjuster.callback != null) {

                    }
                }
            } else {
                // For smaller gaps, the margin saved at attach time is restored.
                adjuster.contentParams.setMargins(0, 0, 0, adjuster.originalBottomMargin);
            }
            adjuster.contentView.requestLayout();
            adjuster.lastVisibleBottom = visibleBottom;
        }
    }


}
