/*
 * Holds request path constants that are appended to the netdisk server's base URL, such as the
 * session path GetSessionDao uses.
 */
package com.nd.android.sdp.netdisk.sdk.common.dao;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 网盘服务请求常量
 */

public class RequestConst {

    public RequestConst() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static final String SESSION = "/session";

}
