/*
 * Maps conversation group types to avatar managers: GROUP and CNF each get their own
 * GroupAvatarManager with the group face drawable, and P2P gets a MessageAvatarManager. Any type
 * without a registration, including null, resolves to an UnknownAvatarManager, so getAvatarManager
 * never returns null here.
 */
package com.nd.module_im.common.singleton.avatar;

import com.nd.module_im.R;
import com.nd.module_im.viewInterface.common.GroupAvatarManager;
import com.nd.module_im.viewInterface.common.IAvatarManager;
import com.nd.module_im.viewInterface.common.MessageAvatarManager;
import com.nd.module_im.viewInterface.common.UnknownAvatarManager;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;

public class GroupAvatarProvider extends AvatarProvider<EntityGroupType> {
    public GroupAvatarProvider() {
        registerAvatarManager(EntityGroupType.GROUP, new GroupAvatarManager(R.drawable.chat_group_face));
        registerAvatarManager(EntityGroupType.CNF, new GroupAvatarManager(R.drawable.chat_group_face));
        registerAvatarManager(EntityGroupType.P2P, new MessageAvatarManager());
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * A new UnknownAvatarManager is built on every miss, and nothing is stored in the map.
     */
    IAvatarManager getGroupManager(EntityGroupType type)
    {
        IAvatarManager manager = this.avatarManagers.get(type);
        return manager == null ? new UnknownAvatarManager(type) : manager;
    }

    @Override
    IAvatarManager getAvatarManager(EntityGroupType type)
    {
        return getGroupManager(type);
    }
}
