/*
 * Reads the seven WeChat pay fields from the pay params JSON once, at construction; the getters
 * only return them.
 */
package com.nd.paysdk.model;

import org.json.JSONException;
import org.json.JSONObject;

import com.nd.sdp.imapp.fix.Hack;

/**
 * WeChat pay parameters, parsed from the charge's pay params JSON.
 */
public class WxPayInfo {
    private String appid;
    private String partnerid;
    private String prepayid;
    private String packages;
    private String noncestr;
    private String timestamp;
    private String sign;

    public WxPayInfo(String payParams) {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        try {
            JSONObject json = new JSONObject(payParams);
            // optString returns an empty string for a missing key, so absent keys don't throw.
            appid = json.optString("appid");
            partnerid = json.optString("partnerid");
            prepayid = json.optString("prepayid");
            // The JSON key is package; the field is named packages because package is a Java
            // keyword.
            packages = json.optString("package");
            noncestr = json.optString("noncestr");
            timestamp = json.optString("timestamp");
            sign = json.optString("sign");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getPackages() {
        return packages;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}
