/*
 * Declares an injection entry point for ShareServiceManager. A static holder keeps the component
 * passed to init so that other code can fetch it with get.
 */
package com.nd.hy.android.share.request.depend;

import com.nd.hy.android.share.request.ShareServiceManager;
import com.nd.sdp.imapp.fix.Hack;

import org.jetbrains.annotations.NotNull;

public interface EleShareManagerComponent {

    void inject(ShareServiceManager manager);

    class Instance {
        static EleShareManagerComponent sEleCourseManager;

        public Instance() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public static void init(@NotNull EleShareManagerComponent component) {
            sEleCourseManager = component;
        }

        /**
         * Returns null until init has been called.
         */
        public static EleShareManagerComponent get() {
            return sEleCourseManager;
        }
    }
}
