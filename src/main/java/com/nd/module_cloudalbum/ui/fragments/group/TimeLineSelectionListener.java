/*
 * Implements the adapter's LoadMoreListener, and onLoadMore refreshes the selected-photo count
 * label in the hosting group page activity. It then enables the fragment's operations only when at
 * least one photo is selected.
 */
package com.nd.module_cloudalbum.ui.fragments.group;

import android.support.v4.app.FragmentActivity;

import com.nd.module_cloudalbum.R;
import com.nd.module_cloudalbum.ui.activity.CloudalbumGroupPageActivity;
import com.nd.module_cloudalbum.ui.adapter.TimeLineAdapter;

/**
 * 时间轴选择事件监听
 */
class TimeLineSelectionListener implements TimeLineAdapter.LoadMoreListener {

    final CloudalbumGroupTimeLineFragment fragment;


    TimeLineSelectionListener(CloudalbumGroupTimeLineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        FragmentActivity activity = fragment.getActivity();
        // The label is updated only when the host is CloudalbumGroupPageActivity with a selection
        // view. Enabling operations runs in every case.
        if (activity != null && activity instanceof CloudalbumGroupPageActivity && ((CloudalbumGroupPageActivity) activity).selectionView != null) {
            ((CloudalbumGroupPageActivity) activity).selectionView.setText(
                    String.format(fragment.getActivity().getString(R.string.cloudalbum_timeline_selectedcount), fragment.timeLineAdapter.getSelectedPhotos().size()));
        }
        fragment.setOperationEnabled(fragment.timeLineAdapter.getSelectedPhotos().size() > 0);
    }

}
