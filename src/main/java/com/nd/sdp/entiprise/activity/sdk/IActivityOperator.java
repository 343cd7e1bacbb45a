/*
 * Declares the activity SDK operations: server time, area tree lookups, activity types, activity
 * lists, deletion and a local list cache. All methods except getApplication and the two cache
 * methods declare DaoException.
 */
package com.nd.sdp.entiprise.activity.sdk;

import android.app.Application;
import com.nd.sdf.activity.module.activity.ActParamGetActs;
import com.nd.sdp.entiprise.activity.sdk.TimeModel.model.TimeModel;
import com.nd.sdp.entiprise.activity.sdk.activity.model.ActivityModuleList;
import com.nd.sdp.entiprise.activity.sdk.area.tree.AreaNodeList;
import com.nd.sdp.entiprise.activity.sdk.area.tree.AreaTreeNode;
import com.nd.sdp.entiprise.activity.sdk.type.model.GetActivityTypeResult;
import com.nd.smartcan.frame.exception.DaoException;
import java.util.ArrayList;

public interface IActivityOperator {
    Application getApplication();

    TimeModel getServerTime() throws DaoException;

    ArrayList<AreaTreeNode> getAreasNations() throws DaoException;

    GetActivityTypeResult getActivityTypes(int pageNo, int pageSize, boolean needCount) throws DaoException;

    AreaTreeNode getAreaTreeNode(long nodeId) throws DaoException;

    AreaNodeList getAreaNameByAreaId(long areaId) throws DaoException;

    AreaNodeList getAreaIdByAreaName(String areaName) throws DaoException;

    ActivityModuleList getActivities(ActParamGetActs params) throws DaoException;

    ActivityModuleList getHotActivities(ActParamGetActs params) throws DaoException;

    ActivityModuleList searchActivities(ActParamGetActs params) throws DaoException;

    ActivityModuleList getMyActivities(ActParamGetActs params) throws DaoException;

    /**
     * Reads a cached list keyed by uid and activity type, the same pair that saveCacheActivities
     * takes; it declares no DaoException.
     */
    ActivityModuleList getCacheActivities(String uid, String activityType);

    void saveCacheActivities(ActivityModuleList list, String uid, String activityType);

    void deleteActivityById(String activityId) throws DaoException;
}
