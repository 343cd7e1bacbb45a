/*
 * Declares the module's DBFlow database by name and schema version, with foreign key constraints
 * switched on.
 */
package com.nd.hy.android.elearning.mystudy.db;

import com.raizlabs.android.dbflow.annotation.Database;

/**
 *  数据库表
 *
 */

@Database(name = EleMyStudyDatabase.NAME, version = EleMyStudyDatabase.VERSION, foreignKeyConstraintsEnforced = true)
public class EleMyStudyDatabase {

    public static final String NAME = "MyStudyDatabase";

    /**
     * The migrations compute their versions as offsets from this value, so changing it moves them
     * too: 3123 would place them at 3083 and 3063.
     */
    public static final int VERSION = 3122;

}
