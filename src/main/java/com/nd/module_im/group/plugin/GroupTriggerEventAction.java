/*
 * Lets conversation plugins fire app-wide events synchronously by forwarding them to the
 * AppFactory event bus.
 */
package com.nd.module_im.group.plugin;

import android.content.Context;

import com.nd.android.sdp.im_plugin_sdk.ITriggerEventAction;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.Map;

/**
 * <p/>
 * 会话插件唤起事件的实现..
 */
public class GroupTriggerEventAction implements ITriggerEventAction {
    public GroupTriggerEventAction() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Map[] triggerEventSync(Context context, String eventId, Map args) {
        // The raw args map is wrapped in a MapScriptable because that is the argument type
        // AppFactory's triggerEventSync takes. Its result array is returned unchanged.
        MapScriptable mapScriptable = new MapScriptable<>(args);
        return AppFactory.instance().triggerEventSync(context, eventId, mapScriptable);
    }
}
