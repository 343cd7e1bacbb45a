/*
 * Scheduled task backed by a `TmTaskEntity`. Task id, conversation id, cyclic flag and next-fire
 * time are read from the entity. Send time, repeat mode, task kind and messages live in plain
 * fields. The full constructor validates its input and writes the conversation id into the default
 * entity.
 */
package com.nd.im.module_tm.sdk.message;

import android.text.TextUtils;

import com.nd.im.module_tm.sdk.dao.time.TimeUtils2;
import com.nd.im.module_tm.sdk.filetransfer.FileTransferTask;
import com.nd.im.module_tm.sdk.filetransfer.TextMessageTask;
import com.nd.im.module_tm.sdk.dao.entity.TmTaskEntity;
import com.nd.im.module_tm.sdk.model.RepeatMode;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 封装时间以及IM消息
 *
 */
public class TmTaskImpl implements TmTask, Serializable, Cloneable {

    private long sendTime;  // 发送时间

    private RepeatMode conversation;
    private TextMessageTask taskKind;
    /**
     * Used only by the validating constructor. The entity constructor replaces it.
     */
    private TmTaskEntity entity = new TmTaskEntity();

    private List<FileTransferTask> messages = new ArrayList<>();

    /**
     * Only the entity is set. Send time stays 0, repeat mode and task kind stay null, and messages
     * stays an empty list.
     */
    public TmTaskImpl(TmTaskEntity entity) {
        this.entity = entity;
    }

    /**
     * `convId` must also parse as a long. A non-numeric id passes the emptiness check but throws
     * `NumberFormatException` when stored into the entity.
     */
    public TmTaskImpl(String convId, long sendTime, RepeatMode conversation, List<FileTransferTask> messages, TextMessageTask taskKind) {


        if (TextUtils.isEmpty(convId)) {
            throw new IllegalArgumentException("Param convId can not be empty.");
        }

        if (sendTime <= 0) {
            throw new IllegalArgumentException("Param sendTime should be positive.");
        }


        // Either a text task kind or at least one file message is enough. Rejection happens only
        // when both are missing, for example a null task kind with an empty list.
        if ((taskKind == null) && (messages == null || messages.size() == 0)) {
            throw new IllegalArgumentException("Task message can not be empty.");
        }


        this.sendTime = sendTime;
        this.conversation = conversation;
        this.messages = messages;
        this.taskKind = taskKind;

        entity.setConvid(Long.valueOf(convId));
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取定时消息的conv
     */
    @Override
    public RepeatMode getConversation() {
        return conversation;
    }

    @Override
    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    @Override
    public void setConversation(RepeatMode conversation) {
        this.conversation = conversation;
    }

    @Override
    public void setTaskKind(TextMessageTask taskKind) {
        this.taskKind = taskKind;
    }

    @Override
    public void setEntity(TmTaskEntity entity) {
        this.entity = entity;
    }

    @Override
    public void setMessages(List<FileTransferTask> messages) {
        this.messages = messages;
    }

    /**
     * 获取定时任务的发送时间
     *
     * @return 任务执行时间
     */
    @Override
    public long getSendTime() {
        return sendTime;
    }

    @Override
    public List<FileTransferTask> getMessages() {
        return messages;
    }

    @Override
    public long getTaskId() {
        return entity.getTaskId();
    }

    @Override
    public String getConvId() {
        return entity.getConvid() + "";
    }

    @Override
    public TextMessageTask getTaskKind() {
        return taskKind;
    }

    @Override
    public boolean isTimer() {
        // Only a cyclic value of exactly 1 counts as a timer; every other value yields false.
        return ((entity.getCyclic()==1) ? true:false);
    }

    @Override
    public long getTimestamp() {
        // The timestamp is parsed from the entity's stored next-fire time, not taken from
        // `sendTime`.
        return TimeUtils2.parseTime(entity.getNextFireTime());
    }

    @Override
    public TmTask copy() {
        TmTask tmTask = null;
        try {
            // `Object.clone` copies fields shallowly, so the copy shares the same entity, message
            // list and task kind with this task.
            tmTask = (TmTask) clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            // Cannot normally happen because the class implements `Cloneable`. If it does, the
            // same instance is returned rather than a copy.
            tmTask = this;
        }
        return tmTask;
    }
}
