/*
 * Selects one-to-one person conversations whose user matches the key and builds PersonSearchItems
 * for them. An empty key accepts every person conversation with MatchType.COMPLETELY and no cache
 * access. Otherwise the user comes from the USER contact cache, SearchMatchHelper.matchUser
 * decides the match, and buildUserResult creates the item that filter then fills with the display
 * name. For org searches it also fills org fields and possibly the full org name. The result list
 * is sorted before returning.
 */
package com.nd.module_im.search_v2.filter;

import android.text.TextUtils;

import com.nd.android.mycontact.common.CommonUtil;
import com.nd.android.mycontact.common.UserHelper;
import com.nd.android.smartcan.vorg.VORGManager;
import com.nd.module_im.appFactoryComponent.IMComConfig;
import com.nd.module_im.contactCache.ContactCacheManager;
import com.nd.module_im.contactCache.ContactCacheType;
import com.nd.module_im.search_v2.item.PersonSearchItem;
import com.nd.module_im.search_v2.match.MatchType;
import com.nd.module_im.search_v2.match.SearchMatchHelper;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.commons.util.language.MapHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

public class UserFilter implements ConversationFilter<PersonSearchItem> {
	public UserFilter() {
		// 永不执行，仅保留对 Hack 类的引用
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * Org code and node name are read from the user's org extra info only when isOrgSearch is set
	 * and the user is present; the title is the conversation id and the display name is left null
	 * for the caller to set.
	 */
	private static PersonSearchItem buildUserResult(IConversation conversation, User cacheValue, boolean isOrgSearch, MatchType info) {
		String orgCode = null;
		String nodeName = null;
		if (isOrgSearch && cacheValue != null) {
			Map<String, Object> orgExInfo = cacheValue.getOrgExInfo();
			if (null != orgExInfo) {
				orgCode = (String) orgExInfo.get("org_user_code");
				nodeName = (String) orgExInfo.get("node_name");
			}
		}
		return new PersonSearchItem.Builder(conversation.getChatterURI())
				.withTitle(conversation.getConversationId())
				.withDisplayName((String) null)
				.withOrgCode(orgCode)
				.withNodeName(nodeName)
				.withInfo(info).build();
	}
	@Override
	public List<PersonSearchItem> filter(List<IConversation> conversations, String key, boolean isOrgSearch) {
		List<PersonSearchItem> results = new ArrayList<>();
		if (conversations != null && conversations.size() > 0) {
			for (IConversation conversation : conversations) {
				// Agent conversations are removed first, then anything not PERSON, so only plain
				// person chats reach matching.
				if (ConversationSearch.isAgentEntity(conversation.getChatterEntity())) {
					continue;
				}

				MessageEntity entity = conversation.getChatterEntity();
				if(entity != MessageEntity.PERSON){
					continue;
				}

				if(TextUtils.isEmpty(key)){
					// With an empty or null key, each person conversation gets a bare item holding
					// only the chatter URI and COMPLETELY, with no title or display name.
					results.add(new PersonSearchItem.Builder(conversation.getChatterURI()).withInfo(MatchType.COMPLETELY).build());
					continue;
				}

				User cacheValue;
				try {
					// 强制同步获取数据
					cacheValue = (User) ContactCacheManager.getInstance().getCache(ContactCacheType.USER).getFromCache(conversation.getChatterURI());
				} catch (Exception e) {
					// Any exception from the cache counts as a miss, and a missing user drops the
					// conversation.
					cacheValue = null;
					e.printStackTrace();
				}
				if (cacheValue == null) {
					continue;
				}
                // The user must match the key; NO_MATCH skips the rest, so display names and org
                // data are only fetched for hits.
                MatchType type = SearchMatchHelper.matchUser(key, cacheValue);
                if (type == MatchType.NO_MATCH) {
                    continue;
                }

                String displayName = UserHelper.getUserDisplayName(cacheValue);

                PersonSearchItem item = buildUserResult(conversation, cacheValue, isOrgSearch, type);
				item.setDisplayName(displayName);


                if(isOrgSearch) {
					// The same org_user_code and node_name keys are read again and written onto
					// the item, leaving null when the extra info map is absent.
					Map<String, Object> orgExInfo = cacheValue.getOrgExInfo();
                    String orgCode = null;
                    String nodeName = null;
                    if (orgExInfo != null) {
                        orgCode = (String) orgExInfo.get("org_user_code");
                        nodeName = (String) orgExInfo.get("node_name");
                    }
					item.setNodeName(nodeName);
					item.setOrgCode(orgCode);

					try {
						// The full org name is set only when the virtual org feature is available
						// and whole-VOrg search is configured; org_id falls back to 0, and any
						// exception leaves the field unset without dropping the item.
						if (CommonUtil.isVOrgAvaible() && IMComConfig.isSearchUserFromWholeVOrg()) {
							long orgId = MapHelper.getLongValueByKey(cacheValue.getOrgExInfo(), "org_id", 0L);
							item.setFullOrgName(MapHelper.getStringValueByKey(VORGManager.getInstance()
									.getOrganization(orgId).getAdditionalProperties(), "org_full_name", ""));
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
                }

				results.add(item);
			}
			// Items are sorted by their natural order; an empty input skips this and returns the
			// empty list.
			Collections.sort(results);
		}
		return results;
	}
}
