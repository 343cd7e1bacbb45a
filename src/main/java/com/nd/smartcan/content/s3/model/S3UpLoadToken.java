package com.nd.smartcan.content.s3.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.util.UUID;

/**
 * The content service's answer to an S3 upload request: the dentry it reserved and how to reach the storage.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class S3UpLoadToken {

    @JsonProperty("dentry_id")
    public UUID mDentryId;

    @JsonProperty("parent_id")
    public UUID mParentId;

    @JsonProperty("path")
    public String mPath;

    @JsonProperty("upload_params")
    public S3UpLoadParams mUpLoadParams;

    public S3UpLoadToken() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
