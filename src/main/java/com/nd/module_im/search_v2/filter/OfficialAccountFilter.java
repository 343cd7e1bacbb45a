/*
 * Selects public-number conversations whose official account matches the key. A conversation
 * passes only when its chatter URI parses as a long, its entity is PUBLIC_NUMBER and the PSP
 * contact cache returns an OfficialAccountDetail for it. matchAccount then runs the key through a
 * MatchTracker over the account name, spell and spell index. Matches become
 * PublicNumberSearchItems built from the account URI and name plus the conversation id and match
 * type, in input order.
 */
package com.nd.module_im.search_v2.filter;

import com.nd.module_im.contactCache.CacheValue;
import com.nd.module_im.contactCache.ContactCacheManager;
import com.nd.module_im.contactCache.ContactCacheType;
import com.nd.module_im.search_v2.item.PublicNumberSearchItem;
import com.nd.module_im.search_v2.match.MatchTracker;
import com.nd.module_im.search_v2.match.MatchType;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

/**
 * 公众号过滤器
 */
public class OfficialAccountFilter implements ConversationFilter<PublicNumberSearchItem> {

	public OfficialAccountFilter() {
		// 永不执行，仅保留对 Hack 类的引用
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public List<PublicNumberSearchItem> filter(List<IConversation> conversations, String key, boolean isOrgSearch) {
		List<PublicNumberSearchItem> results = new ArrayList<>();
		if (conversations != null && conversations.size() > 0) {
			for (IConversation conversation : conversations) {
				long userId;
				try {
					// Serves as a numeric-URI check; a value that cannot be parsed skips the
					// conversation.
					userId = Long.valueOf(conversation.getChatterURI());
				} catch (Exception e) {
					e.printStackTrace();
					continue;
				}

				MessageEntity entity = conversation.getChatterEntity();
				if (ConversationSearch.isAgentEntity(entity)) {
					continue;
				}

				if (entity != MessageEntity.PUBLIC_NUMBER) {
					continue;
				}

				OfficialAccountDetail cacheValue = null;

				try {
					// Blocking read of the PSP cache whose CacheValue carries the account detail
					// in its second field; an exception or missing entry skips the conversation.
					cacheValue = (OfficialAccountDetail) ((CacheValue) ContactCacheManager.getInstance().getCache(ContactCacheType.PSP).get(conversation.getChatterURI()).toBlocking().first()).second;
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (cacheValue == null) {
					continue;
				}


				MatchType matchType = matchAccount(key, cacheValue);
				if (matchType != MatchType.NO_MATCH) {
					results.add(PublicNumberSearchItem.create(String.valueOf(cacheValue.getUri()), cacheValue.getPsp_name(), conversation.getConversationId(), matchType));
				}
			}
		}
		return results;
	}

	/**
	 * Only the key is uppercased; the name, spell and spell index are passed to MatchTracker as
	 * stored, and a null account gives NO_MATCH.
	 */
	private MatchType matchAccount(String key, OfficialAccountDetail account) {
		key = ConversationSearch.normalize(key);
		MatchType type;
		if (account != null) {
			String pspName = account.getPsp_name();
			String spell = account.getSpell();
			String spellIdx = account.getSpell_idx();
			type = new MatchTracker(key)
					.match(pspName)
					.match(spell)
					.match(spellIdx)
					.getBestMatch();
		} else {
			type = MatchType.NO_MATCH;
		}
		return type;
	}
}
