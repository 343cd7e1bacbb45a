/*
 * Sends a course document's progress to the server through the client API, reading the course ID,
 * document ID and progress data from the CourseDocProgress captured by get. query and bind both
 * delegate to network, so each of them builds its own upload request. Storing the progress locally
 * is a separate call to the no-argument saveToDisk.
 */
package com.nd.hy.android.elearning.course.data.store;

import com.nd.hy.android.elearning.course.data.model.CourseDocProgress;

import rx.Observable;

/**
 * 上传文档进度（提交完成状态）
 */
public class UploadDocProgressStore extends BaseCourseStore<String> {

    private CourseDocProgress mCourseDocProgress;

    private UploadDocProgressStore(CourseDocProgress courseDocProgress) {
        mCourseDocProgress = courseDocProgress;
    }

    public static UploadDocProgressStore get(CourseDocProgress courseDocProgress) {
        return new UploadDocProgressStore(courseDocProgress);
    }

    @Override
    public Observable<String> query() {
        return network();
    }

    @Override
    public Observable<String> network() {
        return getClientApi()
                .uploadDocProgress(mCourseDocProgress.getCourseId(), mCourseDocProgress.getDocId(),
                                   mCourseDocProgress.getProgressData());
    }

    @Override
    public Observable<String> bind() {
        return network();
    }

    @Override
    public void saveToDisk(String s) {

    }

    /**
     * Saves the wrapped progress model, not the server's String reply; network never calls it, so
     * the caller must.
     */
    public void saveToDisk() {
        mCourseDocProgress.save();
    }

}
