/*
 * Fetches the list of video questions for the given course, video and word ids from the client
 * API. bind and query both repeat the network call, and saveToDisk keeps nothing, so every call
 * goes over the network.
 */
package com.nd.hy.android.elearning.course.data.store;

import com.nd.hy.android.elearning.course.data.model.VideoQuestion;

import java.util.List;

import rx.Observable;

public class CourseVideoQuestionStore extends BaseCourseStore<List<VideoQuestion>> {
    private String courseId;
    private String videoId;
    private String wordId;
    
    /**
     * Public alongside the static get factory, so either can build the store; the ids are stored
     * as given.
     */
    public CourseVideoQuestionStore(String courseId, String videoId, String wordId){
        this.courseId =courseId;
        this.videoId = videoId;
        this.wordId = wordId;
    }
    public static CourseVideoQuestionStore get(String courseId, String videoId, String wordId){
        return new CourseVideoQuestionStore(courseId, videoId, wordId);
    }

    @Override
    public Observable<List<VideoQuestion>> network() {
        return getClientApi().getVideoQuestion(courseId, videoId, wordId);
    }

    @Override
    public Observable<List<VideoQuestion>> bind() {
        return network();
    }

    @Override
    public Observable<List<VideoQuestion>> query() {
        return network();
    }

    @Override
    public void saveToDisk(List<VideoQuestion> data) {

    }
}
