/*
 * Injection component for BaseManager, held in a static slot that get fills lazily with a default
 * component unless init supplied one first.
 */
package com.nd.hy.android.search.tag.inject.component;

import android.support.annotation.NonNull;

import com.nd.hy.android.search.tag.service.manager.BaseManager;

public interface DataComponent {
    class Instance {

        private static DataComponent sComponent;

        public static DataComponent get() {
            if (sComponent == null) {
                sComponent = DaggerProDataComponent.builder().build();
            }
            return sComponent;
        }

        public static void init(@NonNull DataComponent sComponent) {
            // The parameter shadows the field, so the class name is needed to reach the static
            // slot.
            Instance.sComponent = sComponent;
        }
    }


    void inject(BaseManager baseManager);
}
