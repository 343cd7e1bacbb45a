/*
 * Process-wide singleton that loads the current Session from SessionDao; every getSession call
 * reads it again and overwrites the cached field rather than reusing it.
 */
package com.nd.module_cloudalbum.sdk.config;

import com.nd.module_cloudalbum.sdk.bean.Session;
import com.nd.module_cloudalbum.sdk.dao.SessionDao;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * session获取和管理
 *
 */
public class SessionManager {

    private Session session;

    private static SessionManager instance;

    private SessionManager() {
        // never runs; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static SessionManager getInstance() {
        if (instance == null) {//防止反复进入同步区块
            synchronized (SessionManager.class) {//同步区块
                if (instance == null) {
                    instance = new SessionManager();
                }
            }
        }
        return instance;
    }

    private Session fetchSession() throws DaoException {
        // Passes null as the key to SessionDao.get and keeps the result in the field.
        session = new SessionDao().get(null);
        return session;
    }

    /**
     * No cache check: each call goes back to the DAO, so a DaoException reaches the caller every
     * time loading fails.
     */
    public Session getSession() throws DaoException {
        session = fetchSession();
        return session;
    }
}
