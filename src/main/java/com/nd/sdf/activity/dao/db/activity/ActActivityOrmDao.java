/*
 * Gives ORM access to stored ActivityModule rows keyed by String, and lets callers wipe one user's
 * stored activities of a given type with a raw SQL delete.
 */
package com.nd.sdf.activity.dao.db.activity;

import com.nd.sdp.entiprise.activity.sdk.activity.model.ActivityModule;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.OrmDao;

public class ActActivityOrmDao extends OrmDao<ActivityModule, String> {

    /**
     * Shared instance that the static helper below runs its raw SQL on.
     */
    public static final ActActivityOrmDao dao = new ActActivityOrmDao();

    public ActActivityOrmDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Deletes rows of active_info that match both uid and activity_type, escaping each value
     * first. Any exception is printed and swallowed, so the caller gets no sign of failure.
     */
    public static void clearCurrentUserData(String uid, String activityType) {
        try {
            String str = "delete from " + "active_info" + " where uid='" + escapeSql(uid) + "' and " +
                    "activity_type='" + escapeSql(activityType) + "'";
            dao.executeRaw(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 转义单引号，防止拼接进SQL语句时被注入
    private static String escapeSql(String value) {
        // Doubling each quote keeps a value such as it's as one literal, it''s. A null stays null,
        // and the concatenation then writes the text null inside the quotes.
        return value == null ? null : value.replace("'", "''");
    }

}
