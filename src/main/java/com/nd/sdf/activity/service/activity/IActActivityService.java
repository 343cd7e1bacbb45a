/*
 * Declares the activity operations: create, change and delete, sign in or out, read details either
 * directly or through a listener, and list activities by query, time window, popularity, search or
 * the user's own. Two groups work on list results held per user, one for all activities and one
 * for the user's own. save takes a result and a uid, getCache returns a result for a uid, and
 * clear takes only the uid.
 */
package com.nd.sdf.activity.service.activity;

import com.nd.sdf.activity.module.activity.ActParamActivitySings;
import com.nd.sdf.activity.module.activity.ActParamGetActs;
import com.nd.sdf.activity.module.activity.ActResultGetActs;
import com.nd.sdf.activity.service.activity.IActActivityService;
import com.nd.sdp.entiprise.activity.sdk.activity.model.ActivityModule;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.dao.CacheDefine.IDataRetrieveListener;

public interface IActActivityService {
    /**
     * Unlike the generic overload, this one takes and returns a whole ActivityModule instead of
     * separate title, abstract and poster strings.
     */
    ActivityModule addNewActivity(String activityModelId, String ownerUri, ActivityModule newActivity) throws ResourceException;

    <T> T addNewActivity(Class<T> t, String activityModelId, String ownerUri, String activityTitle, String activityAbstract, String poster) throws ResourceException;

    void clearCurrentUserCacheActivities(String uid);

    void clearCurrentUserCacheMyActivities(String uid);

    /**
     * Reports the outcome as a boolean and throws ResourceException on failure.
     */
    boolean deleteActivity(String id) throws ResourceException;

    <T> T doActivitySings(Class<T> sclass, ActParamActivitySings signs) throws ResourceException;

    <T> T getActDetail(String id, Class<T> clazz) throws ResourceException;

    <T> void getActDetailAsync(String id, Class<T> clazz, IDataRetrieveListener listener);

    <T> T getActivities(Class<T> clazz, ActParamGetActs params) throws ResourceException;

    <T> T getActivities(Class<T> clazz, ActParamGetActs params, String startTime, String endTime) throws ResourceException;

    <T> T getActivityUsers(Class<T> tClass, String activityId, String keyword, String limit, String start) throws ResourceException;

    ActResultGetActs getCacheActivities(String uid);

    ActResultGetActs getCacheMyActivities(String uid);

    <T> T getHotActivities(Class<T> clazz, ActParamGetActs params, String startTime, String endTime) throws ResourceException;

    <T> T getMyActivities(Class<T> clazz, String activityType, String keyword, String status, String start, String limit, String isAdmin) throws ResourceException;

    <T> T getSearchActivities(Class<T> clazz, ActParamGetActs searchParams, String startTime, String endTime) throws ResourceException;

    <T> T modifyActivity(Class<T> t, String activityId, String activityTitle, String activityAbstract, String activityContent, String posterId) throws ResourceException;

    void saveActivities(ActResultGetActs result, String uid);

    void saveMyActivities(ActResultGetActs result, String uid);
}
