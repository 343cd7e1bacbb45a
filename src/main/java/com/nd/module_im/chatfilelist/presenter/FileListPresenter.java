package com.nd.module_im.chatfilelist.presenter;

import android.content.Context;

import com.nd.module_im.chatfilelist.model.ChatFileItem;
import com.nd.module_im.chatfilelist.model.FileListPage;
import com.nd.module_im.chatfilelist.model.FileListResult;
import com.nd.smartcan.content.model.Dentry;

import nd.sdp.android.im.sdk.im.conversation.IConversation;

/**
 * 会话文件列表presenter
 */
public interface FileListPresenter {

    /**
     * 释放资源
     */
    void release();

    /**
     * 加载会话
     * @param page
     * @param id    会话id
     */
    void loadPage(int page, long id);

    /**
     * 设置参数,注册上传/下载监听
     * @param type
     * @param id
     * @param sessionId
     */
    void start(int type, long id, String sessionId);

    /**
     * 上传文件
     * @param path
     */
    void uploadFile(String path);

    /**
     * 搜索文件
     *
     * @param keyword
     * @param newSearch
     * @param last
     */
    void search(String keyword, boolean newSearch, long last);

    /**
     * 文件记录的分页读取
     *
     * @param cleanRecords
     * @param last
     */
    void loadRecords(boolean cleanRecords, long last);

    /**
     * 打开会话中已下载文件
     * @param context
     * @param item
     */
    boolean openFile(Context context, ChatFileItem item);

    /**
     * 下载文件
     *
     * @param item
     */
    boolean downloadFile(ChatFileItem item);

    /**
     * 重新上传文件
     *
     * @param item
     */
    void refreshItem(ChatFileItem item);

    /**
     * 是否还有更多结果
     */
    boolean hasMore();

    /**
     * 暂停下载
     *
     * @param item
     * @return
     */
    boolean pauseDownload(ChatFileItem item);

    /**
     * 重新开始下载
     *
     * @param item
     * @return
     */
    boolean startDownload(ChatFileItem item);

    /**
     * 保存到网盘
     *
     * @param item
     */
    void saveToNetdisk(ChatFileItem item);

    /**
     * 删除文件
     *
     * @param item
     */
    void removeItem(ChatFileItem item);

    /**
     * 转发文件
     *
     */
    void forwardFile(ChatFileItem item);

    /**
     * 视图接口定义
     */
    interface FileListView {

        /**
         * 显示进度
         *
         * @param md5
         * @param size
         * @param total
         */
        void showProgress(String md5, long size, long total);

        /**
         * 显示上传成功
         *
         * @param md5
         * @param dentry
         */
        void showUploadSuccess(String md5, Dentry dentry);

        /**
         * 显示传输状态
         *
         * @param md5
         * @param speed
         * @param total
         */
        void showTransmit(String md5, long speed, long total);

        /**
         * 更新item
         *
         * @param refresh
         * @param item
         */
        void updateItem(boolean refresh, ChatFileItem item);

        /**
         * 显示详细内容
         *
         * @param item
         */
        void showItem(ChatFileItem item);

        /**
         * 设置路径
         *
         * @param md5
         * @param path
         */
        void showPath(String md5, String path);

        /**
         * 显示文件列表结果
         *
         * @param event
         */
        void showResult(FileListResult event);

        /**
         * 显示错误信息
         *
         * @param error
         */
        void showError(String error);

        /**
         * 显示告警信息
         *
         * @param warning
         */
        void showWarning(String warning);

        /**
         * 显示搜索结果页
         *
         * @param event
         */
        void showPage(FileListPage event);

        /**
         * 显示异常
         *
         * @param info
         * @param e
         */
        void showException(String info, Exception e);

        /**
         * 显示会话
         *
         */
        public void showConversation(IConversation iConversation);

        /**
         * 显示提示信息
         *
         * @param resId
         */
        void showMessage(int resId);

        /**
         * 显示toast信息
         *
         * @param msg
         */
        void showToast(String msg);

        /**
         * 显示正在加载
         */
        void showLoading();

        /**
         * 隐藏正在加载
         */
        void hideLoading();

        /**
         * 设置加载状态
         *
         * @param loading
         */
        void setLoading(boolean loading);

        /**
         * 页面关闭
         *
         */
        void closeView();
    }
}
