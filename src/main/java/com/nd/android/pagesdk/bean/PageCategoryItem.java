/*
 * Jackson-mapped page entry. Its server fields carry the name, the type string, the target uri and
 * extra text. Target type, what, message count and tip flag are JsonIgnore fields that the app
 * fills in later, so they never come from JSON or go to it. TargetType.getTargetType turns the
 * type string into the way the uri is opened.
 */
package com.nd.android.pagesdk.bean;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * One entry of a page category: name, target and extra data from the server, plus its local
 * message state.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PageCategoryItem implements Serializable {

    /** How the target uri is opened. */
    public enum TargetType {
        CMP, WEB;

        /** "web" gives WEB, anything else CMP. */
        public static TargetType getTargetType(String type) {
            // Null and any unknown text fall to CMP, and equalsIgnoreCase makes Web and WEB match
            // as well.
            return "web".equalsIgnoreCase(type) ? WEB : CMP;
        }
    }

    @JsonProperty("item_id")
    private String itemId;
    @JsonProperty("item_name")
    private String itemName;
    /**
     * Raw type text from the server; nothing here turns it into targetType, which changes only
     * through setTargetType.
     */
    @JsonProperty("type")
    private String type;
    @JsonProperty("target_uri")
    private String targetUri;
    @JsonProperty("addition")
    private String addition;
    @JsonIgnore
    private TargetType targetType;
    @JsonIgnore
    private int what;
    @JsonIgnore
    private int msgCount;
    @JsonIgnore
    private boolean showTip;

    public PageCategoryItem() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getType() {
        return type;
    }

    public String getTargetUri() {
        return targetUri;
    }

    public void setTargetUri(String targetUri) {
        this.targetUri = targetUri;
    }

    public String getAddition() {
        return addition;
    }

    public void setTargetType(TargetType targetType) {
        this.targetType = targetType;
    }

    public void setWhat(int what) {
        this.what = what;
    }

    public void setMsgCount(int msgCount) {
        this.msgCount = msgCount;
    }

    public void setShowTip(boolean showTip) {
        this.showTip = showTip;
    }
}
