/*
 * Wraps the activity invitation REST endpoints under the configured base URL. A form POST creates
 * an invitation, two GETs list the invitations a user sent or received, a DELETE cancels one by
 * id, and a second form POST sets an invitation's approval status. The generic methods let the
 * caller pick the class the response body is mapped into, while cancel and approve return the raw
 * response string. A ResourceException becomes a DaoException whose message holds the HTTP status
 * code and description, and any other exception becomes one with its own message, both with code
 * 1000.
 */
package com.nd.sdf.activity.dao.http.invitations.impl;

import com.nd.sdf.activity.ActSdkCfg;
import com.nd.sdf.activity.dao.http.ActBaseHttpDao;
import com.nd.sdf.activity.dao.http.invitations.IActInvitationsHttpDao;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.Map;

/**
 * 活动http接口统一实现实现类.
 *
 */
public class ActInvitationsHttpDao extends ActBaseHttpDao implements IActInvitationsHttpDao
{

    public ActInvitationsHttpDao()
    {
        if (Boolean.FALSE)
        {
            System.out.println(Hack.class);
        }
    }

    /**
     * Creates an invitation by posting form fields to base URL + "activityInvitations". The uid
     * argument becomes the receiver field, and expired_at is sent as given, without parsing.
     */
    @Override
    public <T> T sendActInvite(Class<T> object, String uid, String activityId, String expired_at)
            throws DaoException {
        T result = null;

        StringBuffer sbUrl = new StringBuffer(ActSdkCfg.getInstance().getBaseUrl());
        sbUrl.append("activityInvitations");
        String path = sbUrl.toString();

        ClientResource cr = new ClientResource(path);
        // 添加Post表单参数
        Map<String, Object> params = new HashMap<String, Object>();
        // The form keys receiver, activity_id and expired_at are the names sent in the request, so
        // renaming them changes what the server receives.
        params.put("receiver", uid);
        params.put("activity_id", activityId);
        params.put("expired_at", expired_at);

        cr.addField((Object) params);

        try
        {
            // post(Class) maps the response body into the type passed as object, so this one
            // method serves any result class the caller supplies.
            result = cr.post(object);
        }
        catch (ResourceException e)
        {
            String errorMsg = String.format("Encounter an error, code=%d, reason=%s", e.getStatus().getCode(), e.getStatus().getDescription());
            // The status code appears only in the message text; the DaoException code stays 1000.
            throw new DaoException(1000, errorMsg);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            throw new DaoException(1000, e.getMessage());
        }

        sbUrl.setLength(0);

        return result;
    }

    /**
     * Lists invitations where uid is the sender and maps the response body into the class passed
     * as object.
     */
    @Override
    public <T> T getSendActInviteList(Class<T> object, String uid) throws DaoException {
        T result = null;

        StringBuffer sbUrl = new StringBuffer(ActSdkCfg.getInstance().getBaseUrl());
        // Slashes are placed between the parts, so for uid "42" the path ends
        // "activityInvitations/sender/uid/42".
        sbUrl.append("activityInvitations").append("/").append("sender").append("/").append("uid").append("/").append(uid);
        String path = sbUrl.toString();

        ClientResource cr = new ClientResource(path);

        try
        {
            result = cr.get(object);
        }
        catch (ResourceException e)
        {
            String errorMsg = String.format("Encounter an error, code=%d, reason=%s", e.getStatus().getCode(), e.getStatus().getDescription());
            throw new DaoException(1000, errorMsg);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            throw new DaoException(1000, e.getMessage());
        }

        sbUrl.setLength(0);

        return result;
    }

    /**
     * Works like getSendActInviteList but for invitations where uid is the receiver; only the path
     * segment differs.
     */
    @Override
    public <T> T getReceiveActInviteList(Class<T> object, String uid) throws DaoException {
        T result = null;

        StringBuffer sbUrl = new StringBuffer(ActSdkCfg.getInstance().getBaseUrl());
        // The uid parameter is appended, so this GET hits
        // "activityInvitations/receiver/uid/{uid}" for the given user.
        sbUrl.append("activityInvitations").append("/").append("receiver")
                .append("/").append("uid").append("/").append(uid);
        String path = sbUrl.toString();

        ClientResource cr = new ClientResource(path);


        try
        {
            result = cr.get(object);
        }
        catch (ResourceException e)
        {
            String errorMsg = String.format("Encounter an error, code=%d, reason=%s", e.getStatus().getCode(), e.getStatus().getDescription());
            throw new DaoException(1000, errorMsg);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            throw new DaoException(1000, e.getMessage());
        }

        sbUrl.setLength(0);

        return result;
    }

    /**
     * Cancels an invitation by sending DELETE to base URL + "activityInvitations/id/{id}", so id
     * "9" gives "activityInvitations/id/9". Returns the raw response string.
     */
    @Override
    public String cancelActInvite(String id) throws DaoException {
        String result = null;

        StringBuffer sbUrl = new StringBuffer(ActSdkCfg.getInstance().getBaseUrl());
        sbUrl.append("activityInvitations").append("/").append("id").append("/").append(id);
        String path = sbUrl.toString();

        ClientResource cr = new ClientResource(path);
        try
        {
            result = cr.delete();
        }
        catch (ResourceException e)
        {
            String errorMsg = String.format("Encounter an error, code=%d, reason=%s", e.getStatus().getCode(), e.getStatus().getDescription());
            throw new DaoException(1000, errorMsg);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            throw new DaoException(1000, e.getMessage());
        }

        sbUrl.setLength(0);

        return result;
    }

    /**
     * Posts id and status as form fields to base URL + "activityInvitations/approve" and returns
     * the raw response string. approve is passed through as the status value with no range check.
     */
    @Override
    public String approveActInvite(String id, int approve) throws DaoException {
        String result = null;

        StringBuffer sbUrl = new StringBuffer(ActSdkCfg.getInstance().getBaseUrl());
        sbUrl.append("activityInvitations").append("/").append("approve");
        String path = sbUrl.toString();

        ClientResource cr = new ClientResource(path);
        // 添加Post表单参数
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("id", id);
        // approve is autoboxed to Integer to fit the Map<String, Object> value type.
        params.put("status", approve);

        cr.addField((Object) params);

        try
        {
            result = cr.post();
        }
        catch (ResourceException e)
        {
            String errorMsg = String.format("Encounter an error, code=%d, reason=%s", e.getStatus().getCode(), e.getStatus().getDescription());
            throw new DaoException(1000, errorMsg);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            throw new DaoException(1000, e.getMessage());
        }

        sbUrl.setLength(0);

        return result;
    }

}
