/*
 * Moves picture data into one "pictures" table at schema version 8. upgrade creates that table
 * from the PictureKeyMessage mapping if it is missing. copyPictureKeyTables then copies the six
 * shared columns from each matching picture_key table and drops that source table. Nothing runs
 * once "pictures" exists.
 */
package nd.sdp.android.im.core.orm.upgrade;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.im.messageImpl.PictureKeyMessage;
import nd.sdp.android.im.core.orm.IMDbUtils;
import nd.sdp.android.im.core.orm.frame.DbUtils;
import nd.sdp.android.im.core.orm.frame.exception.DbException;

/**
 * 图片消息表重新设计
 */
public class UpgradeTo8 {

    public UpgradeTo8() {
        // Never runs; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 将旧的图片表数据复制到新表，并删除旧表
     * @param dbUtils
     * @param oriTabName
     * @param newTabName
     */

    private static void copyPictureKeyTables(final DbUtils dbUtils, final String oriTabName,
                                             final String newTabName) {
        if (dbUtils == null) {
            return;
        }
        SQLiteDatabase sqld = dbUtils.getDatabase();
        if (sqld == null) {
            return;
        }
        // Lists tables whose names begin with picture_key, in name order, so their rows are copied
        // one table after another in that order.
        Cursor cupk = sqld.rawQuery(
                "select name from sqlite_master where type='table' and name like 'picture_key%' order by name",
                null);
        if (cupk == null) {
            return;
        }
        // Once both %s are filled, this becomes, for example, "insert into pictures
        // (pictureId,name,conversationId,time,path,url ) select
        // pictureId,name,conversationId,time,path,url from picture_key_1".
        String sql = "insert into %s (" + "pictureId,name,conversationId,time,path,url";
        sql += " ) select " + "pictureId,name,conversationId,time,path,url";
        sql += " from %s";

        int total = 0;
        while (cupk.moveToNext()) {
            String ori = cupk.getString(0);
            // A second filter on the listed names: only tables whose names contain oriTabName are
            // copied and dropped. The drop comes after the copy, so the rows are already in the
            // new table when the old one goes.
            if (ori.contains(oriTabName)) {
                total++;
                sqld.execSQL(String.format(sql, newTabName, ori));
                sqld.execSQL("drop table " + ori);
            }
        }
        // Compares copied tables with all listed tables; the two counts differ only when a listed
        // name failed the contains check.
        Log.d("DbUtils", "total copied:" + total + ",total tables:"
                + cupk.getCount());
        if (!cupk.isClosed()) {
            cupk.close();
        }
    }

    public static void upgrade(DbUtils dbUtils) {
        SQLiteDatabase sqld = dbUtils.getDatabase();
        String pictureTbName = "pictures";
        // The existence check is the only guard. If creating the table throws DbException, the
        // copy is skipped and the error is only printed.
        if (!IMDbUtils.isTableExist(sqld, pictureTbName)) {
            try {
                dbUtils.createTableIfNotExist(PictureKeyMessage.class, pictureTbName);
                copyPictureKeyTables(dbUtils, "picture_key", pictureTbName);
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }
}
