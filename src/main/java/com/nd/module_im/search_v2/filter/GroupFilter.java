/*
 * Finds group conversations whose group matches the key. A conversation qualifies only if its
 * chatter URI parses as a long, its entity is not an agent, it is an IConversation_GRP and the
 * GROUP contact cache yields a Group for it. Each such group is also stored in the static
 * groupCache under that number. matchesGroup compares the uppercased key with the group name,
 * sequencer and full sequencer, then with the chatter URI, and every hit is reported as
 * MatchType.START.
 */
package com.nd.module_im.search_v2.filter;

import android.support.v4.util.LongSparseArray;

import com.nd.module_im.contactCache.CacheValue;
import com.nd.module_im.contactCache.ContactCacheManager;
import com.nd.module_im.contactCache.ContactCacheType;
import com.nd.module_im.search_v2.item.GroupSearchItem;
import com.nd.module_im.search_v2.match.MatchType;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.conversation.IConversation_GRP;

/**
 * 群组过滤器
 */
public class GroupFilter implements ConversationFilter<GroupSearchItem> {
	/**
	 * Static, so it is shared by all GroupFilter instances and filled across calls; volatile makes
	 * a reassigned map visible to other threads.
	 */
	private static volatile LongSparseArray<Group> groupCache = new LongSparseArray<>();

	public GroupFilter() {
		// 永不执行，仅保留对 Hack 类的引用
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public List<GroupSearchItem> filter(List<IConversation> conversations, String key, boolean isOrgSearch) {
		List<GroupSearchItem> results = new ArrayList<>();
		if (conversations != null && conversations.size() > 0) {
			for (IConversation conversation : conversations) {
				long userId;
				try {
					// A chatter URI that is not a number throws here and the conversation is
					// skipped before any other check.
					userId = Long.valueOf(conversation.getChatterURI());
				} catch (Exception e) {
					e.printStackTrace();
					continue;
				}
				if (ConversationSearch.isAgentEntity(conversation.getChatterEntity())) {
					continue;
				}
				if (conversation instanceof IConversation_GRP) {
					Group group = null;
					try {
						// Blocking read of the GROUP cache, whose CacheValue holds the Group in
						// its second field; any failure leaves group null and the conversation is
						// skipped.
						group = (Group) ((CacheValue) ContactCacheManager.getInstance().getCache(ContactCacheType.GROUP).get(conversation.getChatterURI()).toBlocking().first()).second;
					} catch (Exception e) {
						e.printStackTrace();
					}
					if (group == null) {
						continue;
					}
					if (groupCache == null) {
						groupCache = new LongSparseArray<>();
					}
					// Keyed by the numeric chatter URI, so a later filter call replaces the entry
					// with the freshly read Group.
					groupCache.put(userId, group);
					if (matchesGroup(key, group, conversation)) {
						results.add(GroupSearchItem.create(conversation.getChatterURI(), conversation.getConversationId(), group.getGroupName(), MatchType.START));
					}
				}
			}
		}
		return results;
	}
	private boolean matchesGroup(String key, Group item, IConversation conversation) {
		key = ConversationSearch.normalize(key);
		boolean matches = false;
		if(item != null) {
			String name = ConversationSearch.normalize(item.getGroupName());
			String sequencer = ConversationSearch.normalize(item.getSequencer());
			String fullSequencer = ConversationSearch.normalize(item.getFullSequencer());
			matches = (name != null && name.contains(key))
					|| (sequencer != null && sequencer.contains(key))
					|| (fullSequencer != null && fullSequencer.contains(key));
		}
		// The fallback only runs when no group field matched; for example key "1234" matches
		// chatter URI "981234" even if the group name lacks it.
		if (!matches && conversation != null) {
			String chatterUri = conversation.getChatterURI();
			return chatterUri.contains(key);
		}
		return matches;
	}
}
