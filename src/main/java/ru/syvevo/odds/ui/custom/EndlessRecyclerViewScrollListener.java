/*
 * Scroll listener that asks the subclass for the next page when the last visible item comes within
 * visibleThreshold of the end of the list. Each onScrolled call reads the item count and the last
 * visible position from the layout manager and resets paging if the list shrank. When not loading,
 * it increments currentPage and calls onLoadMore, provided the page does not exceed totalPagesAPI.
 * This variant never clears loading itself, so the caller must call setLoading(false) after data
 * arrives, and set totalPagesAPI above zero, before any load fires.
 */
package ru.syvevo.odds.ui.custom;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public abstract class EndlessRecyclerViewScrollListener extends RecyclerView.OnScrollListener {
    
    private int visibleThreshold = 5;
    
    private int currentPage = 0;
    
    private int previousTotalItemCount = 0;
    
    private boolean loading = true;
    
    private int startingPageIndex = 0;
    
    private int totalPagesAPI = 0;
    
    RecyclerView.LayoutManager mLayoutManager;

    public EndlessRecyclerViewScrollListener(GridLayoutManager gridLayoutManager) {
        this.mLayoutManager = gridLayoutManager;
        // For grids the threshold is counted in items, so 5 rows of 3 spans gives 15.
        visibleThreshold = visibleThreshold * gridLayoutManager.getSpanCount();
    }

    public EndlessRecyclerViewScrollListener(LinearLayoutManager linearLayoutManager) {
        this.mLayoutManager = linearLayoutManager;
    }

    public EndlessRecyclerViewScrollListener(StaggeredGridLayoutManager staggeredGridLayoutManager) {
        this.mLayoutManager = staggeredGridLayoutManager;
        visibleThreshold = visibleThreshold * staggeredGridLayoutManager.getSpanCount();
    }

    /**
     * Returns the largest position among the spans; an empty array yields 0.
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
        int totalItemCount = mLayoutManager.getItemCount();

        if (mLayoutManager instanceof StaggeredGridLayoutManager) {
            // Passing null lets the layout manager allocate an array with one slot per span.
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

        // A smaller count means the data was replaced or cleared, so paging restarts from
        // startingPageIndex.
        if (totalItemCount < previousTotalItemCount) {
            this.currentPage = this.startingPageIndex;
            this.previousTotalItemCount = totalItemCount;
            if (totalItemCount == 0) {
                this.loading = true;
            }
        }

        // With threshold 5 and 20 items, last visible position 16 gives 21 > 20 and triggers a
        // load.
        if (!loading && (lastVisibleItemPosition) + visibleThreshold > totalItemCount) {
            currentPage++;
            // Past the last page the increment is undone, so currentPage stays on the final loaded
            // page.
            if(currentPage <= totalPagesAPI) {
                onLoadMore(currentPage, totalItemCount, lastVisibleItemPosition, view);
                loading = true;
            } else {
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
        // Stores one less, so the next trigger's increment requests exactly the page passed in.
        this.currentPage = currentPage - 1;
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

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    /**
     * Sets loading to true, so in this variant setLoading(false) is needed again before paging
     * resumes.
     */
    public void resetState() {
        this.currentPage = this.startingPageIndex;
        this.previousTotalItemCount = 0;
        this.loading = true;
    }
}
