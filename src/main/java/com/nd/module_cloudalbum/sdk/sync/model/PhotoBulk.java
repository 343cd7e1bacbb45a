/*
 * One JSON change record for a photo: Jackson maps the snake_case keys onto the fields and skips
 * unknown keys. A record names the album and photo, the kind of change, optional photo data and
 * the version it belongs to.
 */
package com.nd.module_cloudalbum.sdk.sync.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.module_cloudalbum.sdk.bean.Photo;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 相册图片的一条变更: what happened to which photo at which version.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PhotoBulk {

    @JsonProperty("album_id")
    private String album_id;
    @JsonProperty("photo_id")
    private String photo_id;
    /**
     * The kind of change, held as a Crud value; it stays null when the JSON omits it.
     */
    @JsonProperty("crud")
    private Crud crud;
    /**
     * Null when the record carries no photo object.
     */
    @JsonProperty("photo")
    private Photo photo;
    /**
     * A primitive long, so a record without "ver" reads as 0 rather than null.
     */
    @JsonProperty("ver")
    private long ver;

    public PhotoBulk() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getAlbum_id() {
        return album_id;
    }

    public void setAlbum_id(String album_id) {
        this.album_id = album_id;
    }

    public String getPhoto_id() {
        return photo_id;
    }

    public void setPhoto_id(String photo_id) {
        this.photo_id = photo_id;
    }

    public Crud getCrud() {
        return crud;
    }

    public void setCrud(Crud crud) {
        this.crud = crud;
    }

    public Photo getPhoto() {
        return photo;
    }

    public void setPhoto(Photo photo) {
        this.photo = photo;
    }

    public long getVer() {
        return ver;
    }

    public void setVer(long ver) {
        this.ver = ver;
    }

}
