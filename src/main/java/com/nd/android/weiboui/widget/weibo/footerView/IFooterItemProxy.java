/*
 * Contract through which CustomFooterView drives each footer item: bind a microblog, refresh its
 * icon state and count, fetch its root view, and attach click listeners and a callback bridge.
 */
package com.nd.android.weiboui.widget.weibo.footerView;

import android.view.View;

import com.nd.android.weiboui.bean.MicroblogInfoExt;

/**
 * 微吧 - 接口（代理）- 微博底部栏单项。围绕每项 布局容器、数据对象、回调监听（转让给 CustomFooterView ）展开
 */
public interface IFooterItemProxy {
    void setMicroblog(MicroblogInfoExt microblogInfoExt);

    void updateStatus(boolean forceCloseSelectCircle);

    void updateNum(long num);

    public void setForceCloseSelectCircle(boolean endOne);
    
    void setOnClickListener(View.OnClickListener listener);
    
    void setCallback(CustomFooterView.Bridge bridge);
    
    View getFooterItemView();
}
