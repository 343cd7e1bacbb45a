/*
 * Sends, cancels, approves and lists activity invitations by delegating each call directly to the
 * invitations HTTP DAO taken from ActDaoFactory through the private helper. Results and
 * DaoException pass through unchanged. Invitation lists are split into received invites, selected
 * by the at argument, and sent invites, selected by from.
 */
package com.nd.sdf.activity.service.invitations.impl;

import com.nd.sdf.activity.dao.ActDaoFactory;
import com.nd.sdf.activity.dao.http.invitations.IActInvitationsHttpDao;
import com.nd.sdf.activity.service.invitations.IActInvitationsService;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

public class ActInvitationsService implements IActInvitationsService {

    public ActInvitationsService() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String approveActInvite(String inviterId, int applyState) throws DaoException {
        return getActInvitationsHttpDao()
                .approveActInvite(inviterId, applyState);
    }

    @Override
    public String cancelActInvite(String inviterId) throws DaoException {
        return getActInvitationsHttpDao()
                .cancelActInvite(inviterId);
    }

    @Override
    public <T> T getReceiveActInviteList(Class<T> tClass, String at) throws DaoException {
        return getActInvitationsHttpDao()
                .getReceiveActInviteList(tClass, at);
    }

    @Override
    public <T> T getSendActInviteList(Class<T> tClass, String from) throws DaoException {
        return getActInvitationsHttpDao()
                .getSendActInviteList(tClass, from);
    }

    @Override
    public <T> T sendActInvite(Class<T> tClass, String activityId, String from, String to) throws DaoException {
        return getActInvitationsHttpDao()
                .sendActInvite(tClass, activityId, from, to);
    }

    /**
     * 获取活动邀请接口信息类
     * @return IActInvitationsHttpDao
     */
    private IActInvitationsHttpDao getActInvitationsHttpDao() {
        return ActDaoFactory.getInstance().getActInvitationsHttpDao();
    }
}
