/*
 * Public fields filled by the caller and handed to getActivityImages or getActImages. offset and
 * limit are strings, and orderby takes a value of ActivityConst.ORDERBY.
 */
package com.nd.sdf.activity.module.images;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdf.activity.common.constant.ActivityConst;

/**
 * Query of one page of an activity's album.
 */
public class ActParamGetActImages {
    public String activityId;
    public ActivityConst.ORDERBY orderby;
    public String offset;
    public String limit;

    public ActParamGetActImages() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
