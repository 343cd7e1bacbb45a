/*
 * Activity-scoped child component that injects an UploadingActivity with the presenter from
 * UploadingActivityModule.
 */
package com.nd.android.sdp.netdisk.ui.dagger;

import com.nd.android.sdp.netdisk.ui.activity.UploadingActivity;

import dagger.Subcomponent;

@ActivityScope
@Subcomponent(modules = UploadingActivityModule.class)
public interface UploadingActivitySubcomponent {
    UploadingActivity inject(UploadingActivity uploadingActivity);
}
