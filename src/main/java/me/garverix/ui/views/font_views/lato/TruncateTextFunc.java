package me.garverix.ui.views.font_views.lato;

import rx.functions.Func1;

/**
 * Returns the text captured at construction; TextSizeAdjuster then sizes the view by its length.
 */
final class TruncateTextFunc implements Func1<Object, CharSequence> {

    private final CharSequence sequence;

    TruncateTextFunc(final CharSequence sequence) {
        this.sequence = sequence;
    }

    // The emitted value is ignored; the captured text is used instead
    @Override
    public final CharSequence call(Object ignored) {
        return sequence;
    }
}
