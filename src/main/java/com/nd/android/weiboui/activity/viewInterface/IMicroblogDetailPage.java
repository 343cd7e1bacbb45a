/*
 * View callback that receives a microblog's updated counters, with or without animation.
 */
package com.nd.android.weiboui.activity.viewInterface;

import com.nd.android.cmtirt.bean.counter.CmtIrtObjectCounter;

public interface IMicroblogDetailPage {
    void refreshCounter(CmtIrtObjectCounter counter, boolean needAnimate);
}
