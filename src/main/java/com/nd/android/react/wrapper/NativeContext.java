/*
 * Wraps one native call from a React page: the bridge creates it per call, and module code reads
 * the host's context, activity and shared values from it and answers through it. success and fail
 * go through answer, which invokes the page's callback at most once with a status and the message
 * text. callListener and notify go through emit, which sends a device event under the listener
 * name the page gave, in a small JSON envelope, as often as needed.
 */
package com.nd.android.react.wrapper;

import android.content.Context;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.js.IActivityProxy;
import com.nd.smartcan.frame.js.IContainerProxy;
import com.nd.smartcan.frame.js.INativeContext;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The context a JS module method runs in when a React page calls it. success/fail answer the
 * page's callback once, as (status, data); callListener/notify send the device event the page named.
 */
public class NativeContext implements INativeContext {

    private final Context mContext;
    private final IActivityProxy mActivity;
    private final ReactContext mReactContext;
    private final Callback mCallback;
    private final String mListenerEvent;
    /**
     * Per-call key/value store: putContextObject and putContextObjectMap fill it, getValue reads
     * it, and a later put with the same key replaces the earlier value.
     */
    private final Map<String, Object> mValues = new HashMap<String, Object>();
    private boolean mAnswered;

    public NativeContext(Context context, IActivityProxy activity, ReactContext reactContext, Callback callback,
                         String listenerEvent) {
        mContext = context;
        mActivity = activity;
        mReactContext = reactContext;
        mCallback = callback;
        mListenerEvent = listenerEvent;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Allows a single answer: a second success or fail, or any answer when no callback was given,
     * throws IllegalStateException. A String message is passed unchanged, a JSONObject as its JSON
     * text, and null stays null.
     */
    private synchronized void answer(String status, Object data) {
        if (mAnswered || mCallback == null) {
            throw new IllegalStateException("the React callback was already answered");
        }
        mAnswered = true;
        mCallback.invoke(status, data == null ? null : data.toString());
    }

    private void emit(String status, Object data) {
        if (mListenerEvent == null || mReactContext == null || !mReactContext.hasActiveCatalystInstance()) {
            throw new IllegalStateException("the React page has no listener");
        }
        // data is spliced in raw, so it must already be valid JSON: callListener("hi") quotes it
        // first and emits {"status":"listener","data":"hi"}, while a JSONObject is inserted
        // through its toString.
        mReactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit(mListenerEvent, "{\"status\":\"" + status + "\",\"data\":" + data + "}");
    }

    @Override
    public void callListener(String message) throws IllegalStateException {
        emit("listener", JSONObject.quote(message));
    }

    @Override
    public void callListener(JSONObject message) throws IllegalStateException {
        emit("listener", message);
    }

    @Override
    public void notify(String message) throws IllegalStateException {
        emit("notify", JSONObject.quote(message));
    }

    @Override
    public void notify(JSONObject message) throws IllegalStateException {
        emit("notify", message);
    }

    @Override
    public void success(String message) throws IllegalStateException {
        answer("success", message);
    }

    @Override
    public void success(JSONObject message) throws IllegalStateException {
        answer("success", message);
    }

    @Override
    public void fail(String message) throws IllegalStateException {
        answer("fail", message);
    }

    @Override
    public void fail(JSONObject message) throws IllegalStateException {
        answer("fail", message);
    }

    @Override
    public IActivityProxy getActivity() {
        return mActivity;
    }

    @Override
    public IContainerProxy getContainer() {
        // Always null, so module code run from a React page cannot use a container.
        return null;
    }

    @Override
    public Context getContext() {
        return mContext;
    }

    @Override
    public Object getValue(String key) {
        return mValues.get(key);
    }

    @Override
    public void putContextObject(String key, Object value) {
        mValues.put(key, value);
    }

    @Override
    public void putContextObjectMap(Map<String, Object> map) {
        mValues.putAll(map);
    }
}
