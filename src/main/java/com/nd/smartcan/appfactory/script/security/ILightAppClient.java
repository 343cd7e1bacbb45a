package com.nd.smartcan.appfactory.script.security;

import android.content.Context;

/**
 * Download, update and security check of light apps.
 */
public interface ILightAppClient {
    void downloadLightApp(Context context, String url);

    void checkLightAppSecurity(Context context, String path);

    void checkLightAppUpdate(Context context, String componentId);

    void checkAppWhenInit(Context context);
}
