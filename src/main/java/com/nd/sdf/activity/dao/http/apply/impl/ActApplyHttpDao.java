/*
 * Sends REST requests to the activity service's "applications" resource to apply to an activity,
 * edit or cancel an application, quit an activity, list applications and set their approval
 * status. Each method reads the base URL from ActSdkCfg, appends a path or query, wraps it in a
 * ClientResource, adds headers through the inherited addContactHeader, and lets ClientResource map
 * the response onto the caller's class T. applyAct, editApplyInfo and cancelAct let
 * ResourceException reach the caller, while the other three turn every failure into DaoException
 * code 1000. No state is kept between calls.
 */
package com.nd.sdf.activity.dao.http.apply.impl;

import com.nd.sdf.activity.ActSdkCfg;
import com.nd.sdf.activity.dao.http.ActBaseHttpDao;
import com.nd.sdf.activity.dao.http.apply.IActApplyHttpDao;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.Map;

/**
 * @see 报名相关 HTTP 请求
 */
public class ActApplyHttpDao extends ActBaseHttpDao implements IActApplyHttpDao {

    public ActApplyHttpDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * POSTs the body map to "applications". A uid of 0 or below is left out of the body rather
     * than sent, and model_fields is added as a nested map only when non-null.
     */
    @Override
    public <T> T applyAct(Class<T> clas, String activityId, long uid, Map<String, String> modelFields) throws ResourceException {
        StringBuffer url = new StringBuffer(ActSdkCfg.getInstance().getBaseUrl()).append("applications");
        ClientResource clientResource = new ClientResource(url.toString());
        addContactHeader(clientResource);
        Map<String, Object> params = new HashMap<>();
        params.put("activity_id", activityId);
        if (uid > 0) {
            params.put("uid", String.valueOf(uid));
        }
        if (modelFields != null) {
            params.put("model_fields", modelFields);
        }
        return clientResource.post(params, clas);
    }

    /**
     * Builds the same body as applyAct but sends it with PUT to the same URL, so a change to the
     * field names here must be made in both methods.
     */
    @Override
    public <T> T editApplyInfo(Class<T> clas, String activityId, long uid, Map<String, String> modelFields) throws ResourceException {
        StringBuffer url = new StringBuffer(ActSdkCfg.getInstance().getBaseUrl()).append("applications");
        ClientResource clientResource = new ClientResource(url.toString());
        addContactHeader(clientResource);
        Map<String, Object> params = new HashMap<>();
        params.put("activity_id", activityId);
        if (uid > 0) {
            params.put("uid", String.valueOf(uid));
        }
        if (modelFields != null) {
            params.put("model_fields", modelFields);
        }
        return clientResource.put(params, clas);
    }

    /**
     * DELETEs applications/activity/{activityId}/user/{uid}. The uid is appended as a number, so 0
     * gives ".../user/0", and activityId is not URL-encoded.
     */
    @Override
    public <T> T cancelAct(Class<T> clas, String activityId, long uid) throws ResourceException {
        StringBuffer url = new StringBuffer(ActSdkCfg.getInstance().getBaseUrl());
        url.append("applications")
                .append("/").append("activity").append("/").append(activityId)
                .append("/").append("user").append("/").append(uid);
        ClientResource clientResource = new ClientResource(url.toString());
        addContactHeader(clientResource);
        return clientResource.delete(clas);
    }


    /**
     * Uses the cancelAct path with "/quit" appended, but wraps errors in DaoException instead of
     * letting ResourceException through.
     */
    @Override
    public <T> T doDropOutActivity(Class<T> clas, String activityId, long uid) throws DaoException {

        StringBuffer url = new StringBuffer(ActSdkCfg.getInstance().getBaseUrl());
        url.append("applications")
                .append("/").append("activity").append("/").append(activityId)
                .append("/").append("user").append("/").append(uid)
                .append("/").append("quit");
        ClientResource clientResource = new ClientResource(url.toString());
        addContactHeader(clientResource);

        T t;
        try {
            t = clientResource.delete(clas);
        } catch (ResourceException e) {
            // Puts the HTTP status in the message, e.g. a 404 gives "code=404, reason=Not Found".
            // Every failure uses the same code 1000, so callers can only tell failures apart by
            // the message.
            String msg = String.format("Encounter an error, code=%d, reason=%s", e.getStatus().getCode(), e.getStatus().getDescription());
            throw new DaoException(1000, msg);
        } catch (Exception e) {
            // Catches any other failure from the request or response mapping, prints its stack
            // trace and rethrows it as code 1000. The message may be null if the original
            // exception had none.
            e.printStackTrace();
            throw new DaoException(1000, e.getMessage());
        }

        // Clears the buffer after the request has already been sent, so it has no effect on the
        // returned value.
        url.setLength(0);

        return t;

    }



    /**
     * Builds the query by plain appending, without encoding. For example, uid "7", activityId
     * "a1", offset 0 and limit 20 give applications?uid=7&activity_id=a1&$limit=20&$offset=0. A
     * null String is appended as the text "null".
     */
    @Override
    public <T> T getApplies(Class<T> clas, String uid, String activityId, int offset, int limit) throws DaoException {

        StringBuffer url = new StringBuffer(ActSdkCfg.getInstance().getBaseUrl());
        url.append("applications");

        url.append("?").append("uid").append("=").append(uid);
        url.append("&").append("activity_id").append("=").append(activityId);

        url.append("&").append("$limit").append("=").append(limit);
        url.append("&").append("$offset").append("=").append(offset);

        ClientResource clientResource = new ClientResource(url.toString());
        addContactHeader(clientResource);

        T t;
        try {
            t = clientResource.get(clas);
        } catch (ResourceException e) {
            String msg = String.format("Encounter an error, code=%d, reason=%s", e.getStatus().getCode(), e.getStatus().getDescription());
            throw new DaoException(1000, msg);
        } catch (Exception e) {
            e.printStackTrace();
            throw new DaoException(1000, e.getMessage());
        }

        url.setLength(0);

        return t;

    }


    /**
     * POSTs to applications/{actID}/approve with a body of {"status": applyStatus}, where the
     * status is boxed as an Integer. It uses the same DaoException wrapping as doDropOutActivity.
     */
    @Override
    public <T> T approveApplies(Class<T> clas, String actID, int applyStatus) throws DaoException {

        StringBuffer url = new StringBuffer(ActSdkCfg.getInstance().getBaseUrl());
        url.append(String.format("applications/%s/approve",actID));

        ClientResource clientResource = new ClientResource(url.toString());
        addContactHeader(clientResource);

        Map<String,Object> params = new HashMap<>();
        params.put("status",applyStatus);

        T t;
        try {
            t = clientResource.post(params,clas);
        } catch (ResourceException e) {
            String msg = String.format("Encounter an error, code=%d, reason=%s", e.getStatus().getCode(), e.getStatus().getDescription());
            throw new DaoException(1000, msg);
        } catch (Exception e) {
            e.printStackTrace();
            throw new DaoException(1000, e.getMessage());
        }

        url.setLength(0);

        return t;
    }
}
