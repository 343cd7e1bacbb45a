/*
 * Loads an ErrorLogConfig from a JSON file in the app's assets: the asset is read into a byte
 * array, decoded as UTF-8 and handed to JsonUtils for mapping.
 */
package com.nd.hy.android.error.log.config;

import android.content.Context;
import android.content.res.AssetManager;

import com.nd.hy.android.error.log.util.JsonUtils;

import java.io.InputStream;

public class ConfigReader {
    /**
     * Returns null when the asset cannot be opened, read or parsed, since any exception is caught
     * and only printed.
     */
    public ErrorLogConfig getConfig(Context context, String configName) {
        ErrorLogConfig config = null;
        try {
            AssetManager assetManager = context.getResources().getAssets();
            InputStream inputStream = assetManager.open(configName);
            int size = inputStream.available();
            byte[] buffer = new byte[size];
            inputStream.read(buffer);
            inputStream.close();
            String configJson = new String(buffer, "utf-8");
            config = JsonUtils.readValue(configJson, ErrorLogConfig.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return config;
    }
}
