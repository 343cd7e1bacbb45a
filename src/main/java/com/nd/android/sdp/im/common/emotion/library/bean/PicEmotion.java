/*
 * Emotion subtype for emotions in picture groups. The constructor passes the file strategy and
 * encoder straight to the Emotion base, and both click and the history image hook are overridden
 * with empty bodies.
 */
package com.nd.android.sdp.im.common.emotion.library.bean;

import android.content.Context;
import android.widget.ImageView;

import com.nd.android.sdp.im.common.emotion.library.encode.IEncoder;
import com.nd.android.sdp.im.common.emotion.library.stragedy.files.IFileStragedy;
import com.nd.android.sdp.im.common.emotion.library.view.IInputView;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 图片组表情
 *
 */
public class PicEmotion extends Emotion {
	
	public static final long serialVersionUID = -9047681836555324223L;

	/**
	 * Protected, so only this package or subclasses can create instances.
	 */
	protected PicEmotion(IFileStragedy fileStragedy, IEncoder encoder) {
		super(fileStragedy, encoder);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * Empty body: a click on this emotion neither inserts anything into the input view nor has any
	 * other effect.
	 */
	@Override
	public void click(Context context, IInputView iInputView) {
	}

	@Override
	public void setHistorymageViewProperty(ImageView ivHistoryPic) {
		
	}

}
