/*
 * Callback telling listeners that the download list entered or left edit mode.
 */
package com.nd.sdp.ele.android.download.ui.views;

public interface OnEditModeChangeListener {

    void onEditModeChanged(boolean editMode);
}
