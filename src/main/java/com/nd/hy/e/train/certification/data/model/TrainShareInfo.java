/*
 * Serializable holder for one string, filled by Jackson from the JSON key web_url and read back
 * through getWebUrl; it stays null when that key is absent.
 */
package com.nd.hy.e.train.certification.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public class TrainShareInfo implements Serializable {

    @JsonProperty("web_url")
    private String webUrl;

    public TrainShareInfo() {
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
