/*
 * A facade that forwards every data call, with its arguments unchanged, to the StudyClientApi
 * supplied by BaseManager's getApi, and returns the Observable as it is.
 * BaseManager_MembersInjector is what fills the mApi field. Parcelling uses Java serialization:
 * writeToParcel writes the whole object as one Serializable, and CREATOR reads it back and casts
 * it. Any state the object carries must therefore be serializable for a round trip through a
 * Parcel.
 */
package com.nd.hy.android.platform.course.core.service;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.nd.hy.android.platform.course.core.model.PlatformCatalog;
import com.nd.hy.android.platform.course.core.model.PlatformCourseInfo;
import com.nd.hy.android.platform.course.core.model.ResourceType;
import com.nd.hy.android.platform.course.core.model.resource.DocumentResource;
import com.nd.hy.android.platform.course.core.model.resource.UrlResource;
import com.nd.hy.android.platform.course.core.model.resource.VRResource;
import com.nd.hy.android.platform.course.core.model.resource.VideoResource;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

import rx.Observable;

public class StudyDataManager extends BaseManager implements Parcelable, Serializable {

    public static final Creator<StudyDataManager> CREATOR = new Creator<StudyDataManager>() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public StudyDataManager createFromParcel(Parcel in) {
            // The cast assumes the parcel holds what writeToParcel wrote; anything else throws
            // ClassCastException.
            return (StudyDataManager) in.readSerializable();
        }

        @Override
        public StudyDataManager[] newArray(int size) {
            return new StudyDataManager[size];
        }
    };

    public StudyDataManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Nothing is cached here, so each call yields a new Observable from the api.
     */
    public Observable<PlatformCourseInfo> bindCourseInfo(String courseId) {
        return getApi().bindCourseInfo(courseId);
    }

    public Observable<PlatformCatalog> bindRootCatalog(String rootId) {
        return getApi().bindRootCatalog(rootId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @NonNull
    public Observable<PlatformCourseInfo> getCourseInfo(String courseId) {
        return getApi().getCourseInfo(courseId);
    }

    @NonNull
    public Observable<DocumentResource> getDocument(String courseId, String resourceId, boolean useVid, ResourceType resourceType) {
        return getApi().getDocument(courseId, resourceId, useVid, resourceType);
    }

    @NonNull
    public Observable<PlatformCatalog> getRootCatalog(String courseId) {
        return getApi().getRootCatalog(courseId);
    }

    @NonNull
    public Observable<UrlResource> getUrl(String courseId, String resourceId) {
        return getApi().getUrl(courseId, resourceId);
    }

    @NonNull
    public Observable<VRResource> getVR(String courseId, String resourceId) {
        return getApi().getVR(courseId, resourceId);
    }

    @NonNull
    public Observable<VideoResource> getVideo(String courseId, String resourceId, boolean downloadQuestion, ResourceType resourceType) {
        return getApi().getVideo(courseId, resourceId, downloadQuestion, resourceType);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The object writes itself rather than its fields, so reading a parcel rebuilds a full
        // copy of the manager.
        dest.writeSerializable(this);
    }

}
