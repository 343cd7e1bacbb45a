/*
 * Sets a display name on each friend from the contact-cache users for one group. The user id is
 * looked up in the map built by ContactFlatMapper. The Friend objects are changed in place, so the
 * returned value carries no data.
 */
package com.nd.module_im.friend.list;

import android.text.TextUtils;

import com.nd.android.mycontact.common.UserHelper;
import com.nd.module_im.contactCache.CacheValue;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.User;

import java.util.List;
import java.util.Map;

import nd.sdp.android.im.sdk.friend.Friend;

import rx.functions.Func1;

class NicknameResolver implements Func1<List<CacheValue<User>>, Friend> {

    final ContactFlatMapper mapper;

    final Map friendsById;

    NicknameResolver(ContactFlatMapper mapper, Map friendsById) {
        this.mapper = mapper;
        this.friendsById = friendsById;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Friend call(List<CacheValue<User>> arrUser) {
        if (arrUser != null) {
            for (CacheValue<User> u : arrUser) {
                // Only the second element of each cache value (the User) is used here.
                User user = u.second;
                String nickname = user.getNickNameFull();
                // The fallback order is the user's full nickname, then UserHelper's full nickname,
                // then the display name converted by toPinyin.
                if (TextUtils.isEmpty(nickname)) {
                    nickname = UserHelper.getNickNameFull(user);
                }
                if (TextUtils.isEmpty(nickname)) {
                    String displayName = UserHelper.getUserDisplayName(user);
                    nickname = mapper.loader.toPinyin(displayName);
                }
                // The key is the uid turned into a string so that it matches the String user ids
                // ContactFlatMapper put in the map.
                Friend friend = (Friend) friendsById.get("" + user.getUid());
                friend.setNameSimpleSequencer(nickname);
            }
        }
        // The null return is what EmptyFriendAction receives as each onNext value.
        return null;
    }
}
