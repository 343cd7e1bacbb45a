/*
 * Constants naming the module's local database and its schema version; the class holds no state or
 * logic.
 */
package com.nd.hy.e.train.certification.data.db;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 数据库配置
 */
public class ETrainCertificationDatabase {

    public static final String NAME    = "ETrainCertificationDatabase";
    public static final int    VERSION = 3;

    public ETrainCertificationDatabase() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
