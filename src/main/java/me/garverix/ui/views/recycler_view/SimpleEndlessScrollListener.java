package me.garverix.ui.views.recycler_view;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * The same paging rules without show/hide. It also needs a LinearLayoutManager.
 */
public abstract class SimpleEndlessScrollListener extends RecyclerView.OnScrollListener
{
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

    public abstract void onLoadMore();

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        int totalItemCount = recyclerView.getLayoutManager().getItemCount();
        int VisibleItemCount = recyclerView.getLayoutManager().getChildCount();
        int firstVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();

        // A shrinking count restarts paging. An empty list waits as loading until items arrive.
        if(totalItemCount < previousTotalItemCount) {
            currentPage = startingPageIndex;
            previousTotalItemCount = totalItemCount;
            if(totalItemCount == 0) {
                loading = true;
            }
        }

        if(loading && totalItemCount > previousTotalItemCount) {
            loading = false;
            previousTotalItemCount = totalItemCount;
            currentPage++;
        }

        // This is a separate if, so the pass that records a new page can also request the next
        // one. Example: 20 items, 8 visible, first at 7 gives 12 <= 12.
        if(!loading && (totalItemCount - VisibleItemCount) <=(firstVisibleItemPosition + visibleThreshold))
        {
            onLoadMore();
            // Stays true until the item count grows, so one page is requested at a time.
            loading = true;
        }

    }
}
