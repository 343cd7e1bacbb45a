// Stand-in for the in-house Cordova 4 fork (package com.nd.org.apache.cordova), not on Maven Central:
// only the members this project calls.
package com.nd.org.apache.cordova;

import android.app.Activity;
import android.content.Intent;

import java.util.concurrent.ExecutorService;

/**
 * What a plugin sees of the Activity hosting the web view.
 */
public interface CordovaInterface {
    Activity getActivity();

    ExecutorService getThreadPool();

    void startActivityForResult(CordovaPlugin command, Intent intent, int requestCode);

    Object onMessage(String id, Object data);
}
