/*
 * Uploads VR progress for a course through uploadVrProgress, reading the course ID, VR ID and
 * progress data from the CourseVRProgress given at construction. query and bind both return
 * network, and nothing is written locally, so each call just yields a new upload request.
 */
package com.nd.hy.android.elearning.course.data.store;

import com.nd.hy.android.elearning.course.data.model.CourseVRProgress;

import rx.Observable;

/**
 * 上传VR进度（提交完成状态）
 */
public class UploadVrProgressStore extends BaseCourseStore<String> {

    private CourseVRProgress mCourseVRProgress;

    /**
     * Public, so the store can be created directly as well as through get.
     */
    public UploadVrProgressStore(CourseVRProgress courseVRProgress) {
        mCourseVRProgress = courseVRProgress;
    }

    public static UploadVrProgressStore get(CourseVRProgress courseVRProgress) {
        return new UploadVrProgressStore(courseVRProgress);
    }

    @Override
    public Observable<String> query() {
        return network();
    }

    @Override
    public Observable<String> network() {
        return getClientApi()
                .uploadVrProgress(mCourseVRProgress.getCourseId(), mCourseVRProgress.getVrId(),
                                  mCourseVRProgress.getProgressData());
    }

    @Override
    public void saveToDisk(String s) {

    }

    @Override
    public Observable<String> bind() {
        return network();
    }
}
