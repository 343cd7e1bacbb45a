/*
 * Serves activity data from two places. Every network operation is passed straight to the
 * IActActivityHttpDao that ActDaoFactory returns at the moment of the call, while a local table,
 * active_info, caches activity lists per user. Cached rows are split by uid and by one of two type
 * strings, all and my, and each save, get and clear pair uses the same string so that writes are
 * found by later reads. Callers fetch over the network, store with saveActivities or
 * saveMyActivities, read back with the matching getCache method and empty a user's partition with
 * the matching clear method.
 */
package com.nd.sdf.activity.service.activity.impl;

import com.nd.sdf.activity.command.ActDetailCommand;
import com.nd.sdf.activity.dao.ActDaoFactory;
import com.nd.sdf.activity.dao.db.activity.ActActivityOrmDao;
import com.nd.sdf.activity.dao.http.activities.IActActivityHttpDao;
import com.nd.sdf.activity.module.activity.ActParamActivitySings;
import com.nd.sdf.activity.module.activity.ActParamGetActs;
import com.nd.sdf.activity.module.activity.ActResultGetActs;
import com.nd.sdf.activity.service.activity.IActActivityService;
import com.nd.sdp.entiprise.activity.sdk.activity.model.ActivityModule;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.dao.CacheDefine.IDataRetrieveListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动模块
 */
public class ActActivityService implements IActActivityService {

    /**
     * Boolean.FALSE unboxes to false, so the print never runs and the constructor does nothing.
     */
    public ActActivityService() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Removes the cached rows for one user and one type; it is the only removal path in this
     * class, since saving only inserts.
     */
    private void clearCacheByType(String uid, String type) {
        ActActivityOrmDao.clearCurrentUserData(uid, type);
    }

    private IActActivityHttpDao getActActivityHttpDao() {
        return ActDaoFactory.getInstance().getActActivityHttpDao();
    }

    /**
     * Builds the query as text rather than with parameters. Each value passes through
     * String.valueOf, which turns a null uid into the text null, and then has every single quote
     * doubled: uid o'k becomes 'o''k' inside the SQL. Any exception from the query yields an empty
     * list with count 0, so the returned object is never null.
     */
    private ActResultGetActs getCacheActivityByType(String uid, String type) {
        ActResultGetActs result = new ActResultGetActs();
        try {
            // quotes are doubled so the values stay inside the SQL string literals
            String safeUid = String.valueOf(uid).replace("'", "''");
            String safeType = String.valueOf(type).replace("'", "''");
            String sql = "select * from active_info where uid = '" + safeUid + "' and activity_type = '" + safeType + "'";

            List<ActivityModule> list = ActActivityOrmDao.dao.query(sql);
            result.setList(list);
            // The count is the fixed value 20, not the number of rows returned.
            result.setCount(20);
        } catch (Exception e) {
            result.setList(new ArrayList<ActivityModule>());
            result.setCount(0);
        }
        return result;
    }

    /**
     * Stamps every activity with the uid and type that getCacheActivityByType filters on, then
     * inserts it. String.valueOf stores a null uid as the text null, just as it is queried. A null
     * result or a null or empty list writes nothing. A failed insert is printed and the loop goes
     * on, so a save can be partial, and existing rows are not removed first.
     */
    private void saveActivitiesByType(ActResultGetActs result, String uid, String type) {
        if (result != null) {
            List<ActivityModule> list = result.getList();
            if (list == null || list.isEmpty()) {
                return;
            }
            for (ActivityModule activity : list) {
                try {
                    activity.setUid(String.valueOf(uid));
                    activity.setActivityType(type);
                    ActActivityOrmDao.dao.insert(activity);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public ActivityModule addNewActivity(String activityModelId, String ownerUri, ActivityModule newActivity) throws ResourceException {
        // A direct pass-through to the HTTP DAO, as are most public methods here; a
        // ResourceException from the DAO propagates unchanged.
        return getActActivityHttpDao().addNewActivity(activityModelId, ownerUri, newActivity);
    }

    @Override
    public <T> T addNewActivity(Class<T> t, String activityModelId, String ownerUri, String activityTitle, String activityAbstract, String poster) throws ResourceException {
        return getActActivityHttpDao().addNewActivity(t, activityModelId, ownerUri, activityTitle, activityAbstract, poster);
    }

    @Override
    public void clearCurrentUserCacheActivities(String uid) {
        clearCacheByType(uid, "all");
    }

    @Override
    public void clearCurrentUserCacheMyActivities(String uid) {
        clearCacheByType(uid, "my");
    }

    @Override
    public boolean deleteActivity(String id) throws ResourceException {
        return getActActivityHttpDao().deleteActivity(id);
    }

    @Override
    public <T> T doActivitySings(Class<T> sclass, ActParamActivitySings signs) throws ResourceException {
        return getActActivityHttpDao().doActivitySings(sclass,signs);
    }

    @Override
    public <T> T getActDetail(String id, Class<T> clazz) throws ResourceException {
        return getActActivityHttpDao().getActDetail(id, clazz);
    }

    /**
     * Returns nothing itself: an ActDetailCommand for the id is posted, and the outcome reaches
     * the caller only through listener.
     */
    @Override
    public <T> void getActDetailAsync(String id, Class<T> clazz, IDataRetrieveListener listener) {
        ActDetailCommand<T> command = new ActDetailCommand<>(id);
        command.post(listener, null, false);
    }

    @Override
    public <T> T getActivities(Class<T> clazz, ActParamGetActs params) throws ResourceException {
        // Without explicit times, both start and end are passed as the text 0.
        return getActActivityHttpDao().getActivities(clazz, params, "0", "0");
    }

    @Override
    public <T> T getActivities(Class<T> clazz, ActParamGetActs params, String startTime, String endTime) throws ResourceException {
        return getActActivityHttpDao().getActivities(clazz, params, startTime, endTime);
    }

    @Override
    public <T> T getActivityUsers(Class<T> tClass, String activityId, String keyword, String limit, String start) throws ResourceException {
        return getActActivityHttpDao().getActivityUsers(tClass, activityId, keyword, limit, start);
    }

    @Override
    public ActResultGetActs getCacheActivities(String uid) {
        return getCacheActivityByType(uid, "all");
    }

    @Override
    public ActResultGetActs getCacheMyActivities(String uid) {
        return getCacheActivityByType(uid, "my");
    }

    @Override
    public <T> T getHotActivities(Class<T> clazz, ActParamGetActs params, String startTime, String endTime) throws ResourceException {
        return getActActivityHttpDao().getHotActivities(clazz, params, startTime, endTime);
    }

    @Override
    public <T> T getMyActivities(Class<T> clazz, String activityType, String keyword, String status, String start, String limit, String isAdmin) throws ResourceException {
        return getActActivityHttpDao().getMyActivities(clazz, activityType, keyword, status, start, limit, isAdmin);
    }

    @Override
    public <T> T getSearchActivities(Class<T> clazz, ActParamGetActs searchParams, String startTime, String endTime) throws ResourceException {
        return getActActivityHttpDao().getSearchActivities(clazz, searchParams, startTime, endTime);
    }

    @Override
    public <T> T modifyActivity(Class<T> t, String activityId, String activityTitle, String activityAbstract, String activityContent, String posterId) throws ResourceException {
        return getActActivityHttpDao().modifyActivity(t, activityId, activityTitle, activityAbstract, activityContent, posterId);
    }

    @Override
    public void saveActivities(ActResultGetActs result, String uid) {
        // Writes under type all, which getCacheActivities reads and
        // clearCurrentUserCacheActivities empties.
        saveActivitiesByType(result, uid, "all");
    }

    @Override
    public void saveMyActivities(ActResultGetActs result, String uid) {
        // Writes under type my, matching getCacheMyActivities and
        // clearCurrentUserCacheMyActivities.
        saveActivitiesByType(result, uid, "my");
    }
}
