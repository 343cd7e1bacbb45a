/*
 * Bridges universal-image-loader loading callbacks to a CsImageLoadingListener. Every callback is
 * forwarded unchanged, except failures, whose library FailReason is rebuilt as a CsFailReason. A
 * null wrapped listener turns every callback into a no-op.
 */
package com.nd.smartcan.selfimageloader.core.adaptation;

import android.graphics.Bitmap;
import android.view.View;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.selfimageloader.core.CsImageLoadingListener;
import com.nd.smartcan.selfimageloader.core.assist.CsFailReason;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public final class ImageLoadingListenerImp implements ImageLoadingListener {
	private CsImageLoadingListener mCsLis;

	public ImageLoadingListenerImp(CsImageLoadingListener lis) {
		mCsLis = lis;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
		if (mCsLis != null)
			mCsLis.onLoadingCancelled(imageUri, view);
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
		if (mCsLis != null)
			mCsLis.onLoadingComplete(imageUri, view, bitmap);
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		// Failure details are translated only when someone is listening, so no CsFailReason is
		// built for a null listener.
		if (mCsLis != null) {
			// Stays null when the library passes no failReason, so the wrapped listener then
			// receives a null reason.
			CsFailReason reason = null;
			if (failReason != null) {
				// Any library fail type not matched by the four checks below is reported as
				// UNKNOWN.
				CsFailReason.CsFailType type = CsFailReason.CsFailType.UNKNOWN;
				// getType() must not return null here, because equals is called on its result.
				if (failReason.getType().equals(FailReason.FailType.DECODING_ERROR)) {
					type = CsFailReason.CsFailType.DECODING_ERROR;
				} else if (failReason.getType().equals(FailReason.FailType.IO_ERROR)) {
					type = CsFailReason.CsFailType.IO_ERROR;
				} else if (failReason.getType().equals(FailReason.FailType.NETWORK_DENIED)) {
					type = CsFailReason.CsFailType.NETWORK_DENIED;
				} else if (failReason.getType().equals(FailReason.FailType.OUT_OF_MEMORY)) {
					type = CsFailReason.CsFailType.OUT_OF_MEMORY;
				}
				// The original cause travels with the translated type. For example, an IO_ERROR
				// with an IOException becomes CsFailReason(IO_ERROR, that IOException).
				reason = new CsFailReason(type, failReason.getCause());
			}
			mCsLis.onLoadingFailed(imageUri, view, reason);
		}
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
		if (mCsLis != null)
			mCsLis.onLoadingStarted(imageUri, view);
	}

	@Override
	public void onLoadingProgress(long progressCur, long progressTotal) {
		if (mCsLis != null) {
			mCsLis.onLoadingProgress(progressCur, progressTotal);
		}
	}
}
