/*
 * Declares the DBFlow database that holds the course module's tables, and the @Database annotation
 * takes its file name and schema version from the constants below.
 */
package com.nd.hy.android.elearning.course.data.db;

import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.annotation.Database;

/**
 * 网修课程数据库
 */
@Database(name = EleCourseDatabase.NAME, version = EleCourseDatabase.VERSION)
public class EleCourseDatabase {
    public static final String NAME = "CourseDatabase";
    public static final int VERSION = 24;

    public EleCourseDatabase() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
