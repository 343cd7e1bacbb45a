/*
 * Declares how a BaseManager is injected and holds the process-wide component in a volatile
 * static. get returns null until init is called, so BaseManager construction depends on init
 * running first.
 */
package com.nd.hy.android.sdp.qa.service.inject.component;

import com.nd.hy.android.sdp.qa.service.impl.BaseManager;

public interface DataComponent {

    void inject(BaseManager mgr);

    class Instance {

        private static volatile DataComponent sComponent;

        public static DataComponent get() {
            return sComponent;
        }

        public static void init(DataComponent component) {
            sComponent = component;
        }
    }
}
