/*
 * Group subtype that lays system emotions out in a grid of three rows, with a column count that
 * follows the current screen orientation.
 */
package com.nd.android.sdp.im.common.emotion.library.bean;

import android.content.res.Configuration;

import com.nd.android.sdp.im.common.emotion.library.stragedy.files.IFileStragedy;
import com.nd.android.sdp.im.common.emotion.library.utils.EmotionGlobalParams;
import com.nd.sdp.imapp.fix.Hack;

public class SysGroup extends Group{

	public SysGroup(IFileStragedy fileStragedy) {
		super(fileStragedy);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public int getRow() {
		return 3;
	}

	@Override
	public int getColumn() {
		// Orientation is read on every call rather than cached, so the next call after a rotation
		// returns the new count: 13 in landscape and 7 otherwise.
		Configuration cf = EmotionGlobalParams.getContext().getResources().getConfiguration();
		int ori = cf.orientation; 
		if (ori == Configuration.ORIENTATION_LANDSCAPE) {
			return 13;
		}
		return 7;
	}
}
