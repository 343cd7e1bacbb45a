/*
 * Jackson-mapped wrapper for the ref_path string of a response; unknown JSON fields are ignored,
 * and a missing field leaves refPath null.
 */
package com.nd.hy.android.ele.exam.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * QTI 资源引用路径
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class QtiRefPath implements Serializable {

    /**
     * Filled from the JSON key ref_path.
     */
    @JsonProperty("ref_path")
    private String refPath;

    public QtiRefPath() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getRefPath() {
        return refPath;
    }

    public void setRefPath(String refPath) {
        this.refPath = refPath;
    }
}
