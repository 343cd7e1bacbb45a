/*
 * Declares the DBFlow database "hy_download" at version 2 with foreign key constraints enforced,
 * along with the migration that upgrades an existing version 1 database.
 */
package com.nd.sdp.ele.android.download.core.data.model;

import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.annotation.Database;
import com.raizlabs.android.dbflow.annotation.Migration;
import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

@Database(name = DownloadDatabase.NAME, version = DownloadDatabase.VERSION, foreignKeyConstraintsEnforced = true)
public class DownloadDatabase {

    /**
     * DownloadTaskDao passes this same literal to DbflowBrite.transaction, so the two must stay
     * equal.
     */
    public static final String NAME = "hy_download";

    public static final int VERSION = 2;

    public DownloadDatabase() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Runs when upgrading to version 2 and adds the TEXT md5 column to the DownloadResource table.
     * Both the md5 field and the MD5 lookup in DownloadTaskDao read this column.
     */
    @Migration(version = 2, database = DownloadDatabase.class)
    public static class Migration2 extends AlterTableMigration<DownloadResource> {

        public Migration2(Class<DownloadResource> table) {
            super(table);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onPreMigrate() {
            addColumn(SQLiteType.TEXT, "md5");
        }
    }
}
