/*
 * Shortens a text to its first 17 characters followed by "..", 19 characters in all, through one
 * shared stateless mapping function.
 */
package me.garverix.ui.views.font_views.lato;

import rx.functions.Func1;

final class RegularTextTruncator implements Func1<CharSequence, CharSequence> {

    private static final RegularTextTruncator instance = new RegularTextTruncator();

    private RegularTextTruncator() {}

    public static Func1<CharSequence, CharSequence> getInstance() {
        return instance;
    }

    @Override
    public final CharSequence call(CharSequence charSequence) {
        // The input must have at least 17 characters, or substring throws.
        return charSequence.toString().substring(0, 17) + "..";
    }
}
