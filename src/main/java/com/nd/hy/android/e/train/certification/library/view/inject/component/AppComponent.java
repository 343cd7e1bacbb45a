/*
 * Declares the targets that can receive dependencies (the base app helper, activity, fragment and
 * dialog fragment) and keeps one shared component for them. Instance.get() builds the default
 * generated component on its first call, unless init() has already stored one. init() replaces the
 * held component, which affects only later get() calls.
 */
package com.nd.hy.android.e.train.certification.library.view.inject.component;

import android.support.annotation.NonNull;

import com.nd.hy.android.e.train.certification.library.view.base.BaseActivity;
import com.nd.hy.android.e.train.certification.library.view.base.BaseAppHelper;
import com.nd.hy.android.e.train.certification.library.view.base.BaseDialogFragment;
import com.nd.hy.android.e.train.certification.library.view.base.BaseFragment;

public interface AppComponent {

    void inject(BaseAppHelper helper);

    void inject(BaseActivity baseActivity);

    void inject(BaseFragment baseFragment);

    void inject(BaseDialogFragment baseDialogFragment);

    class Instance {
        private static AppComponent sComponent;

        public static AppComponent get() {
            if (sComponent == null) {
                sComponent = DaggerProAppComponent.builder().build();
            }
            return sComponent;
        }

        public static void init(@NonNull AppComponent component) {
            sComponent = component;
        }
    }

}
