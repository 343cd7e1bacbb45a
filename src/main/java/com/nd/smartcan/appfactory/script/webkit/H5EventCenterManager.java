/*
 * Handles each event raised from the JS bridge in two ways. It posts
 * WebViewActivityHelper.monitorEvent to the main thread of the event's context, and it passes the
 * same event straight on to the JsEventCenterManager singleton, whose type it also reports as its
 * own.
 */
package com.nd.smartcan.appfactory.script.webkit;

import android.os.Handler;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.event.IComponentContext;
import com.nd.smartcan.frame.event.IEventCenterManager;
import com.nd.smartcan.webview.JsEventCenterManager;

import java.util.Map;

/**
 * 自定义h5 事件处理中心 ，用于接收jsb 发送广播
 */
public class H5EventCenterManager implements IEventCenterManager {
    public H5EventCenterManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getType() {
        return JsEventCenterManager.getInstance().getType();
    }

    @Override
    public void triggerEvent(final IComponentContext context, final String event, final Map param) {
        // The UI work needs a Context to find the main looper; without one, only the forwarding
        // below runs.
        if (context != null && context.getContext() != null) {
            Handler handler = new Handler(context.getContext().getMainLooper());
            handler.post(new Runnable() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void run() {
                    WebViewActivityHelper.monitorEvent(context.getContext(), event, param);
                }
            });
        } else {
            Logger.w("H5EventCenterManager", "triggerEvent上下文句柄为空");
        }
        // Runs at once on the caller's thread, so it usually happens before the posted
        // monitorEvent call, which waits for the main looper.
        JsEventCenterManager.getInstance().triggerEvent(context, event, param);
    }
}
