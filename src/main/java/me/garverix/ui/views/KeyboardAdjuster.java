/*
 * Moves a view up when the soft keyboard opens by raising its FrameLayout bottom margin. attach
 * registers a KeyboardLayoutListener, keeps it registered across detach and reattach, and saves
 * the starting margin so it can be restored. The listener reads and writes the package-private
 * fields, and getRealDisplaySize gives it the full screen size to compare with the window size.
 */
package me.garverix.ui.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.view.Display;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;

import java.lang.reflect.InvocationTargetException;

public final class KeyboardAdjuster {

    View parentView;

    View contentView;
    int lastVisibleBottom;
    FrameLayout.LayoutParams contentParams;
    int originalBottomMargin;
    KeyboardCallback callback;

    /**
     * The parentView argument goes into the contentView field and the contentView argument into
     * parentView; listeners and margin changes apply to the contentView field, whose layout params
     * must be FrameLayout.LayoutParams or the cast fails.
     */
    private KeyboardAdjuster(View parentView, View contentView) {
        this.parentView = contentView;
        this.contentView = parentView;
        final ViewTreeObserver.OnGlobalLayoutListener listener = KeyboardLayoutListener.create(this);
        this.contentView.getViewTreeObserver().addOnGlobalLayoutListener(listener);
        this.contentView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // Removing the listener before adding it again keeps a single registration when
                // the view is reattached.
                v.getViewTreeObserver().removeGlobalOnLayoutListener(listener);
                v.getViewTreeObserver().addOnGlobalLayoutListener(listener);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                v.getViewTreeObserver().removeGlobalOnLayoutListener(listener);
            }
        });
        this.contentParams = (FrameLayout.LayoutParams) this.contentView.getLayoutParams();
        this.originalBottomMargin = contentParams.bottomMargin;
    }

    public static KeyboardAdjuster attach(View parentView, View contentView) {
        return new KeyboardAdjuster(parentView, contentView);
    }


    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static Point getRealDisplaySize(Context context) {
        WindowManager w = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display d = w.getDefaultDisplay();

        Point realSize = new Point();
        // API 17 and later report the size including system bars directly, and 14 to 16 read
        // getRawWidth and getRawHeight by reflection; a reflection failure or an older API leaves
        // the point at 0,0.
        if (Build.VERSION.SDK_INT >= 17) {
            d.getRealSize(realSize);
        } else if (Build.VERSION.SDK_INT >= 14) {
            try {
                realSize.x = (Integer) Display.class.getMethod("getRawWidth").invoke(d);
                realSize.y = (Integer) Display.class.getMethod("getRawHeight").invoke(d);
            } catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
                e.printStackTrace();
            }
        }
        return realSize;
    }

    public interface KeyboardCallback {
    }


}
