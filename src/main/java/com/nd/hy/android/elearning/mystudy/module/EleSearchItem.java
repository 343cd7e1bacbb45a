/*
 * Holds one project entry from a search response, filled by Jackson from the snake_case JSON keys
 * named in each @JsonProperty. It has only getters and setters and no logic of its own. Times are
 * kept as strings and counts as nullable Integers, so a key absent from the JSON leaves the field
 * null. studyHour is a primitive double, so when its key is absent it reads as 0.0 instead of
 * null.
 */
package com.nd.hy.android.elearning.mystudy.module;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

public class EleSearchItem {

	/**
	 * 开始时间
	 */
	@JsonProperty("begin_time")
	private String beginTime;

	/**
	 * 课程数量
	 */
	@JsonProperty("course_count")
	private Integer courseCount;

	/**
	 * 项目的默认封面
	 */
	@JsonProperty("cover")
	private String cover;

	/**
	 * 项目封面
	 */
	@JsonProperty("cover_url")
	private String coverUrl;

	/**
	 * Read from the same custom_type key that EleSearchResult also carries at its top level.
	 */
	@JsonProperty("custom_type")
	private String customType;

	/**
	 * 描述信息
	 */
	@JsonProperty("description")
	private String description;

	/**
	 * 可被学习资源的数量
	 */
	@JsonProperty("effective_resource_count")
	private Integer effectiveResourceCount;

	/**
	 * 结束时间
	 */
	@JsonProperty("end_time")
	private String endTime;

	/**
	 * 考试数量
	 */
	@JsonProperty("exam_count")
	private Integer examCount;

	/**
	 * Nullable Integer, so a response without exam_status leaves it null rather than 0.
	 */
	@JsonProperty("exam_status")
	private Integer examStatus;

	/**
	 * 项目的id
	 */
	@JsonProperty("id")
	private String id;

	/**
	 * 项目名称
	 */
	@JsonProperty("name")
	private String name;

	/**
	 * Nullable Integer; null when the org_id key is absent.
	 */
	@JsonProperty("org_id")
	private Integer orgId;

	/**
	 * Separate from id: this key is read as an Integer, while id is kept as a string, so the two
	 * cannot be compared directly.
	 */
	@JsonProperty("project_id")
	private Integer projectId;

	/**
	 * 项目的状态
	 */
	@JsonProperty("status")
	private Integer status;

	/**
	 * 学习小时
	 */
	@JsonProperty("study_hour")
	private double studyHour;

	/**
	 * 参与人员
	 */
	@JsonProperty("user_count")
	private Integer userCount;

	/**
	 * Jackson needs this no-argument constructor to create the object before it sets the fields.
	 */
	public EleSearchItem() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public String getBeginTime() {
		return beginTime;
	}

	public Integer getCourseCount() {
		return courseCount;
	}

	public String getCover() {
		return cover;
	}

	public String getCoverUrl() {
		return coverUrl;
	}

	public String getCustomType() {
		return customType;
	}

	public String getDescription() {
		return description;
	}

	public Integer getEffectiveResourceCount() {
		return effectiveResourceCount;
	}

	public String getEndTime() {
		return endTime;
	}

	public Integer getExamCount() {
		return examCount;
	}

	public Integer getExamStatus() {
		return examStatus;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public Integer getOrgId() {
		return orgId;
	}

	/**
	 * May be null; callers unboxing it to int must check first.
	 */
	public Integer getProjectId() {
		return projectId;
	}

	public Integer getStatus() {
		return status;
	}

	/**
	 * Returns 0.0 when study_hour was missing, so a zero here cannot be told apart from a missing
	 * value.
	 */
	public double getStudyHour() {
		return studyHour;
	}

	public Integer getUserCount() {
		return userCount;
	}

	public void setBeginTime(String beginTime) {
		this.beginTime = beginTime;
	}

	public void setCourseCount(Integer courseCount) {
		this.courseCount = courseCount;
	}

	public void setCover(String cover) {
		this.cover = cover;
	}

	public void setCoverUrl(String coverUrl) {
		this.coverUrl = coverUrl;
	}

	public void setCustomType(String customType) {
		this.customType = customType;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setEffectiveResourceCount(Integer effectiveResourceCount) {
		this.effectiveResourceCount = effectiveResourceCount;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public void setExamCount(Integer examCount) {
		this.examCount = examCount;
	}

	public void setExamStatus(Integer examStatus) {
		this.examStatus = examStatus;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setOrgId(Integer orgId) {
		this.orgId = orgId;
	}

	public void setProjectId(Integer projectId) {
		this.projectId = projectId;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public void setStudyHour(double studyHour) {
		this.studyHour = studyHour;
	}

	public void setUserCount(Integer userCount) {
		this.userCount = userCount;
	}
}
