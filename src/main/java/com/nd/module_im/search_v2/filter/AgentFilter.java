/*
 * Turns recent conversations whose chatter entity value is 4 or more into message search items by
 * matching the key against the chatter's display name. Each name comes from the contact cache's
 * AGENT lookup, or is the raw chatter URI when the lookup gives nothing. jpinyin then derives full
 * pinyin and initials from it, and all three strings go through one MatchTracker. Conversations
 * with a null entity, null pinyin or no match are dropped, and results keep the input order.
 */
package com.nd.module_im.search_v2.filter;

import android.text.TextUtils;

import com.nd.module_im.appFactoryComponent.IMComConfig;
import com.nd.module_im.contactCache.ContactCacheManager;
import com.nd.module_im.contactCache.ContactCacheType;
import com.nd.module_im.search_v2.item.MessageSearchItem;
import com.nd.module_im.search_v2.match.MatchType;
import com.nd.module_im.search_v2.match.MatchTracker;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

/**
 * 代理者过滤器
 */
public class AgentFilter implements ConversationFilter<MessageSearchItem> {

	public AgentFilter() {
		// 永不执行，仅保留对 Hack 类的引用
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public List<MessageSearchItem> filter(List<IConversation> conversations, String key, boolean isOrgSearch) {
		List<MessageSearchItem> results = new ArrayList<>();
		// A null or empty list yields an empty, non-null result list.
		if (conversations != null && conversations.size() > 0) {
			for (IConversation conversation : conversations) {
				// 文件助手不可见时跳过
				if (conversation.getChatterURI().equals("281474976720003")) {
					if(!IMComConfig.isFileAideVisible()){
						continue;
					}
				}
				String chatterURI = conversation.getChatterURI();
				MessageEntity messageEntity = conversation.getChatterEntity();
				// A null entity or one whose value is below 4 is skipped before any cache access.
				if (messageEntity == null || messageEntity.getValue() < 4) {
					continue;
				}
				CharSequence cacheValue = null;
				try {
					// toBlocking().first() waits on the cache observable on the calling thread;
					// any exception, including an empty stream, leaves cacheValue null so the
					// chatter URI becomes the name.
					cacheValue = ContactCacheManager.getInstance().getDisplayNameExceptKey(ContactCacheType.AGENT, chatterURI).toBlocking().first();
				} catch (Exception e) {
					e.printStackTrace();
				}
				String name = chatterURI;
				if (!TextUtils.isEmpty(cacheValue)) {
					name = cacheValue.toString();
				}

				com.github.stuxuhai.jpinyin.PinyinFormat format = com.github.stuxuhai.jpinyin.PinyinFormat.WITHOUT_TONE;
				// Full pinyin is joined with an empty separator and carries no tone marks, so a
				// key typed as plain letters can match it.
				String fullPinyin = com.github.stuxuhai.jpinyin.PinyinHelper.convertToPinyinString(name, "", format);
				String initPinyin = com.github.stuxuhai.jpinyin.PinyinHelper.getShortPinyin(name);
				if(initPinyin == null || fullPinyin == null){
					continue;
				}

				// The key is tested against the full pinyin, the initials and the name in that
				// order, and the resulting type is stored on the item; NO_MATCH drops the
				// conversation.
				MatchType type = new MatchTracker(key).match(fullPinyin).match(initPinyin).match(name).getBestMatch();
				if (type != MatchType.NO_MATCH) {
					results.add(MessageSearchItem.create(messageEntity, chatterURI, conversation.getConversationId(), name, type));
				}
			}
		}
		return results;
	}
}
