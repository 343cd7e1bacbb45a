/*
 * Forwards Universal Image Loader download progress to ImageLoadingCallback.onProgressUpdate with
 * the URI, the view and the current and total sizes unchanged. A null callback ignores updates.
 */
package com.nd.module_cloudalbum.ui.util;

import android.view.View;

import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

final class SdkProgressListener implements ImageLoadingProgressListener {
    final ImageLoaderUtil.ImageLoadingCallback callback;
    SdkProgressListener(ImageLoaderUtil.ImageLoadingCallback callback)
    {
        this.callback = callback;
    }
    
    @Override
    public void onProgressUpdate(String arg0, View arg1, int arg2, int arg3) {
        if(callback!=null)
        {
            callback.onProgressUpdate(arg0, arg1, arg2, arg3);
        }
    }    

}
