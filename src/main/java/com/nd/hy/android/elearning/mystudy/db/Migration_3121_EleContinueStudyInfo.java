/*
 * Adds a TEXT column for display_name to the continue-study table when the database is upgraded
 * past version 3082.
 */
package com.nd.hy.android.elearning.mystudy.db;

import com.nd.hy.android.elearning.mystudy.module.EleContinueStudyInfo;
import com.nd.hy.android.elearning.mystudy.module.EleContinueStudyInfo_Table;
import com.raizlabs.android.dbflow.annotation.Migration;
import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

/**
 * 3122 - 40 = 3082; DBFlow runs this when an older database is upgraded to 3082 or above.
 */
@Migration(version = EleMyStudyDatabase.VERSION - 40, database = EleMyStudyDatabase.class)
public class Migration_3121_EleContinueStudyInfo extends AlterTableMigration<EleContinueStudyInfo> {
    public Migration_3121_EleContinueStudyInfo(Class<EleContinueStudyInfo> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        super.onPreMigrate();
        // The column name comes from the generated table class, so it follows the model field's
        // mapping.
        addColumn(SQLiteType.TEXT, EleContinueStudyInfo_Table.display_name.getNameAlias().getName());
    }
}
