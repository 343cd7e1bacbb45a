/*
 * Hands out one HTTP DAO for each kind of data: activities, applications, comments, images,
 * interactions, invitations, users and areas. Each DAO is created the first time it is asked for
 * and kept in a field of the factory. Callers normally reach the shared factory through
 * getInstance, whose holder class builds it on first use. The public constructor can still make
 * separate factories, and each of those keeps its own DAOs.
 */
package com.nd.sdf.activity.dao;

import com.nd.sdf.activity.dao.http.activities.IActActivityHttpDao;
import com.nd.sdf.activity.dao.http.activities.impl.ActActivityHttpDao;
import com.nd.sdf.activity.dao.http.apply.IActApplyHttpDao;
import com.nd.sdf.activity.dao.http.apply.impl.ActApplyHttpDao;
import com.nd.sdf.activity.dao.http.area.IActAreaHttpDao;
import com.nd.sdf.activity.dao.http.area.impl.ActAreaHttpDao;
import com.nd.sdf.activity.dao.http.comments.IActCommentHttpDao;
import com.nd.sdf.activity.dao.http.comments.impl.ActCommentHttpDao;
import com.nd.sdf.activity.dao.http.images.IActImagesHttpDao;
import com.nd.sdf.activity.dao.http.images.impl.ActImagesHttpDao;
import com.nd.sdf.activity.dao.http.interactions.IActInteractionsHttpDao;
import com.nd.sdf.activity.dao.http.interactions.impl.ActInteractionsHttpDao;
import com.nd.sdf.activity.dao.http.invitations.IActInvitationsHttpDao;
import com.nd.sdf.activity.dao.http.invitations.impl.ActInvitationsHttpDao;
import com.nd.sdf.activity.dao.http.user.ActUserHttpDao;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Dao工厂类
 */
public final class ActDaoFactory {

    /**
     * Each field stays null until its getter runs, then holds the DAO that every later call on
     * this factory returns.
     */
    private IActActivityHttpDao mIActActivityHttpDao;
    private IActApplyHttpDao mIActApplyHttpDao;
    private IActCommentHttpDao mActCommonetDao;
    private IActImagesHttpDao mIActImageHttpDao;
    private IActInteractionsHttpDao mIActInteractionsHttpDao;
    private IActInvitationsHttpDao mIActInvitationsHttpDao;
    private ActUserHttpDao mActUserHttpDao;
    private IActAreaHttpDao mIAreaHttpDao;

    public ActDaoFactory() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The holder class is only initialized when this method first touches it, and the JVM runs
     * that initialization once, so every call returns the same factory.
     */
    public static ActDaoFactory getInstance() {
        return ActDaoFactory.SingletonHolder.INSTANCE;
    }

    /**** 获取无参构造的Dao-----begin */
    public IActActivityHttpDao getActActivityHttpDao() {
        // The first call that sees null builds the DAO, and later calls on the same factory reuse
        // that object; every getter below follows this pattern.
        if (mIActActivityHttpDao == null) {
            mIActActivityHttpDao = new ActActivityHttpDao();
        }
        return mIActActivityHttpDao;
    }

    public IActApplyHttpDao getActApplyHttpDao(){
        if (mIActApplyHttpDao == null){
            mIActApplyHttpDao = new ActApplyHttpDao();
        }
        return mIActApplyHttpDao;
    }

    public IActCommentHttpDao getActCommentDao() {
        if (mActCommonetDao == null) {
            mActCommonetDao = new ActCommentHttpDao();
        }
        return mActCommonetDao;
    }

    public IActImagesHttpDao getActImagesHttpDao() {
        if (mIActImageHttpDao == null) {
            mIActImageHttpDao = new ActImagesHttpDao();
        }
        return mIActImageHttpDao;
    }

    public IActInteractionsHttpDao getActInteractionsHttpDao() {
        if (mIActInteractionsHttpDao == null) {
            mIActInteractionsHttpDao = new ActInteractionsHttpDao();
        }
        return mIActInteractionsHttpDao;
    }

    public IActInvitationsHttpDao getActInvitationsHttpDao() {
        if (mIActInvitationsHttpDao == null) {
            mIActInvitationsHttpDao = new ActInvitationsHttpDao();
        }
        return mIActInvitationsHttpDao;
    }

    public ActUserHttpDao getActUserHttpDao() {
        if (mActUserHttpDao == null) {
            mActUserHttpDao = new ActUserHttpDao();
        }
        return mActUserHttpDao;
    }


    public IActAreaHttpDao getAreaHttpDao() {
        if (mIAreaHttpDao == null) {
            mIAreaHttpDao = new ActAreaHttpDao();
        }
        return mIAreaHttpDao;
    }


    /**
     * INSTANCE is created when getInstance first touches this class, not when ActDaoFactory itself
     * is loaded.
     */
    private static class SingletonHolder {
        private static final ActDaoFactory INSTANCE = new ActDaoFactory();

        private SingletonHolder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}
