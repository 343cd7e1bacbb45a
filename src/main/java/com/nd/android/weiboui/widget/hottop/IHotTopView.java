/*
 * Contract for a hot top row: it is handed its data, told whether to show a break line and an ad
 * margin, and given a tap listener.
 */
package com.nd.android.weiboui.widget.hottop;

import com.nd.android.weibo.bean.hot.HotWbTopInfo;

/**
 * A row of the hot top area.
 */
public interface IHotTopView {

    void setHotWbTopInfo(HotWbTopInfo hotWbTopInfo);

    void setShowBreakLine(boolean show);

    void setShowAdBlogMargin(boolean showMargin);

    void setOnHotTopItemClickListener(OnHotTopItemClickListener listener);
}
