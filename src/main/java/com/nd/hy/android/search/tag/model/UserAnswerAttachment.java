/*
 * Serializable holder pairing an attachment URL with an optional attachment id. The one-argument
 * constructor sets only the URL and leaves the id null, the two-argument one sets both, and
 * setters allow either to change later.
 */
package com.nd.hy.android.search.tag.model;

import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public class UserAnswerAttachment implements Serializable {

    private String attachmentUrl;

    private String attachmentId;

    public UserAnswerAttachment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public UserAnswerAttachment(String attachmentUrl) {
        this.attachmentUrl = attachmentUrl;
    }

    public UserAnswerAttachment(String attachmentId, String attachmentUrl) {
        this.attachmentId = attachmentId;
        this.attachmentUrl = attachmentUrl;
    }

    public String getAttachmentId() {
        return attachmentId;
    }

    public String getAttachmentUrl() {
        return attachmentUrl;
    }

    public void setAttachmentId(String attachmentId) {
        this.attachmentId = attachmentId;
    }

    public void setAttachmentUrl(String attachmentUrl) {
        this.attachmentUrl = attachmentUrl;
    }
}
