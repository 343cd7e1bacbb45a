/*
 * Pairs an attachment URL with an optional id and carries no Jackson annotations; the one-argument
 * constructor sets only the URL, leaving the id null until setAttachmentId is called.
 */
package com.nd.hy.e.train.certification.data.model;

import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * Description:答案附件
 */
public class UserAnswerAttachment implements Serializable {

    private String attachmentUrl;
    private String attachmentId;

    public UserAnswerAttachment(String attachmentUrl) {
        this.attachmentUrl = attachmentUrl;
    }

    public UserAnswerAttachment(String attachmentId, String attachmentUrl) {
        this.attachmentId = attachmentId;
        this.attachmentUrl = attachmentUrl;
    }

    /**
     * Only this no-argument constructor has the never-run Hack reference, since Boolean.FALSE
     * unboxes to false; the other two constructors just assign fields.
     */
    public UserAnswerAttachment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getAttachmentUrl() {
        return attachmentUrl;
    }

    public void setAttachmentUrl(String attachmentUrl) {
        this.attachmentUrl = attachmentUrl;
    }

    public String getAttachmentId() {
        return attachmentId;
    }

    public void setAttachmentId(String attachmentId) {
        this.attachmentId = attachmentId;
    }
}
