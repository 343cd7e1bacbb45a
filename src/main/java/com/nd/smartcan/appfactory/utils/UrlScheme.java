/*
 * Lists the supported URL schemes; each constant carries the scheme text that toString returns in
 * place of the constant name.
 */
package com.nd.smartcan.appfactory.utils;

/**
 * Url协议支持的Scheme定义
 */
public enum UrlScheme {
    TEL("tel"),
    SMS("sms"),
    NDAPP("ndapp"),
    COMPONENT_MANAGER("cmp");

    private String mString;
    private UrlScheme(String str){
        mString = str;
    }

    @Override
    public String toString() {
        return mString;
    }
}
