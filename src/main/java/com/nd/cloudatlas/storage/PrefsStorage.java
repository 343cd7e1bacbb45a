/*
 * Stores SDK state as strings in the private "cloud_atlas" SharedPreferences file: the SDK
 * version, the current environment, and three data slots named current, pending and sending. Each
 * setter and remover writes synchronously through commit(), so the value is on disk when the call
 * returns. Each getter returns null for a key never written or already removed. clear() wipes
 * every key in the file, including sdk_ver and current_env. DeviceIdentity also reads and removes
 * an older device_id key from this same file.
 */
package com.nd.cloudatlas.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.nd.sdp.imapp.fix.Hack;

public final class PrefsStorage implements Storage2 {
    private final SharedPreferences prefs;

    public PrefsStorage(Context context) {
        prefs = context.getSharedPreferences("cloud_atlas", Context.MODE_PRIVATE);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void setSdkVersion(String version) {
        put("sdk_ver", version);
    }

    @Override
    public String getSdkVersion() {
        return get("sdk_ver");
    }

    private void put(String key, String value) {
        // commit() blocks until the write finishes, unlike apply(); its boolean result is not
        // checked here.
        prefs.edit().putString(key, value).commit();
    }

    private String get(String key) {
        return prefs.getString(key, null);
    }

    private void remove(String key) {
        prefs.edit().remove(key).commit();
    }

    @Override
    public void setCurrent(String data) {
        put("current", data);
    }

    @Override
    public String getCurrent() {
        String data = get("current");
        return data;
    }

    @Override
    public void setPending(String data) {
        put("pending", data);
    }

    @Override
    public void setSending(String data) {
        put("sending", data);
    }

    @Override
    public void setCurrentEnv(String env) {
        put("current_env", env);
    }

    @Override
    public void removeCurrent() {
        remove("current");
    }

    @Override
    public String getPending() {
        String data = get("pending");
        return data;
    }

    @Override
    public void removePending() {
        remove("pending");
    }

    @Override
    public String getSending() {
        String data = get("sending");
        return data;
    }

    @Override
    public void removeSending() {
        remove("sending");
    }

    @Override
    public String getCurrentEnv() {
        String env = get("current_env");
        return env;
    }

    @Override
    public void clear() {
        prefs.edit().clear().commit();
    }
}
