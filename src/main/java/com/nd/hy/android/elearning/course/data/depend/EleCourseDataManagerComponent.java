/*
 * Declares the injection contract for CourseServiceManager and keeps one process-wide component in
 * the nested Instance holder. init stores only the first component it receives, and get returns
 * that component, or null until init has run.
 */
package com.nd.hy.android.elearning.course.data.depend;

import com.nd.hy.android.elearning.course.data.store.CourseServiceManager;
import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.annotation.NotNull;

/**
 * <p/>
 * 网校课程数据管理者依赖
 * <p/>
 */
public interface EleCourseDataManagerComponent {
    void inject(CourseServiceManager courseServiceManager); // This method is used to inject the requesting class
    class Instance {
        private volatile static EleCourseDataManagerComponent sEleCourseManager;

        public Instance() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * Uses double-checked locking on the volatile field. Once a component is stored, later
         * calls are ignored, so a second component can never replace the first.
         */
        public static void init(@NotNull EleCourseDataManagerComponent eleCourseManager) {
            if (sEleCourseManager == null) {
                synchronized (Instance.class) {
                    if (sEleCourseManager == null) {
                        sEleCourseManager = eleCourseManager;
                    }
                }
            }
        }

        public static EleCourseDataManagerComponent get() {
            return sEleCourseManager;
        }
    }
}
