package com.nd.hy.android.elearning.mystudy.util;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Load-more footer helper of a RecyclerView; the exam list keeps a field of it but pages itself.
 */
public class RecyclerViewLoadMoreUtil {

    public RecyclerViewLoadMoreUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
