package com.nd.android.weiboui.widget.hottop;

import com.nd.android.weibo.bean.hot.HotWbTopInfo;

/**
 * Told when a hot top row is tapped.
 */
public interface OnHotTopItemClickListener {

    void onHotTopItemClick(HotWbTopInfo hotWbTopInfo);
}
