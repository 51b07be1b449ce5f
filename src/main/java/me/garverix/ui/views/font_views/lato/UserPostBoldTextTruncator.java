/*
 * Cuts a text to its first 11 characters plus "..", 13 in all, through one shared stateless
 * mapping function.
 */
package me.garverix.ui.views.font_views.lato;

import rx.functions.Func1;

final class UserPostBoldTextTruncator implements Func1<CharSequence, CharSequence> {

    private static final UserPostBoldTextTruncator instance = new UserPostBoldTextTruncator();

    private UserPostBoldTextTruncator() {}

    public static Func1<CharSequence, CharSequence> getInstance() {
        return instance;
    }

    @Override
    public final CharSequence call(CharSequence charSequence) {
        // Needs at least 11 characters, or substring throws.
        return charSequence.toString().substring(0, 11) + "..";
    }
}
