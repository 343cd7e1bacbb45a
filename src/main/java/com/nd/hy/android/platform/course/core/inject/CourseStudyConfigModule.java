/*
 * Dagger module that supplies the IUserRecordPolicy given to its constructor, so the host app
 * decides which user the study records and downloads belong to.
 */
package com.nd.hy.android.platform.course.core.inject;

import com.nd.hy.android.platform.course.core.views.common.IUserRecordPolicy;
import com.nd.sdp.imapp.fix.Hack;

import dagger.Module;
import dagger.Provides;

/**
 * Supplies the user record policy the host app hands over.
 */
@Module
public class CourseStudyConfigModule {

    private final IUserRecordPolicy mUserRecordPolicy;

    public CourseStudyConfigModule(IUserRecordPolicy userRecordPolicy) {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        mUserRecordPolicy = userRecordPolicy;
    }

    /**
     * Returns the same stored instance on every call, so every injection point shares one policy
     * object.
     */
    @Provides
    public IUserRecordPolicy provideUserRecordPolicy() {
        return mUserRecordPolicy;
    }
}
