/*
 * Scroll listener for paging a RecyclerView. When the last visible item comes within
 * visibleThreshold of the end, it advances currentPage and calls onLoadMore, capped at
 * totalPagesAPI. The loading flag clears itself: the first scroll event that sees more items than
 * previousTotalItemCount treats the pending page as arrived. The count must therefore grow for
 * paging to continue, and a page that adds no items leaves loading set.
 */
package ru.syvevo.odds.ui.custom;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public abstract class EndlessRecyclerViewScrollListenerStable extends RecyclerView.OnScrollListener {
    
    private int visibleThreshold = 5;
    
    private int currentPage = 0;
    
    private int previousTotalItemCount = 0;
    
    private boolean loading = true;
    
    private int startingPageIndex = 0;
    
    private int totalPagesAPI = 0;
    
    RecyclerView.LayoutManager mLayoutManager;

    public EndlessRecyclerViewScrollListenerStable(GridLayoutManager gridLayoutManager) {
        this.mLayoutManager = gridLayoutManager;
        // Threshold scales with span count, so 5 per span across 2 spans becomes 10 items.
        this.visibleThreshold = visibleThreshold * gridLayoutManager.getSpanCount();
    }

    public EndlessRecyclerViewScrollListenerStable(LinearLayoutManager linearLayoutManager) {
        this.mLayoutManager = linearLayoutManager;
    }

    public EndlessRecyclerViewScrollListenerStable(StaggeredGridLayoutManager staggeredGridLayoutManager) {
        this.mLayoutManager = staggeredGridLayoutManager;
        this.visibleThreshold = visibleThreshold * staggeredGridLayoutManager.getSpanCount();
    }

    /**
     * Returns the highest last-visible position across staggered spans, or 0 for an empty array.
     */
    public int getLastVisibleItem(int[] lastVisibleItemPositions) {
        int maxSize = 0;
        for (int i = 0; i < lastVisibleItemPositions.length; i++) {
            if (i == 0) {
                maxSize = lastVisibleItemPositions[i];
            }
            else if (lastVisibleItemPositions[i] > maxSize) {
                maxSize = lastVisibleItemPositions[i];
            }
        }
        return maxSize;
    }

    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {
        int lastVisibleItemPosition = 0;
        int totalItemCount = this.mLayoutManager.getItemCount();

        if (mLayoutManager instanceof StaggeredGridLayoutManager) {
            int[] lastVisibleItemPositions = ((StaggeredGridLayoutManager) mLayoutManager).findLastVisibleItemPositions(null);
            lastVisibleItemPosition = getLastVisibleItem(lastVisibleItemPositions);
        }
        else if (mLayoutManager instanceof GridLayoutManager) {
            lastVisibleItemPosition = ((GridLayoutManager) mLayoutManager).findLastVisibleItemPosition();
        }
        else
        if (mLayoutManager instanceof LinearLayoutManager) {
            lastVisibleItemPosition = ((LinearLayoutManager) mLayoutManager).findLastVisibleItemPosition();
        }

        // The list shrank, for example after a refresh, so paging restarts at startingPageIndex
        // and the smaller count becomes the baseline.
        if (totalItemCount < previousTotalItemCount) {
            this.currentPage = this.startingPageIndex;
            this.previousTotalItemCount = totalItemCount;
            if (totalItemCount == 0) {
                this.loading = true;
            }
        }

        // If the item count grows from 20 to 40 while loading, loading clears and 40 becomes the
        // baseline for the next page.
        if (loading && (totalItemCount > previousTotalItemCount)) {
            loading = false;
            previousTotalItemCount = totalItemCount;
        }

        // Requires loading to be false, so at most one onLoadMore is outstanding until the count
        // grows.
        if (!loading && (lastVisibleItemPosition) + visibleThreshold > totalItemCount) {
            currentPage++;
            // totalPagesAPI defaults to 0, so with a zero starting index nothing loads until it is
            // set.
            if(currentPage <= totalPagesAPI) {
                onLoadMore(currentPage, totalItemCount, lastVisibleItemPosition, view);
                loading = true;
            } else {
                // Restores the counter when no further page exists, keeping it on the last valid
                // page.
                currentPage --;
            }
        }
    }

    public abstract void onLoadMore(int page, int totalItemsCount, int lastVisibleItemPosition, RecyclerView view);

    public int getTotalPagesAPI() {
        return totalPagesAPI;
    }

    public void setTotalPagesAPI(int totalPagesAPI) {
        this.totalPagesAPI = totalPagesAPI;
    }

    public void setStartingPageIndex(int startingPageIndex) {
        this.startingPageIndex = startingPageIndex;
    }

    public int getStartingPageIndex() {
        return startingPageIndex;
    }
    public void setCurrentPage(int currentPage) {
        // Stored as given, so the next trigger requests the page after this one.
        this.currentPage = currentPage;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setPreviousTotalItemCount(int previousTotalItemCount) {
        this.previousTotalItemCount = previousTotalItemCount;
    }

    public int getVisibleThreshold() {
        return visibleThreshold;
    }

    public void setVisibleThreshold(int visibleThreshold) {
        this.visibleThreshold = visibleThreshold;
    }

    /**
     * A zero baseline means the next non-empty count clears loading on the following scroll.
     */
    public void resetState() {
        this.currentPage = this.startingPageIndex;
        this.previousTotalItemCount = 0;
        this.loading = true;
    }
}
