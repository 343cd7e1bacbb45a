/*
 * Contract that a platform integration implements: init and after-init hooks that receive the
 * component, page navigation returning a boolean, named event delivery, and a destroy hook.
 */
package com.nd.hy.android.ele.exam.helper;

import android.content.Context;
import com.nd.hy.android.ele.exam.data.config.ExamPlatform;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;

public interface MeasurePlatform {
    void afterInit(ComponentBase measureComponent);

    boolean goPage(Context context, PageUri pageUri, String pageName);

    void onDestroy();

    void onInit(ComponentBase measureComponent, ExamPlatform examPlatform);

    void receiveEvent(Context context, String methodName, MapScriptable mapScriptable);
}
