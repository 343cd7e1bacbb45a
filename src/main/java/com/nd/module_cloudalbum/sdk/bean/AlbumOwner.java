package com.nd.module_cloudalbum.sdk.bean;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * 相册归属人: a user, a group or an org, by uri and one of the OWNER_TYPE_* type strings.
 */
public class AlbumOwner implements Serializable {
    private static final long serialVersionUID = 1L;

    public static final String OWNER_TYPE_USER = "OWNER_TYPE_USER";
    public static final String OWNER_TYPE_GROUP = "OWNER_TYPE_GROUP";
    public static final String OWNER_TYPE_ORG = "OWNER_TYPE_ORG";

    private String uri;
    private String type;

    public AlbumOwner() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public AlbumOwner(String uri, String type) {
        this();
        this.uri = uri;
        this.type = type;
    }

    /**
     * An owner with no type given belongs to a user.
     */
    public static AlbumOwner build(String uri, String type) {
        return new AlbumOwner(uri, TextUtils.isEmpty(type) ? OWNER_TYPE_USER : type);
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * The owner as the server's "u" parameter writes it: "88" for a user, "G:88" for a group,
     * "O:88" for an org; null without a uri.
     */
    public String getCompletedOwner() {
        if (TextUtils.isEmpty(uri)) {
            return null;
        }
        if (OWNER_TYPE_GROUP.equals(type)) {
            return "G:" + uri;
        }
        if (OWNER_TYPE_ORG.equals(type)) {
            return "O:" + uri;
        }
        return uri;
    }

    @Override
    public String toString() {
        return "AlbumOwner{" + type + ", " + uri + "}";
    }
}
