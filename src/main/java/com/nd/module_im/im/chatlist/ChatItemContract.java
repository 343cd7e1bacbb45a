package com.nd.module_im.im.chatlist;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.util.ArrayMap;
import android.support.v4.util.Pair;
import android.view.View;
import android.widget.ImageView;

import com.nd.module_im.im.fragment.ChatFragment;

import nd.sdp.android.im.sdk.im.conversation.IConversation;

import rx.Observable;

/**
 * 聊天会话列表项目：合同
 *
 */
@SuppressWarnings("unchecked")
public interface ChatItemContract extends Comparable<ChatItemContract>{

    /**
     * 返回会话标识
     * @return 会话标识
     */
    @NonNull
    String getSessionId();

    /**
     * 返回会话是否禁用通知
     * @return
     */
    boolean isNoDisturb();

    /**
     * 返回会话置顶时间
     * @return
     */
    long getUpTime();
    void setUpTime(long timestamp);

    /**
     * 返回会话未读消息数
     * @return
     */
    @NonNull
    Observable<Integer> getUnreadCount();

    //region 侦测会话禁用通知变化
    /**
     * 侦测会话禁用通知变化
     * @return
     */
    @NonNull
    Observable<Boolean> observeNoDisturb();

    /**
     * 侦测是否被@
     * @return
     */
    Observable<Boolean> observeHasAt();

    /**
     * 侦测会话草稿和消息摘要变化
     * @return
     */
    Observable<Pair<String, String>> observeDraftAndSummary();

    /**
     * 侦测会话Endtime变更
     * @return
     */
    Observable<Long> observeEndTime();

    /**
     * 返回会话名称
     * @return
     */
    @NonNull
    String getDisplayName3();
    //endregion


    //region 绑定、解绑定
    /**
     * 刷新当前会话
     */
    void refresh();

    /**
     * 项目带入视图
     * @param view 视图
     */
    void bindView(View view);


    /**
     * 项目解绑视图
     * @param view 视图
     */
    void unbindView(View view);
    //endregion

    /**
     * 返回会话
     * @return 会话
     */
    @NonNull
    IConversation getConversation();

    //region 条目点击处理
    void bindAvatar(ImageView iv);

    /**
     * 返回会话Activity开启类
     * @return 会话Activity开启类
     */
    Class<? extends ChatFragment> getChatFragmentClass();
    //endregion

    //region 消息加载器
    /**
     * 返回会话列表项目标题
     * @return 会话列表项目标题
     */
    @NonNull
    Observable<CharSequence> getTitle(Context context, int itemHeight);

    /**
     * 加载会话列表项目描述
     * @return 会话列表项目描述
     */
    Observable<ArrayMap<String, Object>> loadSummaries(Context context, int limit);

    /**
     * 监测条目静音状态
     * @param context
     * @return
     */
    Observable<Boolean> observeMuted(Context context, int limit);
    //endregion

    //region
    /**
     * 是否响应长按事件
     * @param item
     * @return
     */
    boolean onItemLongClick(View item);

    /**
     * Removes the conversation from the recent list (the delete action of the long-click menu).
     */
    void onCancelRelevant();
    //endregion


}
