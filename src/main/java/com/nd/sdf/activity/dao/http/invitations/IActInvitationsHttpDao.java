/*
 * Declares data-access calls for activity invitations: send one to a user with an expiry, list
 * those a user sent or received, and cancel or answer one by id, both with a text reply.
 */
package com.nd.sdf.activity.dao.http.invitations;

import com.nd.sdf.activity.dao.http.invitations.IActInvitationsHttpDao;
import com.nd.smartcan.frame.exception.DaoException;

public interface IActInvitationsHttpDao {
    <T> T sendActInvite(Class<T> object, String uid, String activityId, String expired_at) throws DaoException;

    <T> T getSendActInviteList(Class<T> object, String uid) throws DaoException;

    <T> T getReceiveActInviteList(Class<T> object, String uid) throws DaoException;

    String cancelActInvite(String id) throws DaoException;

    String approveActInvite(String id, int approve) throws DaoException;
}
