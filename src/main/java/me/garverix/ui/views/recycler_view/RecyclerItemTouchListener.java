/*
 * Watches touches on a RecyclerView without consuming them. Each event goes to rawTouchListener
 * when one is set, and down and up events are reported to the PressListener with the adapter
 * position of the child under the finger. onInterceptTouchEvent always returns false, so
 * RecyclerView keeps its own handling and does not route events to this listener's onTouchEvent.
 */
package me.garverix.ui.views.recycler_view;

import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

public final class RecyclerItemTouchListener implements RecyclerView.OnItemTouchListener
{
    private PressListener itemListener;
    private RecyclerView recyclerView;
    public RawTouchListener rawTouchListener;
    /**
     * Built with the no-argument Handler constructor, so it binds to the Looper of the thread that
     * creates the listener.
     */
    final Handler handler =  new Handler();

    private View childView;
    Runnable longPressRunnable = new Runnable() {
        @Override
        public void run() {
            recyclerView.getChildAdapterPosition(childView);
        }
    };

    public interface PressListener {
        void onItemDown(int position);
        boolean onItemUp(int position);
    }
    public interface RawTouchListener {
        void onRawTouch(MotionEvent e);
    }

    public RecyclerItemTouchListener(PressListener itemListener) {
        this.itemListener = itemListener;
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e)
    {
        this.recyclerView = rv;
        // When no child is under the point, childView is null and the PressListener receives
        // RecyclerView.NO_POSITION, which is -1.
        childView = rv.findChildViewUnder(e.getX(), e.getY());

        if(rawTouchListener != null)
            rawTouchListener.onRawTouch(e);

        if(e.getAction() == MotionEvent.ACTION_DOWN) {
            int pos = rv.getChildAdapterPosition(childView);
            itemListener.onItemDown(pos);
        }

        if(e.getAction() == MotionEvent.ACTION_UP) {
            handler.removeCallbacks(longPressRunnable);
            int pos = rv.getChildAdapterPosition(childView);
            // The boolean that onItemUp returns is discarded here.
            itemListener.onItemUp(pos);
        }

        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e)
    {
        rv.toString();
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept)
    {

    }
}
