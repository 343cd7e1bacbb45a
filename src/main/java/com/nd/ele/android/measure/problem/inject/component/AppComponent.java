/*
 * Dagger component contract able to inject ExamDataLayerHelper, plus a static holder that keeps a
 * single shared component. Callers may install their own component with init; otherwise get builds
 * a DaggerProAppComponent the first time it is needed.
 */
package com.nd.ele.android.measure.problem.inject.component;

import android.support.annotation.NonNull;

import com.nd.ele.android.measure.problem.inject.ExamDataLayerHelper;
import com.nd.sdp.imapp.fix.Hack;

public interface AppComponent {

    class Instance {

        private static AppComponent sComponent;

        public Instance() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public static AppComponent get() {
            // Builds the default component lazily, only if init has not already stored one. The
            // assignment compiles only because ProAppComponent is assignable to AppComponent.
            if (sComponent == null) {
                sComponent = DaggerProAppComponent.builder().build();
            }
            return sComponent;
        }

        public static void init(@NonNull AppComponent component) {
            sComponent = component;
        }
    }

    void inject(ExamDataLayerHelper examDataLayerHelper);
}
