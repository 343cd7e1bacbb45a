/*
 * Mirrors the component's lifecycle, page navigation and event entry points as callbacks. A test
 * can then record which were called and with what page uri, result listener, or event key and
 * parameters.
 */
package com.nd.module_im.appFactoryComponent;

import android.content.Context;

import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;

/**
 * Hook a test sets on IMComponent.testComponentInterface to watch the component's calls.
 */
public interface TestComponentInterface {
    void onInit();

    void afterInit();

    void onDestroy();

    void onGetPage(Context context, PageUri pageUri);

    void onGoPage(Context context, PageUri pageUri);

    void onGoPageForResult(PageUri pageUri, ICallBackListener listener);

    void onReceiveEvent(Context context, String key, MapScriptable params);
}
