/*
 * Injection entry point that fills BaseManager's fields, with a process-wide component that is
 * built lazily by default and can be swapped through init.
 */
package com.nd.hy.android.elearning.compulsorynew.data.inject.component;

import android.support.annotation.NonNull;

import com.nd.hy.android.elearning.compulsorynew.data.service.impl.BaseManager;

public interface DataComponent {

    void inject(BaseManager baseManager);

    class Instance {
        private static DataComponent sComponent;

        public Instance() {
        }


        /**
         * A component set through init before the first get is returned as is, and the default
         * graph is then never built.
         */
        public static DataComponent get() {
            if (sComponent == null) {
                sComponent = DaggerProDataComponent.builder().build();
            }
            return sComponent;
        }

        public static void init(@NonNull DataComponent component) {
            // Replaces any current component, including a default already built; every later get
            // returns this one.
            sComponent = component;
        }
    }
}
