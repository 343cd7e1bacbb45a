/*
 * Wraps one private SharedPreferences file behind a lazily created shared instance, with typed
 * getters and setters, and stores the current UcOrganizationItem as Jackson JSON under a fixed
 * key. The first getInstatce call must pass a usable context; later calls ignore their argument.
 */
package com.nd.hy.android.frame.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.hy.android.frame.data.model.UcOrganizationItem;

import java.io.IOException;

public class EleSharePreUtil {

    private static final String          CONFIG_NAME                   = "e-frame-module.sp";
    private static final String          KEY_NAME_VR_LEARNING_PROJECT  = "event_e_vr_learning_project";


    private static SharedPreferences     mSharePreferences;
    private static EleSharePreUtil       mInstance;

    private EleSharePreUtil(Context context) {
        mSharePreferences = context.getSharedPreferences(EleSharePreUtil.CONFIG_NAME, Context.MODE_PRIVATE);
    }

    public static EleSharePreUtil getInstatce(Context context) {
        if (mInstance == null) {
            mInstance = new EleSharePreUtil(context);
        }
        return mInstance;
    }

    public boolean getBoolean(String cfgName, boolean defaultValue) {
        return mSharePreferences.getBoolean(cfgName, defaultValue);
    }

    /**
     * Returns null when nothing is stored, when an empty string was saved for a null project, or
     * when the JSON fails to parse.
     */
    public UcOrganizationItem getCurrentProject() {
        String json = getString(KEY_NAME_VR_LEARNING_PROJECT, "");
        if (!TextUtils.isEmpty(json)) {
            // A new ObjectMapper is built per call; with Jackson's defaults, a stored JSON
            // carrying unknown keys makes readValue throw and ends in the catch below.
            ObjectMapper mapper = new ObjectMapper();
            try {
                return mapper.readValue(json, UcOrganizationItem.class);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public int getInt(String cfgName, int defaultValue) {
        return mSharePreferences.getInt(cfgName, defaultValue);
    }

    public long getLong(String cfgName, long defaultValue) {
        return mSharePreferences.getLong(cfgName, defaultValue);
    }

    public String getString(String cfgName, String defaultValue) {
        return mSharePreferences.getString(cfgName, defaultValue);
    }

    public boolean isContains(String cfgName) {
        return mSharePreferences.contains(cfgName);
    }

    public boolean removeCfgItem(String cfgName) {
        // commit writes synchronously and reports success, unlike setValue, whose apply returns at
        // once without a result.
        return mSharePreferences.edit().remove(cfgName).commit();
    }

    public void saveCurrentProject(UcOrganizationItem ucOrganizationItem) {
        // A null project is saved as an empty string, which getCurrentProject then reads back as
        // null.
        if (ucOrganizationItem == null)
            setValue(KEY_NAME_VR_LEARNING_PROJECT, "");
        else {
            try {
                setValue(KEY_NAME_VR_LEARNING_PROJECT, new ObjectMapper().writeValueAsString(ucOrganizationItem));
            } catch (JsonProcessingException e) {
                // On a serialization failure nothing is written, so the previously stored project
                // remains.
                e.printStackTrace();
            }
        }
    }

    public void setValue(String cfgName, boolean cfgValue) {
        // apply updates the in-memory values at once and writes to disk later, so a following
        // getter already sees the new value.
        mSharePreferences.edit().putBoolean(cfgName, cfgValue).apply();
    }

    public void setValue(String cfgName, int cfgValue) {
        mSharePreferences.edit().putInt(cfgName, cfgValue).apply();
    }

    public void setValue(String cfgName, long cfgValue) {
        mSharePreferences.edit().putLong(cfgName, cfgValue).apply();
    }

    public void setValue(String cfgName, String cfgValue) {
        mSharePreferences.edit().putString(cfgName, cfgValue).apply();
    }
}
