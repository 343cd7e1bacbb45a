/*
 * Gives each course store the ClientApi held by CourseServiceManager.INSTANCE, so subclasses only
 * add their own requests.
 */
package com.nd.hy.android.elearning.course.data.store;

import com.nd.hy.android.elearning.course.data.client.ClientApi;

public abstract class BaseCourseStore<T> implements BaseStore<T> {

    protected ClientApi getClientApi() {
        return CourseServiceManager.INSTANCE.getClientApi();
    }

}
