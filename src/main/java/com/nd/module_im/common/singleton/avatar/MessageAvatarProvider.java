/*
 * Maps message entity kinds to avatar managers. Persons get a content manager with the circle
 * default, and public numbers get a PSP manager. The app, friend, group and PSP agents and the
 * file assistant share one system-message manager. Unregistered kinds resolve to a new
 * UnknownAvatarManager, so the base class's null-manager branches are never taken for a non-null
 * key.
 */
package com.nd.module_im.common.singleton.avatar;

import com.nd.module_im.R;
import com.nd.module_im.psp.IMRelevant.PspAvatarManager;
import com.nd.module_im.viewInterface.common.ContentAvatarManager;
import com.nd.module_im.viewInterface.common.IAvatarManager;
import com.nd.module_im.viewInterface.common.SystemAvatarManager;
import com.nd.module_im.viewInterface.common.UnknownAvatarManager;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

public class MessageAvatarProvider extends AvatarProvider<MessageEntity> {
    public MessageAvatarProvider() {
        registerAvatarManager(MessageEntity.PERSON, new ContentAvatarManager(R.drawable.contentservice_ic_circle_default));
        registerAvatarManager(MessageEntity.PUBLIC_NUMBER, new PspAvatarManager(R.drawable.im_psp_default_circle));
        // One instance serves all five agent kinds, so clearCache or removeCache through any of
        // them reaches the same manager.
        SystemAvatarManager systemManager = new SystemAvatarManager(R.drawable.chat_system_message);
        registerAvatarManager(MessageEntity.APP_AGENT, systemManager);
        registerAvatarManager(MessageEntity.FRIEND_AGENT, systemManager);
        registerAvatarManager(MessageEntity.GROUP_AGENT, systemManager);
        registerAvatarManager(MessageEntity.PSP_AGENT, systemManager);
        registerAvatarManager(MessageEntity.FILE_ASSISTANT, systemManager);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * A miss builds a fresh UnknownAvatarManager each time and does not cache it.
     */
    IAvatarManager getMessageManager(MessageEntity entity)
    {
        IAvatarManager manager = this.avatarManagers.get(entity);
        return manager == null ? new UnknownAvatarManager(entity) : manager;
    }

    @Override
    IAvatarManager getAvatarManager(MessageEntity entity)
    {
        return getMessageManager(entity);
    }
}
