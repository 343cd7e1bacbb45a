/*
 * Component whose only work happens at init: onInit reads an app key from the component's
 * properties, choosing the property name by environment, and stores it in ElearningConfigs. The
 * page and destroy callbacks do nothing, and getPage returns null.
 */
package com.nd.hy.android.configs;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

public class ConfigsComponent extends ComponentBase {
    public ConfigsComponent() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onInit() {
        readProperty();
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void goPage(Context context, PageUri pageUri) {

    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener iCallBackListener) {

    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        return null;
    }

    private void readProperty() {
        String str;
        ProtocolConstant.ENV_TYPE environment = getEnvironment();
        // Only TEST reads pre_app_key; every other ENV_TYPE value reads app_key, and a missing
        // property yields the empty-string fallback passed here.
        switch (environment) {
            case TEST:
                str = getProperty("pre_app_key", "");
                break;
            default:
                str = getProperty("app_key", "");
                break;
        }
        ElearningConfigs.setAppKey(str);
    }
}
