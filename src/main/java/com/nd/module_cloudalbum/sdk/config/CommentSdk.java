/*
 * Wraps the comment calls of CloudalbumHttpCom for one photo. getComments pages through the remote
 * list PAGE at a time into one list, while addComment and deleteComment pass single requests
 * straight through.
 */
package com.nd.module_cloudalbum.sdk.config;

import com.nd.module_cloudalbum.sdk.CloudalbumHttpCom;
import com.nd.module_cloudalbum.sdk.bean.AlbumOwner;
import com.nd.module_cloudalbum.sdk.bean.Comment;
import com.nd.module_cloudalbum.sdk.model.ResultGetComments;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.ArrayList;

/**
 * 图片评论接口
 */
public class CommentSdk {
    private static final int PAGE = 20;

    public CommentSdk() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * All comments of a photo.
     */
    public static ArrayList<Comment> getComments(String photoId, AlbumOwner owner) throws ResourceException {
        ArrayList<Comment> comments = new ArrayList<Comment>();
        int offset = 0;
        while (true) {
            ResultGetComments page = CloudalbumHttpCom.getComments(photoId, offset, PAGE, owner);
            ArrayList<Comment> items = page != null ? page.getItems() : null;
            if (items != null) {
                comments.addAll(items);
            }
            offset += PAGE;
            // For example, 45 comments take offsets 0, 20 and 40 and return pages of 20, 20 and 5;
            // the short page ends the loop. A null page or null items ends it too, and a
            // ResourceException propagates, losing what was read.
            if (items == null || items.size() < PAGE) {
                break;
            }
        }
        return comments;
    }

    public static Comment addComment(String photoId, Comment comment, AlbumOwner owner) throws ResourceException {
        // Returns the comment as CloudalbumHttpCom.createComment hands it back.
        return CloudalbumHttpCom.createComment(photoId, comment, owner);
    }

    public static boolean deleteComment(String photoId, String commentId, AlbumOwner owner) throws ResourceException {
        // A failure arrives only as the thrown ResourceException, so the result is true whenever
        // this method returns.
        CloudalbumHttpCom.deleteComment(photoId, commentId, owner);
        return true;
    }
}
