/*
 * Shows a toast telling the user where a saved photo was written. saveImageToAlbum creates this
 * task with the destination file and posts it through SdkInitializer, and run fills the
 * cloudalbum_photosave_tip string with that file's absolute path.
 */
package com.nd.module_cloudalbum.sdk.sync.file;

import android.content.Context;

import com.nd.module_cloudalbum.R;
import com.nd.module_cloudalbum.ui.util.ToastUtils2;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;

final class SavePhotoTipTask implements Runnable {
    final Context context;
    final File file;

    SavePhotoTipTask(Context context, File file) {
        this.context = context;
        this.file = file;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void run() {
        ToastUtils2.show(context, String
                .format(context.getResources().getString(R.string.cloudalbum_photosave_tip),
                        file.getAbsoluteFile()));
    }
}
