/*
 * Describes one training entry as delivered in JSON. Jackson creates it through the default
 * constructor and fills each field from its snake_case key through the setters, and the getters
 * pass the values on to the rest of the app. Besides display data such as title, cover,
 * description and tags, it carries enable and disable times, two sort numbers, a top flag and an
 * unlock criteria value. Nothing in the class interprets, orders or validates any of them.
 */
package com.nd.hy.e.train.certification.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

public class PreTrainDetail implements Serializable {
    @JsonProperty("id")
    private String id;
    @JsonProperty("title")
    private String title;
    @JsonProperty("cover")
    private String cover;
    /**
     * cover and cover_url are kept side by side; the class does not choose between them or derive
     * one from the other.
     */
    @JsonProperty("cover_url")
    private String coverUrl;
    @JsonProperty("attention")
    private String attention;
    @JsonProperty("description")
    private String description;
    /**
     * Null when the JSON omits train_tags, not an empty list, so readers should check for null
     * before iterating.
     */
    @JsonProperty("train_tags")
    private List<String> trainTags;
    @JsonProperty("enabled")
    private boolean enabled;
    /**
     * Held as an int; a missing key leaves 0, which cannot be told apart from a real project id of
     * 0.
     */
    @JsonProperty("project_id")
    private int projectId;
    /**
     * Read and written through isTop and setTop; the annotation ties this field to the is_top key
     * whatever property name Jackson would derive from those accessors.
     */
    @JsonProperty("is_top")
    private boolean isTop;
    /**
     * pre_sort_number and sort_number are two separate values; this class does no sorting with
     * either.
     */
    @JsonProperty("pre_sort_number")
    private int preSortNum;
    /**
     * The enabled, disabled and sort times stay as raw strings; no parsing or time zone handling
     * happens here.
     */
    @JsonProperty("enabled_time")
    private String enabledTime;
    @JsonProperty("disabled_time")
    private String disabledTime;
    @JsonProperty("sort_time")
    private String sortTime;
    @JsonProperty("sort_number")
    private int sortNumber;
    /**
     * Kept as a plain int code; this class gives the code no meaning, and a missing key reads as
     * 0.
     */
    @JsonProperty("unlock_criteria")
    private int unlockCriteria;

    public PreTrainDetail() {
        // Never prints; booleans start false, ints 0 and references null until populated.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getAttention() {
        return attention;
    }

    public String getCover() {
        return cover;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getDescription() {
        return description;
    }

    public String getDisabledTime() {
        return disabledTime;
    }

    public String getEnabledTime() {
        return enabledTime;
    }

    public String getId() {
        return id;
    }

    public int getPreSortNum() {
        return preSortNum;
    }

    public int getProjectId() {
        return projectId;
    }

    public int getSortNumber() {
        return sortNumber;
    }

    public String getSortTime() {
        return sortTime;
    }

    public String getTitle() {
        return title;
    }

    public List<String> getTrainTags() {
        return trainTags;
    }

    public int getUnlockCriteria() {
        return unlockCriteria;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isTop() {
        return isTop;
    }

    public void setAttention(String attention) {
        this.attention = attention;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDisabledTime(String disabledTime) {
        this.disabledTime = disabledTime;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setEnabledTime(String enabledTime) {
        this.enabledTime = enabledTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPreSortNum(int preSortNum) {
        this.preSortNum = preSortNum;
    }

    public void setProjectId(int projectId) {
        this.projectId = projectId;
    }

    public void setSortNumber(int sortNumber) {
        this.sortNumber = sortNumber;
    }

    public void setSortTime(String sortTime) {
        this.sortTime = sortTime;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTop(boolean top) {
        isTop = top;
    }

    public void setTrainTags(List<String> trainTags) {
        this.trainTags = trainTags;
    }

    public void setUnlockCriteria(int unlockCriteria) {
        this.unlockCriteria = unlockCriteria;
    }
}
