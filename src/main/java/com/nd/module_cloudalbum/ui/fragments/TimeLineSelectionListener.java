/*
 * Refreshes the selection state while photos are picked in the timeline. It writes the
 * selected-photo count into the main activity's selectionText using the
 * cloudalbum_timeline_selectedcount format, and enables the operation buttons only when at least
 * one photo is selected.
 */
package com.nd.module_cloudalbum.ui.fragments;

import android.support.v4.app.FragmentActivity;

import com.nd.module_cloudalbum.R;
import com.nd.module_cloudalbum.ui.activity.CloudalbumMainActivity;
import com.nd.module_cloudalbum.ui.adapter.TimeLineAdapter;
import com.nd.sdp.imapp.fix.Hack;

class TimeLineSelectionListener implements TimeLineAdapter.LoadMoreListener {

    final CloudalbumTimeLineFragment fragment;

    TimeLineSelectionListener(CloudalbumTimeLineFragment fragment) {
        this.fragment = fragment;
        // never executed; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onLoadMore() {
        FragmentActivity activity = fragment.getActivity();
        // The count text is written only when the host is CloudalbumMainActivity with a
        // selectionText view; the button update below runs in every case.
        if (activity != null && activity instanceof CloudalbumMainActivity
                && ((CloudalbumMainActivity) activity).selectionText != null) {
            ((CloudalbumMainActivity) activity).selectionText.setText(
                    String.format(fragment.getActivity().getString(R.string.cloudalbum_timeline_selectedcount),
                            fragment.adapter.getSelectedPhotos().size()));
        }
        // Example: two selected photos enable the buttons; zero disables them.
        fragment.updateOperationButtons(fragment.adapter.getSelectedPhotos().size() > 0);
    }
}
