/*
 * Mirrors TaskResource field for field, describing one task resource that Jackson maps from JSON
 * and DBFlow stores in CompulsoryBase behind the content provider path CONTENT_URI. The difference
 * is that the server's resource id and both nested primary keys are Strings instead of ints. The
 * last-learned course and resource are kept in nested tables through stubbed foreign keys. The
 * course row links again to a resource row, so the resource can be reached either directly or
 * through the course. taskId, projectId and userId are plain columns set through setters, not
 * JSON-named.
 */
package com.nd.hy.android.elearning.compulsorynew.data.model;

import android.net.Uri;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.annotation.ForeignKey;
import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.structure.provider.BaseProviderModel;
import com.raizlabs.android.dbflow.structure.provider.ContentUtils;

import java.io.Serializable;

@SuppressWarnings({"NullableProblems", "unused"})
@Table(database = CompulsoryBase.class)
public class TaskResourceV2 extends BaseProviderModel<TaskResourceV2> implements Serializable {

    // Last path segment of CONTENT_URI; any change to it moves the provider path for every
    // operation on this model.
    public static final String NAME = "TaskResourceV2";
    public static final Uri CONTENT_URI = ContentUtils.buildUri("content://", CompulsoryBase.getAuthority(), NAME);

    // Local key assigned by the database on insert and never filled from JSON; the server id goes
    // to resourceId.
    @PrimaryKey(autoincrement = true)
    @Column
    long id;

    /**
     * 渠道类型
     */
    @Column
    @JsonProperty("channel")
    public String channel;

    /**
     * 资源Id
     */
    @Column
    @JsonProperty("id")
    public String resourceId;

    /**
     * 资源的Logo地址
     */
    @Column
    @JsonProperty("logo_url")
    public String logoUrl;

    /**
     * 要求学习完成时长
     */
    @Column
    @JsonProperty("pass_hour")
    public float passHour;

    /**
     * 资源的学习状态
     */
    @Column
    @JsonProperty("status")
    public int status;

    /**
     * 完成学习该资源的时长
     */
    @Column
    @JsonProperty("user_hour")
    public float userHour;

    /**
     * 学习时间
     */
    @Column
    @JsonProperty("study_time")
    public float studyTime;

    /**
     * 资源标题
     */
    @Column
    @JsonProperty("title")
    public String title;

    /**
     * 最后一次学习的课程
     */
    @ForeignKey(stubbedRelationship = true)
    @JsonProperty("last_learn_course_vo")
    public LastLearnCourseVo lastLearnCourceVo;

    /**
     * 最后一次学习的资源
     */
    @ForeignKey(stubbedRelationship = true)
    @JsonProperty("last_learn_resource_vo")
    public LastLearnResourceVo lastLearnResourceVo;


    // Columns without @JsonProperty that tag each row with a task, project and user; callers set
    // them through the setters.
    @Column
    String taskId;
    @Column
    int projectId;
    @Column
    long userId;

    // Boolean.FALSE unboxes to false, so the print is never reached and the branch only references
    // Hack.
    public TaskResourceV2() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getChannel() {
        return channel;
    }

    // Every provider URI override returns CONTENT_URI, so all four operations travel through one
    // content-resolver path.
    @Override
    public Uri getDeleteUri() {
        return CONTENT_URI;
    }

    @Override
    public Uri getInsertUri() {
        return CONTENT_URI;
    }

    // With a stubbed relationship, a course read back from the database carries only its String id
    // until it is loaded on its own.
    public LastLearnCourseVo getLastLearnCourceVo() {
        return lastLearnCourceVo;
    }

    // Likewise stubbed: only the resource id is filled after a database read, and the title and
    // type need a separate query.
    public LastLearnResourceVo getLastLearnResourceVo() {
        return lastLearnResourceVo;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public float getPassHour() {
        return passHour;
    }

    public int getProjectId() {
        return projectId;
    }

    @Override
    public Uri getQueryUri() {
        return CONTENT_URI;
    }

    public String getResourceId() {
        return resourceId;
    }

    public int getStatus() {
        return status;
    }

    public float getStudyTime() {
        return studyTime;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public Uri getUpdateUri() {
        return CONTENT_URI;
    }

    public float getUserHour() {
        return userHour;
    }

    public long getUserId() {
        return userId;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setLastLearnCourceVo(LastLearnCourseVo lastLearnCourceVo) {
        this.lastLearnCourceVo = lastLearnCourceVo;
    }

    public void setLastLearnResourceVo(LastLearnResourceVo lastLearnResourceVo) {
        this.lastLearnResourceVo = lastLearnResourceVo;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public void setPassHour(float passHour) {
        this.passHour = passHour;
    }

    public void setProjectId(int projectId) {
        this.projectId = projectId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStudyTime(float studyTime) {
        this.studyTime = studyTime;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUserHour(float userHour) {
        this.userHour = userHour;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }




    // Nested table whose String id from the server is the primary key, so two course objects with
    // the same id resolve to one row instead of two.
    @Table(database = CompulsoryBase.class, name = "LastLearnCourseVo")
    public static class LastLearnCourseVo implements Serializable{


        @PrimaryKey
        @JsonProperty("id")
        public String id;
        @Column
        @JsonProperty("title")
        public String title;
        @Column
        @JsonProperty("type")
        public int type;
        /**
         * The course stores only the id of its last-learned resource, giving the chain
         * TaskResourceV2 to course to resource next to the direct link.
         */
        @ForeignKey(stubbedRelationship = true)
        @JsonProperty("last_learn_resource")
        public LastLearnResourceVo lastLearnResourceVo;

        /**
         * The guard never passes, so creating a course object only sets the field defaults.
         */
        public LastLearnCourseVo() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public String getId() {
            return id;
        }

        /**
         * Returns the course's own resource link, which may point to a different row from the
         * outer lastLearnResourceVo.
         */
        public LastLearnResourceVo getLastLearnResourceVo() {
            return lastLearnResourceVo;
        }

        public String getTitle() {
            return title;
        }

        public int getType() {
            return type;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setLastLearnResourceVo(LastLearnResourceVo lastLearnResourceVo) {
            this.lastLearnResourceVo = lastLearnResourceVo;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(int type) {
            this.type = type;
        }

    }

    // Nested table keyed by the server's String id; the outer row and the course row can both
    // reference the same resource row by that id.
    @Table(database = CompulsoryBase.class, name = "LastLearnResourceVo")
    public static class LastLearnResourceVo implements Serializable{

        @PrimaryKey
        @JsonProperty("id")
        public String id;
        @Column
        @JsonProperty("title")
        public String title;
        @Column
        @JsonProperty("type")
        public int type;

        /**
         * Same never-taken branch as the other constructors; it only keeps a reference to Hack.
         */
        public LastLearnResourceVo() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public int getType() {
            return type;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
