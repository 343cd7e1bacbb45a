/*
 * Declares injection for BaseManager and keeps one component in a volatile static slot; get
 * returns null until init runs, and each init replaces the previous component.
 */
package com.nd.hy.android.ele.evaluation.service.inject.component;

import com.nd.hy.android.ele.evaluation.service.impl.BaseManager;
import com.nd.sdp.imapp.fix.Hack;

public interface DataComponent {
    void inject(BaseManager baseManager);

    class Instance {
        private static volatile DataComponent sComponent;

        public Instance() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public static DataComponent get() {
            return sComponent;
        }

        public static void init(DataComponent component) {
            sComponent = component;
        }
    }
}
