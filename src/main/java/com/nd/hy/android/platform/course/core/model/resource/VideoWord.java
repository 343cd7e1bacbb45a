/*
 * Links a video to a word entry by holding the video id, the word id and a list of
 * VideoWordRelation items, each carrying its own word id, as a Serializable bean with only getters
 * and setters.
 */
package com.nd.hy.android.platform.course.core.model.resource;

import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

/**
 * n词讲堂的关联信息
 *
 */
public class VideoWord implements Serializable {
    String mVideoId;
    String mWordId;
    List<VideoWordRelation> mRelations;

    public VideoWord()
    {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Stores the relation list by reference; mWordId here and the word ids inside the relations
     * are never checked against each other.
     */
    public VideoWord(String videoId, String wordId, List<VideoWordRelation> relations)
    {
        this.mVideoId = videoId;
        this.mWordId = wordId;
        this.mRelations = relations;
    }

    public List<VideoWordRelation> getRelations() {
        return mRelations;
    }

    public String getVideoId() {
        return mVideoId;
    }

    public String getWordId() {
        return mWordId;
    }

    public void setRelations(List<VideoWordRelation> mRelations) {
        this.mRelations = mRelations;
    }

    public void setVideoId(String mVideoId) {
        this.mVideoId = mVideoId;
    }

    public void setWordId(String mWordId) {
        this.mWordId = mWordId;
    }

}
