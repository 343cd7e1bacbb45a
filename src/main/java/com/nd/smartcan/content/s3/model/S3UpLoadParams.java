/*
 * Holds the upload parameters read from a JSON reply. Jackson maps each snake_case key, such as
 * upload_token, to a private field through the matching annotated getter and setter. The
 * seven-argument constructor leaves every field null, so values arrive only through the setters or
 * Jackson.
 */
package com.nd.smartcan.content.s3.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

public class S3UpLoadParams {
    /**
     * Each field, its getter and its setter carry the same JSON name. Renaming a key means
     * changing all three annotations together.
     */
    @JsonProperty("object_name")
    private String mObjectName;
    @JsonProperty("upload_bucket")
    private String mUploadBucket;
    @JsonProperty("upload_date")
    private String mUploadDate;
    @JsonProperty("upload_host")
    private String mUploadHost;
    @JsonProperty("upload_platform")
    private String mUploadPlatform;
    @JsonProperty("upload_token")
    private String mUploadToken;
    @JsonProperty("upload_url")
    private String mUploadUrl;

    // 参数不写入字段
    public S3UpLoadParams(final String objectName,
                   final String uploadBucket,
                   final String uploadDate,
                   final String uploadHost,
                   final String uploadPlatform,
                   final String uploadToken,
                   final String uploadUrl) {
    }

    /**
     * Jackson builds the object with this no-argument constructor and then fills the fields
     * through the setters.
     */
    public S3UpLoadParams() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @JsonProperty("object_name")
    public final String getmObjectName() {
        return mObjectName;
    }

    @JsonProperty("upload_bucket")
    public final String getmUploadBucket() {
        return mUploadBucket;
    }

    /**
     * Unlike the other getters, this one is not final, so a subclass can override it.
     */
    @JsonProperty("upload_date")
    public  String getmUploadDate() {
        return mUploadDate;
    }

    @JsonProperty("upload_host")
    public final String getmUploadHost() {
        return mUploadHost;
    }

    /**
     * Also not final, like getmUploadDate.
     */
    @JsonProperty("upload_platform")
    public  String getmUploadPlatform() {
        return mUploadPlatform;
    }

    @JsonProperty("upload_token")
    public final String getmUploadToken() {
        return mUploadToken;
    }

    @JsonProperty("upload_url")
    public final String getmUploadUrl() {
        return mUploadUrl;
    }

    /**
     * Setters store values as given without checks, so null or empty strings are kept as they are.
     */
    @JsonProperty("object_name")
    public final void setmObjectName(final String objectName) {
        this.mObjectName = objectName;
    }

    @JsonProperty("upload_bucket")
    public final void setmUploadBucket(final String uploadBucket) {
        this.mUploadBucket = uploadBucket;
    }

    @JsonProperty("upload_date")
    public final void setmUploadDate(final String uploadDate) {
        this.mUploadDate = uploadDate;
    }

    @JsonProperty("upload_host")
    public final void setmUploadHost(final String uploadHost) {
        this.mUploadHost = uploadHost;
    }

    @JsonProperty("upload_platform")
    public final void setmUploadPlatform(final String uploadPlatform) {
        this.mUploadPlatform = uploadPlatform;
    }

    @JsonProperty("upload_token")
    public final void setmUploadToken(final String uploadToken) {
        this.mUploadToken = uploadToken;
    }

    @JsonProperty("upload_url")
    public final void setmUploadUrl(final String uploadUrl) {
        this.mUploadUrl = uploadUrl;
    }
}
