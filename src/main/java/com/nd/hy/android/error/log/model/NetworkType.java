/*
 * The device's connection kind: Wi-Fi, mobile, or not connected.
 */
package com.nd.hy.android.error.log.model;

public enum NetworkType {
    TypeWifi, TypeMobile, TypeNotConnect
}
