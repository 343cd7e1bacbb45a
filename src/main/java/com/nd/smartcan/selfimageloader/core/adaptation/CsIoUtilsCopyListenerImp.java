/*
 * Wraps a universal-image-loader copy listener so it can be passed where a CsIoUtils.CopyListener
 * is expected; the wrapped listener is kept, and progress callbacks answer false for every byte
 * count.
 */
package com.nd.smartcan.selfimageloader.core.adaptation;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.selfimageloader.utils.CsIoUtils;
import com.nostra13.universalimageloader.utils.IoUtils;

public class CsIoUtilsCopyListenerImp implements CsIoUtils.CopyListener {
	private IoUtils.CopyListener mLis = null;

	public CsIoUtilsCopyListenerImp(IoUtils.CopyListener lis) {
		mLis = lis;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public boolean onBytesCopied(int current, int total) {
		return false;
	}
}
