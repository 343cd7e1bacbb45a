/*
 * Declares comment operations keyed by an activity id: add, change, delete, fetch one and page
 * through a list. The object type argument of IActCommentHttpDao does not appear here.
 */
package com.nd.sdf.activity.service.comment;

import com.nd.sdf.activity.service.comment.IActCommentService;
import com.nd.smartcan.frame.exception.DaoException;

public interface IActCommentService {
    <T> T addComment(Class<T> tCls, String aid, String content, String at ) throws DaoException;

    boolean deleteComment(String id) throws DaoException;

    <T> T getCommentDetail(Class<T> tCls, String id) throws DaoException;

    <T> T getComments(Class<T> tCls, String id, String start ,int offset , int num) throws DaoException;

    <T> T modifyComment(Class<T> tCls, String id, String content) throws DaoException;
}
