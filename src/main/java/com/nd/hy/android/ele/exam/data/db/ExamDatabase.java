/*
 * Holds the database name and schema version constants for the exam data store.
 */
package com.nd.hy.android.ele.exam.data.db;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 数据库配置
 */
public class ExamDatabase {
    public static final String NAME    = "HyeeExamDatabase";
    public static final int    VERSION = 2;

    public ExamDatabase() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
