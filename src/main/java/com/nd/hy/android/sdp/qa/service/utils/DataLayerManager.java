/*
 * Creates a fresh generated production data component on each init call and installs it as the
 * shared DataComponent instance. Code that reads DataComponent.Instance sees it only after init
 * has run.
 */
package com.nd.hy.android.sdp.qa.service.utils;

import com.nd.hy.android.sdp.qa.service.inject.component.DaggerProDataComponent;
import com.nd.hy.android.sdp.qa.service.inject.component.DataComponent;
import com.nd.sdp.imapp.fix.Hack;

public class DataLayerManager {

    public DataLayerManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void init() {
        DataComponent.Instance.init(DaggerProDataComponent.create());
    }
}
