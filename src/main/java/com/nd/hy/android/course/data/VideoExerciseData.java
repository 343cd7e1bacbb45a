/*
 * Bundles the identifiers needed for a video's exercises: the knowledge point, the video, the
 * course, and the course component's uuid and ResourceType. It is a plain holder with getters and
 * setters and no validation, and the constructor sets nothing, so every field stays null until its
 * setter is called.
 */
package com.nd.hy.android.course.data;

import com.nd.hy.android.platform.course.core.model.ResourceType;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 视频练习题数据对象
 */
public class VideoExerciseData {
    /**
     * 知识点ID
     */
    private String       wordId;
    /**
     * 视频ID
     */
    private String       videoId;
    /**
     * 课程ID
     */
    private String       courseId;
    /**
     * 课程组件的id
     */
    private String       resourceUuid;
    /**
     * 课程组件的类型
     */
    private ResourceType resourcesType;

    public VideoExerciseData() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getCourseId() {
        return courseId;
    }

    public String getResourceUuid() {
        return resourceUuid;
    }

    /**
     * Returns null until setResourcesType is called, so callers should check before switching on
     * the type.
     */
    public ResourceType getResourcesType() {
        return resourcesType;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getWordId() {
        return wordId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public void setResourceUuid(String resourceUuid) {
        this.resourceUuid = resourceUuid;
    }

    /**
     * Stores the given ResourceType as is; passing null clears a type set earlier.
     */
    public void setResourcesType(ResourceType resourcesType) {
        this.resourcesType = resourcesType;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public void setWordId(String wordId) {
        this.wordId = wordId;
    }
}
