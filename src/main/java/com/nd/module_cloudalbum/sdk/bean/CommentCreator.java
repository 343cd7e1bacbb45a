/*
 * Acts as the Parcelable.Creator for Comment and sets Comment's fields itself from five sequential
 * string reads, rather than delegating to a constructor.
 */
package com.nd.module_cloudalbum.sdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Comment定义
 *
 */
final class CommentCreator implements Parcelable.Creator<Comment> {
    CommentCreator() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public Comment readComment(Parcel ps) {
        // Parcel values come back in the sequence they were written, so these reads must match the
        // writer's order. Swapping two lines would put one string into the other field without any
        // error.
        Comment comment = new Comment();
        comment.commentId = ps.readString();
        comment.author = ps.readString();
        comment.createTime = ps.readString();
        comment.photoId = ps.readString();
        comment.description = ps.readString();
        return comment;
    }

    public Comment[] newCommentArray(int size) {
        return new Comment[size];
    }

	@Override
	public Comment createFromParcel(Parcel source) {
		return readComment(source);
	}

	@Override
	public Comment[] newArray(int size) {
		return newCommentArray(size);
	}
}
