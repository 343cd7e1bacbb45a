/*
 * Holds a URL and an id for an answer attachment, with no JSON annotations. Its three constructors
 * give an empty object, a URL alone with the id left null, or both.
 */
package com.nd.hy.android.ele.exam.data.model;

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

    /**
     * Takes the id first and the URL second. Swapping the two strings still compiles but stores
     * each in the wrong field.
     */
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
