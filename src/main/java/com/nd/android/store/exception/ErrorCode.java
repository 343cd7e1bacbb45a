/*
 * Lists server error codes, each pairing a code string with a description. A static map built from
 * all constants lets contains and parse find a constant by its exact code string.
 */
package com.nd.android.store.exception;

import java.util.HashMap;
import java.util.Map;

public enum ErrorCode{
    APP_NO_NETWORK("APP/NO_NETWORK", ""), // 此项无错误描述

    NO_PERMISSION("NO_PERMISSION", "没有权限"),
    INVALID_QUERY("INVALID_QUERY_VALUE", "查询参数无效或值无效"),
    REQUIRE_ARGUMENT("REQUIRE_ARGUMENT", "缺少参数"),

    SERVICE_UNAVAILABLE("SERVICE_UNAVAILABLE", "服务不可用，可能是删除或已暂停"),
    /**
     * Some enum names differ from their code strings, so lookups must use the code string; for
     * example, parse("SERVICE_NOT_FOUND") returns TENANT_NOT_FOUND.
     */
    TENANT_NOT_FOUND("SERVICE_NOT_FOUND", "服务未开通"),
    ADD_TENANT_NG("OPEN_SERVICE_NG", "开通服务失败"),


    /*****用户相关*****/
    USER_NOT_EXIST("USER_NOT_EXIST", "用户不存在"),
    USER_NOT_LOGIN("USER_NOT_LOGIN", "用户未登录"),
    MISSING_ORGID("MISSING_ORGID", "获取不到orgId参数"),
    /*****用户相关*****/

    DATA_NOT_FOUND("DATA_NOT_FOUND", "数据不存在"),
    DEL_DATA_NG("DEL_DATA_NG", "删除数据失败"),
    UPD_DATA_NG("UPD_DATA_NG", "更新数据失败"),
    ADD_DATA_NG("ADD_DATA_NG", "添加数据失败"),

    MSSING_SUID("MSSING_SUID", "服务端接口调用，缺少参数suid或为空"),

    CS_SESSION_NG("CS_SESSION_NG", "内容服务session请求失败"),

    ;
    private String mCode;
    private String mDescription;

    ErrorCode(String code, String description){
        mCode = code;
        mDescription = description;
    }

    /**
     * Filled once by the static block after all constants exist. A repeated code string would let
     * the later constant replace the earlier one.
     */
    private static final Map<String, ErrorCode> codeMap = new HashMap<>();
    static {
        for (ErrorCode probleCode : ErrorCode.values()) {
            codeMap.put(probleCode.getCode(), probleCode);
        }
    }
    public static boolean contains(String code){
        return codeMap.containsKey(code);
    }
    /**
     * Returns null for any code string not in the map.
     */
    public static ErrorCode parse(String code){
        return codeMap.get(code);
    }

    public String getCode(){
        return mCode;
    }
    public String getDescription(){
        return mDescription;
    }
}
