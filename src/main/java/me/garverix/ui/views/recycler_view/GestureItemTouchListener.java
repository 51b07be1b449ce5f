/*
 * Reports single taps on RecyclerView children as item clicks. onInterceptTouchEvent feeds each
 * event to a GestureDetector whose listener answers true only for onSingleTapUp. A click therefore
 * fires on the lifting event of a tap over a child, and that event is claimed.
 */
package me.garverix.ui.views.recycler_view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public final class GestureItemTouchListener implements RecyclerView.OnItemTouchListener
{

    private ItemClickListener listener;
    GestureDetector gestureDetector;


    public interface ItemClickListener {
        void onItemClick(int position);
    }

    public GestureItemTouchListener(final Context context, ItemClickListener listener) {

        this.listener = listener;
        gestureDetector =
                new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onSingleTapUp(MotionEvent e) {
                        return true;
                    }
                });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent e)
    {
        View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
        // No click fires when the touch is over empty space or listener is null, and the event
        // goes on to RecyclerView.
        if(child != null && listener != null && gestureDetector.onTouchEvent(e))
        {
            listener.onItemClick(recyclerView.getChildPosition(child));
            return true;
        }

        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e)
    {

    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept)
    {

    }
}
