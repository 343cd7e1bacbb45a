/*
 * Holds one shared log tag constant; the constructor's guarded block never runs.
 */
package com.nd.smartcan.appfactory.demo;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 统一管理全局唯一的常量控制项
 */
public class Const {
    /**
     * 所有日志统一TAG
     */
    public static final String TAG = "a04b376182cb0fc773f8cad5e40e9be3";

    public Const() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
