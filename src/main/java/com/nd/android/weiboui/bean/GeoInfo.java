/*
 * Serializable holder for where a microblog was written: latitude and longitude as doubles, a city
 * code, an address text and a title, all public fields set directly.
 */
package com.nd.android.weiboui.bean;

import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * Where a microblog was written.
 */
public class GeoInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    public double latitude;
    public double longitude;
    public String cityCode;
    public String address;
    public String title;

    public GeoInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
