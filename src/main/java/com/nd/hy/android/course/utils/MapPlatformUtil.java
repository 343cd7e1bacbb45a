/*
 * Converts course data models (course info, catalog, documents, videos, URLs, VR items) into the
 * platform's resource and catalog models. Most methods copy fields straight across, turn nullable
 * source lists into non-null lists and put extra values into ExtendData under string keys.
 * mapPlatformCatalog hands catalog conversion to ConvertPlatformUtil, then renumbers child titles
 * with a locale-dependent index. mapVideoResource may make two blocking network fetches, one for a
 * linked document and one for linked exercises, so it holds the calling thread until those results
 * arrive.
 */
package com.nd.hy.android.course.utils;

import android.text.TextUtils;

import com.nd.hy.android.course.R;
import com.nd.hy.android.elearning.course.data.model.CourseCatalog;
import com.nd.hy.android.elearning.course.data.model.CourseDoc;
import com.nd.hy.android.elearning.course.data.model.CourseDocTwoScreen;
import com.nd.hy.android.elearning.course.data.model.CourseInfo;
import com.nd.hy.android.elearning.course.data.model.CourseUrl;
import com.nd.hy.android.elearning.course.data.model.CourseVR;
import com.nd.hy.android.elearning.course.data.model.CourseVideo;
import com.nd.hy.android.elearning.course.data.model.VideoExerciseInfo;
import com.nd.hy.android.elearning.course.data.store.CourseDocTwoScreenStore;
import com.nd.hy.android.elearning.course.data.store.CourseVideoExerciseStore;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.platform.course.core.model.ExtendData;
import com.nd.hy.android.platform.course.core.model.PlatformCatalog;
import com.nd.hy.android.platform.course.core.model.PlatformCourseInfo;
import com.nd.hy.android.platform.course.core.model.PlatformResource;
import com.nd.hy.android.platform.course.core.model.resource.DocumentFileItem;
import com.nd.hy.android.platform.course.core.model.resource.DocumentResource;
import com.nd.hy.android.platform.course.core.model.resource.UrlResource;
import com.nd.hy.android.platform.course.core.model.resource.VRResource;
import com.nd.hy.android.platform.course.core.model.resource.VideoDocRelation;
import com.nd.hy.android.platform.course.core.model.resource.VideoDocument;
import com.nd.hy.android.platform.course.core.model.resource.VideoFileItem;
import com.nd.hy.android.platform.course.core.model.resource.VideoResource;
import com.nd.hy.android.platform.course.core.model.resource.VideoSubtitleItem;
import com.nd.hy.android.platform.course.core.model.resource.VideoWord;
import com.nd.hy.android.platform.course.core.model.resource.VideoWordRelation;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class MapPlatformUtil {
    /**
     * mapVideoResource compares link ids with an identical inline literal, not with these
     * constants, so editing the constants alone does not change which links are skipped.
     */
    public static final String NO__LINK_WORLD_ID = "00000000-0000-0000-0000-000000000000";
    public static final String NO_TWO_SCREEN_LINK_DOCUMENT_ID = "00000000-0000-0000-0000-000000000000";

    public MapPlatformUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The match is exact and case-sensitive: null or empty gives 0, "three_screen" gives 1,
     * "image_group" gives 2, and any other value also gives 0.
     */
    private static int convertPlayFormat2DocumentType(String playFormat) {
        if (TextUtils.isEmpty(playFormat)) {
            return 0;
        }
        if (playFormat.equals("three_screen")) {
            return 1;
        }
        return playFormat.equals("image_group") ? 2 : 0;
    }

    /**
     * The index is rendered by getIndexString, so child 3 passes "三" under a Chinese locale and
     * "3" otherwise; the layout comes from the course_catalog_title resource.
     */
    private static String getCatalogTitle(int index, String title) {
        return String.format(AppContextUtil.getContext().getResources().getString(R.string.course_catalog_title), getIndexString(index), title);
    }

    private static String getIndexString(int index) {
        return isZh() ? NumUtil.ToCH(index) : String.valueOf(index);
    }

    /**
     * Only the exact string "horizontal" maps to 1; "vertical" and every other value map to 0.
     * showType must not be null, because equals is called on it.
     */
    private static int getShowType(String showType) {
        return !showType.equals("vertical") && showType.equals("horizontal") ? 1 : 0;
    }

    /**
     * Scans in list order and returns the title of the first prior course whose pass status is
     * false. It returns "" when the list is null, empty or fully passed.
     */
    private static String getUnPriorTitle(List<CourseInfo.PriorCourse> priorCourses) {
        if (priorCourses != null) {
            for (CourseInfo.PriorCourse priorCourse : priorCourses) {
                if (!priorCourse.getPassStatus()) {
                    return priorCourse.getTitle();
                }
            }
        }
        return "";
    }

    /**
     * The first setting whose type matches decides the result, so later duplicates are ignored; it
     * counts as enabled only when its status is exactly 1. A null list or no match gives false.
     * Each getType() must be non-null.
     */
    public static boolean isModulSettingEnabled(List<CourseInfo.ModulSetting> moduleSettings, String type) {
        if (moduleSettings != null) {
            for (CourseInfo.ModulSetting modulSetting : moduleSettings) {
                if (modulSetting.getType().equals(type)) {
                    return modulSetting.getStatus() == 1;
                }
            }
        }
        return false;
    }

    /**
     * Tests whether the locale's language code ends with "zh"; this decides whether catalog
     * indexes use Chinese numerals.
     */
    private static boolean isZh() {
        return AppContextUtil.getContext().getResources().getConfiguration().locale.getLanguage().endsWith("zh");
    }

    /**
     * The id comes from the caller, not from courseDoc. getFiles() must be non-null because it is
     * iterated directly, and file items keep their source order.
     */
    public static DocumentResource mapDocumentResource(CourseDoc courseDoc, String documentId) {
        DocumentResource documentResource = new DocumentResource();
        documentResource.setDocumentId(documentId);
        documentResource.setTitle(courseDoc.getTitle());
        documentResource.setPageCount(courseDoc.getPageCount());
        documentResource.setDocumentType(convertPlayFormat2DocumentType(courseDoc.getPlayFormat()));
        documentResource.setHosts(courseDoc.getHosts());
        documentResource.setSkippable(courseDoc.getSkippable());
        documentResource.setSkippablePost(courseDoc.getSkippablePos());
        documentResource.setPageRequireTime(courseDoc.getPageRequireTime());
        documentResource.setRealTime(courseDoc.getRealTime());
        ArrayList fileItems = new ArrayList();
        for (CourseDoc.FilesEntity filesEntity : courseDoc.getFiles()) {
            fileItems.add(new DocumentFileItem(filesEntity.getType(), filesEntity.getPath(), filesEntity.getFileNames(), filesEntity.getFileSize()));
        }
        documentResource.setFileItems(fileItems);
        return documentResource;
    }

    /**
     * Root resources and child catalogs all share the new catalog's ExtendData and the
     * last-studied resource id. A null or empty source list still yields an empty, non-null list.
     */
    public static PlatformCatalog mapPlatformCatalog(CourseCatalog courseCatalog) {
        PlatformCatalog platformCatalog = new PlatformCatalog();
        ExtendData extData = platformCatalog.getExtData();
        String lastStudyResourceId = courseCatalog.getLast_study_resource();
        ArrayList resources = new ArrayList();
        List<CourseCatalog.ResourceListEntity> resourceList = courseCatalog.getResourceList();
        if (resourceList != null && !resourceList.isEmpty()) {
            int size = resourceList.size();
            for (int i = 0; i < size; i++) {
                resources.add(ConvertPlatformUtil.convertRootResource(extData, lastStudyResourceId, resourceList.get(i)));
            }
        }
        platformCatalog.setResources(resources);
        ArrayList childCatalogs = new ArrayList();
        List<CourseCatalog.ChildrenEntity> children = courseCatalog.getChildren();
        if (children != null && !children.isEmpty()) {
            int childCount = children.size();
            for (int i = 0; i < childCount; i++) {
                // Numbering is one-based, so children.get(0) gets index 1 both for conversion and
                // in its rewritten title.
                int catalogIndex = i + 1;
                PlatformCatalog childCatalog = ConvertPlatformUtil.convertRootCatalog(extData, lastStudyResourceId, children.get(i), catalogIndex);
                childCatalog.setTitle(getCatalogTitle(catalogIndex, childCatalog.getTitle()));
                childCatalogs.add(childCatalog);
            }
        }
        platformCatalog.setChildren(childCatalogs);
        return platformCatalog;
    }

    /**
     * The cover image is requested at window width with a 16:9 height: a 1080 px window asks for
     * 1080 × 607, because 1080 / 16 × 9 = 607.5 is truncated by the int cast. Every other value
     * goes into ExtendData under literal keys, so anything reading them must use exactly the same
     * spelling.
     */
    public static PlatformCourseInfo mapPlatformCourseInfo(CourseInfo courseInfo, String courseId) {
        PlatformCourseInfo platformCourseInfo = new PlatformCourseInfo();
        int windowWidth = DimensUtil.getWindowWidth(AppContextUtils.getContext());
        String sizeImageUrl = ImageSizeUtil.getSizeImageUrl(courseInfo.getPicUrl(), windowWidth, (int) ((windowWidth / 16.0d) * 9.0d));
        platformCourseInfo.setTitle(courseInfo.getTitle());
        platformCourseInfo.setCourseId(courseId);
        platformCourseInfo.setImageUrl(sizeImageUrl);
        platformCourseInfo.setSingleResource(courseInfo.getSingleResource());
        List<CourseInfo.ModulSetting> moduleSettings = courseInfo.getModulSettings();
        List<CourseInfo.PriorCourse> priorCourses = courseInfo.getPriorCourses();
        ExtendData extData = platformCourseInfo.getExData();
        extData.put("courseInfo_effective_period", Float.valueOf(courseInfo.getEffectivePeriod()));
        extData.put("courseInfo_total_period", Float.valueOf(courseInfo.getTotalPeriod()));
        extData.put("courseInfo_prpgress_status", Integer.valueOf(courseInfo.getProgressStatus()));
        extData.put("course_regist_type", Integer.valueOf(courseInfo.getCourseRegistType()));
        extData.put("course_status_code", Integer.valueOf(courseInfo.getStatusCode()));
        extData.put("user_regist_status", Integer.valueOf(courseInfo.getUserRegistStatus()));
        extData.put("limit_access_count", Integer.valueOf(courseInfo.getLimitAccessCount()));
        extData.put("is_accessed", courseInfo.getIsAccessed());
        extData.put("avaliable_access_count", Integer.valueOf(courseInfo.getAvailableAccessCount()));
        extData.put("regist_num", Integer.valueOf(courseInfo.getRegistNum()));
        extData.put("courseinfo_course_start_time", courseInfo.getCourseStartTime());
        extData.put("courseinfo_regist_start_time", courseInfo.getRegistStartTime());
        extData.put("courseinfo_share_weblink", courseInfo.getShareWebLink());
        extData.put("courseinfo_sequential", Boolean.valueOf(courseInfo.getSequential()));
        extData.put("courseinfo_unlocktype", Integer.valueOf(courseInfo.getUnlockType()));
        extData.put("courseinfo_pass_all_prior_course", Boolean.valueOf(courseInfo.getPassAllPriorCourse()));
        // Stores the title of the first unpassed prior course, or "" when there is none.
        extData.put("courseinfo_perior_course_title", getUnPriorTitle(priorCourses));
        extData.put("courseinfo_custom_id", courseInfo.getCustomId());
        extData.put("courseinfo_description", courseInfo.getDescription());
        extData.put("courseInfo_effective_period_raw", Integer.valueOf(courseInfo.getEffectivePeriodRaw()));
        extData.put("courseInfo_total_period_raw", Integer.valueOf(courseInfo.getTotalPeriodRaw()));
        extData.put("courseInfo_fav_id", courseInfo.getFavId());
        extData.put("courseInfo_is_fav", Boolean.valueOf(courseInfo.getIsFav()));
        extData.put("courseInfo_period_unit", courseInfo.getPeriodUnit());
        extData.put("courseInfo_resource_total_count", Integer.valueOf(courseInfo.getResourceTotalCount()));
        extData.put("courseInfo_finish_resource_count", Integer.valueOf(courseInfo.getFinishResourceCount()));
        extData.put("courseInfo_progress_percent", courseInfo.getProgressPercent());
        extData.put("courseInfo_resource_downloadable", Boolean.valueOf(courseInfo.getResourceDownloadable()), false);
        // The key is left out entirely when settings are null. The cast to Serializable throws
        // ClassCastException if the list's runtime class does not implement it.
        if (moduleSettings != null) {
            extData.put("courseinfo_module_settings", (Serializable) moduleSettings);
        }
        return platformCourseInfo;
    }

    /**
     * The source uuid becomes the resource's url id; the other fields are copied unchanged.
     */
    public static UrlResource mapUrlResource(CourseUrl courseUrl) {
        UrlResource urlResource = new UrlResource();
        urlResource.setAlias(courseUrl.getAlias());
        urlResource.setRemark(courseUrl.getRemark());
        urlResource.setUrl(courseUrl.getUrl());
        urlResource.setUrlId(courseUrl.getUuid());
        return urlResource;
    }

    public static VRResource mapVRResource(CourseVR courseVR) {
        VRResource vRResource = new VRResource();
        vRResource.setVRId(courseVR.getVrId());
        vRResource.setTitle(courseVR.getTitle());
        vRResource.setSourceFileName(courseVR.getSourceFileName());
        vRResource.setUrls(courseVR.getUrls());
        return vRResource;
    }

    /**
     * The document id is the two-screen record's uuid, and the video id links it back to its
     * video. Null file or relation lists become empty lists. Each relation pairs a playback
     * duration with a page number, in source order.
     */
    private static VideoDocument mapVideoDocument(CourseDocTwoScreen courseDocTwoScreen, String videoId) {
        DocumentResource documentResource = new DocumentResource();
        documentResource.setDocumentId(courseDocTwoScreen.getUuid());
        documentResource.setShowType(getShowType(courseDocTwoScreen.getShowType()));
        documentResource.setTitle(courseDocTwoScreen.getTitle());
        documentResource.setHosts(courseDocTwoScreen.getHosts());
        List<CourseDocTwoScreen.FilesEntity> files = courseDocTwoScreen.getFiles();
        ArrayList fileItems = new ArrayList();
        if (files != null) {
            for (CourseDocTwoScreen.FilesEntity filesEntity : files) {
                DocumentFileItem documentFileItem = new DocumentFileItem();
                documentFileItem.setFilePath(filesEntity.getPath());
                documentFileItem.setType(filesEntity.getType());
                documentFileItem.setFileSize(filesEntity.getFileSize());
                documentFileItem.setFileNames(filesEntity.getFileNames());
                fileItems.add(documentFileItem);
            }
        }
        documentResource.setFileItems(fileItems);
        ArrayList docRelations = new ArrayList();
        List<CourseDocTwoScreen.RelationsEntity> relations = courseDocTwoScreen.getRelations();
        if (relations != null) {
            for (CourseDocTwoScreen.RelationsEntity relationsEntity : relations) {
                docRelations.add(new VideoDocRelation(relationsEntity.getDuration(), relationsEntity.getPageNumber()));
            }
        }
        return new VideoDocument(videoId, courseDocTwoScreen.getUuid(), documentResource, docRelations);
    }

    /**
     * Each file item gets the URLs whose type and quality key matches its own; a file with no
     * match keeps no URLs. The linked document and exercise data are fetched over the network by
     * course id and video id, not by the link id itself. toBlocking().first() blocks until the
     * first result arrives and throws if the source errors or completes empty.
     */
    public static VideoResource mapVideoResource(CourseVideo courseVideo, String courseId, String videoId) {
        VideoResource videoResource = new VideoResource();
        videoResource.setVideoId(videoId);
        videoResource.setTitle(courseVideo.getTitle());
        videoResource.setDuration(courseVideo.getDuration());
        videoResource.setVideoType(courseVideo.getType());
        ArrayList fileItems = new ArrayList();
        List<CourseVideo.FilesEntity> files = courseVideo.getFiles();
        List<CourseVideo.UrlsEntity> urls = courseVideo.getUrls();
        HashMap urlsByKey = new HashMap();
        if (urls != null) {
            for (CourseVideo.UrlsEntity urlsEntity : urls) {
                // When two URL entries share a type and quality, the later one overwrites the
                // earlier one in the map.
                urlsByKey.put(StringKeyUtil.getUrlsEntityKey(urlsEntity.getType(), urlsEntity.getQuality()), urlsEntity);
            }
        }
        if (files != null) {
            for (CourseVideo.FilesEntity filesEntity : files) {
                VideoFileItem videoFileItem = new VideoFileItem();
                // The type is stored as a string here, but the lookup below uses the raw type to
                // build the same key that indexed the URLs.
                videoFileItem.setType(String.valueOf(filesEntity.getType()));
                videoFileItem.setQuality(filesEntity.getQuality());
                CourseVideo.UrlsEntity matchingUrls = (CourseVideo.UrlsEntity) urlsByKey.get(StringKeyUtil.getUrlsEntityKey(filesEntity.getType(), filesEntity.getQuality()));
                if (matchingUrls != null) {
                    videoFileItem.setUrls(matchingUrls.getUrls());
                }
                fileItems.add(videoFileItem);
            }
        }
        videoResource.setFileItems(fileItems);
        ArrayList subtitleItems = new ArrayList();
        List<CourseVideo.SubtitlesEntity> subtitles = courseVideo.getSubtitles();
        if (subtitles != null) {
            for (CourseVideo.SubtitlesEntity subtitlesEntity : subtitles) {
                subtitleItems.add(new VideoSubtitleItem(subtitlesEntity.isIsDefault(), subtitlesEntity.getTitle(), subtitlesEntity.getUrl()));
            }
        }
        videoResource.setSubtitleItems(subtitleItems);
        String linkDocumentId = courseVideo.getLinkDocumentId();
        // A document is attached only when the link id is non-empty and differs from the sentinel
        // literal; otherwise the video has no document set.
        if (!TextUtils.isEmpty(linkDocumentId) && !linkDocumentId.equals("00000000-0000-0000-0000-000000000000")) {
            videoResource.setVideoDocument(mapVideoDocument(CourseDocTwoScreenStore.get(courseId, videoId).network().toBlocking().first(), videoId));
        }
        String linkWordId = courseVideo.getLinkWordId();
        // The same rule applies to the exercise link, and the link id is passed on to become the
        // word id of every relation.
        if (!TextUtils.isEmpty(linkWordId) && !linkWordId.equals("00000000-0000-0000-0000-000000000000")) {
            videoResource.setVideoWord(mapVideoWorld(CourseVideoExerciseStore.get(courseId, videoId).network().toBlocking().first(), videoId, linkWordId));
        }
        // Drawing flags and reporting settings are exposed through ExtendData keys rather than
        // typed fields.
        ExtendData exData = videoResource.getExData();
        exData.put("videoresource_drawable", Boolean.valueOf(courseVideo.isDrawable()));
        exData.put("videoresource_drawable_pos", Long.valueOf(courseVideo.getDrawablePos()));
        exData.put("video_report_status", courseVideo.getVideoReportStatus());
        exData.put("video_report_interval", courseVideo.getVideoReportInterval());
        return videoResource;
    }

    /**
     * Each exercise relation becomes a word relation: its position is stored as the duration and
     * the shared word id is stamped on every entry. A null relation list gives an empty list.
     */
    private static VideoWord mapVideoWorld(VideoExerciseInfo videoExerciseInfo, String videoId, String wordId) {
        VideoWord videoWord = new VideoWord();
        videoWord.setVideoId(videoId);
        videoWord.setWordId(wordId);
        List<VideoExerciseInfo.RelationsEntity> relations = videoExerciseInfo.getRelations();
        ArrayList wordRelations = new ArrayList();
        if (relations != null) {
            for (VideoExerciseInfo.RelationsEntity relationsEntity : relations) {
                VideoWordRelation videoWordRelation = new VideoWordRelation();
                videoWordRelation.setDuration(relationsEntity.getPosition());
                videoWordRelation.setWordId(wordId);
                videoWordRelation.setQuestionIds(relationsEntity.getQuestionIds());
                videoWordRelation.setQuestionAnswerStatus(relationsEntity.getQuestionAnswerStatus());
                wordRelations.add(videoWordRelation);
            }
        }
        videoWord.setRelations(wordRelations);
        return videoWord;
    }
}
