/*
 * Pairs one recommendation config with the list of content items under it, as sent under
 * recommend_config and recommend_content_list.
 */
package com.nd.sdp.android.recom.sdk.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

public class RecommendInfo implements Serializable {

	@JsonProperty("recommend_config")
	private RecommendConfig recommendConfig;

	@JsonProperty("recommend_content_list")
	private List<RecommendContent> recommendContentList;

	//项目Id
	private String projectId;

	/**
	 * projectId has no JSON key annotation and is a String, unlike the long project ids in the
	 * other models.
	 */
	public String getProjectId() {
		return projectId;
	}

	public RecommendConfig getRecommendConfig() {
		return recommendConfig;
	}

	/**
	 * Returns the field reference itself; it is null if the key was missing.
	 */
	public List<RecommendContent> getRecommendContentList() {
		return recommendContentList;
	}

	public void setProjectId(String projectId) {
		this.projectId = projectId;
	}

	public void setRecommendConfig(RecommendConfig recommendConfig) {
		this.recommendConfig = recommendConfig;
	}

	public void setRecommendContentList(List<RecommendContent> recommendContentList) {
		this.recommendContentList = recommendContentList;
	}
}
