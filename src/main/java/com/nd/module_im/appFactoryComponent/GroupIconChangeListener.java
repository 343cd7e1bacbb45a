package com.nd.module_im.appFactoryComponent;

import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.contact.group.GroupFactory;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;

/**
 * Drops the cached avatar of a group whose icon changed, so it is loaded again.
 */
class GroupIconChangeListener implements GroupFactory.OnGroupIconChangeListener {
    final IMComponent component;

    GroupIconChangeListener(IMComponent component) {
        this.component = component;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onGroupIconChanged(String gid) {
        AvatarManger.instance.removeCache(EntityGroupType.GROUP, gid);
    }
}
