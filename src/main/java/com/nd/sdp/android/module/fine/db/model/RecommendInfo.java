/*
 * Holds one project's recommendation data: a project id, a config object and a list of content
 * entries. Jackson fills the config and the list from the snake_case JSON keys, and DBFlow stores
 * the object as one row through RecommendInfo_Adapter. Serializable lets the whole object, list
 * included, be passed where Java serialization is used.
 */
package com.nd.sdp.android.module.fine.db.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;
import java.util.List;

public class RecommendInfo extends BaseModel implements Serializable{
    /**
     * Has no JSON annotation, so Jackson matches it through setProjectId under the name projectId;
     * it is also the table's primary key.
     */
    private String projectId;

    @JsonProperty("recommend_config")
    private RecommendConfig recommendConfig;

    @JsonProperty("recommend_content_list")
    private List<RecommendContent> recommendContentList;

    public RecommendInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getProjectId() {
        return projectId;
    }

    public RecommendConfig getRecommendConfig() {
        return recommendConfig;
    }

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
