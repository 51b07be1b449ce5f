// Stand-in for VerticalViewPager (me.kaelaela:verticalviewpager, here under the package the code
// imports), which no registry serves: a ViewPager paged by vertical swipes. Touch events reach
// the ViewPager with x and y swapped, and the pages are moved by the library's transformer, which
// is already in the source tree as me.lanvonix.verticalviewpager.a.a_2.
package me.lanvonix.verticalviewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class VerticalViewPager extends ViewPager {

    public VerticalViewPager(Context context) {
        this(context, null);
    }

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPageTransformer(false, new me.lanvonix.verticalviewpager.a.a_2());
        setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        return false;
    }

    @Override
    public boolean canScrollVertically(int direction) {
        return super.canScrollHorizontally(direction);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercepted = super.onInterceptTouchEvent(flipXY(ev));
        flipXY(ev);
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean handled = super.onTouchEvent(flipXY(ev));
        flipXY(ev);
        return handled;
    }

    private MotionEvent flipXY(MotionEvent ev) {
        float width = getWidth();
        float height = getHeight();
        ev.setLocation((ev.getY() / height) * width, (ev.getX() / width) * height);
        return ev;
    }
}
