/*
 * Builds the body of a settings-update request from one settings item, along with the input rules
 * for editing it. Each create overload fills the JSON fields from the item's code, the current
 * user id and fixed operator and source values. A switch on the code then picks an event type and,
 * for the three text codes, the empty rule, length limits, a regex filter from string resources
 * and a length counter. The @JsonIgnore fields are for the editing side only and are left out of
 * the JSON. change_property_val stays null until setChange_property_val is called.
 */
package com.nd.pbl.pblcomponent.setting.domain;

import android.content.Context;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.pbl.pblcomponent.R;
import com.nd.pbl.pblcomponent.command.URLParam;

import java.util.regex.Pattern;

public class SettingPostInfo {

    /**
     * Measures input against settingTextLengthMin and settingTextLengthMax; create installs
     * TextCounter for each of the three text codes.
     */
    public interface TextLengthCounter{

        int getLength(CharSequence text);
    }

    private static class TextCounter implements TextLengthCounter{
        @Override
        public int getLength(CharSequence text) {
            // Counts UTF-16 chars, so null counts as 0 and a character outside the Basic
            // Multilingual Plane counts as 2.
            return text == null ? 0 : text.length();
        }
    }

    /**
     * The fields from here to change_property_val form the serialized request, each named by its
     * JSON key.
     */
    @JsonProperty("uid")
    private String uid;
    @JsonProperty("event_target")
    private String event_target;
    @JsonProperty("event_type")
    private String event_type;
    @JsonProperty("event_desc")
    private String event_desc;
    @JsonProperty("event_source")
    private String event_source;
    @JsonProperty("operator")
    private String operator;
    @JsonProperty("change_property_val")
    private String change_property_val;

    /**
     * The editing rules keep their defaults (false, null, 0) for any code other than claimFlower,
     * nickName and signature.
     */
    @JsonIgnore
    public boolean settingAllowEmpty;
    @JsonIgnore
    public String settingEmptyHint;
    @JsonIgnore
    public int settingTextLengthMin;
    @JsonIgnore
    public int settingTextLengthMax;
    @JsonIgnore
    public Pattern settingTextFilter;
    @JsonIgnore
    public TextLengthCounter settingTextCounter;

    /**
     * Private, so code outside this class gets instances only through create.
     */
    private SettingPostInfo(){}

    /**
     * The code must not be null, because a switch on a null String throws NullPointerException.
     * event_desc and event_target both start as the code, and only the picture case rewrites them.
     */
    public static SettingPostInfo create(Context context, SettingInfo.Item item){
        SettingPostInfo info = new SettingPostInfo();
        info.uid = String.valueOf(URLParam.getUserId());
        info.event_desc = item.getCode();
        info.operator = "Update";
        info.event_source = "com.nd.pbl.pblcomponent";
        info.event_target = item.getCode();
        // Example: "nickName" gives event_type "10011002", empty input not allowed and a maximum
        // of 15. "pic" gives "10011007" with desc and target rewritten to "picts". An unlisted
        // code keeps its own code, gets "10011003" and has no text rules.
        switch (item.getCode()){
            case "claimFlower":
                info.event_type = "10011003";
                info.settingAllowEmpty = true;
                info.settingTextLengthMin = 0;
                info.settingTextLengthMax = 40;
                info.settingEmptyHint = context.getString(R.string.starapp_life_input);
                // The filter is compiled anew on every create call; a resource string that is not
                // a valid regex throws PatternSyntaxException here.
                info.settingTextFilter = Pattern.compile(context.getString(R.string.starapp_life_setting_text_activity_text_filter_claim_flower));
                info.settingTextCounter = new TextCounter();
                break;
            case "nickName":
                info.event_type = "10011002";
                // nickName is the only code that forbids empty input.
                info.settingAllowEmpty = false;
                info.settingTextLengthMin = 0;
                info.settingTextLengthMax = 15;
                info.settingEmptyHint = context.getString(R.string.starapp_life_input);
                info.settingTextFilter = Pattern.compile(context.getString(R.string.starapp_life_setting_text_activity_text_filter_nick_name));
                info.settingTextCounter = new TextCounter();
                break;
            case "signature":
                info.event_type = "10011003";
                info.settingAllowEmpty = true;
                info.settingTextLengthMin = 0;
                info.settingTextLengthMax = 60;
                info.settingEmptyHint = context.getString(R.string.starapp_life_input);
                info.settingTextFilter = Pattern.compile(context.getString(R.string.starapp_life_setting_text_activity_text_filter_signature));
                info.settingTextCounter = new TextCounter();
                break;
            // Both "pic" and "picts" are sent with "picts" as desc and target, so either code
            // produces the same request.
            case "pic":case "picts":
                info.event_type = "10011007";
                info.event_desc = "picts";
                info.event_target = "picts";
                break;
            default:
                // Same event type as claimFlower and signature, but every editing field is left
                // unset.
                info.event_type = "10011003";
        }

        return info;
    }

    /**
     * Applies the same code-to-event mapping to a NewSettingInfo.Item; a change to either switch
     * needs the same change in the other for both item types to keep producing identical requests.
     */
    public static SettingPostInfo create(Context context, NewSettingInfo.Item item){
        SettingPostInfo info = new SettingPostInfo();
        info.uid = String.valueOf(URLParam.getUserId());
        info.event_desc = item.getCode();
        info.operator = "Update";
        info.event_source = "com.nd.pbl.pblcomponent";
        info.event_target = item.getCode();
        switch (item.getCode()){
            case "claimFlower":
                info.event_type = "10011003";
                info.settingAllowEmpty = true;
                info.settingTextLengthMin = 0;
                info.settingTextLengthMax = 40;
                info.settingEmptyHint = context.getString(R.string.starapp_life_input);
                info.settingTextFilter = Pattern.compile(context.getString(R.string.starapp_life_setting_text_activity_text_filter_claim_flower));
                info.settingTextCounter = new TextCounter();
                break;
            case "nickName":
                info.event_type = "10011002";
                info.settingAllowEmpty = false;
                info.settingTextLengthMin = 0;
                info.settingTextLengthMax = 15;
                info.settingEmptyHint = context.getString(R.string.starapp_life_input);
                info.settingTextFilter = Pattern.compile(context.getString(R.string.starapp_life_setting_text_activity_text_filter_nick_name));
                info.settingTextCounter = new TextCounter();
                break;
            case "signature":
                info.event_type = "10011003";
                info.settingAllowEmpty = true;
                info.settingTextLengthMin = 0;
                info.settingTextLengthMax = 60;
                info.settingEmptyHint = context.getString(R.string.starapp_life_input);
                info.settingTextFilter = Pattern.compile(context.getString(R.string.starapp_life_setting_text_activity_text_filter_signature));
                info.settingTextCounter = new TextCounter();
                break;
            case "pic":case "picts":
                info.event_type = "10011007";
                info.event_desc = "picts";
                info.event_target = "picts";
                break;
            default:
                info.event_type = "10011003";
        }

        return info;
    }

    public String getChange_property_val() {
        return change_property_val;
    }

    public String getEvent_desc() {
        return event_desc;
    }

    public String getEvent_source() {
        return event_source;
    }

    public String getEvent_target() {
        return event_target;
    }

    public String getEvent_type() {
        return event_type;
    }

    public String getOperator() {
        return operator;
    }

    public String getUid() {
        return uid;
    }

    /**
     * create leaves this null, so this setter is what supplies the submitted value.
     */
    public void setChange_property_val(String change_property_val) {
        this.change_property_val = change_property_val;
    }

    public void setEvent_desc(String event_desc) {
        this.event_desc = event_desc;
    }

    public void setEvent_source(String event_source) {
        this.event_source = event_source;
    }

    public void setEvent_target(String event_target) {
        this.event_target = event_target;
    }

    public void setEvent_type(String event_type) {
        this.event_type = event_type;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    /**
     * Replaces the user id that create took from URLParam.getUserId.
     */
    public void setUid(String uid) {
        this.uid = uid;
    }
}
