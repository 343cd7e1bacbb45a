/*
 * Records, removes and lists user interactions with activities, where an interaction is identified
 * by an activity id, a user id and an action string. Every method forwards its arguments in the
 * same order to the interactions HTTP DAO, looked up through the private helper on each call, and
 * returns the DAO's result unchanged. Add and delete return a String exactly as the DAO produces
 * it.
 */
package com.nd.sdf.activity.service.interactions.impl;

import com.nd.sdf.activity.dao.ActDaoFactory;
import com.nd.sdf.activity.dao.http.interactions.IActInteractionsHttpDao;
import com.nd.sdf.activity.service.interactions.IActInteractionsService;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

public class ActInteractionsService implements IActInteractionsService {

    public ActInteractionsService() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String addInteractions(String activityId, String userId, String action) throws DaoException {
        return getActInteractionsHttpDao()
                .addInteractions(activityId, userId, action);
    }

    @Override
    public String deleteInteractions(String activityId, String userId, String action) throws DaoException {
        return getActInteractionsHttpDao()
                .deleteInteractions(activityId, userId, action);
    }

    @Override
    public <T> T getInteractionsObjectList(Class<T> tClass, String userId, String action) throws DaoException {
        return getActInteractionsHttpDao()
                .getInteractionsObjectList(tClass, userId, action);
    }

    /**
     * Parameter order here is activityId, action, userId, and the DAO receives them in that same
     * order, unlike add and delete, which take userId before action.
     */
    @Override
    public <T> T getInteractionsUserList(Class<T> tClass,  String activityId,String action, String userId) throws DaoException {
        return getActInteractionsHttpDao()
                .getInteractionsUserList(tClass, activityId, action, userId);
    }

    /**
     * Fetched on each call rather than cached, so this service keeps no state.
     */
    private IActInteractionsHttpDao getActInteractionsHttpDao() {
        return ActDaoFactory.getInstance().getActInteractionsHttpDao();
    }
}
