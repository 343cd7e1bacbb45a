/*
 * Searches the current user's friend list. search loads all friends in one call and searchFriends
 * matches each friend's cached user record against the lowercased key. Each hit becomes a
 * PersonSearchItem with its match type, and when configured also the full name of the user's
 * virtual org. Results are sorted before returning, and offset and count are not used.
 */
package com.nd.module_im.search_v2.source;

import android.support.annotation.NonNull;

import com.nd.android.mycontact.common.CommonUtil;
import com.nd.android.smartcan.vorg.VORGManager;
import com.nd.module_im.appFactoryComponent.IMComConfig;
import com.nd.module_im.contactCache.CacheValue;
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

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.friend.Friend;

/**
 * 好友的搜索源
 */
public class FriendSearchSource implements SearchResultGroup<PersonSearchItem> {
    public FriendSearchSource() {
        // 永不执行，仅保留对 Hack 类的引用
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public List<PersonSearchItem> search(String key, int offset, int count) {
        // If the friend list comes back null, search returns null rather than an empty list.
        List<Friend> friends = _IMManager.instance.getMyFriends().getFriendListByPage(-1L, 0, -1).getList();
        if (friends != null) {
            return searchFriends(key, friends);
        }
        return null;
    }

    @NonNull
    public List<PersonSearchItem> searchFriends(String key, List<Friend> friends) {
        // key must be non-null, since it is lowercased before the loop.
        key = key.toLowerCase();
        List<PersonSearchItem> results = new ArrayList<>();
        for (Friend friend : friends) {
            long userId;
            try {
                // A friend whose user id is not numeric is skipped.
                userId = Long.valueOf(friend.getUserId());
            } catch (Exception e) {
                e.printStackTrace();
                continue;
            }

            User cacheValue = null;
            try {
                // Blocking read of the USER cache mapped to its value; any exception leaves
                // cacheValue null, and that null still goes to matchUser.
                cacheValue = (User) ContactCacheManager.getInstance().getCache(ContactCacheType.USER)
                        .get(String.valueOf(userId)).map(CacheValue.toValue()).toBlocking().first();
            } catch (Exception e) {
                e.printStackTrace();
            }
            MatchType type = SearchMatchHelper.matchUser(key, cacheValue);
            if (type == MatchType.NO_MATCH) {
                continue;
            }

            // Stays empty unless the user is present, the virtual org feature is available and
            // whole-VOrg search is set; org_id defaults to 0 and any exception keeps it empty.
            String fullOrgName = "";

            if (null != cacheValue) {
                try {
                    if (CommonUtil.isVOrgAvaible() && IMComConfig.isSearchUserFromWholeVOrg()) {
                        long orgId = MapHelper.getLongValueByKey(cacheValue.getOrgExInfo(), "org_id", 0L);
                        fullOrgName = MapHelper.getStringValueByKey(VORGManager.getInstance().getOrganization(orgId)
                                .getAdditionalProperties(), "org_full_name", "");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


            PersonSearchItem item = PersonSearchItem.fromUser(cacheValue, type);
            item.setFullOrgName(fullOrgName);
            results.add(item);
        }
        // Results are sorted by their natural order, so friend-list order is not kept.
        Collections.sort(results);
        return results;

    }

    @Override
    public boolean isOrgSearch() {
        return false;
    }
}
