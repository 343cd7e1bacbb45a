/*
 * Pages in more timeline photos as the list scrolls. A request is sent when the user scrolls down
 * onto the last item, the footer state is 0 and fewer photos are loaded than the total. It then
 * sets the footer state to 1 and asks the presenter for 40 photos after the last loaded photo id.
 */
package com.nd.module_cloudalbum.ui.fragments;

import android.support.v7.widget.RecyclerView;

import com.nd.module_cloudalbum.sdk.bean.PhotoExt;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

class TimeLineScrollListener extends RecyclerView.OnScrollListener {

    final CloudalbumTimeLineFragment fragment;

    TimeLineScrollListener(CloudalbumTimeLineFragment fragment) {
        super();
        this.fragment = fragment;
        // never executed; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Any non-zero footer state stops here, so once a request sets it to 1, later scroll
        // events cannot start a second request until the state is back at 0.
        if (fragment.adapter.getFooterState() != 0) {
            return;
        }
        // scrolled down to the last item: load the next page after the last photo
        if ((fragment.layoutManager.getItemCount() - 1) == fragment.layoutManager.findLastVisibleItemPosition() && dy > 0) {
            if (fragment.timeLineItems != null) {
                // Example: with 40 of 95 photos loaded a request goes out; at 95 of 95 nothing is
                // asked.
                if (fragment.timeLineItems.getCurTotal() < fragment.timeLineItems.getTotal()) {
                    fragment.adapter.setFooterState(1);
                    ArrayList<PhotoExt> photos = fragment.timeLineItems.getItems().get(fragment.timeLineItems.getItems().size() - 1).getPhotos();
                    // The last photo of the last group serves as the cursor, and the page size is
                    // sent as the string "40".
                    fragment.presenter.loadTimeline(fragment.timeLineItems, photos.get(photos.size() - 1).getPhoto().getPhotoId(), "40");
                }
            }
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }
}
