/*
 * Declares the single injection entry point for managers and keeps one process-wide component in
 * Instance. get builds a default DaggerProDataComponent on first use; init lets a caller install
 * its own component beforehand or replace it later.
 */
package com.nd.hy.android.ele.exam.data.inject.component;

import android.support.annotation.NonNull;

import com.nd.hy.android.ele.exam.data.service.manager.BaseManager;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 精品课相关 Data api 组件
 */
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
         * The component is created on the first call only; later calls return the stored one,
         * including one put there by init.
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
