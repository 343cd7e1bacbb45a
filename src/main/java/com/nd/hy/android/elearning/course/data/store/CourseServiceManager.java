/*
 * Enum singleton holding the client API. Its constructor injects through the data component when
 * the enum is first initialised, and getClientApi returns whatever was injected.
 */
package com.nd.hy.android.elearning.course.data.store;

import com.nd.hy.android.elearning.course.data.client.ClientApi;
import com.nd.hy.android.elearning.course.data.depend.EleCourseDataManagerComponent;

import javax.inject.Inject;

public enum  CourseServiceManager {
    INSTANCE;

    @Inject
    ClientApi mClientApi;

    CourseServiceManager() {
        EleCourseDataManagerComponent.Instance.get().inject(this);
    }

    public ClientApi getClientApi() {
        return mClientApi;
    }
}
