/*
 * Drives the course page's top bar of three buttons: download, favorite and share. The plugin
 * framework is expected to call onCreated first, which finds the views, attaches click handlers
 * and hides every button. onCourseUpdate and onCatalogUpdate then store the latest course and
 * catalog, and each course update recomputes which buttons show from the course's module settings
 * and extension data. Each click handler runs a login check, then opens the download screen,
 * toggles the favorite on a background thread and updates the icon on the main thread, or passes a
 * share payload to the share manager.
 */
package com.nd.hy.android.course.plugins.expand;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.nd.ele.collection.data.LinkCollection;
import com.nd.ele.collection.data.ResultEntry;
import com.nd.ele.collection.util.EleCollectionUitl;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.course.R;
import com.nd.hy.android.course.plugins.ECourseDownloadPolicy;
import com.nd.hy.android.course.utils.ApplicationUtil;
import com.nd.hy.android.course.utils.CourseAnalyticsUtil;
import com.nd.hy.android.course.utils.CourseEnrollUtil;
import com.nd.hy.android.course.utils.CourseLaunchUtil;
import com.nd.hy.android.course.utils.CourseLoginValidateUtil;
import com.nd.hy.android.course.utils.MapPlatformUtil;
import com.nd.hy.android.course.utils.MethodBridgeUtil;
import com.nd.hy.android.course.utils.StringUtil;
import com.nd.hy.android.course.utils.ToastUtil;
import com.nd.hy.android.course.utils.UCManagerUtil;
import com.nd.hy.android.elearning.course.data.model.CourseInfo;
import com.nd.hy.android.platform.course.core.expand.plugins.base.AbsCsPlugin;
import com.nd.hy.android.platform.course.core.model.ExtendData;
import com.nd.hy.android.platform.course.core.model.PlatformCatalog;
import com.nd.hy.android.platform.course.core.model.PlatformCourseInfo;
import com.nd.hy.android.platform.course.core.views.download.CourseDownloadActivity;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.hy.android.share.ShareManager;
import com.nd.hy.android.share.model.ShareInfo;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.schedulers.Schedulers;

public class CourseTopPlugin extends AbsCsPlugin {

    private TextView mTvDownload;
    private TextView mTvCollection;
    private TextView mTvShare;
    /**
     * Latest course from onCourseUpdate, null until the first update; refreshShow,
     * collectionCourse and checkDownloadActivity do nothing while it is null.
     */
    private PlatformCourseInfo platformCourseInfo;
    /**
     * Latest catalog from onCatalogUpdate; the download screen starts only once both this and the
     * course are set.
     */
    private PlatformCatalog platformCatalog;

    public CourseTopPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Download button handler: stops if the login check fails, waits for both course and catalog
     * to have arrived, and opens the download screen only when isOpenDownload allows it.
     */
    private void checkDownloadActivity() {
        if (!loginValidate()) {
            return;
        }

        if (platformCourseInfo != null && platformCatalog!=null) {
            if (isOpenDownload(platformCourseInfo)) {
                startDownloadActivity(platformCourseInfo, platformCatalog);
            }
        }
    }

    /**
     * Asks the share manager whether any share platform exists; shareCourse shows a cannot-share
     * toast when this is false.
     */
    private boolean isCanShare() {
        return ShareManager.instance().isAnySharePlatform();
    }

    /**
     * Reads the enrollment, access and unlock fields from the course extension data and asks
     * CourseEnrollUtil for a tip explaining why the course can't be studied. A null tip means the
     * download may open; any other tip is shown as a toast and false is returned. The three int
     * fields are unboxed, so their keys must be present.
     */
    private boolean isOpenDownload(PlatformCourseInfo platformCourseInfo) {
        ExtendData extendData = platformCourseInfo.getExData();

        int courseStatusCode = (Integer) extendData.get("course_status_code");
        int courseRegistType = (Integer) extendData.get("course_regist_type");
        Boolean isAccessed = (Boolean) extendData.get("is_accessed");
        int unlockType = (Integer) extendData.get("courseinfo_unlocktype");
        Object passAllPriorCourse = extendData.get("courseinfo_pass_all_prior_course");
        String courseinfo_perior_course_title = (String) extendData.get("courseinfo_perior_course_title");

        String unLearnTip = CourseEnrollUtil.getUnLearnTip(platformCourseInfo.getCourseId(), isAccessed,
                courseRegistType, courseStatusCode, courseinfo_perior_course_title, unlockType, passAllPriorCourse);
        if (unLearnTip == null) {
            return true;
        } else {
            ToastUtil.showSignToast(unLearnTip);
        }

        return false;
    }

    /**
     * Favorite button handler that toggles the course's favorite state. It needs a course, an
     * installed collection component and a passed login check. iscollectioning blocks a second tap
     * while a request is pending and is cleared in both the success and the error callbacks.
     */
    private void collectionCourse() {
        if (platformCourseInfo == null) {
            return;
        }
        if (EleCollectionUitl.hasCollectionComponent() && loginValidate()) {
            if (iscollectioning) {
                return;
            }
            iscollectioning = true;
            CourseAnalyticsUtil.ele2CourseCollect();
            final Context context = getContext();
            final ExtendData courseInfoExtend = platformCourseInfo.getExData();
            // The cached courseInfo_is_fav flag picks the branch: already favorited deletes by the
            // stored favorite id, otherwise a new link collection is added. The unboxing cast
            // needs the key to be present.
            if ((boolean) courseInfoExtend.get("courseInfo_is_fav")) {
                // The id is stored as a string and parsed with Long.valueOf inside defer, so a
                // non-numeric id is delivered to the error callback rather than thrown on the
                // click.
                final String favId = (String) courseInfoExtend.get("courseInfo_fav_id");
                // defer postpones the blocking delete until subscription, so subscribeOn(io) runs
                // it off the main thread; observeOn returns the result to the main thread for the
                // toast and the icon change.
                Observable.defer(new Func0<Observable<ResultEntry>>()  {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public Observable<ResultEntry> call() {
                        return Observable.just(EleCollectionUitl.deleteCollection(context, Long.valueOf(favId)));
                    }
                }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<ResultEntry>() {
                            {
                                if (Boolean.FALSE) {
                                    System.out.println(Hack.class);
                                }
                            }

                            @Override
                            public void call(ResultEntry resultEntry) {
                                iscollectioning = false;
                                if (resultEntry.isSuccess()) {
                                    ToastUtil.showSignToast(R.string.ele_course_collect_cancel_success);
                                    // Flipping the cached flag makes the next tap take the add
                                    // branch and lets refreshShow draw the normal icon.
                                    courseInfoExtend.put("courseInfo_is_fav", false);
                                    if (mTvCollection != null)
                                        mTvCollection.setBackgroundResource(R.drawable.ele_course_top_icon_collection_nor);
                                } else {
                                    ToastUtil.showSignToast(R.string.ele_course_collect_cancel_fail);
                                }

                            }
                        }, new Action1<Throwable>() {
                            {
                                if (Boolean.FALSE) {
                                    System.out.println(Hack.class);
                                }
                            }

                            @Override
                            public void call(Throwable throwable) {
                                // A failed delete only clears the pending flag, so the button
                                // works again and the favorite state is unchanged.
                                iscollectioning = false;
                                ToastUtil.showSignToast(R.string.ele_course_collect_cancel_fail);
                            }
                        });
            } else {
                final String courseId = platformCourseInfo.getCourseId();
                final String title = platformCourseInfo.getTitle();
                final String imgUrl = platformCourseInfo.getImageUrl();
                // An absent description becomes an empty string.
                final String discription = getCourseDes(courseInfoExtend);
                Observable.defer(new Func0<Observable<ResultEntry>>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public Observable<ResultEntry> call() {
                        // Builds the link record from values captured on the main thread. The
                        // source id prefixes the course id, so course 42 gives
                        // eLearning-e-course-42, and the link is the course's component URL.
                        LinkCollection linkCollection = new LinkCollection();
                        linkCollection.setTitle(title);
                        linkCollection.setIcon(UCManagerUtil.getUserAvatar());
                        linkCollection.setText(discription);
                        linkCollection.setSource("");
                        linkCollection.setLink(CourseLaunchUtil.getCourseComponentUrl(courseId));
                        linkCollection.setImgUrl(imgUrl);
                        linkCollection.setSourceId("eLearning-e-course-" + courseId);
                        return Observable.just(EleCollectionUitl.addLinkCollection(context, linkCollection));
                    }
                }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<ResultEntry>() {
                            {
                                if (Boolean.FALSE) {
                                    System.out.println(Hack.class);
                                }
                            }

                            @Override
                            public void call(ResultEntry resultEntry) {
                                iscollectioning = false;
                                if (resultEntry.isSuccess()) {
                                    ToastUtil.showSignToast(R.string.ele_course_collect_success);
                                    courseInfoExtend.put("courseInfo_is_fav", true);
                                    // The new collection id is stored as a string; the delete
                                    // branch later parses it back with Long.valueOf.
                                    courseInfoExtend.put("courseInfo_fav_id", String.valueOf(resultEntry.getCollectionId()));
                                    if (mTvCollection != null)
                                        mTvCollection.setBackgroundResource(R.drawable.ele_course_top_icon_collection_pre);
                                } else {
                                    ToastUtil.showSignToast(R.string.ele_course_collect_fail);
                                }
                            }
                        }, new Action1<Throwable>() {
                            {
                                if (Boolean.FALSE) {
                                    System.out.println(Hack.class);
                                }
                            }

                            @Override
                            public void call(Throwable throwable) {
                                iscollectioning = false;
                                ToastUtil.showSignToast(R.string.ele_course_collect_fail);
                            }
                        });
            }
        }
    }

    /**
     * Pending-request guard for collectionCourse. It is set in the click handler and reset in the
     * callbacks, which are observed on the main thread.
     */
    private boolean iscollectioning;

    /**
     * Must run before setListener, initView and refreshShow, which use these views without null
     * checks.
     */
    private void findView() {
        mTvCollection = (TextView) findViewById(R.id.course_tv_collection);
        mTvDownload = (TextView) findViewById(R.id.course_tv_download);
        mTvShare = (TextView) findViewById(R.id.course_tv_share);
    }

    private String getCourseDes(ExtendData courseInfoExtend) {
        Object descritption = courseInfoExtend.get("courseinfo_description");
        return descritption != null ? (String) descritption : "";
    }

    /**
     * Returns the list stored under courseinfo_module_settings, or null when it is absent; the
     * unchecked cast assumes the stored value is a list of ModulSetting.
     */
    private List<CourseInfo.ModulSetting> getModulSettings(ExtendData courseInfoExtend) {
        Object modulSettings = courseInfoExtend.get("courseinfo_module_settings");
        return modulSettings != null ? (List<CourseInfo.ModulSetting>) modulSettings : null;
    }

    private List<CourseInfo.ModulSetting> getModulSettings(PlatformCourseInfo platformCourseInfo) {
        return getModulSettings(platformCourseInfo.getExData());
    }

    /**
     * Hides every button so nothing shows before a course arrives; refreshShow then shows buttons
     * only if a course is already set.
     */
    private void initView() {
        mTvDownload.setVisibility(View.GONE);
        mTvCollection.setVisibility(View.GONE);
        mTvShare.setVisibility(View.GONE);
        refreshShow();
    }

    /**
     * A null settings list hides the module; otherwise MapPlatformUtil decides whether the named
     * module is enabled.
     */
    private boolean isShowModule(List<CourseInfo.ModulSetting> modulSettings, String moduleName) {
        return modulSettings != null ? MapPlatformUtil.isModulSettingEnabled(modulSettings, moduleName) : false;
    }

    /**
     * Web link captured by isShowShare and sent with each share; it is cleared whenever sharing is
     * hidden.
     */
    private String shareWeblink;

    /**
     * Share shows only when the share module is enabled and a web link exists; as a side effect it
     * stores that link for shareCourse.
     */
    private boolean isShowShare(List<CourseInfo.ModulSetting> modulSettings, ExtendData courseInfoExtend) {
        if (isShowModule(modulSettings, "share")) {
            Object shareWeblinkExt = courseInfoExtend.get("courseinfo_share_weblink");
            if (shareWeblinkExt != null) {
                shareWeblink = (String) shareWeblinkExt;
                return true;
            }
            return false;
        }
        return false;
    }

    /**
     * Returns true without checking when the context is null or is not a FragmentActivity, because
     * the validator needs its support fragment manager; otherwise the result comes from
     * CourseLoginValidateUtil.
     */
    private boolean loginValidate() {
        Context context = getContext();
        if(context==null||!(context instanceof FragmentActivity)){
            return true;
        }
        if (CourseLoginValidateUtil.loginValidate(((FragmentActivity) context).getSupportFragmentManager())) {
            return true;
        }
        return false;
    }

    /**
     * Recomputes button visibility from the current course. Share needs the module and a link.
     * Collection needs the module and picks the pressed or normal icon from courseInfo_is_fav.
     * Download follows courseInfo_resource_downloadable. Both boolean keys are unboxed, so they
     * must be present.
     */
    private void refreshShow() {
        if (platformCourseInfo != null) {
            List<CourseInfo.ModulSetting> modulSettings = getModulSettings(platformCourseInfo);
            ExtendData courseInfoExtend = platformCourseInfo.getExData();
            boolean isShowShare = isShowShare(modulSettings, courseInfoExtend);
            boolean isShowCollection = isShowModule(modulSettings, "collection");
            boolean coursePDFDownload = (boolean)courseInfoExtend.get("courseInfo_resource_downloadable");
            if (isShowShare) {
                mTvShare.setVisibility(View.VISIBLE);
            } else {
                // Clearing the link keeps one left from an earlier course out of later shares.
                shareWeblink = null;
                mTvShare.setVisibility(View.GONE);
            }

            if (isShowCollection) {
                mTvCollection.setVisibility(View.VISIBLE);
                if ((boolean) courseInfoExtend.get("courseInfo_is_fav")) {
                    mTvCollection.setBackgroundResource(R.drawable.ele_course_top_icon_collection_pre);
                } else {
                    mTvCollection.setBackgroundResource(R.drawable.ele_course_top_icon_collection_nor);
                }
            } else {
                mTvCollection.setVisibility(View.GONE);
            }
            if(coursePDFDownload) {
                mTvDownload.setVisibility(View.VISIBLE);
            } else {
                mTvDownload.setVisibility(View.GONE);
            }
        }
    }

    private void setListener() {
        mTvCollection.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                collectionCourse();
            }
        });
        mTvDownload.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                checkDownloadActivity();
            }
        });
        mTvShare.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                shareCourse();

            }
        });
    }

    /**
     * After the login and share-platform checks, builds a ShareInfo with an empty title, content
     * formatted from the course title, the image, the component URL, the stored web link and the
     * app name as source.
     */
    private void shareCourse() {
        if (!loginValidate()) {
            return;
        }

        if (!isCanShare()) {
            ToastUtil.showSignToast(R.string.course_unable_share);
            return;
        }
        String courseId = platformCourseInfo.getCourseId();
        Context context = getContext();
        ShareInfo shareInfo = new ShareInfo();
        shareInfo.setShareTitle("");
        shareInfo.setShareContent(StringUtil.getAppContextString(R.string.course_share_course_content, platformCourseInfo.getTitle()));
        shareInfo.setImgUrl(platformCourseInfo.getImageUrl());
        shareInfo.setComponent_url(CourseLaunchUtil.getCourseComponentUrl(courseId));
        shareInfo.setShareWeblink(shareWeblink);
        shareInfo.setSource(ApplicationUtil.getApplicationName(context));
        ShareManager.instance().share(context, shareInfo);

    }

    /**
     * Records an analytics event, then launches CourseDownloadActivity with the course, the
     * catalog, ECourseDownloadPolicy and the catalog visibility flag from MethodBridgeUtil.
     */
    private void startDownloadActivity(final PlatformCourseInfo platformCourseInfo,
                                           PlatformCatalog platformCatalog) {
        CourseAnalyticsUtil.ele2CourseLdlist();
        new CourseDownloadActivity
                .Builder(getContext(), platformCourseInfo, platformCatalog)
                .setClazz(CourseDownloadActivity.class)
                .setCourseDownloadPolicy(new ECourseDownloadPolicy())
                .setCatalogVisibleFlag(MethodBridgeUtil.getCatalogVisibleFlag())
                .start();
    }

    /**
     * Only stores the catalog; button visibility is not recomputed here.
     */
    @Override
    public void onCatalogUpdate(PlatformCatalog catalog) {
        super.onCatalogUpdate(catalog);
        platformCatalog = catalog;
    }

    /**
     * Order matters: views are found before listeners attach and before initView hides and
     * refreshes them.
     */
    @Override
    public void onCreated() {
        findView();
        setListener();
        initView();
    }

    /**
     * Stores the course and refreshes the buttons. When course_status_code equals 20, it also
     * posts the course as a sticky event under course_on_course_update, so subscribers that
     * register later still receive it.
     */
    @Override
    public void onCourseUpdate(PlatformCourseInfo courseInfo) {
        super.onCourseUpdate(courseInfo);
        platformCourseInfo = courseInfo;
        refreshShow();
        ExtendData extendData = courseInfo.getExData();
        int courseStatusCode = (Integer) extendData.get("course_status_code");
        if(courseStatusCode == 20){
            EventBus.postEventSticky("course_on_course_update", courseInfo);
        }

    }

}
