/*
 * A keypad entry that acts as backspace: it shows the delete icon and, when tapped, calls
 * onBackSpace on the input view.
 */
package com.nd.android.sdp.im.common.emotion.library.bean;

import android.content.Context;

import com.nd.android.sdp.im.common.emotion.library.R;
import com.nd.android.sdp.im.common.emotion.library.view.IInputView;
import com.nd.sdp.imapp.fix.Hack;

public class BackspaceEmotion extends Emotion {

	protected BackspaceEmotion() {
		super(null, null);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public String getThumbFileName() {
		// The thumbnail is a drawable URI built from the resource id, not a file on disk.
		return "drawable://" + R.drawable.general_input_bottom_delete_normal_android;
	}

	@Override
	public void click(Context context, IInputView view) {
		view.onBackSpace();
	}

}
