/*
 * Maps one course entry from JSON through the @JsonProperty names: the counts, project id and
 * experience type as ints, and the cover, unit, description, period and title as strings. Jackson
 * builds it with the public no-argument constructor and fills fields by key, so missing int keys
 * read as 0 and missing string keys as null. The getters and setters only read and write the
 * fields, with no checks or conversions.
 */
package com.nd.sdp.android.opencourses.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public class OpenCourseListItem implements Serializable{

    @JsonProperty("enrolment_count")
    private int enrolmentCount;
    /**
     * The JSON key "id" lands in courseId, so anything that writes or matches this object by JSON
     * property name must use "id", not "courseId".
     */
    @JsonProperty("id")
    private String courseId;
    /**
     * An int here, while HasDoneItem keeps its project_id as a String, so comparing the two needs
     * a conversion.
     */
    @JsonProperty("project_id")
    private int projectId;
    @JsonProperty("experience_type")
    private int experienceType;
    @JsonProperty("cover_url")
    private String coverUrl;
    @JsonProperty("unit_id")
    private String unitId;
    /**
     * The field and its accessors keep the JSON's snake_case name; the key stays
     * "effective_resource_count" whatever the Java name.
     */
    @JsonProperty("effective_resource_count")
    private int effective_resource_count;
    @JsonProperty("resource_total_count")
    private int resourceTotalCount;
    @JsonProperty("description")
    private String description;
    /**
     * period and period_unit arrive as two separate strings; nothing here parses or combines them.
     */
    @JsonProperty("period")
    private String period;
    @JsonProperty("period_unit")
    private String periodUnit;
    @JsonProperty("top_number")
    private int topNumber;
    /**
     * The JSON key "name" is read into courseTitle.
     */
    @JsonProperty("name")
    private String courseTitle;

    public OpenCourseListItem() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getEnrolmentCount() {
        return enrolmentCount;
    }

    public String getCourseId() {
        return courseId;
    }

    public int getProjectId() {
        return projectId;
    }

    public int getExperienceType() {
        return experienceType;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getUnitId() {
        return unitId;
    }

    public int getEffective_resource_count() {
        return effective_resource_count;
    }

    public int getResourceTotalCount() {
        return resourceTotalCount;
    }

    public String getDescription() {
        return description;
    }

    public String getPeriod() {
        return period;
    }

    public String getPeriodUnit() {
        return periodUnit;
    }

    public int getTopNumber() {
        return topNumber;
    }

    public String getCourseTitle() {
        return courseTitle;
    }

    public void setEnrolmentCount(int enrolmentCount) {
        this.enrolmentCount = enrolmentCount;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public void setProjectId(int projectId) {
        this.projectId = projectId;
    }

    public void setExperienceType(int experienceType) {
        this.experienceType = experienceType;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public void setEffective_resource_count(int effective_resource_count) {
        this.effective_resource_count = effective_resource_count;
    }

    public void setResourceTotalCount(int resourceTotalCount) {
        this.resourceTotalCount = resourceTotalCount;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public void setPeriodUnit(String periodUnit) {
        this.periodUnit = periodUnit;
    }

    public void setTopNumber(int topNumber) {
        this.topNumber = topNumber;
    }

    public void setCourseTitle(String courseTitle) {
        this.courseTitle = courseTitle;
    }
}
