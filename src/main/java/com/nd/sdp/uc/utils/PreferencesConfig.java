/*
 * Lazily created singleton over one private SharedPreferences file, uc_component_config, with a
 * getter and setter per key. Setters use apply, so later reads see the new value at once while the
 * disk write happens in the background. getAccount and isAutoLogin fall back to the caller's
 * default, getUId to 0, and the other string getters to an empty string.
 */
package com.nd.sdp.uc.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Login state kept between runs: last account, uid, org, auto-login flag and the chosen org.
 */
public final class PreferencesConfig {
    private static final String PREFS_NAME = "uc_component_config";
    private static final String KEY_ACCOUNT = "account";
    private static final String KEY_UID = "uid";
    private static final String KEY_ORG_NAME = "org_name";
    private static final String KEY_AUTO_LOGIN = "auto_login";
    private static final String KEY_V_ORG_NAME = "v_org_name";
    private static final String KEY_CHOOSE_ORG_NAME = "choose_org_name";
    private static final String KEY_CHOOSE_ORG_FULL_NAME = "choose_org_full_name";

    private static PreferencesConfig sInstance;
    private final SharedPreferences mPrefs;

    private PreferencesConfig(Context context) {
        // Only the application context is kept, so the singleton holds no reference to an Activity
        // passed in.
        mPrefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Synchronized so that two threads can't create two instances; only the first caller's context
     * is used, and later contexts are ignored.
     */
    public static synchronized PreferencesConfig getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PreferencesConfig(context);
        }
        return sInstance;
    }

    public String getAccount(String defValue) {
        return mPrefs.getString(KEY_ACCOUNT, defValue);
    }

    public void setAccount(String account) {
        mPrefs.edit().putString(KEY_ACCOUNT, account).apply();
    }

    public long getUId() {
        // Returns 0 when no uid has been saved.
        return mPrefs.getLong(KEY_UID, 0);
    }

    public void setUId(long uid) {
        mPrefs.edit().putLong(KEY_UID, uid).apply();
    }

    public String getOrgName() {
        return mPrefs.getString(KEY_ORG_NAME, "");
    }

    public void setOrgName(String orgName) {
        mPrefs.edit().putString(KEY_ORG_NAME, orgName).apply();
    }

    public boolean isAutoLogin(boolean defValue) {
        return mPrefs.getBoolean(KEY_AUTO_LOGIN, defValue);
    }

    public void setAutoLogin(boolean autoLogin) {
        mPrefs.edit().putBoolean(KEY_AUTO_LOGIN, autoLogin).apply();
    }

    public String getVOrgName() {
        return mPrefs.getString(KEY_V_ORG_NAME, "");
    }

    public void setVOrgName(String vOrgName) {
        mPrefs.edit().putString(KEY_V_ORG_NAME, vOrgName).apply();
    }

    public String getChooseOrgName() {
        return mPrefs.getString(KEY_CHOOSE_ORG_NAME, "");
    }

    public void setChooseOrgName(String orgName) {
        mPrefs.edit().putString(KEY_CHOOSE_ORG_NAME, orgName).apply();
    }

    public String getChooseOrgFullName() {
        return mPrefs.getString(KEY_CHOOSE_ORG_FULL_NAME, "");
    }

    public void setChooseOrgFullName(String orgFullName) {
        mPrefs.edit().putString(KEY_CHOOSE_ORG_FULL_NAME, orgFullName).apply();
    }
}
