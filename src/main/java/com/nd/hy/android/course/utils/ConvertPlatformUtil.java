/*
 * Turns a course catalog tree and its resources, given as CourseCatalog entities, into
 * PlatformCatalog and PlatformResource objects. convertRootCatalog starts at level 1 and recurses
 * depth first through both convertCatalog overloads, converting each node's own resources before
 * its children; convertRootResource converts a resource that sits outside any catalog node. Every
 * converted resource passes through putLastStudy, which writes into the one ExtendData passed down
 * unchanged, so the order of conversion decides which resource is recorded first.
 */
package com.nd.hy.android.course.utils;

import android.content.res.Resources;

import com.nd.hy.android.course.R;
import com.nd.hy.android.elearning.course.data.model.CourseCatalog;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.platform.course.core.model.ExtendData;
import com.nd.hy.android.platform.course.core.model.PlatformCatalog;
import com.nd.hy.android.platform.course.core.model.PlatformResource;
import com.nd.hy.android.platform.course.core.model.ResourceStatus;
import com.nd.hy.android.platform.course.core.model.ResourceType;

import java.util.ArrayList;
import java.util.List;

public class ConvertPlatformUtil {

    /**
     * Keys under which convertResource stores values in each resource's own ExtendData; DURATION
     * holds the result of getTotalLength, not the raw duration.
     */
    public static final String DURATION = "duration";

    public static final String STAR = "star";

    public static final String SCORE = "score";

    public ConvertPlatformUtil() {

    }

    /**
     * Converts a top-level catalog node, whose resources get this node's id and title as catalog
     * id and parent title. Direct children go through the seven-argument overload with a
     * zero-based index, but their titles are then rewritten by getSectionTitle from this node's
     * index and the child's one-based position, so for root index 0 the second child is formatted
     * with 0 and 2 while its stored index is 1.
     */
    private static PlatformCatalog convertCatalog(ExtendData data, String lastStudyResourceId, CourseCatalog.ChildrenEntity childrenEntity, int level, int index) {
        String name = childrenEntity.getTitle();
        String catalogId = childrenEntity.getId();
        PlatformCatalog platformCatalog = new PlatformCatalog();
        platformCatalog.setTitle(name);
        platformCatalog.setLevel(level);
        platformCatalog.setIndex(index);
        platformCatalog.setCatalogId(catalogId);
        List<CourseCatalog.ResourceListEntity> resourceList = childrenEntity.getResourceList();
        if (resourceList != null && !resourceList.isEmpty()) {
            List<PlatformResource> convertResources = new ArrayList<>();
            for (CourseCatalog.ResourceListEntity resourceEntity : resourceList) {
                PlatformResource platformResource = convertResource(data, lastStudyResourceId, resourceEntity, String.valueOf(catalogId), name);
                convertResources.add(platformResource);
            }

            platformCatalog.setResources(convertResources);
        }
        List<CourseCatalog.ChildrenEntity> children = childrenEntity.getChildren();
        if (children != null && !children.isEmpty()) {
            List<PlatformCatalog> convertChildren = new ArrayList<>();
            int childIndex = 0;
            for (CourseCatalog.ChildrenEntity childEntity : children) {
                childIndex++;
                // The child is handed this node's id and name, so the child's catalog id and its
                // resources' catalog id and parent title come from this node, not the child;
                // String.valueOf turns a null id into the text "null".
                PlatformCatalog childCatalog = convertCatalog(data, lastStudyResourceId, childEntity, level + 1, childIndex - 1, String.valueOf(catalogId), name);
                String title = getSectionTitle(index, childIndex, childCatalog.getTitle());
                childCatalog.setTitle(title);
                convertChildren.add(childCatalog);
            }
            platformCatalog.setChildren(convertChildren);
        }
        return platformCatalog;
    }

    /**
     * Converts a node below the top level, taking its catalog id and its resources' parent title
     * from the caller rather than from the entity. Its own children are handed their own id and
     * this node's raw title, and they keep their raw titles, since only the top-level overload
     * applies section formatting.
     */
    private static PlatformCatalog convertCatalog(ExtendData data, String lastStudyResourceId, CourseCatalog.ChildrenEntity childrenEntity, int level, int index, String catalogId, String parentTitle) {
        String name = childrenEntity.getTitle();
        PlatformCatalog platformCatalog = new PlatformCatalog();
        platformCatalog.setTitle(name);
        platformCatalog.setLevel(level);
        platformCatalog.setIndex(index);
        platformCatalog.setCatalogId(String.valueOf(catalogId));
        List<CourseCatalog.ResourceListEntity> resourceList = childrenEntity.getResourceList();
        if (resourceList != null && !resourceList.isEmpty()) {
            List<PlatformResource> convertResources = new ArrayList<>();
            for (CourseCatalog.ResourceListEntity resourceEntity : resourceList) {
                PlatformResource platformResource = convertResource(data, lastStudyResourceId, resourceEntity, catalogId, parentTitle);
                convertResources.add(platformResource);
            }
            platformCatalog.setResources(convertResources);
        }
        List<CourseCatalog.ChildrenEntity> children = childrenEntity.getChildren();
        if (children != null && !children.isEmpty()) {
            List<PlatformCatalog> convertChildren = new ArrayList<>();
            int childIndex = 0;
            for (CourseCatalog.ChildrenEntity childEntity : children) {
                PlatformCatalog childCatalog = convertCatalog(data, lastStudyResourceId, childEntity, level + 1, childIndex, String.valueOf(childEntity.getId()), name);
                convertChildren.add(childCatalog);
                childIndex++;
            }
            platformCatalog.setChildren(convertChildren);
        }
        return platformCatalog;
    }

    /**
     * Copies one resource entity into a PlatformResource, using the name for both title and
     * subtitle. A locked resource is marked LOCK whatever its learning status; otherwise
     * convertStatus maps the status code. The shared data is updated last, through putLastStudy,
     * once the resource is fully filled in.
     */
    private static PlatformResource convertResource(ExtendData data, String lastStudyResourceId, CourseCatalog.ResourceListEntity resourceEntity, String catalogId, String parentTitle) {
        String resourceId = resourceEntity.getResourceId();
        int learningStatus = resourceEntity.getStatus();
        String name = resourceEntity.getName();
        int resourceType = resourceEntity.getResourceType();
        String subTitle = resourceEntity.getName();
        int duration = resourceEntity.getDuration();
        long fileSize = resourceEntity.getFileSize();
        boolean locked = resourceEntity.getLocked();

        PlatformResource platformResource = new PlatformResource();
        platformResource.setResourceId(resourceId);
        platformResource.setUuid(resourceEntity.getUuid());
        if (locked) {
            platformResource.setStatus(ResourceStatus.LOCK);
        } else {
            ResourceStatus learnStatus = convertStatus(learningStatus);
            platformResource.setStatus(learnStatus);
        }
        platformResource.setTitle(name);
        platformResource.setFileSize(fileSize);
        platformResource.setOriginalType(resourceType);
        ResourceType tempType = convertType(resourceType);
        platformResource.setType(tempType);
        platformResource.setSubTitle(subTitle);
        platformResource.setCatalogId(catalogId);
        platformResource.setParentTitle(parentTitle);
        platformResource.setDuration(duration);

        ExtendData exData = platformResource.getExData();
        exData.put(DURATION, String.valueOf(getTotalLength(resourceEntity)), true);
        exData.put("courseResource_isallowed_download", resourceEntity.isDownloadable());
        exData.put(STAR, resourceEntity.getStar());
        exData.put(SCORE, resourceEntity.getScore());
        exData.put("courseResource_experience_config", resourceEntity.getExperienceConfig());

        putLastStudy(data, lastStudyResourceId, platformResource);
        return platformResource;
    }

    public static PlatformCatalog convertRootCatalog(ExtendData data, String lastStudyResourceId, CourseCatalog.ChildrenEntity childrenEntity, int index) {
        // The root level is 1; index is the caller's position for this node and is reused in its
        // children's section titles.
        return convertCatalog(data, lastStudyResourceId, childrenEntity, 1, index);
    }

    public static PlatformResource convertRootResource(ExtendData data, String lastStudyResourceId, CourseCatalog.ResourceListEntity resourceEntity) {
        // A resource outside any catalog node gets empty strings for catalog id and parent title.
        return convertResource(data, lastStudyResourceId, resourceEntity, "", "");
    }

    public static ResourceStatus convertStatus(int learningStatus) {
        ResourceStatus status;
        //        未完成：0，进行中：1，已完成：2
        switch (learningStatus) {
            case 0:
                status = ResourceStatus.UNDO;
                break;
            case 1:
                status = ResourceStatus.STUDYING;
                break;
            case 2:
                status = ResourceStatus.FINISH;
                break;
            // Any code other than 0, 1 or 2, including negatives, falls back to UNDO, the same as
            // 0.
            default:
                status = ResourceStatus.UNDO;
                break;
        }
        return status;
    }

    /**
     * Codes 0 to 4 map to the base types and 101 to 105 to their NDR counterparts in the same
     * order, so 103 gives NDR_EXERCISE; any other code gives UNKNOWN.
     */
    public static ResourceType convertType(int resourceType) {
        ResourceType tempType;
        switch (resourceType) {
            case 0:
                tempType = ResourceType.VIDEO;
                break;
            case 1:
                tempType = ResourceType.DOCUMENT;
                break;
            case 2:
                tempType = ResourceType.EXERCISE;
                break;
            case 3:
                tempType = ResourceType.URL;
                break;
            case 4:
                tempType = ResourceType.VR;
                break;
            case 101:
                tempType = ResourceType.NDR_VIDEO;
                break;
            case 102:
                tempType = ResourceType.NDR_DOCUMENT;
                break;
            case 103:
                tempType = ResourceType.NDR_EXERCISE;
                break;
            case 104:
                tempType = ResourceType.NDR_URL;
                break;
            case 105:
                tempType = ResourceType.NDR_VR;
                break;
            default:
                tempType = ResourceType.UNKNOWN;
                break;
        }
        return tempType;
    }

    /**
     * Formats the course_section_title string resource with the parent index, the child's
     * one-based index and the original name; it reads resources through the application context
     * from AppContextUtil, so that context has to be available while conversion runs.
     */
    private static String getSectionTitle(int parentIndex, int index, String name) {
        Resources resources = AppContextUtil.getContext().getResources();
        String template = resources.getString(R.string.course_section_title);
        name = String.format(template, parentIndex, index, name);
        return name;
    }

    /**
     * Gives the length stored under DURATION: the duration by default, but the file size when the
     * mapped type's resource level equals that of UNKNOWN or EXERCISE. For example, type 0 maps to
     * VIDEO and yields the duration, while type 2 (EXERCISE) and an unmapped type such as 99
     * (UNKNOWN) both yield fileSize.
     */
    public static long getTotalLength(CourseCatalog.ResourceListEntity resourceListEntity) {
        int resType = resourceListEntity.getResourceType();
        int duration = resourceListEntity.getDuration();
        long fileSize = resourceListEntity.getFileSize();
        int level = convertType(resType).getResLevel();
        long totalLength = duration;
        if (level == ResourceType.UNKNOWN.getResLevel() || level == ResourceType.EXERCISE.getResLevel()) {
            totalLength = fileSize;
        }
        return totalLength;
    }

    /**
     * Stores the resource under the last-study key when its id equals lastStudyResourceId, and
     * under the first-study key only while that key is still empty, so the first resource
     * converted with this data wins. A null lastStudyResourceId skips only the first step; data
     * itself must not be null.
     */
    private static void putLastStudy(ExtendData data, String lastStudyResourceId, PlatformResource platformResource) {
        if (lastStudyResourceId != null && lastStudyResourceId.equals(platformResource.getResourceId())) {
            data.put("courseCatalog_last_study_resource", platformResource);
        }
        ExtendData dataCache = data;
        if (dataCache.get("courseCatalog_first_study_resource") == null) {
            dataCache.put("courseCatalog_first_study_resource", platformResource);
        }
    }

}
