/*
 * Adapts Universal Image Loader's ImageLoadingListener to ImageLoaderUtil.ImageLoadingCallback by
 * forwarding each event with its arguments unchanged. A null callback turns every event into a
 * no-op, so callers may pass null.
 */
package com.nd.module_cloudalbum.ui.util;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

final class SdkLoadingListener implements ImageLoadingListener {

	final ImageLoaderUtil.ImageLoadingCallback callback;
	SdkLoadingListener(ImageLoaderUtil.ImageLoadingCallback callback)
	{
		this.callback = callback;
	}

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    	if(callback!=null)
    	{
    		callback.onLoadingStarted(imageUri, view);
    	}
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        if(callback!=null)
        {
        	callback.onLoadingCancelled(imageUri, view);
        }
    }

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		 if(callback!=null)
        {
        	callback.onLoadingComplete(imageUri, view, loadedImage);
        }
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		 if(callback!=null)
	        {
	        	callback.onLoadingFailed(imageUri, view, failReason);
	        }
	}
    
    /**
     * The loader's progress event is forwarded as onProgress, a different method from the
     * onProgressUpdate that SdkProgressListener calls.
     */
    @Override
    public void onLoadingProgress(long arg0, long arg1) {
        if(callback!=null)
        {
        	callback.onProgress(arg0, arg1);
        }
    }
    
}
