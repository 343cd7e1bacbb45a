/*
 * Hooks a component host calls on this component: init with a context and component base, an
 * after-init step, page routing with a boolean result, incoming events and teardown.
 */
package com.nd.ele.android.coin.certificate.main.helper;

import android.content.Context;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;

public interface CoinCertificatePlatform {
    void afterInit();

    boolean goPage(Context context, PageUri pageUri, String page);

    void onDestroy();

    void onInit(Context context, ComponentBase componentDefault);

    void receiveEvent(Context context, String s, MapScriptable mapScriptable);
}
