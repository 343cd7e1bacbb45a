/*
 * Defines the injection entry points for the three page base classes, and a process-wide holder
 * for the component. Instance.get builds the production component on first use, unless init has
 * installed another one first. Calling init after get only affects injections made later.
 */
package com.nd.hy.android.elearning.compulsorynew.inject.component;

import com.nd.hy.android.elearning.compulsorynew.view.base.BaseActivity;
import com.nd.hy.android.elearning.compulsorynew.view.base.BaseDialogFragment;
import com.nd.hy.android.elearning.compulsorynew.view.base.BaseFragment;

public interface LibsComponent {

    void inject(BaseActivity activity);

    void inject(BaseFragment fragment);

    void inject(BaseDialogFragment dialogFragment);

    class Instance {
        private static LibsComponent sComponent;

        public static LibsComponent get() {
            if (sComponent == null) {
                sComponent = DaggerProLibsComponent.builder().build();
            }
            return sComponent;
        }

        public static void init(LibsComponent component) {
            sComponent = component;
        }
    }
}
