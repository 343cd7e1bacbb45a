/*
 * Marks an exercise complete on the server via uploadNdrExerciseProgress, sending just the course
 * and exercise IDs held from construction. network is the only method that builds the upload, and
 * nothing from the reply is kept locally.
 */
package com.nd.hy.android.elearning.course.data.store;

import rx.Observable;

/**
 * 上传习题进度（提交机会已完成）
 */
public class UploadNdrExerciseProgressStore extends BaseCourseStore<String> {

    private String courseId;

    private String exerciseId;

    private UploadNdrExerciseProgressStore(String courseId, String exerciseId) {

        this.courseId = courseId;
        this.exerciseId = exerciseId;
    }

    /**
     * Each call returns a new store, so one instance can be used per exercise without shared
     * state.
     */
    public static UploadNdrExerciseProgressStore get(String courseId, String exerciseId) {
        return new UploadNdrExerciseProgressStore(courseId, exerciseId);
    }

    @Override
    public Observable<String> query() {
        return null;
    }

    @Override
    public Observable<String> network() {
        return getClientApi().uploadNdrExerciseProgress(courseId, exerciseId);
    }

    @Override
    public void saveToDisk(String s) {

    }

    @Override
    public Observable<String> bind() {
        return null;
    }
}
