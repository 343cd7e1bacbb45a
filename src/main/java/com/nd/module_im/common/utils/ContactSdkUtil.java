/*
 * Looks up friends and groups through the IM SDK managers. Friend lookups fetch the whole friend
 * list with getFriendListByPage(-1L, 0, -1) and scan it for a matching user id; errors are printed
 * and treated as not found. Group lookups scan the joined group list by gid, and
 * getGroupByGidWithCache first tries the in-memory GROUP contact cache keyed by the gid as a
 * string.
 */
package com.nd.module_im.common.utils;

import com.nd.module_im.contactCache.IContactMemoryCache;
import com.nd.module_im.contactCache.ContactCacheType;
import com.nd.module_im.contactCache.ContactCacheManager;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import java.util.Iterator;
import java.util.List;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.friend.Friend;
import nd.sdp.android.im.sdk.group.Group;

/**
 * 联系人与群组工具类
 */
public class ContactSdkUtil {

    public ContactSdkUtil() {
        // Boolean.FALSE unboxes to false, so only the Hack.class reference remains and nothing
        // prints.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 通过本地缓存得到好友的信息
     *
     * return 好友对象
     */
    public static Friend getFriendById(String userid) {
    	if (TextUtils.isEmpty(userid))
    		return null;
        try {
            // Each call fetches and scans the full friend list, so the cost grows with the number
            // of friends.
            List<Friend> list = _IMManager.instance.getMyFriends().getFriendListByPage(-1L, 0, -1).getList();
            Iterator<Friend> itor = list.iterator();
            while (itor.hasNext()) {
                Friend friend = itor.next();
                if (userid.equals(friend.getUserId())) {
                    return friend;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;

    }

    public static boolean isInBlackList(String userId) {
        // An empty user id returns false without asking the SDK.
        return TextUtils.isEmpty(userId) ? false : _IMManager.instance.getMyFriends().isInBlackList(userId);
    }

    public static boolean isMyFriend(long uid) {
        // The numeric id is turned into a string because the friend manager works with string ids.
        return _IMManager.instance.getMyFriends().isMyFriend(String.valueOf(uid));
    }

    public static String getRemarkName(String uid) {

        try {
            List<Friend> list = _IMManager.instance.getMyFriends().getFriendListByPage(-1L, 0, -1).getList();
            Iterator<Friend> itor = list.iterator();
            while (itor.hasNext()) {
                Friend friend = itor.next();
                // The scan goes on past a match whose remark name is empty; with no remark name
                // found, or on error, the uid itself is returned.
                if (uid != null) {
                    if (uid.equals(friend.getUserId())) {
                        String rname = friend.getRemarkName();
                        if (!TextUtils.isEmpty(rname)) {
                            return rname;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return uid;
    }


    public static Group getGroupByGid(long groupid){

        // A null group list gives null, and so does a gid that no group in the list has.
        List<Group> grouplist = _IMManager.instance.getMyGroups().getGroupList();
        if (grouplist != null) {
            Iterator<Group> itors = grouplist.iterator();
            while (itors.hasNext()) {
                Group myGroup = itors.next();
                if (myGroup.getGid() == groupid) {
                    return myGroup;
                }
            }
        }

        return null;
    }


    /**
     * The group from the contact cache when it is there, else from the group list.
     */
    @SuppressWarnings("unchecked")
    public static Group getGroupByGidWithCache(long groupid) {
        IContactMemoryCache<Group> cache = ContactCacheManager.getInstance().getCache(ContactCacheType.GROUP);
        if (cache != null) {
            // A cache hit is returned at once; a null cache or a miss falls back to the linear
            // scan in getGroupByGid.
            Group cached = cache.getFromCache(String.valueOf(groupid));
            if (cached != null) {
                return cached;
            }
        }
        return getGroupByGid(groupid);
    }
}
