package com.nd.android.sdp.common.photopicker.utils;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Calls onLoadMore with increasing page numbers when the user scrolls within 5 items of the end.
 * Loading clears only when the item count grows, so a page that adds nothing stops further loads.
 */
public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {
    public static final String TAG = EndlessScrollListener.class.getSimpleName();
    // The total number of items in the dataset after the last load
    private int previousTotalItemCount = 0;
    // True if we are still waiting for the last set of data to load.
    private boolean loading = true;
    // Sets the starting page index
    private int currentPage = 0;
    // Store a member reference to the LayoutManager;

    private GridLayoutManager layoutManager;
    public EndlessScrollListener(GridLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy){
        super.onScrolled(recyclerView, dx, dy);

        // getChildCount counts attached views, which can include off-screen grid cells kept by the
        // layout.
        int visibleItemCount = recyclerView.getChildCount();
        int totalItemCount = layoutManager.getItemCount();


        int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
        // If it’s still loading, we check to see if the dataset count has
        // changed, if so we conclude it has finished loading and update the current page
        // number and total item count.

        if (loading && totalItemCount > previousTotalItemCount) {
            loading = false;
            previousTotalItemCount = totalItemCount;
        }
        // If it isn’t currently loading, we check to see if we have breached
        // The visibleThreshold and need to reload more data.
        // If we do need to reload some more data, we execute onLoadMore to fetch the data.

        int visibleTreshold = 5;
        // For example, with total 40, visible 12 and first 23, 28 <= 28 triggers page 1.
        if (!loading && (totalItemCount - visibleItemCount)<=(firstVisibleItem + visibleTreshold)) {
            currentPage++;
            onLoadMore(currentPage);
            loading = true;
        }
    }


    // Defines the process for actually loading more data based on page
    public abstract void onLoadMore(int page);

}
