/*
 * Repeats backspace in PhoneInputFragment. Each run deletes one character, counts the repeat and
 * posts itself again after 100ms, or after 50ms once more than three repeats have run.
 */
package me.garverix.ui.fragments.user_registration;

final class BackspaceRepeater implements Runnable {

    private final PhoneInputFragment fragment;

    BackspaceRepeater(PhoneInputFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.onKeyPressed("backspace");
        fragment.backspaceCount++;
        int delay = 100;
        if (fragment.backspaceCount > 3) delay = 50;
        fragment.backspaceHandler.postDelayed(this, delay);
    }
}
