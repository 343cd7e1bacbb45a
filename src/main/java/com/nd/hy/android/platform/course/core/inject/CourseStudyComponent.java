/*
 * Declares the injection targets for the course study activity and for BaseManager, and keeps one
 * process-wide component in a static holder. Callers must fill the holder through Instance.init
 * before Instance.get returns anything but null.
 */
package com.nd.hy.android.platform.course.core.inject;

import android.support.annotation.Nullable;

import com.nd.hy.android.platform.course.core.service.BaseManager;
import com.nd.hy.android.platform.course.core.views.CourseStudyActivity;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 课程学习服务组件
 */
public interface CourseStudyComponent {

	void inject(CourseStudyActivity activity);

    void inject(BaseManager service);

    class Instance
    {
        private static CourseStudyComponent sComponent;

        public Instance() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public static CourseStudyComponent get() {
            return sComponent;
        }

        /**
         * Passing null empties the holder again, so later get calls return null.
         */
        public static void init(@Nullable CourseStudyComponent component)
        {
            sComponent = component;
        }
    }
}
