/*
 * Implements the user service that ForumServiceFactory builds once and shares. Each image-session
 * request is handed straight to a new ForumImageSessionDao.
 */
package com.nd.android.forum.service.impl;

import com.nd.android.forum.bean.user.ForumImageSession;
import com.nd.android.forum.dao.user.ForumImageSessionDao;
import com.nd.android.forum.service.IForumUserService;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

public class ForumUserService implements IForumUserService {

    public ForumUserService() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public ForumImageSession getImageSession() throws DaoException {
        // A new dao is made per call and nothing is cached here. Any DaoException reaches the
        // caller unchanged.
        return new ForumImageSessionDao().getImageSession();
    }
}
