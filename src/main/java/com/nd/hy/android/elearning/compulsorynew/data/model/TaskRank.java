/*
 * Holds one entry of a task ranking list, stored locally through a content provider and read from
 * JSON. The public fields carry @JsonProperty names that map snake_case keys such as user_id and
 * rank_num. The package-private fields hold the local row key and the query context the entry
 * belongs to (project, login user, date type, rank type, task, self flag, update time), and the
 * adapter in the same package reads and writes them directly. getUpdateTimeDHM turns the stored
 * timestamp into a shorter display string.
 */
package com.nd.hy.android.elearning.compulsorynew.data.model;

import android.net.Uri;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.hy.android.elearning.compulsorynew.view.utils.StringUtil;
import com.raizlabs.android.dbflow.structure.provider.BaseProviderModel;
import com.raizlabs.android.dbflow.structure.provider.ContentUtils;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * @Description 必修任务排行榜实体类
 */
public class TaskRank extends BaseProviderModel<TaskRank> implements Serializable {

    public static final String NAME = "TaskRank";

    /**
     * Built from the base content URI, the authority from CompulsoryBase and the table name. The
     * four URI getters below all return it, so delete, insert, update and query go to the same
     * endpoint.
     */
    public static final Uri CONTENT_URI = ContentUtils.buildUri(ContentUtils.BASE_CONTENT_URI, CompulsoryBase.getAuthority(), NAME);

    /**
     * Auto-increment row key. It stays 0 until an insert writes the new key back through the
     * adapter's updateAutoIncrement.
     */
    long id;

    int projectId;

    long loginUserId;

    /**
     * dateType and rankType start at -1 and taskId at "-1" until set. A row loaded from the
     * database with NULL in these columns gets 0 or null instead, so code that checks for -1 only
     * sees it on objects built in memory.
     */
    int dateType=-1;

    int rankType=-1;

    String taskId="-1";

    boolean isSelf=false;

    String updateTime;

    @JsonProperty("user_id")
    public long userId;

    @JsonProperty("user_name")
    public String userName;

    @JsonProperty("user_logo_url")
    public String userLogoUrl;

    /**
     * studyRate is a boxed Float so it can be null and is stored as SQL NULL. studyMinutes is a
     * primitive and is 0 when absent.
     */
    @JsonProperty("study_rate")
    public Float studyRate;

    @JsonProperty("study_minutes")
    public float studyMinutes;

    @JsonProperty("rank_num")
    public int rankNum;

    public TaskRank() {
    }

    @Override
    public Uri getDeleteUri() {
        return CONTENT_URI;
    }

    @Override
    public Uri getInsertUri() {
        return CONTENT_URI;
    }

    @Override
    public Uri getUpdateUri() {
        return CONTENT_URI;
    }

    @Override
    public Uri getQueryUri() {
        return CONTENT_URI;
    }

    public int getProjectId() {
        return projectId;
    }

    public void setProjectId(int projectId) {
        this.projectId = projectId;
    }

    public long getLoginUserId() {
        return loginUserId;
    }

    public void setLoginUserId(long loginUserId) {
        this.loginUserId = loginUserId;
    }

    public int getDateType() {
        return dateType;
    }

    public void setDateType(int dateType) {
        this.dateType = dateType;
    }

    public int getRankType() {
        return rankType;
    }

    public void setRankType(int rankType) {
        this.rankType = rankType;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public boolean isSelf() {
        return isSelf;
    }

    public void setIsSelf(boolean isSelf) {
        this.isSelf = isSelf;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserLogoUrl() {
        return userLogoUrl;
    }

    public void setUserLogoUrl(String userLogoUrl) {
        this.userLogoUrl = userLogoUrl;
    }

    public Float getStudyRate() {
        return studyRate;
    }

    public void setStudyRate(Float studyRate) {
        this.studyRate = studyRate;
    }

    public int getRankNum() {
        return rankNum;
    }

    public void setRankNum(int rankNum) {
        this.rankNum = rankNum;
    }

    public float getStudyMinutes() {
        return studyMinutes;
    }

    public void setStudyMinutes(float studyMinutes) {
        this.studyMinutes = studyMinutes;
    }

    /**
     * Parses updateTime with the pattern yyyy-MM-dd HH:mm:ss and reformats it as MM-dd HH:mm,
     * dropping the year and seconds. A blank or null value returns an empty string. Text that does
     * not fit the pattern prints the ParseException and also returns an empty string, so callers
     * never get null or an exception. The formatters are created on each call rather than shared.
     */
    public String getUpdateTimeDHM(){
        String timeD="";
        SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat simpleDateFormat2=new SimpleDateFormat("MM-dd HH:mm");
        try {
            if (StringUtil.isNotBlank(updateTime)) {
                timeD = simpleDateFormat2.format(simpleDateFormat.parse(updateTime));
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timeD;
    }
}
