/*
 * Posted task that builds the first-run guide over the album grid and then sets the
 * pull-to-refresh indicator offset. It picks the first normal album card and attaches two
 * highlight layers to it, each with a position callback, plus a tap listener on the tips layer.
 * The layers are shown only while the fragment is attached.
 */
package com.nd.module_cloudalbum.ui.fragments;

import android.view.View;

import com.nd.module_cloudalbum.R;
import com.nd.module_cloudalbum.ui.widget.HighLight.HighLight;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 引导相册点高亮
 *
 */
class GuideHighlightRunnable implements Runnable {

    final CloudalbumMainFragment fragment;

    GuideHighlightRunnable(CloudalbumMainFragment fragment) {
        this.fragment = fragment;
        // never executed; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void run() {
        // Child index 1 is used without a header view and 2 with one; if the list has no child at
        // that index, no card is found and the guide is skipped.
        int normalItemIndex =  fragment.albumAdapter.getHeaderView() == null ? 1 : 2;
        View itemView = null;
        if (normalItemIndex < fragment.recyclerView.getChildCount()) {
            itemView = fragment.recyclerView.getLayoutManager().getChildAt(normalItemIndex);
        }
        if (itemView != null) {
            // A detached fragment returns here, which also skips the refresh offset below.
            if (fragment.getActivity() == null) {
                return;
            }
            fragment.highLight = new HighLight(fragment.getActivity());
            fragment.highLight.addHighLight(itemView, R.layout.cloudalbum_layout_guide_normal_album, new NormalAlbumGuidePosCallback(this), null);
            fragment.highLight.addHighLight(itemView, R.layout.cloudalbum_layout_guide_tips, new TipsGuidePosCallback(this), new GuideClickListener(this));
            if (fragment.isAdded()) {
                fragment.highLight.show();
            }

        }
        //设置下拉刷新
        if (fragment.isAdded()) {
            fragment.refreshLayout.setProgressViewOffset(true, 0, fragment.getResources().getDimensionPixelSize(R.dimen.cloudalbum_srlayout_offset));
        } else {
            // Without an attached fragment the resources are not read, and a fixed 60 is used as
            // the end offset.
            fragment.refreshLayout.setProgressViewOffset(true, 0, 60);
        }
    }
}
