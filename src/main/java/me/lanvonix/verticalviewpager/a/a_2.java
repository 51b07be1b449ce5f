/*
 * ViewPager page transformer that makes pages move vertically: it fades each page by its distance
 * from the centre and rewrites the page's translation.
 */
package me.lanvonix.verticalviewpager.a;

import android.support.v4.view.ViewPager;
import android.view.View;

public final class a_2 implements ViewPager.PageTransformer {

    // Cancels the horizontal swipe, slides the page vertically and fades it out
    @Override
    public final void transformPage(View view, float position) {
        float alpha;
        if (0 <= position && position <= 1) {
            // At position 0.25 alpha is 0.75, and at -0.5 it is 0.5; at exactly 1, exactly -1 or
            // beyond either, the page is fully transparent.
            alpha = 1 - position;
        } else if (-1 < position && position < 0) {
            alpha = position + 1;
        } else {
            alpha = 0;
        }
        view.setAlpha(alpha);
        // At position 0.25 this shifts the page left by a quarter of its width, cancelling the
        // pager's horizontal offset; the next line moves it down by a quarter of its height.
        view.setTranslationX(view.getWidth() * -position);
        view.setTranslationY(view.getHeight() * position);
    }
}
