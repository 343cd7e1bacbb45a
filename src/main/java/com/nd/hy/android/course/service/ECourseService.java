/*
 * Implements StudyClientApi by fetching course data from the elearning store classes and mapping
 * each store model to a platform model with MapPlatformUtil. The get methods call network() on a
 * store and map each emitted item, passing null through when the store emits null. Document and
 * video lookups pick the plain or NDR store by ResourceType. The bind methods defer bind() until
 * subscription and drop any item whose user or course id no longer matches the values captured at
 * call time. The service is Parcelable by writing itself as a Serializable, which CREATOR reads
 * back.
 */
package com.nd.hy.android.course.service;

import android.os.Parcel;
import android.os.Parcelable;

import com.nd.hy.android.course.utils.MapPlatformUtil;
import com.nd.hy.android.course.utils.UCManagerUtil;
import com.nd.hy.android.elearning.course.data.model.CourseCatalog;
import com.nd.hy.android.elearning.course.data.model.CourseDoc;
import com.nd.hy.android.elearning.course.data.model.CourseInfo;
import com.nd.hy.android.elearning.course.data.model.CourseUrl;
import com.nd.hy.android.elearning.course.data.model.CourseVR;
import com.nd.hy.android.elearning.course.data.model.CourseVideo;
import com.nd.hy.android.elearning.course.data.store.CourseCatalogStore;
import com.nd.hy.android.elearning.course.data.store.CourseDocStore;
import com.nd.hy.android.elearning.course.data.store.CourseInfoStore;
import com.nd.hy.android.elearning.course.data.store.CourseNdrDocStore;
import com.nd.hy.android.elearning.course.data.store.CourseNdrVideoStore;
import com.nd.hy.android.elearning.course.data.store.CourseUrlStore;
import com.nd.hy.android.elearning.course.data.store.CourseVRStore;
import com.nd.hy.android.elearning.course.data.store.CourseVideoStore;
import com.nd.hy.android.platform.course.core.model.PlatformCatalog;
import com.nd.hy.android.platform.course.core.model.PlatformCourseInfo;
import com.nd.hy.android.platform.course.core.model.ResourceType;
import com.nd.hy.android.platform.course.core.model.resource.DocumentResource;
import com.nd.hy.android.platform.course.core.model.resource.UrlResource;
import com.nd.hy.android.platform.course.core.model.resource.VRResource;
import com.nd.hy.android.platform.course.core.model.resource.VideoResource;
import com.nd.hy.android.platform.course.core.service.StudyClientApi;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.functions.Func0;
import rx.functions.Func1;

/**
 * e-course 学习客户端sdk
 */
public class ECourseService implements StudyClientApi {

    /**
     * Rebuilds the service from the Serializable written by writeToParcel; the cast throws if the
     * parcel holds another kind of object.
     */
    public static final Parcelable.Creator<ECourseService> CREATOR = new Parcelable.Creator<ECourseService>(){
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public ECourseService createFromParcel(Parcel source) {
            return (ECourseService) source.readSerializable();
        }

        @Override
        public ECourseService[] newArray(int size) {
            return new ECourseService[size];
        }
    };

    public ECourseService() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Observable<DocumentResource> getDocument(String courseId, String resourceId, boolean isGetFromCache, ResourceType type) {
        // DOCUMENT and NDR_DOCUMENT read from different stores but share one mapping;
        // isGetFromCache is passed straight to the store.
        if (type == ResourceType.DOCUMENT) {
            return getObservableDocumentResource(CourseDocStore.get(courseId, resourceId, isGetFromCache).network(), resourceId);
        } else if(type == ResourceType.NDR_DOCUMENT) {
            return getObservableDocumentResource(CourseNdrDocStore.get(courseId, resourceId, isGetFromCache).network(), resourceId);
        }
        // Any other type, including null, gives an observable that emits a single null item rather
        // than an error, so subscribers must check for null.
        return Observable.just(null);
    }


    @Override
    public Observable<PlatformCourseInfo> getCourseInfo(final String courseId) {
        // The user id is read once, when the method is called, and the store is built right away,
        // so a later subscription still queries for that user.
        String useId = UCManagerUtil.getUserId();
        return CourseInfoStore.get(courseId, useId).network().map(new Func1<CourseInfo, PlatformCourseInfo>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public PlatformCourseInfo call(CourseInfo courseInfo) {
                return null != courseInfo ? MapPlatformUtil.mapPlatformCourseInfo(courseInfo, courseId) : null;
            }
        });
    }



    @Override
    public Observable<PlatformCourseInfo> bindCourseInfo(final String courseId) {
        // Captured at call time and compared again as each item arrives, so data bound for one
        // user is not mapped after the signed-in user changes.
        final String bindUserId = UCManagerUtil.getUserId();
        // defer postpones CourseInfoStore.get(...).bind() until each subscription, using the ids
        // captured here.
        return Observable.defer(new Func0<Observable<CourseInfo>>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public Observable<CourseInfo> call() {
                return CourseInfoStore.get(courseId, bindUserId).bind();
            }
        }).map(new Func1<CourseInfo, PlatformCourseInfo>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public PlatformCourseInfo call(CourseInfo courseInfo) {
                if (null != courseInfo) {
                    String curUserId = UCManagerUtil.getUserId();
                    String infoCourseId = courseInfo.getId();
                    // Both checks must pass. For example, if the bind started for user A on course
                    // C, an item that arrives after a switch to user B, or one whose id is not C,
                    // maps to null. The equals calls throw if bindUserId or courseId is null.
                    if (bindUserId.equals(curUserId) && courseId.equals(infoCourseId)) {
                        return MapPlatformUtil.mapPlatformCourseInfo(courseInfo, courseId);
                    }
                }
                return null;
            }
        });
    }


    @Override
    public Observable<VideoResource> getVideo(String courseId, String resourceId, boolean isGetFromCache, ResourceType type) {
        // VIDEO and NDR_VIDEO differ only in the store; the mapper also receives courseId and
        // resourceId.
        if (type == ResourceType.VIDEO) {
            return getObservableVideoResource(CourseVideoStore.get(courseId, resourceId, isGetFromCache).network(), courseId, resourceId);
        } else if (type == ResourceType.NDR_VIDEO) {
            return getObservableVideoResource(CourseNdrVideoStore.get(courseId, resourceId, isGetFromCache).network(), courseId, resourceId);
        }
        // Unmatched types emit one null item, as in getDocument.
        return Observable.just(null);
    }

    @Override
    public Observable<PlatformCatalog> getRootCatalog(String courseId) {
        // Keyed by course and the user id read at call time; a null catalog maps to null.
        return CourseCatalogStore.get(courseId, UCManagerUtil.getUserId()).network().map(new Func1<CourseCatalog, PlatformCatalog>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public PlatformCatalog call(CourseCatalog courseCatalog) {
                return null != courseCatalog ? MapPlatformUtil.mapPlatformCatalog(courseCatalog) : null;
            }
        });
    }

    @Override
    public Observable<PlatformCatalog> bindRootCatalog(final String courseId) {
        // Works like bindCourseInfo: the user id captured here must still be current, and the
        // catalog's id must equal courseId, for an item to be mapped.
        final String bindUserId = UCManagerUtil.getUserId();
        return Observable.defer(new Func0<Observable<CourseCatalog>>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public Observable<CourseCatalog> call() {
                return CourseCatalogStore.get(courseId, bindUserId).bind();
            }
        }).map(new Func1<CourseCatalog, PlatformCatalog>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public PlatformCatalog call(CourseCatalog courseCatalog) {
                if (null != courseCatalog) {
                    String curUserId = UCManagerUtil.getUserId();
                    String catalogCourseId = courseCatalog.getId();
                    if (bindUserId.equals(curUserId) && courseId.equals(catalogCourseId)) {
                        return MapPlatformUtil.mapPlatformCatalog(courseCatalog);
                    }
                }
                return null;
            }
        });
    }


    @Override
    public Observable<VRResource> getVR(String courseId, String resourceId) {
        // The VR lookup takes no cache flag or type; a null CourseVR maps to null.
        return CourseVRStore.get(courseId, resourceId).network().map(new Func1<CourseVR, VRResource>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public VRResource call(CourseVR courseVR) {
                return null != courseVR ? MapPlatformUtil.mapVRResource(courseVR) : null;
            }
        });
    }

    @Override
    public Observable<UrlResource> getUrl(String courseId, String resourceId) {
        // Same pattern for URL resources: network() on the store, with null passed through.
        return CourseUrlStore.get(courseId, resourceId).network().map(new Func1<CourseUrl, UrlResource>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public UrlResource call(CourseUrl courseUrl) {
                return null != courseUrl ? MapPlatformUtil.mapUrlResource(courseUrl) : null;
            }
        });
    }

    /**
     * Shared by both document stores; resourceId is captured as final so the mapper receives it
     * alongside each CourseDoc.
     */
    private Observable<DocumentResource> getObservableDocumentResource(Observable<CourseDoc> courseDocObservable, final String resourceId) {
        return courseDocObservable.map(new Func1<CourseDoc, DocumentResource>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public DocumentResource call(CourseDoc courseDoc) {
                return null != courseDoc ? MapPlatformUtil.mapDocumentResource(courseDoc, resourceId) : null;
            }
        });
    }

    /**
     * Shared by both video stores; courseId and resourceId go to the mapper with each CourseVideo.
     */
    private Observable<VideoResource> getObservableVideoResource(Observable<CourseVideo> courseVideoObservable, final String courseId, final String resourceId) {
        return courseVideoObservable.map(new Func1<CourseVideo, VideoResource>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public VideoResource call(CourseVideo courseVideo) {
                return null != courseVideo ? MapPlatformUtil.mapVideoResource(courseVideo, courseId, resourceId) : null;
            }
        });
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no special contents such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The whole object goes through Java serialization, matching CREATOR, which reads it back
        // with readSerializable.
        dest.writeSerializable(this);
    }
}
