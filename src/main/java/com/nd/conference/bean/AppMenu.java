/*
 * Jackson-mapped menu entry holding an icon, code, name and url; JSON keys not declared here are
 * ignored because of the class annotation.
 */
package com.nd.conference.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 功能菜单 对象
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AppMenu {

    /**
     * The three keys are substrings that AppMenuList looks for inside url, not values compared
     * with code.
     */
    public final static String KEY_CONFERENCE = "create";
    public final static String KEY_VIDEO = "videochat";
    public final static String KEY_VOICE = "voicechat";

    @JsonProperty("icon")
    public String icon;

    @JsonProperty("code")
    public String code;

    @JsonProperty("name")
    public String name;

    @JsonProperty("url")
    public String url;

    public AppMenu() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public AppMenu(String code, String name, String url, String code1) {
        this.code = code;
        this.name = name;
        this.url = url;
        this.code = code1;
    }
}
