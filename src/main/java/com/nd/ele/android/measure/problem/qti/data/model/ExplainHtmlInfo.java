/*
 * Serializable holder pairing a model id with extra HTML, mapped by Jackson to the JSON fields
 * model_id and extra_html; the no-argument constructor and setters let Jackson fill it.
 */
package com.nd.ele.android.measure.problem.qti.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class ExplainHtmlInfo implements Serializable{

    @JsonProperty("extra_html")
    private String extraHtml;
    @JsonProperty("model_id")
    private String modelId;

    public ExplainHtmlInfo(){}

    public ExplainHtmlInfo(String modelId, String extraHtml) {
        this.modelId = modelId;
        this.extraHtml = extraHtml;
    }

    public String getExtraHtml() {
        return extraHtml;
    }

    public String getModelId() {
        return modelId;
    }

    public void setExtraHtml(String extraHtml) {
        this.extraHtml = extraHtml;
    }

    public void setModelId(String modelId) {
        this.modelId = modelId;
    }

}
