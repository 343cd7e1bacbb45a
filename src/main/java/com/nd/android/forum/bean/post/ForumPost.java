/*
 * Jackson-mapped holder for one search hit. The JSON key "post" is bound to a ForumPostInfo field,
 * which the getter and setter read and write with no checks.
 */
package com.nd.android.forum.bean.post;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.forum.bean.base.ForumBaseType;
import com.nd.sdp.imapp.fix.Hack;

/**
 * One search hit: the post found.
 */
public class ForumPost extends ForumBaseType {
    /**
     * Stays null when the response has no "post" key, because nothing else assigns it.
     */
    @JsonProperty("post")
    private ForumPostInfo post;

    public ForumPost() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ForumPostInfo getPost() {
        return post;
    }

    public void setPost(ForumPostInfo post) {
        this.post = post;
    }
}
