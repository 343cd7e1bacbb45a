/*
 * Holds one course catalog node, both as read from JSON through Jackson annotations and as a
 * DBFlow model stored in the local database. Nested lists describe child entries, which can nest
 * further, and resource entries. CourseCatalog_Adapter writes and reads the top-level fields. It
 * packs each list into one text column through the ChildListConverter and ResListConverter
 * declared here, and both converters hand the work to ConvertUtils. List getters and setters copy
 * the list, so the model and its caller never hold the same ArrayList object, though the entries
 * inside are shared.
 */
package com.nd.hy.android.elearning.course.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.hy.android.elearning.course.data.model.converter.ConvertUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.converter.TypeConverter;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CourseCatalog extends BaseModel{
    /**
     * Stored in one text column by ChildListConverter, and each entry can carry its own children,
     * so the whole subtree is packed into that single column.
     */
    @JsonProperty("children") private List<ChildrenEntity> children;
    @JsonProperty("id") private String id;
    @JsonProperty("last_study_resource") private String last_study_resource;
    @JsonProperty("last_study_resource_type") private String lastStudyResourceType;
    /**
     * The adapter stores this as INTEGER 1 or 0 and reads it back as true only for 1.
     */
    @JsonProperty("resource_flag") private boolean resourceFlag;
    /**
     * Stored by ResListConverter in the resource_list column, and copied by its getter and setter
     * in the same way as children.
     */
    @JsonProperty("resource_list") private List<ResourceListEntity> resourceList;
    @JsonProperty("sort_num") private int sortNum;
    /**
     * Carries no JsonProperty annotation. Together with id it forms the table's primary key, so
     * the same catalog id can have one row per user.
     */
    private String userId;
    private String title;

    public CourseCatalog(){
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns a shallow copy, so adding or removing entries in the result leaves the model
     * unchanged, but the ChildrenEntity objects themselves are shared. Each call allocates a new
     * list, and null stays null.
     */
    public List<ChildrenEntity> getChildren() {
        return children == null ? null : new ArrayList<>(children);
    }

    public String getId() {return id;}

    public String getLastStudyResourceType() {
        return lastStudyResourceType;
    }

    public String getLast_study_resource() {
        return last_study_resource;
    }

    /**
     * Returns the same field as isResourceFlag; this is the accessor the adapter reads.
     */
    public boolean getResourceFlag() {
        return resourceFlag;
    }

    /**
     * Returns a shallow copy in the same way as getChildren, or null when no list was set.
     */
    public List<ResourceListEntity> getResourceList() {
        return resourceList == null ? null : new ArrayList<>(resourceList);
    }

    public int getSortNum() {return sortNum;}

    public String getTitle() {return title;}

    public String getUserId() {
        return userId;
    }

    /**
     * A null argument clears the list. Because of this the adapter's setChildren(null) on a
     * NULL column clears a reused instance. A non-null list is copied, so the caller keeps
     * its own list.
     */
    public void setChildren(List<ChildrenEntity> children) {
        this.children = children == null ? null : new ArrayList<>(children);
    }

    public boolean isResourceFlag() {
        return resourceFlag;
    }

    public void setId(String id) {this.id = id;}

    public void setLastStudyResourceType(String lastStudyResourceType) {
        this.lastStudyResourceType = lastStudyResourceType;
    }

    public void setLast_study_resource(String last_study_resource) {
        this.last_study_resource = last_study_resource;
    }

    public void setResourceFlag(boolean resourceFlag) {
        this.resourceFlag = resourceFlag;
    }

    /**
     * Same rule as setChildren: null clears the list and a non-null list is copied.
     */
    public void setResourceList(List<ResourceListEntity> resourceList) {
        this.resourceList = resourceList == null ? null : new ArrayList<>(resourceList);
    }

    public void setSortNum(int sortNum) {this.sortNum = sortNum;}


    public void setTitle(String title) {this.title = title;}

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * One child node of the catalog. Its own children field lets nodes nest to any depth, and the
     * whole nested structure travels inside the parent's serialized children column.
     */
    public static class ChildrenEntity {
        @JsonProperty("children") private List<ChildrenEntity> children;
        /**
         * Stays null unless the JSON carries experience_config.
         */
        @JsonProperty("experience_config")private ExperienceConfig experienceConfig;
        @JsonProperty("resource_flag") private boolean resourceFlag;
        @JsonProperty("resource_list") private List<ResourceListEntity> resourceList;
        @JsonProperty("sort_num") private int sortNum;
        private String id;
        @JsonProperty("last_study_resource") private String last_study_resource;
        @JsonProperty("last_study_resource_type") private String lastStudyResourceType;
        private String title;

        public ChildrenEntity() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * Returns a shallow copy: the list is new on each call, the entries are shared, and null
         * stays null.
         */
        public List<ChildrenEntity> getChildren() {
            return children == null ? null : new ArrayList<>(children);
        }

        public ExperienceConfig getExperienceConfig() {
            return experienceConfig;
        }

        public boolean getResourceFlag() {
            return resourceFlag;
        }

        public List<ResourceListEntity> getResourceList() {
            return resourceList == null ? null : new ArrayList<>(resourceList);
        }

        public int getSortNum() {return sortNum;}

        public String getTitle() {return title;}

        public boolean isResourceFlag() {
            return resourceFlag;
        }

        /**
         * Differs from CourseCatalog.setChildren: a null argument is ignored and the current list
         * stays, so null cannot clear it here. A non-null list is copied.
         */
        public void setChildren(List<ChildrenEntity> children) {
            if (children != null) {
                this.children = new ArrayList<>(children);
            }
        }

        public void setExperienceConfig(ExperienceConfig experienceConfig) {
            this.experienceConfig = experienceConfig;
        }

        public String getId() {return id;}

        public String getLast_study_resource() {
            return last_study_resource;
        }

        public String getLastStudyResourceType() {
            return lastStudyResourceType;
        }

        public void setId(String id) {this.id = id;}

        public void setLast_study_resource(String last_study_resource) {
            this.last_study_resource = last_study_resource;
        }

        public void setLastStudyResourceType(String lastStudyResourceType) {
            this.lastStudyResourceType = lastStudyResourceType;
        }

        public void setResourceFlag(boolean resourceFlag) {
            this.resourceFlag = resourceFlag;
        }

        /**
         * Follows the same null rule as this class's setChildren: null leaves the current resource
         * list in place.
         */
        public void setResourceList(List<ResourceListEntity> resourceList) {
            if (resourceList != null) {
                this.resourceList = new ArrayList<>(resourceList);
            }
        }

        public void setSortNum(int sortNum) {this.sortNum = sortNum;}

        public void setTitle(String title) {this.title = title;}

        /**
         * Turns a whole List<ChildrenEntity> into the String stored in a column, and back again,
         * both through ConvertUtils. The adapter keeps one instance and calls getDBValue only with
         * a non-null list and getModelValue only with a non-null string.
         */
        public static class ChildListConverter extends TypeConverter<String, List<ChildrenEntity>>{
            public ChildListConverter() {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public String getDBValue(List<ChildrenEntity> model) {
                return ConvertUtils.getDBValue(model);
            }

            @Override
            public List<ChildrenEntity> getModelValue(String data) {
                // The element class tells ConvertUtils which type to build for each entry of the
                // stored list.
                return ConvertUtils.getModelListValue(data, ChildrenEntity.class);
            }
        }


    }

    /**
     * One resource entry. A list of these is packed into the resource_list column by
     * ResListConverter, and each ChildrenEntity carries its own list inside the children column.
     */
    public static class ResourceListEntity{
        @JsonProperty("downloadable") private boolean downloadable;
        @JsonProperty("experience_config") private ExperienceConfig experienceConfig;
        /**
         * Held as a long, so sizes above Integer.MAX_VALUE (2147483647) still fit.
         */
        @JsonProperty("file_size") private long fileSize;
        @JsonProperty("resource_id") private String resourceId;
        @JsonProperty("resource_type") private int resourceType;
        @JsonProperty("score") private int score;
        @JsonProperty("star") private int star;
        private int duration;
        private boolean locked;
        private int status;
        private String name;
        private String uuid;

        public ResourceListEntity() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public int getDuration() {
            return duration;
        }

        public ExperienceConfig getExperienceConfig() {
            return experienceConfig;
        }

        public long getFileSize() {
            return fileSize;
        }

        public boolean getLocked() {
            return locked;
        }

        public String getName() {
            return name;
        }

        public String getResourceId() {
            return resourceId;
        }

        public int getResourceType() {
            return resourceType;
        }

        public int getScore() {
            return score;
        }

        public int getStar() {
            return star;
        }

        public int getStatus() {
            return status;
        }

        public String getUuid() {
            return uuid;
        }

        public boolean isDownloadable() {
            return downloadable;
        }

        public void setDownloadable(boolean downloadable) {
            this.downloadable = downloadable;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public void setExperienceConfig(ExperienceConfig experienceConfig) {
            this.experienceConfig = experienceConfig;
        }

        public void setFileSize(long fileSize) {
            this.fileSize = fileSize;
        }

        public void setLocked(boolean locked) {
            this.locked = locked;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setResourceId(String resourceId) {
            this.resourceId = resourceId;
        }

        public void setResourceType(int resourceType) {
            this.resourceType = resourceType;
        }

        public void setScore(int score) {
            this.score = score;
        }

        public void setStar(int star) {
            this.star = star;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        /**
         * Does for resource lists what ChildListConverter does for child lists. Writing uses the
         * same ConvertUtils.getDBValue call, and only the element class passed to
         * getModelListValue differs.
         */
        public static class ResListConverter extends TypeConverter<String, List<ResourceListEntity>>{
            public ResListConverter() {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public String getDBValue(List<ResourceListEntity> model) {
                return ConvertUtils.getDBValue(model);
            }

            @Override
            public List<ResourceListEntity> getModelValue(String data) {
                return ConvertUtils.getModelListValue(data, ResourceListEntity.class);
            }
        }


    }

    /**
     * Shared by ChildrenEntity and ResourceListEntity. The numeric fields are boxed Integer, so a
     * value never set stays null rather than 0, and callers must null-check before unboxing or get
     * a NullPointerException.
     */
    public static class ExperienceConfig implements Serializable {
        @JsonProperty("id") private String id;
        @JsonProperty("business_course_id") private String businessCourseId;
        @JsonProperty("exp_type") private Integer expType;
        @JsonProperty("target_id") private String targetId;
        @JsonProperty("target_type") private Integer targetType;
        @JsonProperty("exp_length") private Integer expLength;
        @JsonProperty("project_id") private Integer projectId;

        public ExperienceConfig() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public String getBusinessCourseId() {
            return businessCourseId;
        }

        public Integer getExpLength() {
            return expLength;
        }

        public Integer getExpType() {
            return expType;
        }

        public String getId() {
            return id;
        }

        public Integer getProjectId() {return projectId;}

        public String getTargetId() {
            return targetId;
        }

        public Integer getTargetType() {
            return targetType;
        }

        public void setBusinessCourseId(String businessCourseId) {
            this.businessCourseId = businessCourseId;
        }

        public void setExpLength(Integer expLength) {
            this.expLength = expLength;
        }

        public void setExpType(Integer expType) {
            this.expType = expType;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setProjectId(Integer projectId) {this.projectId = projectId;}

        public void setTargetId(String targetId) {
            this.targetId = targetId;
        }

        public void setTargetType(Integer targetType) {
            this.targetType = targetType;
        }
    }
}
