/*
 * Declares which classes the app's dependency graph can inject and holds one shared instance of
 * that graph. Instance.get builds the graph through DaggerProAppComponent on first use and returns
 * the cached graph after that. init replaces the cached instance, so calling init before the first
 * get makes every later get return the supplied component.
 */
package com.nd.hy.android.e.exam.center.main.view.inject.component;

import android.support.annotation.NonNull;

import com.nd.hy.android.e.exam.center.main.view.base.BaseCompatActivity;
import com.nd.hy.android.e.exam.center.main.view.base.BaseDialogFragment;
import com.nd.hy.android.e.exam.center.main.view.base.BaseFragment;
import com.nd.hy.android.e.exam.center.main.view.inject.DataLayerHelper;
import com.nd.sdp.imapp.fix.Hack;

public interface AppComponent {
    void inject(DataLayerHelper tool);

    void inject(BaseDialogFragment dialogFragment);

    void inject(BaseFragment fragment);

    void inject(BaseCompatActivity activity);

    class Instance {
        private static AppComponent sComponent;

        public Instance() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * get the Component instance
         *
         * @return AppComponent
         */
        public static AppComponent get() {
            // The first get builds the graph with the builder's default DataLayerModule, because
            // no module is set here; later calls reuse that graph.
            if (sComponent == null) {
                sComponent = DaggerProAppComponent.builder()
                        .build();
            }
            return sComponent;
        }

        /**
         * init the AppComponent instance if you inject dependencies manual.
         *
         * @param component component
         */
        public static void init(@NonNull AppComponent component) {
            // Replaces any graph already built, and objects injected before the call keep the
            // services they got from the old graph.
            sComponent = component;
        }
    }

}
