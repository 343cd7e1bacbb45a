/*
 * Implements the unread-counter service that ForumServiceFactory builds once and shares. Each
 * lookup is handed straight to a new ForumCounterDao.
 */
package com.nd.android.forum.service.impl;

import com.nd.android.forum.bean.counter.ForumUnreadCounter;
import com.nd.android.forum.dao.counter.ForumCounterDao;
import com.nd.android.forum.service.IForumCounterService;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

public class ForumCounterService implements IForumCounterService {

    public ForumCounterService() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public ForumUnreadCounter getUnreadCounter() throws DaoException {
        // A fresh dao is made for every call and none is kept. Any DaoException passes up to the
        // caller unchanged.
        return new ForumCounterDao().getUnreadCounter();
    }
}
