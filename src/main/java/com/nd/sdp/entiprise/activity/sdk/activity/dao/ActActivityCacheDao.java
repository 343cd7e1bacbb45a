/*
 * Keeps a local copy of activity lists in the active_info table, with each row keyed by user id
 * and list type. Saving tags every module with the uid and type, deletes that user's earlier rows
 * of that type, then inserts the new ones. Reading runs a raw select with the same two keys. Both
 * calls go through one shared instance.
 */
package com.nd.sdp.entiprise.activity.sdk.activity.dao;

import com.nd.sdp.entiprise.activity.sdk.activity.model.ActivityModule;
import com.nd.sdp.entiprise.activity.sdk.activity.model.ActivityModuleList;
import com.nd.smartcan.frame.dao.OrmDao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * 业务：	我参加的活动列表 我关注的活动列表的服务器缓存
 */
public class ActActivityCacheDao extends OrmDao<ActivityModule, String> {

    private static ActActivityCacheDao instance = null;

    /**
     * 构造方法
     */
    private ActActivityCacheDao() {
    }

    /**
     * 获取单例对象
     *
     */
    public static ActActivityCacheDao getInstance() {
        // The lock is taken on every call, so only one instance is ever created even when threads
        // race on first use.
        synchronized (ActActivityCacheDao.class) {
            if (instance == null) {
                instance = new ActActivityCacheDao();
            }
        }
        return instance;
    }

    /**
     * Escapes single quotes so the value can be placed inside a quoted SQL literal.
     */
    private static String escapeSql(String value) {
        // Doubles each single quote so that a value can sit inside a quoted SQL literal: O'Neil
        // becomes O''Neil. Null passes through, and string concatenation then turns it into the
        // text null.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * 方法名：	删除请求用户本地数据库数据方法
     * 参数：		String uid--用户id  String activityType--缓存类型
     * 返回：		无
     */
    public void clearCurrentUserData(String uid, String activityType) {
        try {
            instance.executeRaw("delete from active_info where uid='"
                    + escapeSql(uid) + "' and activity_type='" + escapeSql(activityType) + "'");
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    /**
     * 方法名：	拿到本地缓存存取数据方法
     * 参数：		String uid--用户id  String activityType--缓存类型
     * 返回：		ActivityModuleList
     */
    public ActivityModuleList getCacheActivityByType(String uid, String activityType) {
        ActivityModuleList list = new ActivityModuleList();
        try {
            String mysql = "select * from active_info where uid = '"
                    + escapeSql(uid) + "' and activity_type = '" + escapeSql(activityType) + "'";
            List<ActivityModule> moList = instance.query(mysql);
            list.setList(moList);
            // The count is set to the fixed value 20 whatever the number of rows the query
            // returned.
            list.setCount(20);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            // If the query fails with IllegalArgumentException, the caller gets an empty list with
            // count 0 instead of an exception.
            list.setList(new ArrayList<ActivityModule>());
            list.setCount(0);
        }

        return list;
    }

    /**
     * 方法名：	本地缓存获取列表数据保存放法
     * 参数：		ActivityModuleList --- 拿到的活动数据列表 String uid--用户id String activityType--缓存类型
     * 返回：		无
     */
    public void saveActivitiesByType(ActivityModuleList list,
                                     String uid, String activityType) {
        if (list != null) {
            List<ActivityModule> aList = list.getList();
            // A null or empty list returns before the delete runs, so the rows already cached for
            // that uid and type stay in place.
            if (aList == null || aList.isEmpty()) {
                return;
            }
            try {
                this.clearCurrentUserData(uid, activityType);
                for (ActivityModule module : aList) {
                    // Each module is tagged with the uid and type so that getCacheActivityByType
                    // finds it again. String.valueOf on a null uid gives "null", which matches the
                    // text the select builds for a null uid.
                    module.setUid(String.valueOf(uid));
                    module.setActivityType(activityType);
                }
                instance.insert(aList, true);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }
}
