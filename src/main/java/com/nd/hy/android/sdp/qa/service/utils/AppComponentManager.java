/*
 * Creates a fresh generated production app component on each init call and installs it as the
 * shared AppComponent instance. Code that reads AppComponent.Instance sees this component only
 * after init has run.
 */
package com.nd.hy.android.sdp.qa.service.utils;

import com.nd.hy.android.sdp.qa.service.inject.component.AppComponent;
import com.nd.hy.android.sdp.qa.service.inject.component.DaggerProAppComponent;
import com.nd.sdp.imapp.fix.Hack;

public class AppComponentManager {

    public AppComponentManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void init() {
        AppComponent.Instance.init(DaggerProAppComponent.create());
    }
}
