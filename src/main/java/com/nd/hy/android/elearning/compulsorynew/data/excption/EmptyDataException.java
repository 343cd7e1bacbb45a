package com.nd.hy.android.elearning.compulsorynew.data.excption;

import com.nd.sdp.imapp.fix.Hack;

/**
 * The server answered without data; thrown so that nothing is written over the cache.
 */
public class EmptyDataException extends BizException {

    public EmptyDataException() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
