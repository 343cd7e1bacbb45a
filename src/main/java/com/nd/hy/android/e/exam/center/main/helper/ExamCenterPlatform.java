/*
 * Contract for a platform bridge. It covers component lifecycle callbacks (onInit, afterInit,
 * onDestroy), page lookup and navigation by PageUri, and event delivery carrying a method name and
 * a script map.
 */
package com.nd.hy.android.e.exam.center.main.helper;

import android.content.Context;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

public interface ExamCenterPlatform {
    void afterInit(ComponentBase componentBase);

    PageWrapper getPage(Context context, PageUri pageUri);

    boolean goPage(Context context, PageUri pageUri);

    void onDestroy();

    void onInit(ComponentBase componentBase);

    void receiveEvent(Context context, String method, MapScriptable mapValue);
}
