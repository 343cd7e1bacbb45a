/*
 * Takes one group's friends, records them in the shared output list and indexes them by user id.
 * It then requests their user records from the contact cache, and each cache result goes through
 * NicknameResolver to set names on these same Friend objects.
 */
package com.nd.module_im.friend.list;

import com.nd.module_im.contactCache.ContactCacheManager;
import com.nd.module_im.contactCache.ContactCacheType;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nd.sdp.android.im.sdk.friend.Friend;

import rx.Observable;
import rx.functions.Func1;

class ContactFlatMapper implements Func1<List<Friend>, Observable<Friend>> {

    final FriendListLoader loader;

    final ArrayList<Friend> friends;

    ContactFlatMapper(FriendListLoader loader, ArrayList<Friend> friends) {
        this.loader = loader;
        this.friends = friends;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Observable<Friend> call(List<Friend> friendList) {

        // The id array and the map are filled in the same pass. If an id appears twice, the map
        // keeps the later Friend.
        String[] userIds = new String[friendList.size()];
        final Map<String, Friend> friendMap = new HashMap<String, Friend>();
        for (int i = 0, size = friendList.size(); i < size; ++i) {
            Friend friend = friendList.get(i);
            userIds[i] = friend.getUserId();
            friendMap.put(friend.getUserId(), friend);
        }
        // Added before the lookup finishes. The list handed to LoadCompletedAction holds the
        // friends even if the name lookup later fails.
        friends.addAll(friendList);
        Observable<Friend> observable = ContactCacheManager.getInstance()
                .<User>getContacts(ContactCacheType.USER, userIds)
                .map(new NicknameResolver(this, friendMap));
        return observable;
    }
}
