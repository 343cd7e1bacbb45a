package com.nd.sdp.android.view.template;

import com.nd.sdp.android.view.template.vm.TempViewModel;

/**
 * A template view holder that shows a TempViewModel.
 */
public interface ITempViewHolder {
    void populateView(TempViewModel model);
}
