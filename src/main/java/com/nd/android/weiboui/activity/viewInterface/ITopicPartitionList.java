/*
 * Callbacks through which TopicPartitionPresenter delivers each loaded page of topics, or a
 * request failure, to the topic list screen.
 */
package com.nd.android.weiboui.activity.viewInterface;

import com.nd.android.weibo.bean.microblog.MicroblogTopic;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

public interface ITopicPartitionList {
    /**
     * 处理存储的话题信息,设置到界面
     * @param msgList
     */
    void onInitDataGet(List<MicroblogTopic> msgList);

    /**
     * 处理请求异常
     * @param e
     */
    void onDaoException(DaoException e);
}
