/*
 * An emoji group whose grid has 3 rows and 13 columns in landscape or 7 otherwise, giving 39 or 21
 * cells per page.
 */
package com.nd.android.sdp.im.common.emotion.library.bean;

import android.content.res.Configuration;

import com.nd.android.sdp.im.common.emotion.library.stragedy.files.IFileStragedy;
import com.nd.android.sdp.im.common.emotion.library.utils.EmotionGlobalParams;
import com.nd.sdp.imapp.fix.Hack;

public class EmojiGroup extends Group{

	public EmojiGroup(IFileStragedy fileStragedy) {
		super(fileStragedy);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public int getColumn() {
		// Orientation is read from the global context on each call, so a rotation takes effect on
		// the next query.
		return EmotionGlobalParams
				.getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? 13 : 7;
	}

	@Override
	public int getRow() {
		return 3;
	}

}
