package com.nd.android.weiboui.activity.viewInterface;

import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

/**
 * 群组成员管理
 *
 */
public interface IPrivacyMemberManager {

    /**
     * 处理请求异常
     * @param e
     */
    void onError(DaoException e);

    /**
     * 处理获取到的组成员数据，设置到界面
     * @param members
     */
    void onGroupUserGeted(List<Long> members);


    /**
     * 处理保存数据成功
     */
    void onSaveDataComplete();
}
