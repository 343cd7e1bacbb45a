/*
 * A Dagger component that injects BaseDataManager. Its Instance holder lazily builds a
 * DaggerProDataComponent on the first get, unless init has already stored a component, and returns
 * that same component afterwards.
 */
package com.nd.sdp.android.opencourses.inject.component;

import com.nd.sdp.android.opencourses.service.manager.BaseDataManager;

public interface DataComponent {
    class Instance {
        private static volatile DataComponent sComponent;

        public Instance() {
        }

        public static DataComponent get() {
            if (null == sComponent) {
                sComponent = DaggerProDataComponent
                        .builder()
                        .build();
            }

            return sComponent;
        }

        public static void init(DataComponent component) {
            sComponent = component;
        }
    }

    void inject(BaseDataManager manager);
}
