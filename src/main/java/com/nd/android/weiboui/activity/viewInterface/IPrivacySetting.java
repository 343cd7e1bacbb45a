package com.nd.android.weiboui.activity.viewInterface;

import com.nd.smartcan.frame.exception.DaoException;

/**
 * 隐私设置
 *
 */
public interface IPrivacySetting {
    /**
     * 处理获取隐私配置
     */
    void onPrivacyConfigGet();

    /**
     * 处理隐私配置发生改变
     */
    void onPrivacyConfigChanged();
    
    /**
     * 处理请求异常
     * @param e
     */
    void onError(DaoException e);
}
