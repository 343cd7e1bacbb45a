/*
 * Exposes the app's key, project ID and client ID to React Native JavaScript as the native module
 * "EleAppKey", whose getKey method returns all three in one map through a promise.
 */
package com.nd.sdp.ele.rn.common.module;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.nd.hy.android.frame.ElearningConfigs;
import com.nd.sdp.imapp.fix.Hack;

public class AppKeyModule extends ReactContextBaseJavaModule {

    public AppKeyModule(ReactApplicationContext reactContext) {
        super(reactContext);
        // Boolean.FALSE unboxes to false, so this print never runs.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getName() {
        // JavaScript finds this module under this name.
        return "EleAppKey";
    }

    @ReactMethod
    public void getKey(Promise promise){
        String appKey = ElearningConfigs.getAppKey();
        String projectId = ElearningConfigs.getProjectId();
        String appId = ElearningConfigs.getClientId();

        // Maps ElearningConfigs.getClientId() to the "appId" key.
        WritableMap map = Arguments.createMap();
        map.putString("projectId", projectId);
        map.putString("appId", appId);
        map.putString("appKey", appKey);

        // Resolves with the map; the promise is never rejected.
        promise.resolve(map);
    }


}
