/*
 * Sends REST requests to the "comments" resource to add, delete, edit, list and read comments.
 * Each method builds its URL from the ActSdkCfg base URL, attaches headers with the inherited
 * addContactHeader, and sends the request through a new ClientResource. Every method catches
 * ResourceException and any other exception and rethrows it as DaoException code 1000, with the
 * HTTP status code and description when there is one. No state is shared between calls.
 */
package com.nd.sdf.activity.dao.http.comments.impl;

import com.nd.sdf.activity.ActSdkCfg;
import com.nd.sdf.activity.dao.http.ActBaseHttpDao;
import com.nd.sdf.activity.dao.http.comments.IActCommentHttpDao;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.Map;

/**
 * @see 评论相关 HTTP 请求
 */
public class ActCommentHttpDao extends ActBaseHttpDao implements IActCommentHttpDao {

    public ActCommentHttpDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * POSTs a body with object, object_id and content to "comments". The object names what is
     * being commented on, and the response is mapped onto clas.
     */
    @Override
    public <T> T addComment(Class<T> clas, String object, String objectId, String content) throws DaoException {
        StringBuffer url = new StringBuffer(ActSdkCfg.getInstance().getBaseUrl());
        url.append("comments");
        ClientResource clientResource = new ClientResource(url.toString());
        addContactHeader(clientResource);

        Map<String, Object> params = new HashMap<>();
        params.put("object", object);
        params.put("object_id", objectId);
        params.put("content", content);

        T t;
        try {
            t = clientResource.post(params, clas);
        } catch (ResourceException e) {
            String msg = String.format("Encounter an error, code=%d, reason=%s", e.getStatus().getCode(), e.getStatus().getDescription());
            throw new DaoException(1000, msg);
        } catch (Exception e) {
            e.printStackTrace();
            throw new DaoException(1000, e.getMessage());
        }

        // Empties the buffer only after the request has completed, so it does not change the
        // result.
        url.setLength(0);

        return t;
    }

    /**
     * DELETEs comments/{commentId} and ignores the response body. It returns true only on success,
     * since any failure throws DaoException instead of returning false.
     */
    @Override
    public boolean deleteComment(String commentId) throws DaoException {
        StringBuffer url = new StringBuffer(ActSdkCfg.getInstance().getBaseUrl());
        url.append("comments")
                .append("/").append(commentId);
        ClientResource clientResource = new ClientResource(url.toString());
        addContactHeader(clientResource);

        try {
            clientResource.delete();
        } catch (ResourceException e) {
            String msg = String.format("Encounter an error, code=%d, reason=%s", e.getStatus().getCode(), e.getStatus().getDescription());
            throw new DaoException(1000, msg);
        } catch (Exception e) {
            e.printStackTrace();
            throw new DaoException(1000, e.getMessage());
        }

        url.setLength(0);

        return true;
    }

    /**
     * PUTs a body holding only the new content to comments/{commentId}. Other fields of the
     * comment are not sent.
     */
    @Override
    public <T> T modifyComment(Class<T> clas, String commentId, String content) throws DaoException {
        StringBuffer url = new StringBuffer(ActSdkCfg.getInstance().getBaseUrl());
        url.append("comments")
                .append("/").append(commentId);
        ClientResource clientResource = new ClientResource(url.toString());
        addContactHeader(clientResource);

        Map<String, Object> params = new HashMap<>();
        params.put("content", content);

        T t;
        try {
            t = clientResource.put(params, clas);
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
     * GETs comments/{object}/{objectId} with paging. For example, object "activity", id "9",
     * offset 20 and limit 10 give comments/activity/9?$limit=10&$offset=20. Path parts are not
     * URL-encoded.
     */
    @Override
    public <T> T getComments(Class<T> clas, String object, String objectId, int offset, int limit) throws DaoException {
        StringBuffer url = new StringBuffer(ActSdkCfg.getInstance().getBaseUrl());
        url.append("comments")
                .append("/").append(object).append("/").append(objectId)
                .append("?").append("$limit").append("=").append(limit)
                .append("&").append("$offset").append("=").append(offset);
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
     * Uses the same comments/{commentId} URL as deleteComment and modifyComment, but with GET, and
     * maps the response onto clas.
     */
    @Override
    public <T> T getCommentDetail(Class<T> clas, String commentId) throws DaoException {
        StringBuffer url = new StringBuffer(ActSdkCfg.getInstance().getBaseUrl());
        url.append("comments")
                .append("/").append(commentId);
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
}
