/*
 * Parses a launch string of key=value pairs joined by "&" into the public pkg, view and func
 * fields. Other keys are ignored, and fields whose key never appears stay null.
 */
package com.nd.android.appbox.model;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

public class PacketLaunchInfo extends AppBaseType {
    private static final long serialVersionUID = 1;
    public String func;
    public String pkg;
    public String view;

    /**
     * Example: "pkg=a&view=b&x=1" sets pkg "a" and view "b", and leaves func null. A pair without
     * "=", or with an empty value, is skipped because split drops trailing empty parts. Text after
     * a second "=" is lost, so "view=a=b" gives "a". A repeated key keeps its last value.
     */
    public PacketLaunchInfo(String launchInfo) {
        if (!TextUtils.isEmpty(launchInfo)) {
            String[] params = launchInfo.split("&");
            if (params != null && params.length != 0) {
                for (String param : params) {
                    if (!TextUtils.isEmpty(param)) {
                        String[] pairs = param.split("=");
                        if (pairs != null && pairs.length > 1) {
                            String key = pairs[0];
                            String value = pairs[1];
                            if ("pkg".equals(key)) {
                                this.pkg = value;
                            } else if ("view".equals(key)) {
                                this.view = value;
                            } else if ("func".equals(key)) {
                                this.func = value;
                            }
                        }
                    }
                }
            }
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
