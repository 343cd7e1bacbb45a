/*
 * Rewrites every md5 value in the UploadInfo table so that it carries its row's uploadId as a
 * suffix, and reports whether the update ran.
 */
package nd.sdp.android.im.core.orm.upgrade;

import android.database.sqlite.SQLiteDatabase;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.orm.IMDbUtils;
import nd.sdp.android.im.core.orm.frame.DbUtils;

public class UpgradeTo26 {

    public UpgradeTo26() {
        // Never runs; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Builds "update UploadInfo set md5 = md5 || '_' || uploadId". For example, md5 "abc" with
     * uploadId 7 becomes "abc_7". Under SQLite's || operator, a NULL operand gives NULL.
     */
    private static String buildUploadInfoMd5Sql() {
        StringBuilder sql = new StringBuilder();
        sql.append("update ").append("UploadInfo").append(" set ");
        sql.append("md5").append(" = ");
        sql.append("md5").append(" || '_' || ").append("uploadId");
        return sql.toString();
    }

    /**
     * Returns false when dbUtils is null or UploadInfo is absent. Each call appends another suffix
     * to every row.
     */
    public static boolean upgrade(DbUtils dbUtils) {
        if (dbUtils != null) {
            SQLiteDatabase db = dbUtils.getDatabase();
            if (IMDbUtils.isTableExist(db, "UploadInfo")) {
                db.execSQL(buildUploadInfoMd5Sql());
                return true;
            }
        }

        return false;
    }
}
