/*
 * Holds one file attached to a user's answer for subjective grading, identified by id and URL.
 * CourseAnswerInfo keeps a list of these.
 */
package com.nd.hy.android.course.data;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 主观评分
 */
public class CourseUserAnswerAttachment {

	private  String attachmentUrl;
	private  String attachmentId;

	public CourseUserAnswerAttachment() {
		super();
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * Leaves attachmentId null; use the two-argument form when an id is available.
	 */
	public CourseUserAnswerAttachment(String attachmentUrl) {
		super();
		this.attachmentUrl = attachmentUrl;
	}

	/**
	 * Arguments are the id then the URL, and because both are Strings a swapped call still
	 * compiles.
	 */
	public CourseUserAnswerAttachment(String attachmentId,String attachmentUrl) {
		super();
		this.attachmentId=attachmentId;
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
