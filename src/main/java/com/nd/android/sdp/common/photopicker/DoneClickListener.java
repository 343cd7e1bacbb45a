/*
 * Click handler for the picker's done button that passes the current selection back through the
 * activity.
 */
package com.nd.android.sdp.common.photopicker;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

/** "Done": hands the picked photos back to the caller. */
class DoneClickListener implements View.OnClickListener {
    final PhotoPickerActivity activity;

    DoneClickListener(PhotoPickerActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        // Reads the fragment's selection and getOriginal value at click time, not when the
        // listener is created.
        activity.finishWithResult(activity.pickerFragment.getSelectPhotoList(), activity.pickerFragment.getOriginal());
    }
}
