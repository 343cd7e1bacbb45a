/*
 * Reports a course link as completed by sending the course ID and link ID through
 * uploadUrlProgress. query and bind delegate to network, and there is no model to persist, so each
 * call only returns an upload request.
 */
package com.nd.hy.android.elearning.course.data.store;

import rx.Observable;

/**
 * 上传进度（链接完成状态）
 */
public class UploadUrlProgressStore extends BaseCourseStore<String> {

    private String courseId;

    private String urlId;

    /**
     * Public, unlike most other upload stores here, so it can be built directly as well as through
     * get.
     */
    public UploadUrlProgressStore(String courseId, String urlId) {

        this.courseId = courseId;
        this.urlId = urlId;
    }

    public static UploadUrlProgressStore get(String courseId, String urlId) {
        return new UploadUrlProgressStore(courseId, urlId);
    }

    @Override
    public Observable<String> query() {
        return network();
    }

    @Override
    public Observable<String> network() {
        return getClientApi().uploadUrlProgress(courseId, urlId);
    }

    @Override
    public void saveToDisk(String s) {

    }

    @Override
    public Observable<String> bind() {
        return network();
    }
}
