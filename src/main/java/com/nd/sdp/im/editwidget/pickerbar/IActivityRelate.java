package com.nd.sdp.im.editwidget.pickerbar;

import android.content.Intent;

/**
 * A picker that starts an activity for its result.
 */
public interface IActivityRelate {
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
