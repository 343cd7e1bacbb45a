/*
 * Runs when the user taps the tips guide shown over the album grid: it turns photo sync off,
 * removes the highlight overlay, and clears the adapter's selected position so no card stays
 * marked.
 */
package com.nd.module_cloudalbum.ui.fragments;

import android.support.v7.widget.RecyclerView;

import com.nd.module_cloudalbum.ui.widget.HighLight.HighLight;
import com.nd.sdp.imapp.fix.Hack;

class GuideClickListener implements HighLight.OnViewClickLintener {

    /**
     * Used only to reach its fragment, which owns the highlight and the adapter.
     */
    final GuideHighlightRunnable guide;

    GuideClickListener(GuideHighlightRunnable guide) {
        this.guide = guide;
        // never executed; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void click() {
        guide.fragment.setPhotoSyncEnabled(false);
        guide.fragment.highLight.remove();
        guide.fragment.albumAdapter.setSelectedPosition(RecyclerView.NO_POSITION);
        // The redraw makes the cleared selection visible on the cards.
        guide.fragment.albumAdapter.notifyDataSetChanged();
    }
}
