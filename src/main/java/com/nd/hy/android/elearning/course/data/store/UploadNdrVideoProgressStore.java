/*
 * Sends a course video's progress through uploadNdrVideoProgress, taking the course ID, video ID
 * and progress data from the CourseVideoProgress supplied to get. query, bind and network all
 * return the same kind of request, built anew on each call.
 */
package com.nd.hy.android.elearning.course.data.store;

import com.nd.hy.android.elearning.course.data.model.CourseVideoProgress;

import rx.Observable;

/**
 * 上传视频进度（提交完成状态）
 */
public class UploadNdrVideoProgressStore extends BaseCourseStore<String> {

    private CourseVideoProgress mCourseVideoProgress;

    private UploadNdrVideoProgressStore(CourseVideoProgress courseVideoProgress) {
        mCourseVideoProgress = courseVideoProgress;
    }

    public static UploadNdrVideoProgressStore get(CourseVideoProgress courseVideoProgress) {
        return new UploadNdrVideoProgressStore(courseVideoProgress);
    }

    @Override
    public Observable<String> query() {
        return network();
    }

    @Override
    public Observable<String> network() {
        // The getters run when network is called, not when the store is built, so the upload
        // carries the model's values at that moment.
        return getClientApi()
                .uploadNdrVideoProgress(mCourseVideoProgress.getCourseId(), mCourseVideoProgress.getVideoId(),
                                        mCourseVideoProgress.getProgressData());
    }

    @Override
    public Observable<String> bind() {
        return network();
    }

    @Override
    public void saveToDisk(String s) {

    }

    /**
     * Saves the video progress model rather than the server reply; the upload path does not call
     * it.
     */
    public void saveToDisk() {
        mCourseVideoProgress.save();
    }
}
