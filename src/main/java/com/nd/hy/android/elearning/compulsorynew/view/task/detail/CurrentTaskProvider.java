/*
 * Holds, in a single enum instance, the study task the user is working in, either as a full
 * StudyTaskInfo or just as an id, and answers questions about it for screens such as
 * TaskDetailActivity and the return reminder dialog. Callers set the task or the id, read them
 * through getCurrentTaskId and the isFromForceLearning checks, and reset them with clear. The
 * state lives in plain public fields with no synchronization.
 */
package com.nd.hy.android.elearning.compulsorynew.view.task.detail;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.elearning.compulsorynew.data.model.StudyTaskInfo;
import com.nd.sdp.imapp.fix.Hack;

public enum  CurrentTaskProvider {
    INSTANCE;

    public StudyTaskInfo currentTask;
    public String        currentTaskId;
    public String channelAndId;

    CurrentTaskProvider() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void clear() {
        Ln.d("CurrentTaskProvider:clear current task cache");
        currentTask = null;
        // Resets the id to an empty string rather than null; channelAndId is left unchanged.
        currentTaskId = "";
    }

    public String getChannelAndId() {
        return "";
    }

    public StudyTaskInfo getCurrentTask() {
        return currentTask;
    }

    @Nullable
    public String getCurrentTaskId() {
        // Starts as "" and is replaced only by a non-empty id, so the result is never null; the id
        // inside currentTask wins over currentTaskId.
        String taskId = "";
        if (currentTask != null&&currentTask.getTaskId()!=null&&!TextUtils.isEmpty(currentTask.getTaskId())) {
            taskId = currentTask.getTaskId();
        } else if (currentTaskId != null&&!TextUtils.isEmpty(currentTaskId)) {
            taskId = currentTaskId;
        }
        return taskId;
    }

    /**
     * 是否是从任务跳转过来
     */
    public boolean isFromForceLearning() {
        boolean result = (currentTask != null && (currentTask.getTaskId() != null && !TextUtils.isEmpty(currentTask.getTaskId())));
        result = result || (currentTaskId != null && !TextUtils.isEmpty(currentTaskId));
        Ln.d("CurrentTaskProvider:isFromForceLearning = " + result);
        return result;
    }
    //强制完成学习任务的
    public boolean isFromForceLearningAndNoFinish(){
    	// Unlike isFromForceLearning, this ignores currentTaskId and needs a full task whose type
    	// is not 4.
    	return currentTask != null    	
    			&& (currentTask.getTaskId() != null && !TextUtils.isEmpty(currentTask.getTaskId()))
    			&&currentTask.getTaskType()!=4;
    }

    public boolean isFromForceLearningAndRequired() {
        // True only for a loaded task with a non-empty id whose detail info has require type 1.
        boolean result = (currentTask != null && (currentTask.getTaskId() != null && !TextUtils.isEmpty(currentTask.getTaskId())))
         						&& (currentTask.getTaskDetailInfo() != null && currentTask.getTaskDetailInfo().getRequireType()==1);
        Ln.d("CurrentTaskProvider:isFromForceLearning = " + result);
        return result;
    }

    public void setChannelAndId(String channelAndId) {
        this.channelAndId = channelAndId;
    }

    public void setCurrentTask(StudyTaskInfo task) {
        Ln.d("CurrentTaskProvider:set new task incache");
        currentTask = task;
    }

    public void setCurrentTaskId(String currentTaskId) {
        this.currentTaskId = currentTaskId;
    }
}
