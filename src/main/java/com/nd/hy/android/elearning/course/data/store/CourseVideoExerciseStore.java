/*
 * Fetches exercise information for a course video from the client API. Each non-null result is
 * handed to saveToDisk, which stores nothing, so bind and query fetch from the network again.
 */
package com.nd.hy.android.elearning.course.data.store;

import com.nd.hy.android.elearning.course.data.model.VideoExerciseInfo;

import rx.Observable;
import rx.functions.Action1;

public class CourseVideoExerciseStore extends BaseCourseStore<VideoExerciseInfo> {
    private String courseId;
    private String videoId;

    private CourseVideoExerciseStore(String courseId, String videoId){
        this.courseId = courseId;
        this.videoId = videoId;
    }

    public static CourseVideoExerciseStore get(String courseId, String videoId) {
        return new CourseVideoExerciseStore(courseId, videoId);
    }

    @Override
    public Observable<VideoExerciseInfo> network() {
        // The save runs before subscribers get each value and does not change what they receive.
        return getClientApi().getVideoExercise(courseId, videoId).doOnNext(new Action1<VideoExerciseInfo>() {
            @Override
            public void call(VideoExerciseInfo videoExerciseInfo) {
                // Null results skip the save but still reach subscribers.
                if (videoExerciseInfo != null){
                    saveToDisk(videoExerciseInfo);
                }
            }
        });
    }

    @Override
    public Observable<VideoExerciseInfo> bind() {
        return network();
    }

    @Override
    public Observable<VideoExerciseInfo> query() {
        return network();
    }

    @Override
    public void saveToDisk(VideoExerciseInfo data) {

    }
}
