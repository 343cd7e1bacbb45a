/*
 * Fetches the URL resource for a course id and url id through getCourseNdrUrl. Nothing is stored,
 * and query() and bind() both return network().
 */
package com.nd.hy.android.elearning.course.data.store;

import com.nd.hy.android.elearning.course.data.model.CourseUrl;

import rx.Observable;

public class CourseNdrUrlStore extends BaseCourseStore<CourseUrl> {

    private String courseId;
    private String urlId;

    /**
     * This constructor is public, unlike the other stores' constructors, so calling it directly
     * gives the same result as get().
     */
    public CourseNdrUrlStore(String courseId, String urlId) {
        this.courseId = courseId;
        this.urlId = urlId;
    }

    public static CourseNdrUrlStore get(String courseId, String urlId) {
        return new CourseNdrUrlStore(courseId, urlId);
    }

    @Override
    public Observable<CourseUrl> network() {
        return getClientApi().getCourseNdrUrl(courseId, urlId);
    }

    @Override
    public Observable<CourseUrl> query() {
        return network();
    }

    @Override
    public void saveToDisk(CourseUrl model) {

    }

    @Override
    public Observable<CourseUrl> bind() {
        return network();
    }
}
