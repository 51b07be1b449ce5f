/*
 * Sets the given view's text size from the length of a text, with smaller sizes for longer text.
 */
package me.garverix.ui.views.font_views.lato;

import rx.functions.Action1;

final class TextSizeAdjuster implements Action1<CharSequence> {

    private final LatoLightTextViewWithAutoresize textView;

    TextSizeAdjuster(final LatoLightTextViewWithAutoresize textView) {
        this.textView = textView;
    }

    @Override
    public final void call(CharSequence charSequence) {
        // Up to 27 characters gives 37, 28 to 47 gives 31, 48 to 67 gives 28, and more gives 25;
        // for example, 50 characters give 28.
        if (charSequence.length() <= 27) {
            textView.setTextSize(37);
        }

        if (charSequence.length() > 27 && charSequence.length() <= 47) {
            textView.setTextSize(31);
        }

        if (charSequence.length() > 47 && charSequence.length() <= 67) {
            textView.setTextSize(28);
        }

        if (charSequence.length() > 67) {
            textView.setTextSize(25);
        }
    }
}
