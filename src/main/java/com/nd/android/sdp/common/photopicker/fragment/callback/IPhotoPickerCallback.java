package com.nd.android.sdp.common.photopicker.fragment.callback;

import android.support.v7.widget.Toolbar;
import android.view.View;

/** What PhotoPickerFragment needs from the Activity that hosts it. */
public interface IPhotoPickerCallback {
    View getCompleteButtonView();

    void onSelectChange(int selectSize);

    void setToolbar(Toolbar toolbar);
}
