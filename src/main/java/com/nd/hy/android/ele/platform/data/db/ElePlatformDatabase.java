/*
 * Holds a database's name and version number as constants; the constructor's Boolean.FALSE branch
 * never runs.
 */
package com.nd.hy.android.ele.platform.data.db;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 数据库配置
 */
public class ElePlatformDatabase {
    public static final String NAME    = "ElePlatformDatabase";
    public static final int    VERSION = 1;

    public ElePlatformDatabase() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
