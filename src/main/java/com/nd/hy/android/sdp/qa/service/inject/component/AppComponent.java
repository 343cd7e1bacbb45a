/*
 * Declares injection entry points for services, activities, fragments and dialog fragments. It
 * keeps one process-wide component in a volatile static, so any thread sees the one passed to
 * init.
 */
package com.nd.hy.android.sdp.qa.service.inject.component;

import android.app.Service;
import android.support.annotation.NonNull;

import com.nd.hy.android.sdp.qa.view.base.BaseActivity;
import com.nd.hy.android.sdp.qa.view.base.BaseDialogFragment;
import com.nd.hy.android.sdp.qa.view.base.BaseFragment;

public interface AppComponent {

    void inject(Service service);

    void inject(BaseActivity activity);

    void inject(BaseFragment fragment);

    void inject(BaseDialogFragment dialogFragment);

    class Instance {

        private static volatile AppComponent sComponent;

        /**
         * Returns null until init has been called.
         */
        public static AppComponent get() {
            return sComponent;
        }

        public static void init(@NonNull AppComponent component) {
            sComponent = component;
        }
    }
}
