/*
 * Contract for a scheduled sending task. It joins a send time, a repeat mode, and either a text
 * task kind or a list of file transfer tasks, and exposes the task id, conversation id, cyclic
 * flag and next-fire timestamp.
 */
package com.nd.im.module_tm.sdk.message;

import com.nd.im.module_tm.sdk.filetransfer.FileTransferTask;
import com.nd.im.module_tm.sdk.filetransfer.TextMessageTask;
import com.nd.im.module_tm.sdk.dao.entity.TmTaskEntity;
import com.nd.im.module_tm.sdk.model.RepeatMode;

import java.io.Serializable;
import java.util.List;

/**
 * 定时任务
 *
 */
public interface TmTask extends Serializable{
    /**
     * 获取定时消息的conv
     */
    RepeatMode getConversation();

    void setSendTime(long sendTime);

    void setConversation(RepeatMode conversation);

    void setTaskKind(TextMessageTask taskKind);

    void setEntity(TmTaskEntity entity);

    void setMessages(List<FileTransferTask> messages);

    /**
     * 获取定时任务的发送时间
     * @return 任务执行时间
     */
    long getSendTime();

    List<FileTransferTask> getMessages();

    long getTaskId();

    String getConvId();

    TextMessageTask getTaskKind();

    boolean isTimer();

    long getTimestamp();


    /**
     * Returns a separate task instance; how deep the copy goes depends on the implementation.
     */
    TmTask copy();
}
