/*
 * Uploads a CourseDocProgress through the client API's uploadNdrDocProgress call, passing the
 * course ID, document ID and progress data of the model given to get. query and bind are aliases
 * for network, so each subscriber triggers its own request.
 */
package com.nd.hy.android.elearning.course.data.store;

import com.nd.hy.android.elearning.course.data.model.CourseDocProgress;

import rx.Observable;

public class UploadNdrDocProgressStore extends BaseCourseStore<String> {

    private CourseDocProgress mCourseDocProgress;

    private UploadNdrDocProgressStore(CourseDocProgress courseDocProgress) {
        mCourseDocProgress = courseDocProgress;
    }

    public static UploadNdrDocProgressStore get(CourseDocProgress courseDocProgress) {
        return new UploadNdrDocProgressStore(courseDocProgress);
    }

    @Override
    public Observable<String> query() {
        return network();
    }

    @Override
    public Observable<String> network() {
        return getClientApi()
                .uploadNdrDocProgress(mCourseDocProgress.getCourseId(), mCourseDocProgress.getDocId(),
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
     * The String reply is dropped by saveToDisk(String); this overload stores the model instead
     * and is never called by the upload path itself.
     */
    public void saveToDisk() {
        mCourseDocProgress.save();
    }
}
