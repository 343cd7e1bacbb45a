/*
 * Jackson-mapped link between a video and a document, with relation entries parsed into
 * DocRelation objects; field names double as JSON keys.
 */
package com.nd.hy.android.ele.platform.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class VideoDocRelation {

    /**
     * documentId and videoId are boxed Integers and stay null when their keys are absent.
     */
    @JsonProperty
    private Integer documentId;

    /**
     * The element type comes from the generic declaration, so each JSON object in the array
     * becomes a DocRelation.
     */
    @JsonProperty
    private List<DocRelation> relations;

    @JsonProperty
    private Integer videoId;

    public VideoDocRelation() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public Integer getDocumentId() {
        return documentId;
    }

    public List<DocRelation> getRelations() {
        return relations;
    }

    public Integer getVideoId() {
        return videoId;
    }

    public void setDocumentId(Integer documentId) {
        this.documentId = documentId;
    }

    public void setRelations(List<DocRelation> relations) {
        this.relations = relations;
    }

    public void setVideoId(Integer videoId) {
        this.videoId = videoId;
    }
}
