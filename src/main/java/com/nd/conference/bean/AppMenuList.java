/*
 * Wraps the JSON items array of AppMenu entries and answers permission checks by scanning each
 * entry's url for one of the AppMenu key strings. The first matching entry returns true, and a
 * null list means no permission. toString turns the list back into JSON.
 */
package com.nd.conference.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.Gson;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * 功能菜单列表 对象
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AppMenuList {

    @JsonProperty("items")
    public List<AppMenu> items;

    public AppMenuList() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 是否具有语音通话权限
     */
    public boolean hasAudioCallPermission() {
        if (items != null) {
            for (AppMenu appMenu : items) {
                // This is a substring test, so a url such as .../voicechat/start matches, as does
                // any url that contains the key anywhere.
                if (appMenu.url.contains(AppMenu.KEY_VOICE)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 是否具有视频会议权限
     */
    public boolean hasConferencePermission() {
        if (items != null) {
            for (AppMenu appMenu : items) {
                // Item order does not matter; the loop stops at the first url that holds "create".
                if (appMenu.url.contains(AppMenu.KEY_CONFERENCE)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 是否具有视频通话权限
     */
    public boolean hasVideoCallPermission() {
        if (items != null) {
            for (AppMenu appMenu : items) {
                if (appMenu.url.contains(AppMenu.KEY_VIDEO)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 功能菜单列表的 JSON 字符串，列表为空时返回空串
     */
    @Override
    public String toString() {
        // Gson writes fields by their Java name, which equals the JSON name here, so the output
        // looks like {"items":[...]}; a null list gives an empty string instead of JSON.
        return items != null ? new Gson().toJson(this) : "";
    }
}
