/*
 * Gives page code its host activity's context, closing, hardware acceleration and menu entries,
 * and starts activities whose results return through the registered ActivityResultCallback.
 */
package com.nd.smartcan.frame.js;

import android.content.Context;
import android.content.Intent;

import java.util.Map;

/**
 * The activity that hosts a JavaScript page.
 */
public interface IActivityProxy {

    void finish();

    Context getContext();

    void openHardwareAccelerate();

    boolean registerMenu(Map<String, String> menuList);

    boolean unRegisterMenu(String menuId);

    void setActivityResultCallback(ActivityResultCallback callback);

    void startActivityForResult(Intent intent, int requestCode);
}
