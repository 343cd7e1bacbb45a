/*
 * Callbacks about one image load, each naming the image URI and target view; a failure carries a
 * CsFailReason, completion the loaded Bitmap, and progress only current and total counts.
 */
package com.nd.smartcan.selfimageloader.core;

import android.graphics.Bitmap;
import android.view.View;

import com.nd.smartcan.selfimageloader.core.assist.CsFailReason;

/** Progress of loading one image. */
public interface CsImageLoadingListener {

    void onLoadingStarted(String imageUri, View view);

    void onLoadingFailed(String imageUri, View view, CsFailReason failReason);

    void onLoadingComplete(String imageUri, View view, Bitmap loadedImage);

    void onLoadingCancelled(String imageUri, View view);

    void onLoadingProgress(long progressCur, long progressTotal);
}
