/*
 * Plain holder of public fields, every one a String except count, filled by a caller and passed to
 * the getActivities, hot and search calls of IActActivityService.
 */
package com.nd.sdf.activity.module.activity;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Query of an activity list: paging, filter, location and scope.
 */
public class ActParamGetActs {
    public String offset;
    public String limit;
    /**
     * Starts true; it is the only field with a default, and every other field starts null.
     */
    public boolean count = true;
    public String geoLocation;
    public String name;
    public String creator;
    public String lastUpdater;
    public String status;
    public String requireApprove;
    public String beginDate;
    public String endDate;
    public String filter;
    public String uid;
    public String scope_id;
    public String scope_type;

    public ActParamGetActs() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
