/*
 * Turns this library's CsDisplayImageOptions into a universal-image-loader DisplayImageOptions.
 * The source options object is held from construction, and each call to the getter builds a new
 * options object from it.
 */
package com.nd.smartcan.selfimageloader.core.adaptation;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.selfimageloader.core.CsDisplayImageOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

public final class DisplayImageOptionsImp {
	private CsDisplayImageOptions mImageOptions;

	public DisplayImageOptionsImp(CsDisplayImageOptions imageOptions) {
		mImageOptions = imageOptions;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * Returns null when no source options were supplied. Otherwise, each call copies every setting
	 * into a fresh Builder, so later changes to the source show up only in later calls.
	 */
	public com.nostra13.universalimageloader.core.DisplayImageOptions getDisplayImageOptions() {
		return (mImageOptions == null) ? null : new DisplayImageOptions.Builder()
				.cacheInMemory(mImageOptions.isCacheInMemory())
				.showImageOnLoading(mImageOptions.getImageResOnLoading())
				.showImageOnFail(mImageOptions.getImageResOnFail())
				.showImageForEmptyUri(mImageOptions.getImageResForEmptyUri())
				.resetViewBeforeLoading(mImageOptions.isResetViewBeforeLoading())
				.cacheInMemory(mImageOptions.isCacheInMemory()).cacheOnDisk(mImageOptions.isCacheOnDisk())
				.delayBeforeLoading(mImageOptions.getDelayBeforeLoading())
				.considerExifParams(mImageOptions.isConsiderExifParams())
				.extraForDownloader(mImageOptions.getExtraForDownloader()).handler(mImageOptions.getHandler())
				.showThumbImage(mImageOptions.shouldShowThumbImage()).displayer(mImageOptions.getDisplayer())
				.discCache(mImageOptions.getDiskCache()).build();
	}
}
