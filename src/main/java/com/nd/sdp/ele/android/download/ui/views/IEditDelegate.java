package com.nd.sdp.ele.android.download.ui.views;

/**
 * Edit (select and delete) mode of the download list.
 */
public interface IEditDelegate {

    boolean isEditMode();

    void setEditMode(boolean editMode);

    void setEditModeChangeListener(OnEditModeChangeListener listener);
}
