/*
 * Error kinds for the SDK, each carrying an int code and a String key.
 */
package com.nd.im.module_tm.sdk.exception;

/**
 * 异常类型定义类
 */
public enum TmErrorCode {

    NETWORK_UNAVAILABLE(1001, "tm_error_network_unavailable")
    ;

    private int    code;
    private String key;

    TmErrorCode(int code, String key) {
        this.code = code;
        this.key = key;
    }

}
