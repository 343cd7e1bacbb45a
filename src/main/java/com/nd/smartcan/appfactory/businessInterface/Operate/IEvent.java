/*
 * Declares event messaging keyed by an event type string. It covers synchronous triggering that
 * returns an array of MapScriptable results, asynchronous and plain triggering, and registering or
 * removing a named component's listener, optionally as an absolute event.
 */
package com.nd.smartcan.appfactory.businessInterface.Operate;

import android.content.Context;

import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * 事件通信相关的工具
 * 需要给出参数为context的首函数原型
 */
public interface IEvent {
    MapScriptable[] triggerEventSync(Context ctx, String eventType, MapScriptable map);

    void triggerEventAsync(Context ctx, String eventType, MapScriptable map);

    void triggerEvent(Context ctx, String eventType, MapScriptable map);

    void registerEvent(Context ctx, String evtType, String componentName, String listener);

    void registerEvent(Context ctx, String evtType, String componentName, String listener, boolean isAbsoluteEvent);

    void unRegisterEvent(Context ctx, String evtType, String componentName, String listener, boolean isAbsoluteEvent);
}
