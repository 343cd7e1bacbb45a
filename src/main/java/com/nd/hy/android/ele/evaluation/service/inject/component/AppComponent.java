/*
 * Declares the injection entry points for services, activities, dialog fragments and fragments. It
 * also holds one shared component in a static slot. Instance.get returns null until Instance.init
 * has run, and each init replaces whatever component was stored before.
 */
package com.nd.hy.android.ele.evaluation.service.inject.component;

import android.app.Service;
import android.support.annotation.NonNull;

import com.nd.hy.android.ele.evaluation.view.base.BaseActivity;
import com.nd.hy.android.ele.evaluation.view.base.BaseDialogFragment;
import com.nd.hy.android.ele.evaluation.view.base.BaseFragment;
import com.nd.sdp.imapp.fix.Hack;

public interface AppComponent {

    void inject(Service service);

    void inject(BaseActivity baseActivity);

    void inject(BaseDialogFragment baseDialogFragment);

    void inject(BaseFragment baseFragment);

    class Instance {

        /**
         * Volatile, so a component stored by init on one thread is seen by get on any other
         * thread.
         */
        private static volatile AppComponent sComponent;

        public Instance() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public static AppComponent get() {
            return sComponent;
        }

        public static void init(@NonNull AppComponent appComponent) {
            sComponent = appComponent;
        }
    }
}
