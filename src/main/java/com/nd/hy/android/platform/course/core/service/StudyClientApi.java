/*
 * Declares the course data operations that StudyDataManager forwards to. Each returns an RxJava
 * Observable for course info, a root catalog, or a course's document, URL, VR or video resource.
 * Extending Parcelable and Serializable means every implementation must support both forms of
 * persistence.
 */
package com.nd.hy.android.platform.course.core.service;

import android.os.Parcelable;

import com.nd.hy.android.platform.course.core.model.PlatformCatalog;
import com.nd.hy.android.platform.course.core.model.PlatformCourseInfo;
import com.nd.hy.android.platform.course.core.model.ResourceType;
import com.nd.hy.android.platform.course.core.model.resource.DocumentResource;
import com.nd.hy.android.platform.course.core.model.resource.UrlResource;
import com.nd.hy.android.platform.course.core.model.resource.VRResource;
import com.nd.hy.android.platform.course.core.model.resource.VideoResource;

import java.io.Serializable;

import rx.Observable;

public interface StudyClientApi extends Parcelable, Serializable {

    Observable<PlatformCourseInfo> bindCourseInfo(String courseId);

    Observable<PlatformCatalog> bindRootCatalog(String rootId);

    Observable<PlatformCourseInfo> getCourseInfo(String courseId);

    /**
     * useVid and resourceType pass through from StudyDataManager unchanged; their meaning is left
     * to the implementation.
     */
    Observable<DocumentResource> getDocument(String courseId, String resourceId, boolean useVid, ResourceType resourceType);

    Observable<PlatformCatalog> getRootCatalog(String courseId);

    Observable<UrlResource> getUrl(String courseId, String resourceId);

    Observable<VRResource> getVR(String courseId, String resourceId);

    /**
     * downloadQuestion is likewise passed through untouched by StudyDataManager.
     */
    Observable<VideoResource> getVideo(String courseId, String resourceId, boolean downloadQuestion, ResourceType resourceType);
}
