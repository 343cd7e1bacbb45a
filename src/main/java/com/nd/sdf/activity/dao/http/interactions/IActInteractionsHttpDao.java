/*
 * Declares data-access calls for a user's interactions of kind favor with activities. Add and
 * remove answer as text, and the lists give a user's objects or an activity's users.
 */
package com.nd.sdf.activity.dao.http.interactions;

import com.nd.sdf.activity.dao.http.interactions.IActInteractionsHttpDao;
import com.nd.smartcan.frame.exception.DaoException;

public interface IActInteractionsHttpDao {
    String addInteractions(String activityId, String favor, String uid) throws DaoException;

    String deleteInteractions(String activityId, String favor, String uid) throws DaoException;

    <T> T getInteractionsObjectList(Class<T> object, String favor, String uid) throws DaoException;

    <T> T getInteractionsUserList(Class<T> object, String activityId, String favor, String uid) throws DaoException;
}
