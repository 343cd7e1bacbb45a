package com.nd.android.appbox.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * The newest version of an external app in the app box: name, package (full or patch), notes and
 * the beta/force flags (1 = set).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AppVerInfo implements Serializable {
    @JsonProperty("ver_name")
    public String verName;
    @JsonProperty("url")
    public String url;
    @JsonProperty("md5")
    public String md5;
    @JsonProperty("size")
    public int size;
    @JsonProperty("note")
    public String note;
    @JsonProperty("note_url")
    public String noteUrl;
    @JsonProperty("is_beta")
    public int isBeta;
    @JsonProperty("is_force")
    public int isForce;
    @JsonProperty("patch")
    public Patch patch;

    public AppVerInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * An incremental package from the installed version.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Patch implements Serializable {
        @JsonProperty("url")
        public String url;
        @JsonProperty("md5")
        public String md5;
        @JsonProperty("size")
        public int size;
    }
}
