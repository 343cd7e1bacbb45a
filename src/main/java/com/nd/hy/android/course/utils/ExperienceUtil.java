/*
 * Decides whether a course resource may be tried out as an experience. Each check reads the
 * resource's ExperienceConfig from its exData map and allows only an expType of exactly 1. A null
 * resource, a missing config or a missing type yields false or null. The variants taking
 * PlatformCourseInfo first drop the config when the user's registration status equals 1.
 */
package com.nd.hy.android.course.utils;

import com.nd.hy.android.elearning.course.data.model.CourseCatalog;
import com.nd.hy.android.platform.course.core.model.PlatformCourseInfo;
import com.nd.hy.android.platform.course.core.model.PlatformResource;

public class ExperienceUtil {

    public static boolean isCanExperience(CourseCatalog.ExperienceConfig config) {
        return config != null && isCanExperience(config.getExpType());
    }

    public static Integer getExpType(PlatformResource resource) {
        CourseCatalog.ExperienceConfig config = getExperienceConfig(resource);
        return config != null ? config.getExpType() : null;
    }

    public static Integer getExpLength(CourseCatalog.ExperienceConfig config) {
        return config != null ? config.getExpLength() : null;
    }

    public static CourseCatalog.ExperienceConfig getExperienceConfig(PlatformResource resource) {
        // The config is stored in exData under "courseResource_experience_config"; a non-null
        // resource must return a non-null exData map here.
        return resource != null ? (CourseCatalog.ExperienceConfig) resource.getExData().get("courseResource_experience_config") : null;
    }

    public static boolean isCanExperience(PlatformResource resource){
        return isCanExperience(getExpType(resource));
    }

    public static CourseCatalog.ExperienceConfig getExperienceConfig(PlatformResource resource,PlatformCourseInfo courseInfo) {
        // courseInfo must carry "user_regist_status", because the Integer is unboxed for the
        // comparison. A null courseInfo or a status of 1 gives a null config, so isCanExperience
        // returns false.
        return courseInfo != null && ((Integer) courseInfo.getExData().get("user_regist_status")) != 1  ? getExperienceConfig(resource) : null;
    }
    public static Integer getExpType(PlatformResource resource,PlatformCourseInfo courseInfo) {
        CourseCatalog.ExperienceConfig config = getExperienceConfig(resource,courseInfo);
        return config != null ? config.getExpType() : null;
    }
    public static boolean isCanExperience(PlatformResource resource,PlatformCourseInfo courseInfo){
        return isCanExperience(getExpType(resource,courseInfo));
    }
    public static boolean isCanExperience(Integer expType){
        // Unboxes only after the null check; any type other than 1 means no experience.
        return expType!=null && expType==1;
    }
}
