/*
 * Describes one learning resource of a task, mapped from JSON by Jackson and stored as a DBFlow
 * row in CompulsoryBase that is reached through a content provider at CONTENT_URI. The
 * last-learned course and the last-learned resource live in two nested tables. The outer row links
 * to each of them by a stubbed foreign key, and the course row links once more to a resource row,
 * so LastLearnResourceVo is reachable by two routes. The server's "id" lands in the int
 * resourceId. The local autoincrement id and the taskId, projectId and userId columns carry no
 * JSON name.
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

@SuppressWarnings("unused")
@Table(database = CompulsoryBase.class)
public class TaskResource extends BaseProviderModel<TaskResource> implements Serializable {

    /**
     * Last path segment of CONTENT_URI; changing it moves every provider operation for this model
     * to a different path.
     */
    public static final String NAME = "TaskResource";
    public static final Uri CONTENT_URI = ContentUtils.buildUri("content://", CompulsoryBase.getAuthority(), NAME);

    /**
     * Database-assigned row key, distinct from resourceId, which holds the server's "id" value.
     */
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
    public int resourceId;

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


    @Column
    String taskId;
    @Column
    int projectId;
    @Column
    long userId;

    /**
     * Boolean.FALSE unboxes to false, so the print never executes; the branch only keeps a
     * reference to Hack in the constructor.
     */
    public TaskResource() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getChannel() {
        return channel;
    }

    /**
     * All four provider URI overrides return the same CONTENT_URI, so inserts, updates, deletes
     * and queries share one provider path.
     */
    @Override
    public Uri getDeleteUri() {
        return CONTENT_URI;
    }

    @Override
    public Uri getInsertUri() {
        return CONTENT_URI;
    }

    /**
     * Because the link is a stubbed relationship, an object read back from the database holds only
     * the course id until the course row is loaded separately.
     */
    public LastLearnCourseVo getLastLearnCourceVo() {
        return lastLearnCourceVo;
    }

    /**
     * Also stubbed: after a database read only the resource id is set, and the title and type need
     * a separate load.
     */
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

    public int getResourceId() {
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

    public void setResourceId(int resourceId) {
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




    /**
     * Separate table keyed by the server's int id rather than an autoincrement value, so two
     * course objects with the same id map to one row.
     */
    @Table(database = CompulsoryBase.class, name = "LastLearnCourseVo")
    public static class LastLearnCourseVo implements Serializable{



        @PrimaryKey
        @JsonProperty("id")
        public int id;
        @Column
        @JsonProperty("title")
        public String title;
        @Column
        @JsonProperty("type")
        public int type;
        /**
         * Second stubbed link: the course stores only the id of its resource row, forming the
         * chain TaskResource to course to resource.
         */
        @ForeignKey(stubbedRelationship = true)
        @JsonProperty("last_learn_resource")
        public LastLearnResourceVo lastLearnResourceVo;

        /**
         * The guard is false at every run, so construction has no side effect beyond the field
         * defaults.
         */
        public LastLearnCourseVo() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public int getId() {
            return id;
        }

        /**
         * Returns this course's lastLearnResourceVo link; the matching setter below writes the
         * same field.
         */
        public LastLearnResourceVo getLastLearnCourceVo() {
            return lastLearnResourceVo;
        }

        public String getTitle() {
            return title;
        }

        public int getType() {
            return type;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setLastLearnCourceVo(LastLearnResourceVo lastLearnResourceVo) {
            this.lastLearnResourceVo = lastLearnResourceVo;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(int type) {
            this.type = type;
        }

    }

    /**
     * Table keyed by the server's int id; it is the target of both the outer foreign key and the
     * course's foreign key, so both can point at one shared row.
     */
    @Table(database = CompulsoryBase.class, name = "LastLearnResourceVo")
    public static class LastLearnResourceVo implements Serializable{

        @PrimaryKey
        @JsonProperty("id")
        public int id;
        @Column
        @JsonProperty("title")
        public String title;
        @Column
        @JsonProperty("type")
        public int type;

        /**
         * Same never-taken branch as the other constructors; it only references Hack.
         */
        public LastLearnResourceVo() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public int getType() {
            return type;
        }

        public void setId(int id) {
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
