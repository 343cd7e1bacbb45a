/*
 * Exposes three JS-callable utilities under one module name: an asynchronous lookup that turns a
 * host name into a list of IP address strings, and a synchronous pair that reads and writes string
 * values in shared preferences. Each method first rejects a null args object and then any missing
 * required field. Results are built with ProtocolUtils: the async method passes them to
 * nativeContext.success or fail, and the sync ones return the built string. The get and set
 * methods share one SharedPreferencesUtil and the same composite key, so a value written with
 * component "a" and key "b" is read back under "a.b".
 */
package com.nd.sdp.smartcan.appfactoryjssdk.js;

import android.text.TextUtils;

import com.nd.android.smartcan.network.dns.DnsOptimizer;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.commons.util.system.SharedPreferencesUtil;
import com.nd.smartcan.frame.js.IJsModule;
import com.nd.smartcan.frame.js.INativeContext;
import com.nd.smartcan.frame.js.annotation.JsMethod;

import java.net.InetAddress;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 扩展Js接口对象
 * 统一调用
 */
public class MafJsInterfaceImp implements IJsModule {

    public static final String TAG = "MafJsInterfaceImp";

    /**
     * Name JS uses to reach this module, handed to the framework by getEntryName.
     */
    public static final String MODULE_NAME = "Maf-Utils";

    /**
     * Built once per instance from the application context and shared by getLocalValue and
     * setLocalValue.
     */
    private SharedPreferencesUtil mSharedPreferencesUtils;

    public MafJsInterfaceImp() {
        mSharedPreferencesUtils = new SharedPreferencesUtil(AppFactory.instance().getApplicationContext());
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getEntryName() {
        return MODULE_NAME;
    }

    /**
     * 获取优先的IP地址（异步操作）
     * @param nativeContext 内核上下文对象
     * @param args 参数对象
     */
    @JsMethod(sync = false)
    public void getIpByHost(INativeContext nativeContext, JSONObject args) {
        if(args == null) {
            Logger.w(TAG, "param is null");
            nativeContext.fail(ProtocolUtils.getErrorMessage(false, "param is null"));
            return;
        }

        // optString gives "" when "host" is absent, so the isEmpty check covers both a missing and
        // an empty host, but not a whitespace-only one.
        String host = args.optString("host");
        if(TextUtils.isEmpty(host)) {
            nativeContext.fail(ProtocolUtils.getErrorMessage(false, "host param  is null"));
            return;
        }

        // DnsOptimizer picks which addresses are returned and in what order; each one is turned
        // into its textual form below.
        InetAddress[] inetAddresses = DnsOptimizer.getBetterHostByName(host);

        // Indices are written from 0 in the order of the address array, so two addresses become a
        // two-element array at positions 0 and 1. put(index, value) declares JSONException, which
        // is why the loop sits inside the try.
        JSONArray jsonArray = new JSONArray();
        try {
            int position = 0;
            for (InetAddress inetAddress: inetAddresses) {
                jsonArray.put(position, inetAddress.getHostAddress());
                position++;
            }

            // The address list is wrapped in the success payload under the "result" field.
            nativeContext.success(ProtocolUtils.getSuccessMessage("result", jsonArray));
        } catch (JSONException e) {
            Logger.w(TAG, e.getMessage());
            nativeContext.fail(ProtocolUtils.getErrorMessage(false, "JSONException" + e.getMessage()));
        }
    }

    /**
     * 获取本地数据
     * @param nativeContext 内核上下文对象
     * @param args  参数对象
     * @return
     */
    @JsMethod(sync = true)
    public String getLocalValue(INativeContext nativeContext, JSONObject args) {
        if(args == null) {
            Logger.w(TAG, "param is null");
            return ProtocolUtils.getErrorMessage(false, "param is null");
        }

        String component = args.optString("component");
        String key = args.optString("key");

        if(TextUtils.isEmpty(component)) {
            return ProtocolUtils.getErrorMessage(false, "com param  is null");
        }

        if(TextUtils.isEmpty(key)) {
            return ProtocolUtils.getErrorMessage(false, "key param  is null");
        }

        // Prefixing with the component keeps equal keys from different components apart: component
        // "chat" and key "token" are stored as "chat.token".
        key = component + "." + key;

        // An unknown key yields "" inside a success message, so JS cannot tell an absent entry
        // from a stored empty string.
        String value = mSharedPreferencesUtils.getString(key, "");
        return ProtocolUtils.getSuccessMessage(true, "value", value);
    }

    /**
     * 设置本地数据
     * @param nativeContext 内核上下文对象
     * @param args  参数对象
     * @return
     */
    @JsMethod(sync = true)
    public String setLocalValue(INativeContext nativeContext, JSONObject args) {
        if(args == null) {
            Logger.w(TAG, "param is null");
            return ProtocolUtils.getErrorMessage(false, "param is null");
        }

        String component = args.optString("component");
        String key = args.optString("key");
        // No check is made on value, so a missing "value" field stores "".
        String value = args.optString("value");

        if(TextUtils.isEmpty(component)) {
            return ProtocolUtils.getErrorMessage(false, "com param  is null");
        }

        if(TextUtils.isEmpty(key)) {
            return ProtocolUtils.getErrorMessage(false, "key param  is null");
        }

        key = component + "." + key;

        // Success depends only on the boolean from putString; false maps to a generic error
        // message.
        if(mSharedPreferencesUtils.putString(key, value)) {
            return ProtocolUtils.getSuccessMessage(true);
        } else {
            return ProtocolUtils.getErrorMessage(false, "unknow resson");
        }
    }
}
