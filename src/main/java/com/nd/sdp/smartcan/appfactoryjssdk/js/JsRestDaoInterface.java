/*
 * Bridges JavaScript REST calls to JSRestDao through get, post, put, patch and delete. Each one
 * checks that a params object and a non-blank uri are present, reads its other fields with
 * optString, calls the matching JSRestDao method and reports the outcome through the native
 * context, not through a return value. returnString wraps successes and local validation errors in
 * a JSON string with code and data fields. DaoException failures go through returnErrorString and
 * returnErrorInfo, which build that envelope from the exception's status and extra error info.
 * getOption turns an optional _maf_no_authorization flag into the options map passed with every
 * request.
 */
package com.nd.sdp.smartcan.appfactoryjssdk.js;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.frame.dao.JSRestDao;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.frame.js.IJsModule;
import com.nd.smartcan.frame.js.INativeContext;
import com.nd.smartcan.frame.js.annotation.JsMethod;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 对外提供的调用的restful api接口
 */
public class JsRestDaoInterface implements IJsModule {
    private static final String MODULE_NAME = "Maf-RestDao,sdp.restDao";
    private static final String TAG = "JsRestDaoInterface";
    /**
     * Local envelope codes: 200 marks success, so data is embedded as raw JSON; 600 marks a
     * rejected call, so data is a quoted message.
     */
    private static final int SUCCESS_CODE = 200;
    private static final int ERROR_CODE_RESULT_NULL = 666;
    private static final int ERROR_CODE = 600;
    @Override
    public String getEntryName() {
        return MODULE_NAME;
    }

    /**
     * The outcome reaches JavaScript through context.success or context.fail, and each checked
     * path calls exactly one of them before returning.
     */
    @JsMethod(sync = false)
    public void get(INativeContext context, final JSONObject json) {
        if(json == null){
            Logger.w(TAG, "param is null");
            context.fail(returnString(ERROR_CODE,"param is null"));
            return;
        }
        // optString yields an empty string for absent fields. A missing uri is therefore caught by
        // isEmpty below, and a missing id or param reaches JSRestDao as an empty string.
        String url = json.optString("uri");
        String cid = json.optString("id");
        String param = json.optString("param");

        if(isEmpty(url)) {
            Logger.w(TAG, "uri is null");
            context.fail(returnString(ERROR_CODE, "uri is null"));
            return;
        }

        try {
            // returnString embeds the result unquoted, so this string must already be JSON text.
            String result = new JSRestDao().get(url,cid,param, getOption(json));
            context.success(returnString(SUCCESS_CODE, result));
        } catch (DaoException e) {
            Logger.e(TAG, e.getMessage());
            context.fail(returnErrorString(e));
        }
    }

    @JsMethod(sync = false)
    public void post(INativeContext context, final JSONObject json) {
        if(json == null){
            Logger.w(TAG, "param is null");
            context.fail(returnString(ERROR_CODE,"param is null"));
            return;
        }
        String url = json.optString("uri");
        String data = json.optString("data");
        String param = json.optString("param");

        if(isEmpty(url)) {
            Logger.w(TAG, "uri is null");
            context.fail(returnString(ERROR_CODE, "uri is null"));
            return;
        }

        try {
            // The argument order differs from get and put: post passes param before data and sends
            // no id.
            String result = new JSRestDao().post(url,param,data, getOption(json));
            context.success(returnString(SUCCESS_CODE, result));
        } catch (DaoException e) {
            Logger.e(TAG, e.getMessage());
            context.fail(returnErrorString(e));
        }
    }

    @JsMethod(sync = false)
    public void put(INativeContext context, final JSONObject json) {
        if(json == null){
            Logger.w(TAG, "param is null");
            context.fail(returnString(ERROR_CODE,"param is null"));
            return;
        }
        String url = json.optString("uri");
        String data = json.optString("data");
        String param = json.optString("param");
        String cid = json.optString("id");

        if(isEmpty(url)) {
            Logger.w(TAG, "uri is null");
            context.fail(returnString(ERROR_CODE, "uri is null"));
            return;
        }

        try {
            // put and patch pass id, param and then data, in that positional order.
            String result = new JSRestDao().put(url,cid,param,data, getOption(json));
            context.success(returnString(SUCCESS_CODE, result));
        } catch (DaoException e) {
            Logger.e(TAG, e.getMessage());
            context.fail(returnErrorString(e));
        }
    }

    @JsMethod(sync = false)
    public void patch(INativeContext context, final JSONObject json) {
        if(json == null){
            Logger.w(TAG, "param is null");
            context.fail(returnString(ERROR_CODE,"param is null"));
            return;
        }
        String url = json.optString("uri");
        String data = json.optString("data");
        String param = json.optString("param");
        String cid = json.optString("id");

        if(isEmpty(url)) {
            Logger.w(TAG, "uri is null");
            context.fail(returnString(ERROR_CODE, "uri is null"));
            return;
        }

        try {
            String result = new JSRestDao().patch(url,cid,param,data, getOption(json));
            context.success(returnString(SUCCESS_CODE, result));
        } catch (DaoException e) {
            Logger.e(TAG, e.getMessage());
            context.fail(returnErrorString(e));
        }
    }

    @JsMethod(sync = false)
    public void delete(INativeContext context, final JSONObject json) {
        if(json == null){
            Logger.w(TAG, "param is null");
            context.fail(returnString(ERROR_CODE,"param is null"));
            return;
        }
        String url = json.optString("uri");
        String cid = json.optString("id");
        String param = json.optString("param");

        if(isEmpty(url)) {
            Logger.w(TAG, "uri is null");
            context.fail(returnString(ERROR_CODE, "uri is null"));
            return;
        }

        try {
            String result = new JSRestDao().delete(url,cid,param, getOption(json));
            context.success(returnString(SUCCESS_CODE, result));
        } catch (DaoException e) {
            Logger.e(TAG, e.getMessage());
            context.fail(returnErrorString(e));
        }
    }

    /**
     * Builds the envelope by concatenation. A success with data {"a":1} gives {"code":200,"data":
     * {"a":1}}, and code 600 with "uri is null" gives {"code":600,"data": "uri is null"}. A
     * non-success message is quoted but not escaped, so it suits only fixed literals like those in
     * this class.
     */
    public String returnString(int code, String data){
        StringBuffer sb = new StringBuffer();
        sb.append("{");
        sb.append("\"code\":").append(code).append(",");
        if(code == SUCCESS_CODE) {
            sb.append("\"data\": ").append(data);
        } else {
            sb.append("\"data\": ").append("\""+data+"\"");
        }
        sb.append("}");
        return sb.toString();
    }

    /**
     * The code comes from the exception's status rather than from the constants above, and data is
     * the object built by returnErrorInfo rather than a string.
     */
    public String returnErrorString(DaoException e){
        StringBuffer sb = new StringBuffer();
        String s = returnErrorInfo(e.getExtraErrorInfo());
        sb.append("{");
        sb.append("\"code\":").append(e.getStatus().getCode()).append(",");
        sb.append("\"data\": ").append(s);
        sb.append("}");
        return sb.toString();
    }

    public String returnErrorInfo(ExtraErrorInfo extraErrorInfo){
        StringBuffer sb = new StringBuffer();
        sb.append("{");
        // 服务端返回的字段需转义，避免破坏 JSON 结构
        sb.append("\"code\":").append(JSONObject.quote(String.valueOf(extraErrorInfo.getCode()))).append(",");
        sb.append("\"message\":").append(JSONObject.quote(String.valueOf(extraErrorInfo.getMessage()))).append(",");
        sb.append("\"request_id\":").append(JSONObject.quote(String.valueOf(extraErrorInfo.getID()))).append(",");
        sb.append("\"host_id\":").append(JSONObject.quote(String.valueOf(extraErrorInfo.getHost()))).append(",");
        sb.append("\"server_time\":").append(JSONObject.quote(String.valueOf(extraErrorInfo.getServerTime())));
        sb.append("}");
        return sb.toString();
    }

    /**
     * Blank means null or whitespace only, so a uri of spaces is rejected.
     */
    public static boolean isEmpty(final String s) {
        return s==null||s.trim().length()==0;
    }

    /**
     * Returns null unless optBoolean reads the flag as true; the map then holds only that one key
     * and goes straight into each JSRestDao call.
     */
    public static Map<String,Object> getOption(JSONObject jsonObject){
        Map<String,Object> map = null;
        if(jsonObject != null && jsonObject.optBoolean("_maf_no_authorization", false)){
            map = new HashMap<String,Object>();
            map.put("_maf_no_authorization", true);
        }
        return map;
    }

    public JsRestDaoInterface()
    {
        // 保留对 Hack 类的引用，条件恒为假
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
