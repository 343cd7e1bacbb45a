/*
 * Filter that passes only non-empty summary maps, so UnreadMsgIdMapper never receives a map
 * without entries.
 */
package com.nd.module_im.im.chatlist;

import android.support.v4.util.ArrayMap;

import rx.functions.Func1;

class NonEmptyMapFilter implements Func1<ArrayMap<String, Object>, Boolean> {
    final PersonConversation owner;
    NonEmptyMapFilter(PersonConversation owner) {
        this.owner = owner;
    }

    @Override
    public Boolean call(ArrayMap<String, Object> stringObjectArrayMap) {
        // A null map fails here instead of being filtered out.
        return !stringObjectArrayMap.isEmpty();
    }
}
