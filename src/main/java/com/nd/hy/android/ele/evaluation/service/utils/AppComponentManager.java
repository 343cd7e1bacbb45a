/*
 * Builds the generated Dagger application component with its default builder and installs it as
 * the shared AppComponent instance each time init is called.
 */
package com.nd.hy.android.ele.evaluation.service.utils;

import com.nd.hy.android.ele.evaluation.service.inject.component.AppComponent;
import com.nd.hy.android.ele.evaluation.service.inject.component.DaggerProAppComponent;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 建立界面层注入组件
 */
public class AppComponentManager {

    public AppComponentManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void init() {
        AppComponent.Instance.init(DaggerProAppComponent.builder().build());
    }
}
