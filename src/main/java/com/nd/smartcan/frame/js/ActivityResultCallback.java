package com.nd.smartcan.frame.js;

import android.content.Intent;

/**
 * Receives the result of an activity started through IActivityProxy.
 */
public interface ActivityResultCallback {

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
