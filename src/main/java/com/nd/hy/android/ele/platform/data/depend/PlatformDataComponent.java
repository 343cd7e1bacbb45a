/*
 * Injection entry point for PlatformServiceManager, plus a static holder that keeps one component
 * for the whole process.
 */
package com.nd.hy.android.ele.platform.data.depend;

import android.support.annotation.NonNull;

import com.nd.hy.android.ele.platform.data.store.PlatformServiceManager;
import com.nd.sdp.imapp.fix.Hack;

public interface PlatformDataComponent {

    void inject(PlatformServiceManager target);

    class Instance {



        static PlatformDataComponent sPlatformDataComponent;

        public Instance() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * Returns null until init has been called; a later init replaces the held component.
         */
        public static PlatformDataComponent get() {
            return sPlatformDataComponent;
        }

        public static void init(@NonNull PlatformDataComponent platformDataComponent) {
            sPlatformDataComponent = platformDataComponent;
        }
    }


}
