/*
 * Starts a group share from a conversation menu item. It looks up the display names of the current
 * user and the conversation's chatter in the group contact cache, then passes both, as a single
 * list, to GroupShareCallback.
 */
package com.nd.module_im.viewInterface.chat.bottomMenu;

import android.content.Context;

import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.contactCache.ContactCacheManager;
import com.nd.module_im.contactCache.ContactCacheType;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.conversation.IConversation;

import rx.Observable;

public class GroupShareMenu implements ConversationMenuItem.ConversationMenuCallback {

	public GroupShareMenu() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void onItemClick(Context context, String type, IConversation conversation) {
		String selfUri = IMGlobalVariable.getCurrentUri();
		String adduri = conversation.getChatterURI();
		// concat subscribes to the second lookup only after the first completes, so the list keeps
		// the self name before the chatter name. toList emits nothing until both lookups complete.
		Observable.concat(ContactCacheManager.getInstance()
				.getDisplayNameExceptKey(ContactCacheType.GROUP, selfUri),
				ContactCacheManager.getInstance().getDisplayNameExceptKey(
						ContactCacheType.GROUP, adduri)).toList()
				.subscribe(new GroupShareCallback(this, selfUri, adduri, type, conversation, context));

	}
}
