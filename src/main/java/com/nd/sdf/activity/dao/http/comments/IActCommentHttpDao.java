/*
 * Declares the data-access calls for comments attached to an object given by a type string and an
 * id. Most hand the reply back as the caller's class, and every call reports failure as
 * DaoException.
 */
package com.nd.sdf.activity.dao.http.comments;

import com.nd.sdf.activity.dao.http.comments.IActCommentHttpDao;
import com.nd.smartcan.frame.exception.DaoException;

public interface IActCommentHttpDao {
    <T> T addComment(Class<T> clas, String object, String objectId, String content) throws DaoException;

    /**
     * Answers with a boolean instead of a typed reply body.
     */
    boolean deleteComment(String commentId) throws DaoException;

    <T> T modifyComment(Class<T> clas, String commentId, String content) throws DaoException;

    <T> T getComments(Class<T> clas, String object, String objectId, int offset, int limit) throws DaoException;

    <T> T getCommentDetail(Class<T> clas, String commentId) throws DaoException;
}
