/*
 * Holds one activity's settings as read from or written to JSON. Each field is bound to a
 * snake_case key by @JsonProperty, and the getters and setters only read and replace those fields,
 * with no checks or conversion. Every value, including the on/off style flags, the distance and
 * the times, is kept as a String, so null means the key was absent or null and any parsing is left
 * to callers. The class is Serializable, so the same fields also travel through Java
 * serialization.
 */
package com.nd.sdf.activity.module.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public class ActivityModel implements Serializable {
    /**
     * Fixed serialization id. Changing it makes instances serialized earlier fail to deserialize
     * with an InvalidClassException.
     */
    private static final long serialVersionUID = -7810516015359733662L;

    @JsonProperty("apply_form_html")
    private String applyFormHtml;

    @JsonProperty("enable")
    private String enable;

    @JsonProperty("enable_sign")
    private String enableSign;

    @JsonProperty("html")
    private String html;

    @JsonProperty("id")
    private String id;

    @JsonProperty("model_id")
    private String modelId;

    @JsonProperty("name")
    private String name;

    @JsonProperty("show_comment")
    private String showComment;

    @JsonProperty("show_images")
    private String showImages;

    @JsonProperty("show_map")
    private String showMap;

    @JsonProperty("show_poster")
    private String showPoster;

    @JsonProperty("show_users")
    private String showUsers;

    /**
     * Unlike its neighbours, this field keeps the snake_case spelling, so its accessors are
     * getShow_apply_form and setShow_apply_form; the annotation still fixes the JSON key.
     */
    @JsonProperty("show_apply_form")
    private String show_apply_form;

    /**
     * Held as text like every other field, so a numeric distance must be parsed by the caller, and
     * a non-numeric value is not rejected here.
     */
    @JsonProperty("sign_distance_limit")
    private String signDistanceLimit;

    @JsonProperty("sign_in_begin")
    private String signInBegin;

    @JsonProperty("sign_out_end")
    private String signOutEnd;

    /**
     * Boolean.FALSE unboxes to false, so the print never runs and creating an instance has no side
     * effects.
     */
    public ActivityModel() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getApplyFormHtml() {
        return applyFormHtml;
    }

    public String getEnable() {
        return enable;
    }

    public String getEnableSign() {
        return enableSign;
    }

    public String getHtml() {
        return html;
    }

    public String getId() {
        return id;
    }

    public String getModelId() {
        return modelId;
    }

    public String getName() {
        return name;
    }

    public String getShowComment() {
        return showComment;
    }

    public String getShowImages() {
        return showImages;
    }

    public String getShowMap() {
        return showMap;
    }

    public String getShowPoster() {
        return showPoster;
    }

    public String getShowUsers() {
        return showUsers;
    }

    public String getShow_apply_form() {
        return show_apply_form;
    }

    public String getSignDistanceLimit() {
        return signDistanceLimit;
    }

    public String getSignInBegin() {
        return signInBegin;
    }

    public String getSignOutEnd() {
        return signOutEnd;
    }

    public void setApplyFormHtml(String applyFormHtml) {
        this.applyFormHtml = applyFormHtml;
    }

    public void setEnable(String enable) {
        this.enable = enable;
    }

    public void setEnableSign(String enableSign) {
        this.enableSign = enableSign;
    }

    public void setHtml(String html) {
        this.html = html;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setModelId(String modelId) {
        this.modelId = modelId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setShowComment(String showComment) {
        this.showComment = showComment;
    }

    public void setShowImages(String showImages) {
        this.showImages = showImages;
    }

    public void setShowMap(String showMap) {
        this.showMap = showMap;
    }

    public void setShowPoster(String showPoster) {
        this.showPoster = showPoster;
    }

    public void setShowUsers(String showUsers) {
        this.showUsers = showUsers;
    }

    public void setShow_apply_form(String show_apply_form) {
        this.show_apply_form = show_apply_form;
    }

    public void setSignDistanceLimit(String signDistanceLimit) {
        this.signDistanceLimit = signDistanceLimit;
    }

    public void setSignInBegin(String signInBegin) {
        this.signInBegin = signInBegin;
    }

    public void setSignOutEnd(String signOutEnd) {
        this.signOutEnd = signOutEnd;
    }
}
