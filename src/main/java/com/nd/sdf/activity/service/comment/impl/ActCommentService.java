/*
 * Exposes comment operations on an activity (add, delete, fetch one, fetch a page, modify) by
 * passing each call unchanged to the comment HTTP DAO from ActDaoFactory. The DAO is looked up
 * again on every call rather than held in a field, so whatever the factory returns at call time is
 * used. Each generic method returns the type the caller names in tCls, as the DAO builds it, and
 * any DaoException reaches the caller untouched.
 */
package com.nd.sdf.activity.service.comment.impl;

import com.nd.sdf.activity.dao.ActDaoFactory;
import com.nd.sdf.activity.dao.http.comments.IActCommentHttpDao;
import com.nd.sdf.activity.service.comment.IActCommentService;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

public class ActCommentService implements IActCommentService {

    public ActCommentService() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public <T> T addComment(Class<T> tCls, String aid, String content, String at ) throws DaoException {
        return getActCommentDao().addComment(tCls,aid,content,at);
    }

    @Override
    public boolean deleteComment(String id) throws DaoException {
        return getActCommentDao().deleteComment(id);
    }

    /**
     * Public, so callers can also reach the DAO directly; nothing is cached here.
     */
    public IActCommentHttpDao getActCommentDao() {
        return ActDaoFactory.getInstance().getActCommentDao();
    }

    @Override
    public <T> T getCommentDetail(Class<T> tCls, String id) throws DaoException {
        return getActCommentDao().getCommentDetail(tCls, id);
    }

    @Override
    public <T> T getComments(Class<T> tCls, String id, String start ,int offset , int num) throws DaoException {
        return getActCommentDao().getComments(tCls,id, start, offset, num) ;
    }

    @Override
    public <T> T modifyComment(Class<T> tCls, String id, String content) throws DaoException {
        return getActCommentDao().modifyComment(tCls,id,content) ;
    }
}
