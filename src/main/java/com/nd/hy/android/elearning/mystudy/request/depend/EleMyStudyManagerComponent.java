/*
 * Injection component for the study service manager and for the base activity, fragment and dialog
 * fragment, plus a static holder for one shared component. Instance.init must run before
 * Instance.get, which otherwise returns null, and a later init replaces the component returned by
 * every later get.
 */
package com.nd.hy.android.elearning.mystudy.request.depend;

import com.nd.hy.android.elearning.mystudy.request.EleMyStudyServiceManager;
import com.nd.hy.android.elearning.mystudy.view.base.BaseActivity;
import com.nd.hy.android.elearning.mystudy.view.base.BaseDialogFragment;
import com.nd.hy.android.elearning.mystudy.view.base.BaseFragment;
import com.nd.sdp.imapp.fix.Hack;

import org.jetbrains.annotations.NotNull;

public interface EleMyStudyManagerComponent {

    void inject(EleMyStudyServiceManager instructor);

    void inject(BaseFragment baseFragment);

    void inject(BaseActivity baseActivity);

    void inject(BaseDialogFragment baseDialogFragment);

    public static class Instance {

        /**
         * Slot shared by init and get; it is null until init stores a component.
         */
        static EleMyStudyManagerComponent sEleCourseManager;

        public Instance() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public static EleMyStudyManagerComponent get() {
            return Instance.sEleCourseManager;
        }

        public static void init(@NotNull EleMyStudyManagerComponent eleMyStudyManager) {
            Instance.sEleCourseManager = eleMyStudyManager;
        }
    }
}
