/*
 * Fetches a course URL by course id and URL id from the client API. bind and query both repeat
 * that network call, and saveToDisk keeps nothing, so no value is reused between calls.
 */
package com.nd.hy.android.elearning.course.data.store;

import com.nd.hy.android.elearning.course.data.model.CourseUrl;

import rx.Observable;

public class CourseUrlStore extends BaseCourseStore<CourseUrl> {
    private String courseId;
    private String urlId;

    public CourseUrlStore(String courseId, String urlId) {
        this.courseId = courseId;
        this.urlId = urlId;
    }

    public static CourseUrlStore get(String courseId, String urlId) {
        return new CourseUrlStore(courseId, urlId);
    }

    @Override
    public Observable<CourseUrl> network() {
        return getClientApi().getCourseUrl(courseId, urlId);
    }

    @Override
    public Observable<CourseUrl> bind() {
        return network();
    }

    @Override
    public Observable<CourseUrl> query() {
        return network();
    }

    @Override
    public void saveToDisk(CourseUrl data) {

    }
}
