/*
 * Holds one scheduled task as exchanged with the tasks REST resource, and is Serializable so it
 * can be passed as a whole. Jackson binds each snake_case JSON key to a field through the matching
 * annotated getter and setter pair. copyFrom overwrites a task's content from another instance
 * while keeping its own id.
 */
package com.nd.im.module_tm.sdk.dao.entity;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TmTaskEntity implements Serializable {

    @JsonProperty("task_id")
    private long taskId;

    @JsonProperty("convid")
    private long convid;

    @JsonProperty("cron_expression")
    private String cronExpression;

    /**
     * Starts as an empty list so a new task never begins with null messages, but setMessages and
     * copyFrom can replace it with null or with a list shared by another object.
     */
    @JsonProperty("messages")
    private List<String> messages = new ArrayList<>();

    /**
     * Not sent by TmTaskDao.modifyTask; TmTaskDao.getTasks and getTasksCount only ask for tasks
     * with status 1.
     */
    @JsonProperty("status")
    private int status;

    @JsonProperty("invalid_reason")
    private String invalidReason;

    /**
     * Start, end and next fire times are kept as raw strings; nothing in this class parses or
     * checks them.
     */
    @JsonProperty("start_time")
    private String startTime;

    @JsonProperty("end_time")
    private String endTime;

    @JsonProperty("next_fire_time")
    private String nextFireTime;

    /**
     * An int flag under the is_cyclic key; TmTaskDao.modifyTask copies it into the PATCH body
     * unchanged.
     */
    @JsonProperty("is_cyclic")
    private int cyclic;

    public TmTaskEntity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @JsonProperty("task_id")
    public long getTaskId() {
        return taskId;
    }

    @JsonProperty("status")
    public void setStatus(int status) {
        this.status = status;
    }

    @JsonProperty("task_id")
    public void setTaskId(long taskId) {
        this.taskId = taskId;
    }

    /**
     * Copies every field except taskId, so the target keeps its own identity. The messages list is
     * shared rather than copied, so a later change to one task's list shows in both. A null
     * argument throws NullPointerException on the first getter call.
     */
    public void copyFrom(TmTaskEntity entity) {
        setConvid(entity.getConvid());
        setCronExpression(entity.getCronExpression());
        setMessages(entity.getMessages());
        setStatus(entity.getStatus());
        setInvalidReason(entity.getInvalidReason());
        setStartTime(entity.getStartTime());
        setEndTime(entity.getEndTime());
        setCyclic(entity.getCyclic());
        setNextFireTime(entity.getNextFireTime());
    }

    @JsonProperty("cron_expression")
    public void setCronExpression(String cronExpression) {
        this.cronExpression = cronExpression;
    }

    @JsonProperty("messages")
    public void setMessages(List<String> messages) {
        this.messages = messages;
    }

    @JsonProperty("convid")
    public long getConvid() {
        return convid;
    }

    @JsonProperty("is_cyclic")
    public void setCyclic(int cyclic) {
        this.cyclic = cyclic;
    }

    @JsonProperty("convid")
    public void setConvid(long convid) {
        this.convid = convid;
    }

    @JsonProperty("invalid_reason")
    public void setInvalidReason(String invalidReason) {
        this.invalidReason = invalidReason;
    }

    @JsonProperty("cron_expression")
    public String getCronExpression() {
        return cronExpression;
    }

    @JsonProperty("start_time")
    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    @JsonProperty("messages")
    public List<String> getMessages() {
        return messages;
    }

    @JsonProperty("end_time")
    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    @JsonProperty("status")
    public int getStatus() {
        return status;
    }

    @JsonProperty("next_fire_time")
    public void setNextFireTime(String nextFireTime) {
        this.nextFireTime = nextFireTime;
    }

    @JsonProperty("invalid_reason")
    public String getInvalidReason() {
        return invalidReason;
    }

    @JsonProperty("start_time")
    public String getStartTime() {
        return startTime;
    }

    @JsonProperty("end_time")
    public String getEndTime() {
        return endTime;
    }

    @JsonProperty("next_fire_time")
    public String getNextFireTime() {
        return nextFireTime;
    }

    @JsonProperty("is_cyclic")
    public int getCyclic() {
        return cyclic;
    }
}
