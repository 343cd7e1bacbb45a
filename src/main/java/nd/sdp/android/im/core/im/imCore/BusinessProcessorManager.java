package nd.sdp.android.im.core.im.imCore;

import android.util.Log;

/**
 * Told when the SDK's business side (friends and their policy) is ready after a login.
 */
public enum BusinessProcessorManager {

    instance;

    private volatile boolean sdkLoginSucceeded;

    public void onSDKLoginSucceeded() {
        sdkLoginSucceeded = true;
        Log.d("BusinessProcessor", "SDK login succeeded");
    }
}
