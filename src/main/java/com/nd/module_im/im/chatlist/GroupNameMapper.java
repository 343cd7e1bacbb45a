package com.nd.module_im.im.chatlist;

import com.nd.module_im.contactCache.NameValue;
import com.nd.module_im.group.util.GroupUtils;
import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Func1;

class GroupNameMapper implements Func1<NameValue, NameValue> {
    final BurnGroupItem owner;
    GroupNameMapper(BurnGroupItem owner) {
        this.owner = owner;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public NameValue call(NameValue name) {
        return NameValue.fromValue(GroupUtils.prependGroupTagByGid(name.second,
                owner.conversationKey));
    }
}
