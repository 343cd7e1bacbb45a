/*
 * Builds REST paths under the configured base URL for a user's interactions with an activity and
 * sends them through ClientResource. A POST adds an interaction, a DELETE on the same path removes
 * it, and two GETs read lists back into a class the caller chooses. Each call adds the base
 * class's contact header before the request. Any failure is rethrown as a DaoException with code
 * 1000, whether it is a ResourceException carrying an HTTP status or another exception.
 */
package com.nd.sdf.activity.dao.http.interactions.impl;

import com.nd.sdf.activity.ActSdkCfg;
import com.nd.sdf.activity.dao.http.ActBaseHttpDao;
import com.nd.sdf.activity.dao.http.interactions.IActInteractionsHttpDao;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * 动态http接口统一实现实现类.
 *
 */
public class ActInteractionsHttpDao extends ActBaseHttpDao implements IActInteractionsHttpDao
{
    public ActInteractionsHttpDao()
    {
        if (Boolean.FALSE)
        {
            System.out.println(Hack.class);
        }
    }

    /**
     * Posts with no body to base URL + "interactions/{activityId}/{favor}/{uid}" and returns the
     * response body as a string. With activityId "a1", favor "f" and uid "u", the path ends
     * "interactions/a1/f/u".
     */
    @Override
    public String addInteractions(String activityId, String favor, String uid) throws DaoException {

        String result = null;
        StringBuffer sbUrl = new StringBuffer(ActSdkCfg.getInstance().getBaseUrl());
        // The first segment follows the base URL with no separator, so the configured base URL
        // needs a trailing "/" for the path to be well formed.
        sbUrl.append("interactions").append("/").append(activityId).append("/").append(favor).append("/").append(uid);
        String path = sbUrl.toString();

        ClientResource cr = new ClientResource(path);

        addContactHeader(cr);

        try
        {
            result = cr.post();
        }
        catch (ResourceException e)
        {
            // The HTTP status goes into the message, e.g. "Encounter an error, code=404,
            // reason=Not Found", while the DaoException code itself is 1000.
            String errorMsg = String.format("Encounter an error, code=%d, reason=%s", e.getStatus().getCode(), e.getStatus().getDescription());
            throw new DaoException(1000, errorMsg);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            // Failures that are not a ResourceException are wrapped with the exception's own
            // message, which may be null.
            throw new DaoException(1000, e.getMessage());
        }

        sbUrl.setLength(0);

        return result;
    }

    /**
     * Sends DELETE to the same path that addInteractions posts to, so the same three arguments
     * produce the same URL.
     */
    @Override
    public String deleteInteractions(String activityId, String favor, String uid) throws DaoException {

        String result = null;
        StringBuffer sbUrl = new StringBuffer(ActSdkCfg.getInstance().getBaseUrl());
        sbUrl.append("interactions").append("/").append(activityId).append("/").append(favor).append("/").append(uid);
        String path = sbUrl.toString();

        ClientResource cr = new ClientResource(path);

        addContactHeader(cr);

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
     * Reads by favor and user only, with no activity id. It sends GET to base URL +
     * "interactions/{favor}/user/{uid}", so favor "f" and uid "u" give "interactions/f/user/u".
     * The body is mapped into the class passed as object.
     */
    @Override
    public <T> T getInteractionsObjectList(Class<T> object, String favor, String uid) throws DaoException {

        T result = null;
        StringBuffer sbUrl = new StringBuffer(ActSdkCfg.getInstance().getBaseUrl());
        sbUrl.append("interactions").append("/").append(favor).append("/").append("user").append("/").append(uid);
        String path = sbUrl.toString();
        ClientResource cr = new ClientResource(path);
        addContactHeader(cr);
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
     * Uses the same path layout as addInteractions and deleteInteractions but with GET, and maps
     * the response into the class passed as object.
     */
    @Override
    public <T> T getInteractionsUserList(Class<T> object, String activityId, String favor, String uid) throws DaoException {

        T result = null;
        StringBuffer sbUrl = new StringBuffer(ActSdkCfg.getInstance().getBaseUrl());
        sbUrl.append("interactions").append("/").append(activityId).append("/").append(favor).append("/").append(uid);
        String path = sbUrl.toString();

        ClientResource cr = new ClientResource(path);
        addContactHeader(cr);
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

}
