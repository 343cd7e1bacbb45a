/*
 * A Dagger component that injects BaseOpenCourseActivity and BaseOpenCourseFragment. The nested
 * Instance class holds one process-wide component. get builds a DaggerProAppComponent on first
 * use, unless init has already stored a component. A component passed to init replaces the held
 * one, and later get calls return it.
 */
package com.nd.sdp.android.opencourses.inject.component;

import android.support.annotation.NonNull;

import com.nd.sdp.android.opencourses.base.BaseOpenCourseActivity;
import com.nd.sdp.android.opencourses.base.BaseOpenCourseFragment;

public interface AppComponent {
    class Instance {
        public Instance() {
        }

        /**
         * Being volatile makes a component written by init visible to reads on other threads.
         */
        private static volatile AppComponent sComponent;

        public static AppComponent get() {
            if (null == sComponent) {
                sComponent = DaggerProAppComponent
                        .builder()
                        .build();
            }

            return sComponent;
        }

        public static void init(@NonNull AppComponent component) {
            sComponent = component;
        }
    }

    void inject(BaseOpenCourseActivity baseActivity);

    void inject(BaseOpenCourseFragment courseFragment);
}
