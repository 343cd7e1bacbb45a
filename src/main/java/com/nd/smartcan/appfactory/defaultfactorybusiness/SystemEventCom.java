/*
 * Turns system-level happenings into asynchronous component events: network connectivity changes
 * reported by NetWorkMonitor, app switching, login and logout. afterInit registers a network
 * listener and onDestroy unregisters that same object through the listener field, so the
 * unregister only matches once afterInit has run.
 */
package com.nd.smartcan.appfactory.defaultfactorybusiness;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.core.restful.LogHandler;
import com.nd.smartcan.frame.util.NetWorkMonitor;

public final class SystemEventCom extends ComponentBase {
    /**
     * Kept so that onDestroy can pass the exact object that afterInit registered.
     */
    private NetWorkMonitor.INetWorkStatusChangeListener listener;

    public SystemEventCom() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void afterInit() {
        listener = new NetWorkMonitor.INetWorkStatusChangeListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onNetWorkChange(boolean isConnect) {
                LogHandler.i("SystemEventCom", "AppFactory.instance().isInited()" + AppFactory.instance().isInited());
                // Connectivity changes that arrive before AppFactory finishes init are dropped,
                // not queued. After init, each change fires CONNECTIVITY_CHANGE with
                // key_is_network_connection set to the new state.
                if (AppFactory.instance().isInited()) {
                    MapScriptable params = new MapScriptable();
                    params.put("key_is_network_connection", isConnect);
                    triggerEventAsync(getContext(), "android.net.conn.CONNECTIVITY_CHANGE",params);
                }
            }
        };
        NetWorkMonitor.instance().registerNetWorkStatusChangeInform(listener);
    }

    @Override
    public void onInit() {
    }

    @Override
    public void goPage(Context context, PageUri uri) {

    }

    @Override
    public void onDestroy() {
        NetWorkMonitor.instance().unRegisterNetWorkStatusChangeInform(listener);
    }

    @Override
    public void goPageForResult(PageUri uri, ICallBackListener listener) {

    }

    @Override
    public PageWrapper getPage(Context context,PageUri uri) {
        return null;
    }

    /**
     * Fires event_system_home_on_click carrying the reason. The context argument is ignored in
     * favour of the component's own getContext(), as it is in the login and logout senders below.
     */
    public void onSwitchAppAsync(Context context, String reason) {
        MapScriptable eventScriptable = new MapScriptable();
        eventScriptable.put("reason", reason);
        triggerEventAsync(getContext(), "event_system_home_on_click", eventScriptable);
    }

    /**
     * Passes the caller's data unchanged as the payload of the login event.
     */
    public void sentLoginEvent(Context context, MapScriptable data) {
        triggerEventAsync(getContext(), "KEY_ADAPTER_LONIN_EVENT", data);
    }

    public void sentLogOutEvent(Context context, MapScriptable data) {
        triggerEventAsync(getContext(), "KEY_ADAPTER_LONIN_OUT_EVENT", data);
    }

}
