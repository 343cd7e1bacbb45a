/*
 * Declares the DBFlow database of this module, with the name, schema version and content provider
 * authority that the provider models build their URIs from.
 */
package com.nd.hy.android.elearning.compulsorynew.data.model;

import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.annotation.Database;

/**
 * The "ForceLearningNew" database; its tables are served under AUTHORITY by CompulsoryBase_Provider.
 */
@Database(name = CompulsoryBase.NAME, version = CompulsoryBase.VERSION)
public class CompulsoryBase {
    public static final String NAME = "ForceLearningNew";
    public static final int VERSION = 1;
    public static final String AUTHORITY = "com.nd.hy.android.elearning.compulsory.provider";

    public CompulsoryBase() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * ModuleSetting, RankReportInfo and RecommendsBannerItem each read the authority through this
     * method when their CONTENT_URI is built.
     */
    public static String getAuthority() {
        return AUTHORITY;
    }
}
