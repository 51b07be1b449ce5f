/*
 * Static helpers that call the system InputMethodManager: one forces the soft keyboard up, and two
 * hide it for the window of a given view or of an activity's focused view.
 */
package me.garverix.capture;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Shows and hides the soft keyboard.
 */
public final class KeyboardUtils {

    /**
     * Private so the class is only used through its static methods.
     */
    private KeyboardUtils() {
    }

    public static void showKeyboard(Context context) {
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput switches the keyboard's current state, and SHOW_FORCED asks that it stay
        // up until it is hidden explicitly.
        manager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    /**
     * Hides the keyboard of the focused view when the context is an activity.
     */
    public static void hideKeyboard(Context context) {
        if (context instanceof Activity) {
            hideKeyboard(context, ((Activity) context).getCurrentFocus());
        }
    }

    public static void hideKeyboard(Context context, View view) {
        // With no view, such as an activity with nothing focused, there is no window token, so the
        // call does nothing.
        if (view != null) {
            InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
