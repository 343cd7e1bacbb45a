/*
 * Uploads a course video's progress via uploadVideoProgress, using the course ID, video ID and
 * progress data read from the CourseVideoProgress passed to get. query and bind return network, so
 * each starts a separate request, and the reply String is not kept. Local storage happens only
 * through the no-argument saveToDisk, which writes the model itself.
 */
package com.nd.hy.android.elearning.course.data.store;

import com.nd.hy.android.elearning.course.data.model.CourseVideoProgress;

import rx.Observable;

/**
 * 上传视频进度
 */
public class UploadVideoProgressStore extends BaseCourseStore<String> {

    private CourseVideoProgress mCourseVideoProgress;

    private UploadVideoProgressStore(CourseVideoProgress courseVideoProgress) {
        mCourseVideoProgress = courseVideoProgress;
    }

    public static UploadVideoProgressStore get(CourseVideoProgress courseVideoProgress) {
        return new UploadVideoProgressStore(courseVideoProgress);
    }

    @Override
    public Observable<String> query() {
        return network();
    }

    @Override
    public Observable<String> network() {
        return getClientApi()
                .uploadVideoProgress(mCourseVideoProgress.getCourseId(), mCourseVideoProgress.getVideoId(),
                                     mCourseVideoProgress.getProgressData());
    }

    @Override
    public Observable<String> bind() {
        return network();
    }

    @Override
    public void saveToDisk(String s) {

    }

    public void saveToDisk() {
        mCourseVideoProgress.save();
    }
}
