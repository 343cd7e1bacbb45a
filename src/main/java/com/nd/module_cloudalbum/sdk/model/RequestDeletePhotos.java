/*
 * The Jackson request body for a bulk photo delete, written as a photo_ids array of id strings.
 */
package com.nd.module_cloudalbum.sdk.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;
import java.util.List;

/**
 * 批量删除图片的请求体
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RequestDeletePhotos {

    /**
     * The JSON name photo_ids comes from this annotation, not from the field name.
     */
    @JsonProperty("photo_ids")
    private List<String> photoIds;

    public RequestDeletePhotos() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public List<String> getPhotoIds() {
        return photoIds;
    }

    public void setPhotoIds(List<String> photoIds) {
        this.photoIds = photoIds;
    }

}
