package com.nd.sdp.android.ranking.common;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.star.starmodule.dao.StarParam;

/**
 * Parameters of a ranking request; they fill the ${key} placeholders of its url.
 */
public class BaseParam extends StarParam {

    public BaseParam() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
