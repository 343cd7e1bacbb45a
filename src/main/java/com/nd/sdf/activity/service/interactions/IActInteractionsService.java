/*
 * Declares interaction operations whose argument order differs from IActInteractionsHttpDao. add
 * and delete take the user id before the action string, whereas the DAO takes favor before uid.
 */
package com.nd.sdf.activity.service.interactions;

import com.nd.sdf.activity.service.interactions.IActInteractionsService;
import com.nd.smartcan.frame.exception.DaoException;

public interface IActInteractionsService {
    String addInteractions(String activityId, String userId, String action) throws DaoException;

    String deleteInteractions(String activityId, String userId, String action) throws DaoException;

    <T> T getInteractionsObjectList(Class<T> tClass, String userId, String action) throws DaoException;

    <T> T getInteractionsUserList(Class<T> tClass, String activityId,String action, String userId) throws DaoException;
}
