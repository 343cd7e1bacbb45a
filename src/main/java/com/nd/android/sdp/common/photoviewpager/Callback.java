package com.nd.android.sdp.common.photoviewpager;

import android.view.View;
import android.widget.ImageView;

import com.nd.android.sdp.common.photoviewpager.pojo.Info;

public interface Callback {
    /** The thumbnail the viewer opens from and closes back to. */
    default ImageView getPreviewView(String key) {
        return null;
    }

    default View getTargetView(Info currentInfo, int position) {
        return getPreviewView(currentInfo.getPreviewUrl());
    }
}
