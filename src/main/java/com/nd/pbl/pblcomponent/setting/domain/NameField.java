/*
 * Maps one JSON object with keys field, message and value onto a plain bean through Jackson. Keys
 * the bean does not declare are skipped rather than failing the read.
 */
package com.nd.pbl.pblcomponent.setting.domain;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One part of a name template: its label, the hint and the value typed.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class NameField {

    /**
     * Each key absent from the JSON leaves its field null, so callers may see null for any of the
     * three values.
     */
    @JsonProperty("field")
    private String field;
    @JsonProperty("message")
    private String message;
    @JsonProperty("value")
    private String value;

    public String getField() {
        return field;
    }

    public void setField(String field) {
        this.field = field;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
