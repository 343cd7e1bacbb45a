/*
 * Binds TransmitPresenter for one UploadingActivity by wrapping the activity passed at
 * construction in a TransmitLoader, for use by UploadingActivitySubcomponent.
 */
package com.nd.android.sdp.netdisk.ui.dagger;

import com.nd.android.sdp.netdisk.ui.activity.UploadingActivity;
import com.nd.android.sdp.netdisk.ui.presenter.TransmitPresenter;
import com.nd.android.sdp.netdisk.ui.presenter.dentry.TransmitLoader;
import com.nd.sdp.imapp.fix.Hack;

import dagger.Module;
import dagger.Provides;

@Module
public class UploadingActivityModule {

        private final UploadingActivity activity;

        public UploadingActivityModule(UploadingActivity activity){
            this.activity = activity;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Provides
        @ActivityScope
        public TransmitPresenter providePresenter() {
            return new TransmitLoader(activity);
        }
}
