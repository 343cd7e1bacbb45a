/*
 * Shared parent for SimpleDao subclasses whose response decodes to GetUserListResult. It fixes
 * that type and sets no resource path itself.
 */
package com.nd.android.im.chatroom_sdk.dao.chatUser;

import com.nd.android.im.chatroom_sdk.dao.simpleDao.SimpleDao;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Daos whose answer is a user list.
 */
public abstract class AbstractGetUserListDao extends SimpleDao<GetUserListResult> {

    public AbstractGetUserListDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
