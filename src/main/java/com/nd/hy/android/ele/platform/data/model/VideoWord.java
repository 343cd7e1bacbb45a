/*
 * Holds a JSON-mapped link between a video and a word, together with that word's list of
 * relations, read and written by Jackson through the annotated fields.
 */
package com.nd.hy.android.ele.platform.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class VideoWord {
    @JsonProperty
    private Integer videoId;
    @JsonProperty
    private Integer wordId;

    /**
     * The annotation gives no name, so Jackson uses the field name relations as this field's key.
     */
    @JsonProperty
    private List<WordRelation> relations;

    public VideoWord() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public Integer getVideoId() {
        return videoId;
    }

    public Integer getWordId() {
        return wordId;
    }

    public List<WordRelation> getWordRelations() {
        return relations;
    }

    public void setVideoId(Integer videoId) {
        this.videoId = videoId;
    }

    public void setWordId(Integer wordId) {
        this.wordId = wordId;
    }

    public void setWordRelations(List<WordRelation> relations) {
        this.relations = relations;
    }
}
