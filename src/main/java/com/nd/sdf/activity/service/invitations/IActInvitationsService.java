/*
 * Declares invitation operations: answer or cancel one by id with a text reply, list those
 * received or sent, and send one for an activity with three string ids.
 */
package com.nd.sdf.activity.service.invitations;

import com.nd.sdf.activity.service.invitations.IActInvitationsService;
import com.nd.smartcan.frame.exception.DaoException;

public interface IActInvitationsService {
    String approveActInvite(String inviterId, int applyState) throws DaoException;

    String cancelActInvite(String inviterId) throws DaoException;

    <T> T getReceiveActInviteList(Class<T> tClass, String at) throws DaoException;

    <T> T getSendActInviteList(Class<T> tClass, String from) throws DaoException;

    <T> T sendActInvite(Class<T> tClass, String activityId, String from, String to) throws DaoException;
}
