/*
 * Persists the download service's settings in one private SharedPreferences file, one key per
 * setting. Getters fall back to a default when a key was never written: false for every flag, null
 * for the root directory and LOCAL for the service type. Setters write with commit, which blocks
 * until the value is saved. A ServicePrefCache created afterwards, as NetworkManager does on each
 * call, therefore reads the new value.
 */
package com.nd.sdp.ele.android.download.core.service.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.nd.sdp.ele.android.download.core.service.ServiceType;
import com.nd.sdp.imapp.fix.Hack;

public class ServicePrefCache {

    private static final String SETTINGS = "EleDlDownloadServiceSettings";
    private static final String FLAG_FINISHED = "finished";
    private static final String SETTING_ANALYZE_DNS = "analyzeDNS";
    private static final String SETTING_CUT_IN_LINE_MODE = "cutInLineMode";
    private static final String SETTING_ITEM_ONLY_WIFI = "onlyWifi";
    private static final String SETTING_ITEM_PAUSE_NETWORK_CHANGE = "pauseOnNetworkChange";
    private static final String SETTING_ROOT_DIR = "rootDir";
    private static final String SETTING_SERVICE_TYPE = "serviceType";

    private SharedPreferences mSharedPreferences;

    public ServicePrefCache(Context context) {
        // Every instance opens the same file name, so separate instances share one set of values.
        mSharedPreferences = context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getRootDir() {
        return mSharedPreferences.getString(SETTING_ROOT_DIR, null);
    }

    public ServiceType getServiceType() {
        // The type is stored by enum name. A stored string that matches no constant makes valueOf
        // throw IllegalArgumentException.
        return ServiceType.valueOf(mSharedPreferences.getString(SETTING_SERVICE_TYPE, ServiceType.LOCAL.name()));
    }

    public boolean isAnalyzeDNS() {
        return mSharedPreferences.getBoolean(SETTING_ANALYZE_DNS, false);
    }

    public boolean isCutInLineMode() {
        return mSharedPreferences.getBoolean(SETTING_CUT_IN_LINE_MODE, false);
    }

    public boolean isDownloadOnlyWifi() {
        return mSharedPreferences.getBoolean(SETTING_ITEM_ONLY_WIFI, false);
    }

    public boolean isFinished() {
        return mSharedPreferences.getBoolean(FLAG_FINISHED, false);
    }

    public boolean isPauseOnNetworkChange() {
        return mSharedPreferences.getBoolean(SETTING_ITEM_PAUSE_NETWORK_CHANGE, false);
    }

    public void setAnalyzeDNS(boolean enable) {
        mSharedPreferences.edit().putBoolean(SETTING_ANALYZE_DNS, enable).commit();
    }

    /**
     * Writes the same key that isCutInLineMode reads, despite the differing method names.
     */
    public void setDownloadCutInLine(boolean enable) {
        mSharedPreferences.edit().putBoolean(SETTING_CUT_IN_LINE_MODE, enable).commit();
    }

    public void setDownloadOnlyWifi(boolean enable) {
        mSharedPreferences.edit().putBoolean(SETTING_ITEM_ONLY_WIFI, enable).commit();
    }

    public void setFinished(boolean isComplete) {
        mSharedPreferences.edit().putBoolean(FLAG_FINISHED, isComplete).commit();
    }

    public void setPauseOnNetworkChange(boolean enable) {
        mSharedPreferences.edit().putBoolean(SETTING_ITEM_PAUSE_NETWORK_CHANGE, enable).commit();
    }

    public void setRootDir(String rootDir) {
        // Passing null makes SharedPreferences drop the key, so getRootDir then returns null
        // again.
        mSharedPreferences.edit().putString(SETTING_ROOT_DIR, rootDir).commit();
    }

    public void setServiceType(ServiceType type) {
        // A null type throws NullPointerException at name() before anything is written.
        mSharedPreferences.edit().putString(SETTING_SERVICE_TYPE, type.name()).commit();
    }

}
