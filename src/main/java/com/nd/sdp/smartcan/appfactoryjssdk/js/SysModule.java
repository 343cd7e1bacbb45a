/*
 * Gives JS three system services: an async location fetch, a sync platform-name query and a sync
 * toast. The location and toast work is posted through Activity.runOnUiThread, so it only runs
 * when the native context's Context is an Activity. getLocation hands LocationHelper a callback
 * that turns the fix into longitude and latitude for JS. toast returns its JSON result immediately
 * instead of waiting for the toast to appear.
 */
package com.nd.sdp.smartcan.appfactoryjssdk.js;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.util.Log;
import android.widget.Toast;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.smartcan.appfactoryjssdk.utils.LocationHelper;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.js.IJsModule;
import com.nd.smartcan.frame.js.INativeContext;
import com.nd.smartcan.frame.js.annotation.JsMethod;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * SDP内置SYS系统基本信息模块
 */
public class SysModule implements IJsModule {


    /**
     * 模块名
     */
    public static final String MODULE_NAME = "sys,sdp.sys";


    /**
     * 平台名 Android
     */
    public static final String PLATFORM_NAME = "Android";
    /**
     * 错误描述上下文或者参数为空
     */
    public static final String ERROR_CONTENT_PARA = "context or param is null";
    private static final String TAG = "SysModule";

    public SysModule() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getEntryName() {
        return MODULE_NAME;
    }

    @JsMethod(sync = false)
    public void getLocation(final INativeContext context, JSONObject param) {
        Log.i("FileManager", "================= getLocation ================ " + param);

        // Bridges LocationHelper back to JS: a null location becomes a fail with a fixed message,
        // and anything else becomes a success carrying {"longitude": ..., "latitude": ...}.
        LocationHelper.LocationResult locationResult = new LocationHelper.LocationResult() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            public void gotLocation(Location location) {
                if (location == null) {
                    Log.w(TAG, "location == null !!!!");
                    context.fail("Cannot get the location!");
                } else {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("longitude", location.getLongitude());
                        jsonObject.put("latitude", location.getLatitude());
                        context.success(jsonObject);
                    } catch (JSONException e) {
                        // JSONObject.put with a double throws JSONException for NaN or infinite
                        // values, which is the path that lands here.
                        context.fail("Get Location Fail : " + e.getMessage());
                    }
                }
            }
        };

        //获取位置在UI线程中拉取
        Context realContext = context.getContext();
        // Only an Activity offers runOnUiThread; for any other Context no location request is
        // started.
        if (realContext instanceof Activity) {
            ((Activity) realContext).runOnUiThread(new Runnable() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void run() {
                    // A new helper is created for each call, so its listeners, timer and flags are
                    // not shared between calls.
                    LocationHelper myLocation = new LocationHelper();
                    myLocation.getLocation(realContext, locationResult);
                }
            });
        }
    }

    /**
     * 获取平台名称
     *
     * @param context 内核JS上下文
     * @param param   参数
     * @return
     */
    @JsMethod(sync = true)
    public String getPlatform(INativeContext context, JSONObject param) {

        // Both arguments must be non-null even though param is never read. The result is null when
        // either one is missing, and "Android" otherwise.
        if (null == context || param == null) {
            Logger.w(TAG, ERROR_CONTENT_PARA);
            return null;
        }

        return PLATFORM_NAME;
    }


    /**
     * toast信息
     *
     * @param context 内核JS上下文
     * @param param   参数
     * @return
     */
    @JsMethod(sync = true)
    public String toast(INativeContext context, JSONObject param) {
        JSONObject result = new JSONObject();
        // A missing message becomes "", and the trim check then also rejects blank text such as "
        // ".
        final String message = param.optString("message");
        if (null != message && message.trim().length() != 0) {
            try {
                Context realContext = context.getContext();
                if (realContext instanceof Activity) {
                    Activity activity = (Activity) realContext;
                    activity.runOnUiThread(new Runnable() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void run() {
                            Toast t = Toast.makeText(realContext, message, Toast.LENGTH_LONG);
                            t.show();
                        }
                    });
                }
                // "result": true is set as soon as the message is non-blank, whether or not the
                // context was an Activity and before the posted toast runs.
                result.put("result", true);
                return result.toString();
            } catch (JSONException e) {
                Logger.i(TAG, "" + e.getMessage());
            }
        }

        // Reached for a blank message or when the put above threw, and gives
        // {"result":false,"message":"invild param"}.
        try {
            result.put("result", false);
            result.put("message", "invild param");
        } catch (JSONException e) {
            Logger.w(TAG, "toast(),json put失败" + e.getMessage());
        }

        return result.toString();
    }

}
