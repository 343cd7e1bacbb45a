/*
 * Holds an exam's sharing data read from JSON, only the "web_url" string; ExamDetail carries it
 * under "exam_share_info".
 */
package com.nd.hy.android.e.exam.center.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public class ExamShareInfo implements Serializable {

    @JsonProperty("web_url")
    private String webUrl;

    public ExamShareInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }
}
