/*
 * Gives callers one entry point to the activity service: server time, nations, activity types,
 * area lookups, activity lists, local cache and deletion. Each method builds a new request object
 * or fetches a shared DAO, passes the arguments along and returns what the DAO returns. List
 * queries turn an ActParamGetActs into a string map with ActParamUtils.initBaseMapParams before
 * they reach ActActivityDao. Cache reads and writes go to ActActivityCacheDao and do not touch the
 * network. The class keeps no state of its own beyond its single instance.
 */
package com.nd.sdp.entiprise.activity.sdk;

import android.app.Application;
import android.net.Uri;

import com.nd.sdf.activity.common.util.ActParamUtils;
import com.nd.sdf.activity.module.activity.ActParamGetActs;
import com.nd.sdp.entiprise.activity.sdk.TimeModel.dao.ServerTimeDao;
import com.nd.sdp.entiprise.activity.sdk.TimeModel.model.TimeModel;
import com.nd.sdp.entiprise.activity.sdk.activity.dao.ActActivityCacheDao;
import com.nd.sdp.entiprise.activity.sdk.activity.dao.ActActivityDao;
import com.nd.sdp.entiprise.activity.sdk.activity.model.ActivityModuleList;
import com.nd.sdp.entiprise.activity.sdk.area.nations.GetNations;
import com.nd.sdp.entiprise.activity.sdk.area.tree.AreaNodeList;
import com.nd.sdp.entiprise.activity.sdk.area.tree.AreaTreeNode;
import com.nd.sdp.entiprise.activity.sdk.area.tree.GetAreaDao;
import com.nd.sdp.entiprise.activity.sdk.area.tree.GetAreaTree;
import com.nd.sdp.entiprise.activity.sdk.type.dao.GetActivityTypeDao;
import com.nd.sdp.entiprise.activity.sdk.type.model.GetActivityTypeResult;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * ActivityOperator
 * 活动服务sdk操作类
 *
 */
public class ActivityOperator implements IActivityOperator {
    /**
     * Holder-class singleton: the JVM creates the instance the first time instance() reads
     * Loader.instance, and class initialisation makes that creation thread-safe without a lock.
     */
    private static final class Loader {
        private static final IActivityOperator instance = new ActivityOperator();
    }

    private ActivityOperator() {
    }

    @Override
    public Application getApplication() {

        // Casts whatever context AppFactory holds to Application, so a context of any other type
        // fails here with ClassCastException.
        return (Application) AppFactory.instance().getApplicationContext();
    }

    public static IActivityOperator instance() {
        return Loader.instance;
    }

    @Override
    public TimeModel getServerTime() throws DaoException {
        return new ServerTimeDao().get();
    }

    @Override
    public ArrayList<AreaTreeNode> getAreasNations() throws DaoException {
        // Unwraps the nations result so that callers get the node list directly instead of the
        // wrapper.
        return new GetNations().get().getAreaTreeNodes();
    }

    @Override
    public GetActivityTypeResult getActivityTypes(int pageNo, int pageSize, boolean needCount) throws DaoException {
        // The DAO constructor takes needCount first and then pageNo and pageSize, which is not the
        // order this method receives them in.
        return new GetActivityTypeDao(needCount, pageNo, pageSize).get();
    }

    @Override
    public AreaTreeNode getAreaTreeNode(long nodeId) throws DaoException {
        return new GetAreaTree(nodeId).get();
    }

    @Override
    public AreaNodeList getAreaNameByAreaId(long areaId) throws DaoException {
        HashMap params = new HashMap<>();
        // The filter text is percent-encoded before it goes into the map, so for areaId 5 the
        // value "area_id eq 5" has each space encoded as %20.
        ActParamUtils.initMapParams(params, "filter", Uri.encode("area_id eq " + areaId, "UTF-8"));
        return GetAreaDao.getInstance().getAreaByAreaId(params);
    }

    @Override
    public AreaNodeList getAreaIdByAreaName(String areaName) throws DaoException {
        HashMap params = new HashMap<>();
        // Builds the same kind of filter as the id lookup but on area_name, and sends it through
        // the same DAO call.
        ActParamUtils.initMapParams(params, "filter", Uri.encode("area_name eq " + areaName, "UTF-8"));
        return GetAreaDao.getInstance().getAreaByAreaId(params);
    }

    @Override
    public ActivityModuleList getActivities(ActParamGetActs params) throws DaoException {
        HashMap<String, String> paramsMap = new HashMap<>();
        // Each list query starts from an empty map, so no parameters carry over from an earlier
        // call.
        ActParamUtils.initBaseMapParams(paramsMap, params);
        return ActActivityDao.getInstance().getActivities(paramsMap);
    }

    @Override
    public ActivityModuleList getHotActivities(ActParamGetActs params) throws DaoException {
        HashMap<String, String> paramsMap = new HashMap<>();
        ActParamUtils.initBaseMapParams(paramsMap, params);
        return ActActivityDao.getInstance().getHotActivities(paramsMap);
    }

    @Override
    public ActivityModuleList searchActivities(ActParamGetActs params) throws DaoException {
        HashMap<String, String> paramsMap = new HashMap<>();
        ActParamUtils.initBaseMapParams(paramsMap, params);
        return ActActivityDao.getInstance().searchActivities(paramsMap);
    }

    @Override
    public ActivityModuleList getMyActivities(ActParamGetActs params) throws DaoException {
        HashMap<String, String> paramsMap = new HashMap<>();
        ActParamUtils.initBaseMapParams(paramsMap, params);
        // Puts uid into the map after the base parameters. ActActivityDao.getMyActivities reads it
        // to build the users/{uid} path, so a null uid ends up in the path as the text null.
        paramsMap.put("uid", params.uid);
        return ActActivityDao.getInstance().getMyActivities(paramsMap);
    }

    @Override
    public ActivityModuleList getCacheActivities(String uid, String activityType) {
        // Reads only the local database, so it declares no DaoException and works without a
        // network.
        return ActActivityCacheDao.getInstance().getCacheActivityByType(uid, activityType);
    }

    @Override
    public void saveCacheActivities(ActivityModuleList list, String uid, String activityType) {
        ActActivityCacheDao.getInstance().saveActivitiesByType(list, uid, activityType);
    }

    @Override
    public void deleteActivityById(String activityId) throws DaoException {
        ActActivityDao.getInstance().deleteActivity(activityId);
    }

}
