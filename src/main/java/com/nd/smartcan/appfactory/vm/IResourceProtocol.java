package com.nd.smartcan.appfactory.vm;

import android.content.Context;

import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.frame.event.IEventCenterManager;

import org.json.JSONObject;

/**
 * 资源协议 (cmp, http, react): the manager that ProtocolManager hands each uri scheme to.
 */
public interface IResourceProtocol {
    IEventCenterManager getEventCenterManager();

    void initialize(JSONObject config);

    PageWrapper getPage(Context context, PageUri pageUri);

    void goPage(Context context, PageUri pageUri);

    void goPageForResult(PageUri pageUri, ICallBackListener callBackListener);

    void onDestroy();
}
