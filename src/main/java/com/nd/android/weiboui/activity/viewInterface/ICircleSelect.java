package com.nd.android.weiboui.activity.viewInterface;

import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

/**
 * <p/>
 * 圈子选择
 */
public interface ICircleSelect {
    /**
     * 处理请求异常
     */
    void onError(DaoException e);

    /**
     * 处理获取到的用户信息
     */
    void onUserInfoGeted(List<User> userList);
}
