/*
 * Holds one process-wide AppComponent that fragments use for injection. The host may install its
 * own with init; otherwise get builds a default DaggerProAppComponent on first use.
 */
package com.nd.hy.android.ele.exam.view.inject.component;

import android.support.annotation.NonNull;

import com.nd.hy.android.ele.exam.view.base.BaseDialogFragment;
import com.nd.hy.android.ele.exam.view.base.BaseFragment;
import com.nd.sdp.imapp.fix.Hack;

/**
 * App组件
 * <p/>
 *
 */
public interface AppComponent {

    class Instance {
        public Instance() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        private static AppComponent sComponent;

        /**
         * 从宿主写入Component实例
         */
        public static void init(@NonNull AppComponent component) {
            // Overwrites any component already set, including one that get built earlier.
            sComponent = component;
        }

        /**
         * 永远不会为null
         */
        public static AppComponent get() {
            if (sComponent == null) {
                // Built only when init was never called; it is assigned to an AppComponent field,
                // so ProAppComponent is a subtype of AppComponent.
                sComponent = DaggerProAppComponent.builder().build();
            }
            return sComponent;
        }
    }

    void inject(BaseDialogFragment target);

    void inject(BaseFragment target);
}
