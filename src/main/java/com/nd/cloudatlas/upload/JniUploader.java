/*
 * Uploads collected data through the native NDDataSdk library. The constructor starts loading the
 * native code, and each upload call initialises the SDK with the collection endpoint only if it is
 * not yet initialised, then sends. The payload comes from JsonBuilder.buildUploadJson, and a null
 * payload counts as success with nothing sent. Each failure path returns false and records error
 * code 3 through PageTracker.
 */
package com.nd.cloudatlas.upload;

import com.nd.cloudatlas.PageTracker;
import com.nd.cloudatlas.collect.CollectedData;
import com.nd.cloudatlas.log.AtlasLog;
import com.nd.cloudatlas.utils.AppInfo;
import com.nd.cloudatlas.utils.Constant;
import com.nd.cloudatlas.utils.JsonBuilder;
import com.nd.datasdk.NDDataSdk;
import com.nd.sdp.imapp.fix.Hack;

public final class JniUploader implements Uploader {
    public JniUploader() {
        NDDataSdk.load();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean upload(CollectedData data) {
        boolean result = true;

        if (NDDataSdk.isJniLoad()) {
            if (!NDDataSdk.isJniInit()) {
                // The endpoint is HOST plus "v0.1/<appKey>/action/collect". It is built only on
                // the first successful init, so DebugConfig.setDebug(true) and AppInfo.loadAppKey
                // must run before then for them to take effect.
                String host = Constant.HOST + "v0.1/" + AppInfo.getAppKey() + "/action/collect";
                NDDataSdk.initWithAppKey(host, 8080);
            }

            if (NDDataSdk.isJniInit()) {
                String json = JsonBuilder.buildUploadJson(data);
                // buildUploadJson returns null both for an empty batch and for a conversion
                // failure, and result stays true in either case.
                if (json == null) {
                    AtlasLog.debug("No need to upload");
                } else {
                    AtlasLog.debug("Upload" + json);
                    result = NDDataSdk.sendBigDataJni(json, true);
                    String msg = "Result = " + result + (result ? "" : " " + NDDataSdk.getLastErrorJni());
                    AtlasLog.debug(msg);
                    if (!result) {
                        PageTracker.recordErrorMessage(3, msg);
                    }
                }
            } else {
                result = false;
                String msg = "Can not init jni, send later";
                PageTracker.recordErrorMessage(3, msg);
                AtlasLog.error(msg);
            }
        } else {
            result = false;
            String msg = "Jni load not ready, wait for it";
            PageTracker.recordErrorMessage(3, msg);
            AtlasLog.error(msg);
        }

        return result;
    }
}
