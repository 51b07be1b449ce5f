package me.garverix.ui.views.recycler_view;

import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Calls onShow or onHide on every scroll and asks for more data near the end. The layout manager
 * must be a LinearLayoutManager, or the cast throws ClassCastException.
 */
public abstract class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {
    //The minimum amount of items to have below your current scroll position
    //before loading more.
    private int visibleThreshold = 5;
    //The current offset index of data you have loaded
    private int currentPage = 0;
    //The total number of items in the dataset after the last load
    private int previousTotalItemCount = 0;
    //True if we are still waiting for the last set of data to load.
    private boolean loading = true;
    //Sets the starting page index
    private int startingPageIndex = 0;

    private int scrolledDistance;
    private int scrollThreshold;

    private int lastItemPosition = -1;


    public EndlessRecyclerOnScrollListener(int scrollThreshold)
    {
        this.scrollThreshold = scrollThreshold;
    }

    public abstract void onHide();

    public abstract void onShow();

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // dy is positive when scrolling down, so the total grows while scrolling back up and
        // shrinks otherwise. It is never reset.
        scrolledDistance -= dy;

        int firstVisibleItem = ((LinearLayoutManager)recyclerView.getLayoutManager()).findFirstVisibleItemPosition();

        boolean canRecyclerViewScrollUp = ViewCompat.canScrollVertically(recyclerView, 1);

        if(!canRecyclerViewScrollUp)
            lastItemPosition = firstVisibleItem;

        // Example: with a threshold of 300 and 400px scrolled back up, item 3 first visible shows.
        // While item 0 or 1 is first visible, onHide always runs.
        if((scrolledDistance >= scrollThreshold && firstVisibleItem > 1)) {
            onShow();
        }
        else {
            onHide();
        }

        int totalItemCount = recyclerView.getLayoutManager().getItemCount();
        int VisibleItemCount = recyclerView.getLayoutManager().getChildCount();
        int firstVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();

        // A shrinking count means the data was replaced, so paging restarts. An empty list is
        // treated as loading until items arrive.
        if(totalItemCount < previousTotalItemCount) {
            currentPage = startingPageIndex;
            previousTotalItemCount = totalItemCount;
            if(totalItemCount == 0) {
                loading = true;
            }
        }

        // Growth while loading means the requested page has arrived.
        if(loading && totalItemCount > previousTotalItemCount) {
            loading = false;
            previousTotalItemCount = totalItemCount;
            currentPage++;
        }
        else if(!loading && totalItemCount - VisibleItemCount <=(firstVisibleItemPosition + visibleThreshold)) {
            // Fires when at most visibleThreshold items lie beyond the visible ones. Example: 40
            // items, 10 visible, first at 26 gives 30 <= 31.
            loading = onLoadMore();
            loading = true;
        }
    }

    /**
     * Called when the list is scrolled close enough to its end to load more items.
     */
    public abstract boolean onLoadMore();


}
