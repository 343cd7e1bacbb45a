/*
 * Declares the injection targets of the search module's Dagger component and keeps one
 * process-wide component in a static holder.
 */
package com.nd.hy.ele.android.search.request.depend;

import com.nd.hy.ele.android.search.request.EleSearchServiceManager;
import com.nd.hy.ele.android.search.view.base.BaseActivity;
import com.nd.hy.ele.android.search.view.base.BaseFragment;
import com.nd.sdp.imapp.fix.Hack;

import org.jetbrains.annotations.NotNull;

public interface EleSearchManagerComponent {
    class Instance {
        /**
         * Null until init is called; get() returns whatever was stored last, so init must run
         * before get or callers receive null.
         */
        static EleSearchManagerComponent sEleCourseManager;

        public Instance() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public static EleSearchManagerComponent get() {
            return sEleCourseManager;
        }

        public static void init(@NotNull EleSearchManagerComponent component) {
            sEleCourseManager = component;
        }
    }

    void inject(EleSearchServiceManager eleSearchServiceManager);

    void inject(BaseActivity baseActivity);

    void inject(BaseFragment baseFragment);
}
