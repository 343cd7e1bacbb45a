/*
 * A grid entry that opens the collected-emotion management page. Its thumbnail is the add icon,
 * and a tap logs the jump and then navigates through the app factory's page router.
 */
package com.nd.android.sdp.im.common.emotion.library.bean;

import android.content.Context;
import android.util.Log;

import com.nd.android.sdp.im.common.emotion.library.R;
import com.nd.android.sdp.im.common.emotion.library.view.IInputView;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

public class CollectionAddEmotion extends Emotion {

	protected CollectionAddEmotion() {
		super(null, null);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public String getThumbFileName() {
		return "drawable://" + R.drawable.emotion_view_collection_add_normal;
	}

	@Override
	public void click(Context context, IInputView view) {
		Log.e("Component Log", "跳转收藏表情管理页面");
		// The target page is addressed by a component URI and started from the given context.
		AppFactory.instance().goPage(context, "cmp://com.nd.social.emotionmall/emotionmall_collection_page");
	}

}
