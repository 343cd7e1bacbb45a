/*
 * Brings an existing database up to schema version 25 by adding two columns: tag (TEXT) on
 * InboxItem and origin (INT) on messages. Each column is added only when its table exists and the
 * column is still missing, so calling upgrade again, or on a database without one of the tables,
 * changes nothing.
 */
package nd.sdp.android.im.core.orm.upgrade;

import android.database.sqlite.SQLiteDatabase;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.orm.IMDbUtils;
import nd.sdp.android.im.core.orm.frame.DbUtils;

public class UpgradeTo25 {

    public UpgradeTo25() {
        // Never runs; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private static void addInboxTagColumn(SQLiteDatabase db) {
        String tbName = "InboxItem";
        if (IMDbUtils.isTableExist(db, tbName)) {
            String colName = "tag";
            if (!IMDbUtils.isExistColumn(db, tbName, colName)) {
                IMDbUtils.alertColumn(db, tbName, colName, "TEXT");
            }
        }
    }

    private static void addMessagesOriginColumn(SQLiteDatabase db) {
        String tbName = "messages";
        if (IMDbUtils.isTableExist(db, tbName)) {
            String colName = "origin";
            if (!IMDbUtils.isExistColumn(db, tbName, colName)) {
                IMDbUtils.alertColumn(db, tbName, colName, "INT");
            }
        }
    }

    /**
     * Returns false only for a null dbUtils. Otherwise both steps run in turn and it returns true,
     * even when neither table exists.
     */
    public static boolean upgrade(DbUtils dbUtils) {
        if (dbUtils == null) {
            return false;
        }
        SQLiteDatabase db = dbUtils.getDatabase();
        addInboxTagColumn(db);
        addMessagesOriginColumn(db);
        return true;
    }
}
