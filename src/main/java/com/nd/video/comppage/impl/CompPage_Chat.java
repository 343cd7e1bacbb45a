/*
 * Component page named "chat" whose getPage returns a wrapper for one fixed activity class name,
 * whatever the context and URI. Its goPage override and the inherited goPageForResult do nothing.
 */
package com.nd.video.comppage.impl;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

public class CompPage_Chat extends CompPage_Base {
	private static final String PAGE_CHAT = "chat";
	
	public CompPage_Chat() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	@Override
	public PageWrapper getPage(Context context, PageUri pageUri) {
		return new PageWrapper("com.nd.module_im.im.activity.ChatActivity_OtherModule");
	}

	@Override
	public String getPageName() {
		return PAGE_CHAT;
	}

	@Override
	public void goPage(Context context, PageUri pageUri) {
	}
}
