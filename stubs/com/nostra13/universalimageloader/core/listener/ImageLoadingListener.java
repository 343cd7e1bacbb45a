// Stand-in: shadows Universal Image Loader 1.9.5's listener with the in-house fork's extra
// onLoadingProgress(long, long) callback (bytes loaded so far, total bytes).
package com.nostra13.universalimageloader.core.listener;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;

public interface ImageLoadingListener {

	void onLoadingStarted(String imageUri, View view);

	void onLoadingFailed(String imageUri, View view, FailReason failReason);

	void onLoadingComplete(String imageUri, View view, Bitmap loadedImage);

	void onLoadingCancelled(String imageUri, View view);

	void onLoadingProgress(long current, long total);
}
