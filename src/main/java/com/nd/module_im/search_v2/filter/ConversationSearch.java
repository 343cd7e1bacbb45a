/*
 * Runs one ConversationFilter over a conversation list. search uses the list passed to the
 * constructor, or loads all conversations when none was given. It sorts that list in place and
 * hands it, with the key and the org flag, to the filter. The static helpers normalize and
 * isAgentEntity are shared by the filters for case-insensitive matching and for skipping agent
 * chats.
 */
package com.nd.module_im.search_v2.filter;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.nd.module_im.im.util.ConversationUtils;
import com.nd.module_im.search_v2.item.SearchResultItem2;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Collections;
import java.util.List;

import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

/**
 * 搜索
 */
public class ConversationSearch<T extends SearchResultItem2> {

	private @Nullable List<IConversation> conversations;
	private final ConversationFilter<T> filter;

	public ConversationSearch(ConversationFilter<T> filter) {
		this(filter, null);
		// 永不执行，仅保留对 Hack 类的引用
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public ConversationSearch(ConversationFilter<T> filter, @Nullable List<IConversation> conversations) {
		this.filter = filter;
		this.conversations = conversations;
	}

	/**
	 * Uppercases so contains checks ignore case; null and empty strings come back unchanged, so
	 * callers still see null.
	 */
	public static String normalize(String string) {
		if (!TextUtils.isEmpty(string)) {
			return string.toUpperCase();
		}
		return string;
	}

	/**
	 * True for exactly the group, friend and PSP agent entities; null or any other entity gives
	 * false.
	 */
	public static boolean isAgentEntity(MessageEntity entity) {
		return (entity == MessageEntity.GROUP_AGENT
				|| entity == MessageEntity.FRIEND_AGENT
				|| entity == MessageEntity.PSP_AGENT);
	}

	public List<T> search(String key, boolean isOrgSearch) {
		List<IConversation> conversations = this.conversations;

		if(conversations == null){
			conversations = ConversationUtils.getAllConversations();
		}

		if(conversations != null){
			// The sort is in place, so an injected list is also reordered for whoever holds it,
			// and the filter sees conversations in their natural order.
			Collections.sort(conversations);
		}

		return filter.filter(conversations, key, isOrgSearch);
	}
}
