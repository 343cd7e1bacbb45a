/*
 * Shows the save-confirmation toast for an image when run, filling the cloudalbum_photosave_tip
 * format string with the file's absolute path. PhotoFileUtil.saveImageToGallery posts it through
 * SdkInitializer.
 */
package com.nd.module_cloudalbum.ui.util;

import android.content.Context;

import com.nd.module_cloudalbum.R;

import java.io.File;

final class SaveTipRunnable implements Runnable {
    
    final Context appContext;
    final File savedFile;
    
    SaveTipRunnable(Context appContext, File savedFile)
    {
        this.appContext = appContext;
        this.savedFile = savedFile;
    }
    
    @Override
    public void run() {
        ToastUtils2.showToast(appContext, String.format(appContext.getResources().getString(R.string.cloudalbum_photosave_tip), savedFile.getAbsoluteFile()));        
    }

}
