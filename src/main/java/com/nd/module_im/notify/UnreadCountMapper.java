/*
 * Adds the total unread message count under unreadcount to the loaded argument map, mutating and
 * returning the same map. showNotification cancels the notification instead of posting when this
 * value is 0.
 */
package com.nd.module_im.notify;

import android.support.v4.util.ArrayMap;

import com.nd.module_im.im.util.ConversationUtils;
import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Func1;

class UnreadCountMapper implements Func1 {

    final MessageNotifier owner;

    UnreadCountMapper(MessageNotifier owner) {
        this.owner = owner;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ArrayMap<String, Object> addUnreadCount(ArrayMap<String, Object> map) {
        map.put("unreadcount", ConversationUtils.getUnreadMessageCount());
        return map;
    }

    @Override
    public Object call(Object o) {
        return this.addUnreadCount((ArrayMap<String, Object>)o);
    }
}
