/*
 * Builds a highlight overlay over the first normal album cell of the fragment's album list. The
 * overlay has two layers: NormalAlbumGuidePosCallback and TipsGuidePosCallback place them, and
 * TipsGuideClickListener dismisses them. The run then sets the refresh spinner's offset. It reads
 * laid-out child views, so it only finds a cell once the list has attached its children.
 */
package com.nd.module_cloudalbum.ui.fragments.group;

import android.view.View;

import com.nd.module_cloudalbum.R;
import com.nd.module_cloudalbum.ui.widget.HighLight.HighLight;

class GuideHighlightRunnable implements Runnable {


    final CloudalbumGroupMainAlbumFragment fragment;


    GuideHighlightRunnable(CloudalbumGroupMainAlbumFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // an extra leading item shifts the first normal album one position further
        int position = fragment.adapter.getExtraItem() == null ? 1 : 2;
        View firstView = null;
        // The position is checked against the attached child count. With too few children nothing
        // is highlighted, though the spinner offset is still set.
        if (position < fragment.albumRecyclerView.getChildCount()) {
            firstView = fragment.albumRecyclerView.getLayoutManager().getChildAt(position);
        }
        if (firstView != null) {
            // A detached fragment has no activity to host the overlay, so the run stops here and
            // skips the offset step as well.
            if (fragment.getActivity() == null) {
                return;
            }
            fragment.groupHighLight = new HighLight(fragment.getActivity());
            fragment.groupHighLight.addHighLight(firstView, R.layout.cloudalbum_layout_guide_normal_album, new NormalAlbumGuidePosCallback(this), null);
            fragment.groupHighLight.addHighLight(firstView, R.layout.cloudalbum_layout_guide_tips, new TipsGuidePosCallback(this), new TipsGuideClickListener(this));
            if (fragment.isAdded()) {
                fragment.groupHighLight.show();
            }
        }

        // getResources on a fragment that is not added throws, so a fixed end offset of 60 pixels
        // is used instead.
        if (fragment.isAdded()) {
            fragment.swipeRefreshLayout.setProgressViewOffset(true, 0,
                    fragment.getResources().getDimensionPixelSize(R.dimen.cloudalbum_srlayout_offset));
        } else {
            fragment.swipeRefreshLayout.setProgressViewOffset(true, 0, 60);
        }
    }
}
