/*
 * Dagger component contract for injecting EnrollServiceManager, with a process-wide holder that
 * keeps the first component registered.
 */
package com.nd.hy.android.enroll.depend;

import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.annotation.NotNull;

/**
 * <p>Title:EnrollDataManagerComponent</p>
 */
public interface EnrollDataManagerComponent {
    void inject(EnrollServiceManager module);

    class Instance {
        private static volatile EnrollDataManagerComponent sEleCourseManager;

        public Instance() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * Double-checked locking on the volatile field keeps only the first non-null component,
         * and later calls are ignored. Passing null leaves the slot open. get() returns null until
         * init has stored a component.
         */
        public static void init(@NotNull EnrollDataManagerComponent eleCourseManager) {
            if (null == sEleCourseManager) {
                synchronized (Instance.class) {
                    if (null == sEleCourseManager) {
                        sEleCourseManager = eleCourseManager;
                    }
                }
            }
        }
        public static EnrollDataManagerComponent get() {
            return sEleCourseManager;
        }
    }
}
