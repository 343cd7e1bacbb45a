/*
 * Plain data holder that Jackson fills from a JSON object with snake_case keys, for example
 * show_type into showType, through the field annotations and the empty constructor; it exposes
 * only read-only getters.
 */
package com.nd.sdp.android.module.mutual.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class EleFloatIconInfo {
    /**
     * The numeric fields are boxed Integer, so a missing key leaves them null rather than 0;
     * null-check them before unboxing.
     */
    @JsonProperty("activity_type")
    private Integer activityType;
    @JsonProperty("cmp_url")
    private String cmpUrl;
    @JsonProperty("icon_after_url")
    private String iconAfterUrl;
    @JsonProperty("icon_url")
    private String iconUrl;
    @JsonProperty("name")
    private String name;
    @JsonProperty("show_type")
    private Integer showType;
    @JsonProperty("web_url")
    private String webUrl;

    public EleFloatIconInfo() {
    }

    public Integer getActivityType() {
        return activityType;
    }

    public String getCmpUrl() {
        return cmpUrl;
    }

    public String getIconAfterUrl() {
        return iconAfterUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getName() {
        return name;
    }

    public Integer getShowType() {
        return showType;
    }

    public String getWebUrl() {
        return webUrl;
    }
}
