/*
 * Bottom-bar item that logs an input event and then opens the handwriting screen.
 */
package com.nd.module_im.viewInterface.chat.bottomMenu;

import android.app.Activity;
import android.content.Context;

import com.nd.module_im.R;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.sdp.imapp.fix.Hack;

import nd.com.handwrite.ChatActivityWriting;

public class WritingMenu extends BottomMenuItem {
	public WritingMenu() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public int getAppResId() {
		return R.drawable.chat_bottom_icon_writing;
	}

	@Override
	public String getLabel(Context context) {
		return context.getString(R.string.im_chat_attach_writing);
	}


	@Override
    public void onClick(Context context) {
        // Only an Activity can start the writing screen, so a click from any other context, such
        // as an application context, does nothing and does not log the event either.
        if (context instanceof Activity) {
			EventAspect.triggerEvent("IM_talk_input", "手写");
            ChatActivityWriting.startWriting((Activity) context, null, 1, 4098);
        }
    }
}
