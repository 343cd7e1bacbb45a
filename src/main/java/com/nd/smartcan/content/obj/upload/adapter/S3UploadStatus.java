/*
 * Bean that Jackson maps to and from JSON with the keys upload_id, init_token and etags, holding
 * an upload id, the token from the initiate step and a list of ETag strings. All three fields stay
 * null until set.
 */
package com.nd.smartcan.content.obj.upload.adapter;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.s3.model.S3UpLoadToken;

import java.util.ArrayList;

public class S3UploadStatus {
    private static final String KEY_UPLOAD_ID = "upload_id";
    private static final String KEY_INIT_TOKEN = "init_token";
    private static final String KEY_ETAGS = "etags";

    /**
     * Annotating the private fields lets Jackson bind them directly, so the JSON keys come from
     * these constants, not from the getter names.
     */
    @JsonProperty(KEY_UPLOAD_ID)
    private String upload_id = null;

    @JsonProperty(KEY_INIT_TOKEN)
    private S3UpLoadToken init_token = null;

    @JsonProperty(KEY_ETAGS)
    private ArrayList<String> etags = null;

    public S3UploadStatus() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns the stored list itself, so changes made through it change this object.
     */
    public ArrayList<String> getEtags() {
        return etags;
    }

    public S3UpLoadToken getInit_token() {
        return init_token;
    }

    public String getUpload_id() {
        return upload_id;
    }

    public void setEtags(ArrayList<String> etags) {
        this.etags = etags;
    }

    public void setInit_token(S3UpLoadToken init_token) {
        this.init_token = init_token;
    }

    public void setUpload_id(String upload_id) {
        this.upload_id = upload_id;
    }
}
