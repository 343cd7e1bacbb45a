package com.nd.hy.android.platform.course.core.service;

import com.nd.hy.android.platform.course.core.inject.CourseStudyComponent;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

import javax.inject.Inject;

/**
 * Base of the course study data managers: holds the study API that the component injects.
 */
public class BaseManager implements Serializable {

    @Inject
    transient StudyClientApi mApi;

    public BaseManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /** Injected on first use, and again after the manager was parcelled. */
    protected StudyClientApi getApi() {
        if (mApi == null) {
            CourseStudyComponent component = CourseStudyComponent.Instance.get();
            if (component != null) {
                component.inject(this);
            }
        }
        return mApi;
    }
}
