package com.nd.smartcan.frame.js;

import android.content.Context;

import org.json.JSONObject;

import java.util.Map;

/**
 * What a native method called from JavaScript gets: the call's result channels (success, fail,
 * notify, listener) and the page it runs in.
 */
public interface INativeContext {

    void callListener(String message) throws IllegalStateException;

    void callListener(JSONObject message) throws IllegalStateException;

    void fail(String message) throws IllegalStateException;

    void fail(JSONObject message) throws IllegalStateException;

    void notify(String message) throws IllegalStateException;

    void notify(JSONObject message) throws IllegalStateException;

    void success(String message) throws IllegalStateException;

    void success(JSONObject message) throws IllegalStateException;

    /** The hosting activity, or null when the call has none. */
    IActivityProxy getActivity();

    /** The hosting web container, or null. */
    IContainerProxy getContainer();

    Context getContext();

    Object getValue(String key);

    void putContextObject(String key, Object value);

    void putContextObjectMap(Map<String, Object> map);
}
