/*
 * Reports an exercise as completed for a course by sending only the course ID and exercise ID
 * through the client API. Only network builds a request, there is no progress payload, and nothing
 * from the reply is stored locally, so each call to network is an independent upload.
 */
package com.nd.hy.android.elearning.course.data.store;

import rx.Observable;

/**
 * 上传习题进度（提交机会已完成）
 */
public class UploadExerciseProgressStore extends BaseCourseStore<String> {

    private String courseId;

    private String exerciseId;

    private UploadExerciseProgressStore(String courseId, String exerciseId) {

        this.courseId = courseId;
        this.exerciseId = exerciseId;
    }

    public static UploadExerciseProgressStore get(String courseId, String exerciseId) {
        return new UploadExerciseProgressStore(courseId, exerciseId);
    }

    @Override
    public Observable<String> query() {
        return null;
    }

    @Override
    public Observable<String> network() {
        return getClientApi().uploadExerciseProgress(courseId, exerciseId);
    }

    @Override
    public void saveToDisk(String s) {

    }

    @Override
    public Observable<String> bind() {
        return null;
    }
}
