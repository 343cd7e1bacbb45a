/*
 * Adapts an Android Context and a component id to the INativeContext contract used by the JS
 * frame. Success and failure results go to an IJsCallBack supplied through setJsCallBack, so that
 * setter must run before any success or fail call. getValue answers only the "data_path" key. The
 * listener, notify and context-object methods do nothing with their arguments.
 */
package com.nd.smartcan.appfactory.appfactoryContextWrapper;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.businessInterface.IJsCallBack;
import com.nd.smartcan.commons.util.helper.MafFileUtil;
import com.nd.smartcan.frame.js.IActivityProxy;
import com.nd.smartcan.frame.js.IContainerProxy;
import com.nd.smartcan.frame.js.INativeContext;

import java.io.File;
import java.util.Map;

import org.json.JSONObject;

public final class SmcContext implements INativeContext {
    private Context context;
    private String componentId;
    /**
     * Receives every success and fail call. It stays null until setJsCallBack runs, and while it
     * is null those four methods throw NullPointerException.
     */
    private IJsCallBack jsCallBack;

    /**
     * @deprecated 已废弃
     */
    @Deprecated
    public SmcContext(Context context) {
        this.context = context;
    }

    /**
     * The component id is only stored here and handed back by getComponentId; it can also be
     * replaced later through setComponentId.
     */
    public SmcContext(Context context, String componentId) {
        this.context = context;
        this.componentId = componentId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void callListener(String s) throws IllegalStateException {
    }

    @Override
    public void callListener(JSONObject jsonObject) throws IllegalStateException {

    }

    @Override
    public void fail(String s) throws IllegalStateException {
        jsCallBack.fail(s);
    }

    @Override
    public void fail(JSONObject jsonObject) throws IllegalStateException {
        jsCallBack.fail(jsonObject);
    }

    @Override
    public IActivityProxy getActivity() {
        return null;
    }

    @Deprecated
    public String getComponentId() {
        return componentId;
    }

    @Override
    public IContainerProxy getContainer() {
        return null;
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public Object getValue(String s) {
        // The key is compared by calling equals on s, so a null key throws NullPointerException.
        // For "data_path" the result is the SD path with File.separator appended; any other key
        // yields null.
        if (s.equals("data_path")) {
            return MafFileUtil.getSDPath() + File.separator;
        }
        return null;
    }

    @Override
    public void notify(String s) throws IllegalStateException {

    }

    @Override
    public void notify(JSONObject jsonObject) throws IllegalStateException {

    }

    @Override
    public void putContextObject(String key, Object value) {

    }

    @Override
    public void putContextObjectMap(Map<String, Object> map) {

    }

    @Deprecated
    public void setComponentId(String componentId) {
        this.componentId = componentId;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setJsCallBack(IJsCallBack jsCallBack) {
        this.jsCallBack = jsCallBack;
    }

    @Override
    public void success(String s) throws IllegalStateException {
        jsCallBack.success(s);

    }

    @Override
    public void success(JSONObject jsonObject) throws IllegalStateException {
        jsCallBack.success(jsonObject);
    }
}
