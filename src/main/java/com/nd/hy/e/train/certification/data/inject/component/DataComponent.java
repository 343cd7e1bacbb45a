/*
 * Dependency-injection component that injects BaseManager, with a nested holder that gives
 * process-wide access to a single component.
 */
package com.nd.hy.e.train.certification.data.inject.component;

import android.support.annotation.NonNull;

import com.nd.hy.e.train.certification.data.service.manager.BaseManager;
import com.nd.sdp.imapp.fix.Hack;

public interface DataComponent {

    class Instance {

        private static DataComponent sComponent;

        public Instance() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * Builds the default DaggerProDataComponent on the first call if init has not set one, and
         * later calls return that same object.
         */
        public static DataComponent get() {
            if (sComponent == null) {
                sComponent = DaggerProDataComponent.builder().build();
            }
            return sComponent;
        }

        /**
         * Replaces the held component; callers of get after this point receive the new one, and
         * objects already injected keep what they got.
         */
        public static void init(@NonNull DataComponent component) {
            sComponent = component;
        }
    }

    void inject(BaseManager baseManager);
}
