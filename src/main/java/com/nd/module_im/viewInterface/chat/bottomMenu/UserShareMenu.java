/*
 * Starts a user share from a conversation menu item. It looks up the display names of the current
 * user and the conversation's chatter in the user contact cache, then passes both, as a single
 * list, to UserShareCallback.
 */
package com.nd.module_im.viewInterface.chat.bottomMenu;

import android.content.Context;

import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.contactCache.ContactCacheManager;
import com.nd.module_im.contactCache.ContactCacheType;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.conversation.IConversation;

import rx.Observable;

public class UserShareMenu implements ConversationMenuItem.ConversationMenuCallback {

	public UserShareMenu() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void onItemClick(Context context, String type, IConversation conversation) {
		String selfUri = IMGlobalVariable.getCurrentUri();
		String adduri = conversation.getChatterURI();
		// concat runs the self lookup to completion before the chatter lookup, which fixes the
		// list order that UserShareCallback reads by index. toList emits once, after both
		// complete.
		Observable.concat(ContactCacheManager.getInstance()
				.getDisplayNameExceptKey(ContactCacheType.USER, selfUri),
				ContactCacheManager.getInstance().getDisplayNameExceptKey(
						ContactCacheType.USER, adduri)).toList()
				.subscribe(new UserShareCallback(this, selfUri, adduri, type, conversation, context));
	}
}
