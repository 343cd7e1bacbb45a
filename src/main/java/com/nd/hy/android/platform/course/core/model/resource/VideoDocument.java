/*
 * Links a video to a document by holding both ids, the DocumentResource itself and a list of
 * VideoDocRelation entries giving each page's duration. Nothing ties mDocumentId to the id inside
 * mDocumentResource, so the two can differ unless the caller keeps them in step. It is built empty
 * and filled by setters, or all at once through the four-argument constructor.
 */
package com.nd.hy.android.platform.course.core.model.resource;

import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

/***
 * 视频文档资源
 *
 */
public class VideoDocument implements Serializable {
    String mVideoId;
    String mDocumentId;
    DocumentResource mDocumentResource;
    List<VideoDocRelation> mRelations;

    public VideoDocument()
    {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Keeps the resource object and the relation list by reference, so later changes made to them
     * through other holders are seen here as well.
     */
    public VideoDocument(String videoId, String documentId, DocumentResource documentResource, List<VideoDocRelation> relations)
    {
        this.mVideoId = videoId;
        this.mDocumentId = documentId;
        this.mDocumentResource = documentResource;
        this.mRelations = relations;
    }

    public String getDocumentId() {
        return mDocumentId;
    }

    public DocumentResource getDocumentResource() {
        return mDocumentResource;
    }

    public List<VideoDocRelation> getRelations() {
        return mRelations;
    }

    public String getVideoId() {
        return mVideoId;
    }

    public void setDocumentId(String mDocumentId) {
        this.mDocumentId = mDocumentId;
    }

    public void setDocumentResource(DocumentResource mDocumentResource) {
        this.mDocumentResource = mDocumentResource;
    }

    public void setRelations(List<VideoDocRelation> mRelations) {
        this.mRelations = mRelations;
    }

    public void setVideoId(String mVideoId) {
        this.mVideoId = mVideoId;
    }

}
