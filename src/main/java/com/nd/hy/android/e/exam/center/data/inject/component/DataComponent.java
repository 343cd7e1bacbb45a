/*
 * Holds one shared DataComponent that injects dependencies into a BaseManager. get builds a
 * default component on first use, and init can install a different one in its place.
 */
package com.nd.hy.android.e.exam.center.data.inject.component;

import android.support.annotation.NonNull;

import com.nd.hy.android.e.exam.center.data.service.manager.BaseManager;
import com.nd.sdp.imapp.fix.Hack;

public interface DataComponent {

    void inject(BaseManager baseManager);

    class Instance {

        private static DataComponent sComponent;

        public Instance() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * The default component is built only when none is stored, so a component set earlier
         * through init is kept and returned instead.
         */
        public static DataComponent get() {
            if (sComponent == null) {
                sComponent = DaggerProDataComponent.builder().build();
            }
            return sComponent;
        }

        public static void init(@NonNull DataComponent component) {
            sComponent = component;
        }
    }

}
