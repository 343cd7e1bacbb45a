/*
 * Declares the HTTP calls for activities: creating, editing, deleting, listing, searching, signing
 * and reading users.
 */
package com.nd.sdf.activity.dao.http.activities;

import com.nd.sdf.activity.dao.http.activities.IActActivityHttpDao;
import com.nd.sdf.activity.module.activity.ActParamActivitySings;
import com.nd.sdf.activity.module.activity.ActParamGetActs;
import com.nd.sdp.entiprise.activity.sdk.activity.model.ActivityModule;
import com.nd.smartcan.core.restful.ResourceException;

/**
 * Most calls are generic: the caller passes the class, and the result is returned as that type.
 * Failures surface as ResourceException.
 */
public interface IActActivityHttpDao {
    /**
     * Unlike the other calls, this one takes and returns an ActivityModule, together with a type
     * id and scopes.
     */
    ActivityModule addNewActivity(String typeId, String scopes, ActivityModule module) throws ResourceException;

    <T> T addNewActivity(Class<T> clazz, String name, String description, String requireApprove, String beginDate, String endDate) throws ResourceException;

    /**
     * Gives a boolean instead of a typed body.
     */
    boolean deleteActivity(String activityId) throws ResourceException;

    <T> T doActivitySings(Class<T> clazz, ActParamActivitySings obj) throws ResourceException;

    <T> T getActDetail(String actId, Class<T> clazz) throws ResourceException;

    <T> T getActivities(Class<T> clazz, ActParamGetActs getActs, String scopeId, String scopeType) throws ResourceException;

    <T> T getActivityUsers(Class<T> clazz, String actId, String offset, String limit, String orderBy) throws ResourceException;

    <T> T getHotActivities(Class<T> clazz, ActParamGetActs getActs, String scopeId, String scopeType) throws ResourceException;

    <T> T getMyActivities(Class<T> clazz, String uid, String limit, String offset, String filter, String scopeId, String scopeType) throws ResourceException;

    <T> T getSearchActivities(Class<T> clazz, ActParamGetActs getActs, String scopeId, String scopeType) throws ResourceException;

    <T> T modifyActivity(Class<T> clazz, String actId, String actName, String actDesc, String beginTime, String endTime) throws ResourceException;
}
