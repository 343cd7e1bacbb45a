/*
 * Holds the single web_url string that ExamDetail embeds under exam_share_info, bound by Jackson.
 * The string stays null when the key is absent.
 */
package com.nd.hy.android.ele.exam.data.model;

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
