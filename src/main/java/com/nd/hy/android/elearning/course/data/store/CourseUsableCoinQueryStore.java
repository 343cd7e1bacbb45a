/*
 * Asks the client API whether enough usable coins exist to claim the certificate for a course
 * chapter. The answer is fetched anew on every call, because bind and query delegate to network
 * and saveToDisk stores nothing.
 */
package com.nd.hy.android.elearning.course.data.store;

import com.nd.hy.android.elearning.course.data.model.UsableCoinCertificateStatus;

import rx.Observable;

/**
 * <p>领取证书判断学币是否足够</p>
 *
 */
public class CourseUsableCoinQueryStore extends BaseCourseStore<UsableCoinCertificateStatus> {
    private String courseId;
    private String chapterId;

    private CourseUsableCoinQueryStore(String courseId, String chapterId){
        this.courseId = courseId;
        this.chapterId = chapterId;

    }

    public static CourseUsableCoinQueryStore get(String courseId, String chapterId){
        return new CourseUsableCoinQueryStore(courseId, chapterId);
    }

    @Override
    public Observable<UsableCoinCertificateStatus> network() {
        // Both ids go to the API as given; there is no null or empty check here.
        return getClientApi().hasUsableCoin(courseId,chapterId);
    }

    @Override
    public Observable<UsableCoinCertificateStatus> bind() {
        return network();
    }

    @Override
    public Observable<UsableCoinCertificateStatus> query() {
        return network();
    }

    @Override
    public void saveToDisk(UsableCoinCertificateStatus data) {

    }
}
