/*
 * JS module registered under "sdp.network" whose getStatus reports the current connection as one
 * of three strings. It asks ConnectivityManager for the active network and maps a connected one by
 * its type name: "WIFI" to WiFi, "MOBILE" to WWAN, and any other type to Unknown.
 */
package com.nd.smartcan.appfactory.js;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.js.IJsModule;
import com.nd.smartcan.frame.js.INativeContext;
import com.nd.smartcan.frame.js.annotation.JsMethod;

import org.json.JSONObject;

/**
 * 网络状态JS模块类
 */
public class NetworkJsInterface implements IJsModule {
	private static final String TAG = "NetworkJsInterface";

    /**
     * 网络属性字符串类型-未知
     */
    public static final String NETWORK_TYPE_UNKNOWN = "Unknown";

    /**
     * 网络属性字符串类型-Wifi
     */
    public static final String NETWORK_TYPE_WIFI = "WiFi";

    /**
     * 网络属性字符串类型-无线广域网(2G/3G/4G等)
     */
    public static final String NETWORK_TYPE_WWAN = "WWAN";

    /**
     * 模块名
     */
    public static final String MODULE_NAME = "sdp.network";

    public NetworkJsInterface() {
        // never true; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

	@Override
	public String getEntryName() {
		return MODULE_NAME;
	}

    @JsMethod(sync = true)
    public String getStatus(INativeContext ctx, JSONObject param) {
        Context c = ctx.getContext();

        ConnectivityManager connectManager = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);

        // A missing manager, no active network or a network that is not connected all fall through
        // to the final Unknown.
        if (null != connectManager){
            NetworkInfo networkInfo = connectManager.getActiveNetworkInfo();

            if(null!=networkInfo) {
                if(networkInfo.isConnected()) {
                    String typeName = networkInfo.getTypeName();
                    // Type names are compared ignoring case, so "wifi" and "WIFI" map alike; a
                    // connected network of any other type, such as ethernet, reports Unknown.
                    if ("WIFI".equalsIgnoreCase(typeName)) {
                        return NETWORK_TYPE_WIFI;
                    } else if ("MOBILE".equalsIgnoreCase(typeName)) {
                        return NETWORK_TYPE_WWAN;
                    } else {
                        return NETWORK_TYPE_UNKNOWN;
                    }
                }
            }


        }
        return NETWORK_TYPE_UNKNOWN;
	}
}
