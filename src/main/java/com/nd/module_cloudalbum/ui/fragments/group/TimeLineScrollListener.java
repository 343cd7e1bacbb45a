/*
 * Pages the timeline list. When a downward scroll shows the last item, the footer state is 0 and
 * fewer photos are loaded than the total, it sets the footer state to 1 and asks the presenter for
 * the next page, passing "40".
 */
package com.nd.module_cloudalbum.ui.fragments.group;

import android.support.v7.widget.RecyclerView;

class TimeLineScrollListener extends RecyclerView.OnScrollListener {

    final CloudalbumGroupTimeLineFragment fragment;

    TimeLineScrollListener(CloudalbumGroupTimeLineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);

    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // load the next page once the last item is visible while scrolling down
        if (fragment.timeLineAdapter.getFooterState() == 0 && fragment.layoutManager.getItemCount() - 1 == fragment.layoutManager.findLastVisibleItemPosition() && dy > 0) {
            // Requests stop once getCurTotal reaches getTotal. Setting footer state 1 also blocks
            // repeat calls, because the outer check requires state 0.
            if (fragment.timeLineItems != null && fragment.timeLineItems.getCurTotal() < fragment.timeLineItems.getTotal()) {
                fragment.timeLineAdapter.setFooterState(1);
                // The cursor passed is the photo id of the first photo in the last loaded group.
                fragment.presenter.getTimeLine(fragment.timeLineItems, fragment.timeLineItems.getItems().get(fragment.timeLineItems.getItems().size() - 1).getPhotos().get(0).getPhoto().getPhotoId(), "40");

            }
        }
    }
}
