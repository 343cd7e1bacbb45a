package com.nd.smartcan.appfactory.script.security;

import android.app.Activity;

/**
 * Application and page events the light app checks hook on.
 */
public interface ILightAppListener {
    void onApplicationCreate();

    void onPageStart(Activity activity, String pagename);

    void onPageResume(Activity activity, String pagename);
}
