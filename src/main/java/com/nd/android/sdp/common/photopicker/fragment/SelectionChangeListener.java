/*
 * Runs on each change to the picker's selection. It refreshes the preview button state, preview
 * visibility and selected-photo preview, reports the new selected count to the fragment's
 * callback, and reattaches the complete button when the count drops to zero.
 */
package com.nd.android.sdp.common.photopicker.fragment;

import android.view.ViewGroup;

import com.nd.android.sdp.common.photopicker.touch.PickerSelectionListener;
import com.nd.sdp.imapp.fix.Hack;

class SelectionChangeListener implements PickerSelectionListener {
    final PhotoPickerFragment fragment;

    SelectionChangeListener(PhotoPickerFragment fragment) {
        this.fragment = fragment;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean onSelectionChanged() {
        fragment.setPreviewBtnState();
        fragment.updatePreviewVisibility();
        fragment.refreshSelectedPreview();
        fragment.callback.onSelectChange(fragment.photoAdapter.getSelectedCount());
        if (fragment.photoAdapter.getSelectedCount() == 0) {
            // At zero selections the complete button is attached to its current parent again, so
            // completeButtonView must already have a parent.
            fragment.attachCompleteButton((ViewGroup) fragment.completeButtonView.getParent());
        }

        // Returns true on every call.
        return true;
    }
}
