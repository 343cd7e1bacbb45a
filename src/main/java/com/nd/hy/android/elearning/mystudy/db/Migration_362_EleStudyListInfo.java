/*
 * Adds an INTEGER count column to the study list table during upgrade; its version is 3122 - 60 =
 * 3062.
 */
package com.nd.hy.android.elearning.mystudy.db;

import com.nd.hy.android.elearning.mystudy.module.EleStudyListInfo;
import com.nd.hy.android.elearning.mystudy.module.EleStudyListInfo_Table;
import com.raizlabs.android.dbflow.annotation.Migration;
import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

@Migration(version = EleMyStudyDatabase.VERSION - 60, database = EleMyStudyDatabase.class)
public class Migration_362_EleStudyListInfo extends AlterTableMigration<EleStudyListInfo> {
    public Migration_362_EleStudyListInfo(Class<EleStudyListInfo> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        // The generated name alias gives the mapped column name; existing rows get no set value
        // for the new column.
        addColumn(SQLiteType.INTEGER, EleStudyListInfo_Table.count.getNameAlias().getName());
    }
}
