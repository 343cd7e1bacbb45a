/*
 * Injection entry point for ServiceManager, plus a static holder for the single component
 * instance.
 */
package com.nd.sdp.ele.act.service.inject.component;

import com.nd.sdp.ele.act.service.impl.ServiceManager;

public interface DataComponent {


    void inject(ServiceManager mServiceManager);

    public static class Instance {
        private static DataComponent sComponent;
        /**
         * Returns null until init has been called; a later init replaces the stored component.
         */
        public static DataComponent get() {
            return sComponent;
        }

        public static void init(DataComponent dataComponent) {
            sComponent = dataComponent;
        }
    }


}
