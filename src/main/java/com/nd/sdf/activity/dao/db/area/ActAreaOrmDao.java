/*
 * A local table cache of Area rows keyed by Long, reached through the one shared dao instance.
 */
package com.nd.sdf.activity.dao.db.area;

import com.nd.sdf.activity.module.area.Area;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.OrmDao;

/**
 * Local cache of the area list (table act_area).
 */
public class ActAreaOrmDao extends OrmDao<Area, Long> {

    public static final ActAreaOrmDao dao = new ActAreaOrmDao();

    public ActAreaOrmDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void clearAll() {
        try {
            // The raw delete removes every row. Any exception is printed and swallowed, so callers
            // cannot tell whether the table was emptied.
            dao.executeRaw("delete from act_area");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
