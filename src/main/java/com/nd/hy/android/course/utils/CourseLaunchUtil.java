/*
 * Static entry point for the course component, with all state held in static fields shared across
 * the process. onInit configures the course HTTP client, error logging and the other e-learning
 * configs once, and afterInit registers the component's event subscriptions once;
 * destroyinitECourse clears both guards so they can run again. getPage and goPage turn page names
 * into either a PageWrapper or a direct activity start, and both course paths go through
 * getCourseIntent. receiveEvent sends incoming events to refresh, logout, before-action clearing,
 * exercise upload and video-answer saving, and uploadExercise reports its result by posting
 * further events.
 */
package com.nd.hy.android.course.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.nd.ele.android.view.base.lazy.LazyActivityPageDelegate;
import com.nd.ele.android.view.base.lazy.LazyFragmentPageDelegate;
import com.nd.ele.collection.config.EleCollectionConfig;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.course.CourseHermesAppHelper;
import com.nd.hy.android.course.CourseRequestInterceptor;
import com.nd.hy.android.course.R;
import com.nd.hy.android.course.activity.CourseDownloadActivity;
import com.nd.hy.android.course.activity.CourseListActivity;
import com.nd.hy.android.course.data.CourseAnswerInfo;
import com.nd.hy.android.course.fragment.CourseExamFragment;
import com.nd.hy.android.course.fragment.CourseInfoFragment;
import com.nd.hy.android.course.inject.ECourseConfigModule;
import com.nd.hy.android.ele.evaluation.config.EleEvaluationConfig;
import com.nd.hy.android.elearning.course.data.EleCourseClient;
import com.nd.hy.android.elearning.course.data.config.CoursePlatform;
import com.nd.hy.android.elearning.course.data.store.UploadExerciseProgressStore;
import com.nd.hy.android.elearning.course.data.store.UploadNdrExerciseProgressStore;
import com.nd.hy.android.error.log.ErrorLog;
import com.nd.hy.android.frame.ElearningConfigs;
import com.nd.hy.android.frame.utils.EleConfigPropertyUtils;
import com.nd.hy.android.hermes.frame.view.ICallback;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;
import com.nd.hy.android.platform.course.core.base.LazyLoad;
import com.nd.hy.android.platform.course.core.download.DownloadHelper;
import com.nd.hy.android.platform.course.core.model.ResourceType;
import com.nd.hy.android.platform.course.core.views.CourseStudyActivity;
import com.nd.hy.android.platform.course.core.views.CourseStudyConfiguration;
import com.nd.hy.android.platform.course.core.views.common.StudyTabItem;
import com.nd.hy.android.platform.course.core.views.content.StudyContentFragment;
import com.nd.hy.android.sdp.qa.config.EleQaConfig;
import com.nd.hy.android.sdp.qa.view.qa.QaFragment;
import com.nd.hy.android.share.EleShareAppHelper;
import com.nd.sdp.android.uc.client.UcUrlConnectionClient;
import com.nd.sdp.ele.android.download.core.DownloadManager;
import com.nd.sdp.ele.android.video.engine.model.ScaleType;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.frame.util.AppContextUtils;
import com.squareup.okhttp.OkHttpClient;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.parceler.Parcels;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class CourseLaunchUtil {

    /**
     * Fallback error-log host, used by onInit when the configured play-error host is empty.
     */
    private static final String DEFAULT_PLAY_ERROE_HOST = "http://log.example/v1/log/play/error";
    /**
     * Fallback course API host, used by onInit when the configured base host is empty.
     */
    private static final String DEFAULT_URL_HOST = "http://gateway.example";
    public static final String KEY_E_COURSE_BASE_HOST = "host";
    /**
     * The same key serves as the lazy-init key in getCourseIntent, the channel passed to both page
     * delegates, and the channel for the server host lookups in onInit.
     */
    public static final String KEY_E_COURSE_CHANNEL_NAME = LazyLoad.DEFAULT_COMPONENT_KEY;
    public static final String KEY_E_COURSE_PLAY_ERROR_HOST = "play_error";
    public static final String PAGE_NAME_ALL_DOWNLOAD_LIST = "alldownloadlist";
    public static final String PAGE_NAME_COURSE = "ecourse";
    public static final String PAGE_NAME_COURSE_LIST = "courselist";
    public static final String PAGE_PARAM_COURSE_ID = "courseId";
    public static final String UC_ON_LOGIN_SUCCESS = "uc_on_login_success";
    public static final String UC_ON_LOGOUT = "uc_on_logout";
    /**
     * Guard for afterInit. It is set only after registration finishes, and destroyinitECourse
     * clears it.
     */
    @Restore
    private static boolean isAfterInit;
    @Restore
    private static boolean isOninit;
    /**
     * Boxed so that null means "not computed yet"; isVrLanLearn fills it on first use and nothing
     * here resets it.
     */
    @Restore
    private static Boolean isVrLanLearn;
    /**
     * Written by every course launch through getCourseIntent, which may set it to null. It is
     * cleared by a matching change_before_action_event.
     */
    @Restore
    private static String mBeforeActionId;
    @Restore
    private static String mBeforeActionSource;
    /**
     * Filled lazily by getEnvType and overwritten by onInit, which needs it before passing it to
     * the QA, evaluation and share configs.
     */
    private static ProtocolConstant.ENV_TYPE mEnvType;
    /**
     * Stays empty until onInit, so getCourseComponentUrl returns a URL without a scheme before
     * init.
     */
    private static String mComponentUrlBase = "";

    /**
     * Synchronized so that concurrent callers cannot register events twice. The flag is set last,
     * so if registration throws, a later call tries again.
     */
    public static synchronized void afterInit(Context context, ComponentBase componentObj) {
        if (isAfterInit) {
            return;
        }
        registerEvent(componentObj);
        EleShareAppHelper.getInstance().afterInit();
        isAfterInit = true;
    }

    @Deprecated
    public static void afterInit(Context context, ProtocolConstant.ENV_TYPE envType, String protocol) {
    }

    /**
     * The Q&A tab is added last and is not auto-shown, unlike the tabs the fragments create.
     */
    private static StudyTabItem buildQaTabItem() {
        StudyTabItem studyTabItem = new StudyTabItem();
        studyTabItem.setAutoShow(false);
        studyTabItem.setFragmentClazz(QaFragment.class);
        studyTabItem.setTitleResId(R.string.course_questions_answers);
        return studyTabItem;
    }

    /**
     * Stops downloads and recycles the helper, then clears both init flags so the next onInit and
     * afterInit do their full work. isVrLanLearn and mEnvType keep their cached values.
     */
    public static void destroyinitECourse() {
        DownloadManager.getInstance().finish();
        CourseHermesAppHelper.recycle();
        isOninit = false;
        isAfterInit = false;
    }

    /**
     * Connect timeout is 30 s; read and write timeouts are 40 s each.
     */
    private static OkHttpClient generateDefaultOkHttp() {
        OkHttpClient client = new OkHttpClient();
        // 设置Connect、Read、Write超时时间
        client.setConnectTimeout(30000L, TimeUnit.MILLISECONDS);
        client.setReadTimeout(40000L, TimeUnit.MILLISECONDS);
        client.setWriteTimeout(40000L, TimeUnit.MILLISECONDS);
        return client;
    }

    public static String getBeforeActionId() {
        return mBeforeActionId;
    }

    public static String getBeforeActionSource() {
        return mBeforeActionSource;
    }

    public static String getComponentUrlBase() {
        return mComponentUrlBase;
    }

    public static String getCourseComponentUrl(String courseId) {
        return getComponentUrlBase() + "ecourse?egoPageName=HYCLCourseMainViewController&courseId=" + courseId;
    }

    /**
     * Builds the extras for CourseStudyActivity: the course id, an optional resource id and
     * auto-play flag, the serialized study configuration, and four tab items in the order info,
     * content, exam, Q&A. As a side effect it overwrites the before-action source and id, so a
     * launch that passes nulls clears them.
     */
    private static Intent getCourseIntent(String courseId, String resourceId, boolean autoPlay, Intent intent, boolean showBackIcon, String beforeActionSource,
                                          String beforeActionId) {
        mBeforeActionSource = beforeActionSource;
        mBeforeActionId = beforeActionId;
        // The lazy-init key is only filled in when none exists, so a key set earlier by another
        // caller is kept.
        if (LazyLoad.getKeyLazyInit() == null) {
            LazyLoad.setKeyLazyInit(KEY_E_COURSE_CHANNEL_NAME);
        }
        Bundle bundle = new Bundle();
        // Makes the collapsing toolbar 16:9 relative to window width. For example, a width of 1080
        // gives 1080 / 16 × 9 = 607.5, which is truncated to 607.
        int height = (int) (DimensUtil.getWindowWidth(AppContextUtils.getContext()) / 16.0d * 9.0d);
        StudyTabItem studyContentTabItem;
        ArrayList studyTabItems = new ArrayList();
        studyTabItems.add(CourseInfoFragment.createTabItem(courseId));
        // The content tab's title and catalog visibility flag depend on isVrLanLearn; the tab is
        // kept in a variable because its id becomes the default tab below.
        StudyContentFragment.Builder studyTabItemBuilder =
                new StudyContentFragment.Builder(isVrLanLearn() ?
                        R.string.course_tab_title_task : R.string.course_str_job_course_tab_title, courseId)
                        .setExpandable(true)
                        .setCatalogVisibleFlag(isVrLanLearn() ? 4 : 7);
        studyContentTabItem = studyTabItemBuilder.build();
        studyTabItems.add(studyContentTabItem);
        studyTabItems.add(CourseExamFragment.createTabItem(courseId));
        studyTabItems.add(buildQaTabItem());
        // The offscreen page limit equals the tab count (four here), so every tab page stays alive
        // while the user swipes.
        CourseStudyConfiguration.Builder builder = new CourseStudyConfiguration.Builder()
                .setExpanderPluginPath("e_course_study_expand.xml")
                .setCollapsingToolbarHeight(height)
                .setFullScreenType(2)
                .setScaleTypePlayer(ScaleType.FitFill)
                .setOffscreenPageLimit(studyTabItems.size())
                .setEnableSingleResource(true)
                .setEnableReaderFitWidth(true);
        builder.setVideoPluginPath("e_course_video_configuration.xml");
        // 阅读组件资源文件定义路径
        builder.setReaderPluginPath("e_course_reader_configuration.xml");
        // Only the wrapper path passes false and gets back icon 0; the startCourseStudyActivity
        // path passes true and keeps the default icon.
        if (!showBackIcon) {
            builder.setCustomBackIcon(0);
        }

        bundle.putSerializable("courseId", courseId);
        // A resource id, auto-play, or both make the content tab the default. Setting the same id
        // twice has no extra effect.
        if (!TextUtils.isEmpty(resourceId)) {
            bundle.putString("resource_id", resourceId);
            builder.setDefaultSelectedTabId(studyContentTabItem.getId());
        }
        if (autoPlay) {
            // Continue analytics are recorded on every auto-play launch, before the activity
            // starts.
            CourseAnalyticsUtil.ele2CourseContinue();
            bundle.putBoolean("auto_play", autoPlay);
            builder.setDefaultSelectedTabId(studyContentTabItem.getId());
        }
        CourseStudyConfiguration courseStudyConfiguration = builder.build();
        bundle.putSerializable("courseStudyConfiguration", courseStudyConfiguration);
        // The tab list goes through Parcels.wrap because it is stored as a Parcelable.
        bundle.putParcelable("studyTabItems", Parcels.wrap(studyTabItems));
        // Extra intent flags are added only when the configuration defines a non-zero value.
        if (courseStudyConfiguration.getIntentFlags() != 0) {
            intent.addFlags(courseStudyConfiguration.getIntentFlags());
        }
        intent.putExtras(bundle);
        return intent;
    }

    public static PageWrapper getCourseListWrapper() {
        return new PageWrapper(CourseListActivity.class.getName());
    }

    /**
     * Uses an empty Intent, hides the back icon and passes null before-action values, so a wrapper
     * launch also resets the stored before-action source and id.
     */
    public static PageWrapper getCourseWrapper(String courseId, String resourceId, boolean autoPlay) {
        PageWrapper pageWrapper = new PageWrapper(CourseStudyActivity.class.getName());
        pageWrapper.setIntent(getCourseIntent(courseId, resourceId, autoPlay, new Intent(), false, null, null));
        return pageWrapper;
    }

    /**
     * Queries the config manager only while no value is cached.
     */
    public static ProtocolConstant.ENV_TYPE getEnvType() {
        if (mEnvType == null) {
            mEnvType = AppFactory.instance().getConfigManager().getEnvironment();
        }
        return mEnvType;
    }

    public static RxPageDelegate getLazyActivityDelegate(Object obj, ICallback<Bundle> iCallback) {
        return new LazyActivityPageDelegate(obj, iCallback, KEY_E_COURSE_CHANNEL_NAME);
    }

    public static RxPageDelegate getLazyFragmentPageDelegate(Object obj, ICallback<Bundle> iCallback) {
        return new LazyFragmentPageDelegate(obj, iCallback, KEY_E_COURSE_CHANNEL_NAME);
    }

    /**
     * Exercise types get a network upload observable. Any other type emits a single null, so the
     * subscriber in uploadExercise still takes its success path.
     */
    private static Observable<String> getObservableString(ResourceType resourceType, String courseId, String resourceId) {
        if (resourceType == ResourceType.EXERCISE) {
            return UploadExerciseProgressStore.get(courseId, resourceId).network();
        } else if (resourceType == ResourceType.NDR_EXERCISE) {
            return UploadNdrExerciseProgressStore.get(courseId, resourceId).network();
        }
        return Observable.just(null);
    }

    /**
     * Returns null for any page name other than "ecourse" and "courselist"; "alldownloadlist" is
     * handled only by goPage.
     */
    public static PageWrapper getPage(Context context, PageUri pageUri, ComponentBase componentBase) {
        PageWrapper pageWrapper = null;

        String pageName = pageUri.getPageName();
        if (pageName.equals(PAGE_NAME_COURSE)) {
            // The course id comes from the page URI, falling back to the component configuration; a
            // missing property gives an empty string. Boolean.valueOf turns a missing or
            // non-"true" auto_play into false.
            String courseId = pageUri.getParamHaveURLDecoder(PAGE_PARAM_COURSE_ID);
            if (TextUtils.isEmpty(courseId)) {
                courseId = componentBase.getComponentConfigBean().getProperty(PAGE_PARAM_COURSE_ID, "");
            }
            // Unlike goCoursePage, this path does not switch on auto-play when only resource_id is
            // given. An absent resource_id is passed as is, and getCourseIntent's isEmpty check
            // ignores it.
            pageWrapper = getCourseWrapper(courseId,
                    pageUri.getParamHaveURLDecoder("resource_id"),
                    Boolean.valueOf(pageUri.getParamHaveURLDecoder("auto_play")));
        } else if (pageName.equals(PAGE_NAME_COURSE_LIST)) {
            pageWrapper = getCourseListWrapper();
        }
        return pageWrapper;
    }

    private static void goCoursePage(Context context, PageUri pageUri) {
        String courseId = pageUri.getParamHaveURLDecoder(PAGE_PARAM_COURSE_ID);
        String resourceId = pageUri.getParamHaveURLDecoder("resource_id");
        String autoPlay = pageUri.getParamHaveURLDecoder("auto_play");
        String beforeActionSource = pageUri.getParamHaveURLDecoder("before_action_source");
        String beforeActionId = pageUri.getParamHaveURLDecoder("before_action_id");
        // Examples: resource_id "r1" with no auto_play gives true; resource_id "r1" with auto_play
        // "false" gives false; no resource_id and no auto_play gives Boolean.valueOf(null), which
        // is false.
        boolean isAutoPlay ;
        if(!StringUtil.isEmpty(resourceId) && StringUtil.isEmpty(autoPlay))//如果设置了资源Id，又没有设置自动播放参数，则自动播放
        {
            isAutoPlay=true;
        }
        else {
            isAutoPlay=Boolean.valueOf(autoPlay);
        }
        startCourseStudyActivity(context,courseId,resourceId,isAutoPlay,beforeActionSource,beforeActionId);
    }

    /**
     * Returns true when the page name is one of the three known names and an activity was started;
     * for any other name it returns false and starts nothing.
     */
    public static boolean goPage(Context context, PageUri pageUri) {
        String pageName = pageUri.getPageName();
        if (pageName.equals(PAGE_NAME_COURSE)) {

                goCoursePage(context, pageUri);

        } else if (pageName.equals(PAGE_NAME_COURSE_LIST)) {
            startCourseListActivity(context);
        } else if (pageName.equals(PAGE_NAME_ALL_DOWNLOAD_LIST)) {
            startDownloadActivity(context);
        } else {
            return false;
        }
        return true;
    }

    /**
     * @param context
     * @param url
     * @param errorLogUrl
     */
    private static void initEnvironment(Context context, final String url, final String errorLogUrl) {
        EleCourseClient.init(context, new CoursePlatform() {
            @Override
            public String getBaseUrl() {
                return url;
            }

            @Override
            public boolean isMock() {
                return false;
            }
        }, new UcUrlConnectionClient(), new CourseRequestInterceptor());
        ErrorLog.getInstance().init("", errorLogUrl, 0, UCManagerUtil.getUserId(), UCManagerUtil.getNickName());

    }

    /**
     * Computed once: true only if the component with that id exists and its scene property equals
     * "VrLanLearn", ignoring case. If the component is missing, the result is false.
     */
    public static boolean isVrLanLearn() {
        if (isVrLanLearn == null) {
            ComponentBase componentBase = AppFactory.instance().getComponent("com.nd.sdp.component.el-vr-language");
            if (componentBase != null) {
                isVrLanLearn = componentBase.getComponentConfigBean().getProperty("ele_opencourse_scene_str", "").equalsIgnoreCase("VrLanLearn");
            } else {
                isVrLanLearn = false;
            }
        }
        return isVrLanLearn;
    }

    public static synchronized void onInit(Context context, ComponentBase componentBase) {
        onInit(context, componentBase, false);
    }

    /**
     * Does nothing once isOninit is set. The environment type is read first because the config
     * inits below pass it along. Host lookups that come back empty fall back to the defaults, and
     * the flag is set only after every step has finished.
     */
    public static synchronized void onInit(Context context, ComponentBase componentBase, boolean useLocalSpace) {
        if (isOninit) {
            return;
        }
        mEnvType = AppFactory.instance().getConfigManager().getEnvironment();
        String id = componentBase.getId();

        String courseBaseUrl = EleConfigPropertyUtils.getServerHost(id, KEY_E_COURSE_CHANNEL_NAME, KEY_E_COURSE_BASE_HOST);
        String playErrorUrl = EleConfigPropertyUtils.getServerHost(id, KEY_E_COURSE_CHANNEL_NAME, KEY_E_COURSE_PLAY_ERROR_HOST);
        mComponentUrlBase = "cmp://" + id + "/";
        // With useLocalSpace, the exam and coin-certificate routes live under this component's own
        // id; otherwise they point at fixed component ids.
        if (useLocalSpace) {
            CmpLaunchUtil.cmp_space_exam = "cmp://" + id + "/eexam/";
            CmpLaunchUtil.cmp_space_coin_certificate = "cmp://" + id + "/ecoupon/";
        } else {
            CmpLaunchUtil.cmp_space_exam = "cmp://com.nd.hy.e-exam/";
            CmpLaunchUtil.cmp_space_coin_certificate = "cmp://com.nd.sdp.component.elearning-coin-certificate/";
        }
        if (StringUtil.isEmpty(courseBaseUrl)) {
            courseBaseUrl = DEFAULT_URL_HOST;
        }
        if (StringUtil.isEmpty(playErrorUrl)) {
            playErrorUrl = DEFAULT_PLAY_ERROE_HOST;
        }
        initEnvironment(context, courseBaseUrl, playErrorUrl);
        CourseHermesAppHelper.initBuild(context);
        EleCollectionConfig.getInstance().init(componentBase);
        EleQaConfig.getInstance().init(mEnvType);
        EleEvaluationConfig.getInstance().init(mEnvType);
        EleShareAppHelper.getInstance().init(context, mEnvType);
        ElearningConfigs.init(componentBase);
        //多项目模式下生成SyncAppKey
        if(EleConfigPropertyUtils.getInstatce().IsMutilProjectMode()){
            ElearningConfigs.getSyncAppKey();
        }
        isOninit = true;
    }

    @Deprecated
    public static void onInit(Context context, ProtocolConstant.ENV_TYPE envType) {
    }

    /**
     * After a login, course data is only refreshed through the bridge.
     */
    public static void onUcLogin() {
        MethodBridgeUtil.refreshAfterLogin();
    }

    /**
     * Clears the e-learning login state before the refresh, then pauses every download so that
     * none keeps running for the signed-out user.
     */
    public static void onUcLogout() {
        ElearningConfigs.logout();
        MethodBridgeUtil.refreshAfterLogin();
        DownloadManager.getInstance().pauseAll();
    }

    /**
     * The first five keys are compared ignoring case and the last two exactly. Unmatched keys fall
     * through with no action.
     */
    public static void receiveEvent(Context context, String key, MapScriptable mapScriptable) {
        if (UC_ON_LOGIN_SUCCESS.equalsIgnoreCase(key)) {
            onUcLogin();
        } else if (UC_ON_LOGOUT.equalsIgnoreCase(key)) {
            if (mapScriptable != null) {
                // Logout is handled only when the payload's "success" value prints as "true"; a
                // null payload is ignored.
                boolean success = TextUtils.equals(mapScriptable.get("success").toString(), "true");
                if (success) {
                    onUcLogout();
                }
            }

        } else if ("change_before_action_event".equalsIgnoreCase(key)) {
            String actionSource = (String) mapScriptable.get("before_action_source");
            String actionId = (String) mapScriptable.get("before_action_id");
            // Clears the stored values only when both match what is stored now, so an event about
            // an older launch cannot wipe a newer launch's values.
            if (!StringUtil.isEmpty(actionSource) && !StringUtil.isEmpty(actionId)
                    && actionSource.equals(getBeforeActionSource()) && actionId.equals(getBeforeActionId())) {
                setBeforeActionSource(null);
                setBeforeActionId(null);
            }
        } else if ("ele.coin.certificate.EVENT_USE_COIN_CERTIFICATE_SUCCESS".equalsIgnoreCase(key)) {
            String type = (String) mapScriptable.get("ele.coin.certificate.KEY_USE_COIN_CERTIFICATE_OBJECT_TYPE");
            // Only "chapter" and "course" coin-certificate uses refresh progress; other object
            // types are ignored.
            if (!StringUtil.isEmpty(type) && (type.equals("chapter") || type.equals("course"))) {
                MethodBridgeUtil.refreshAfterProgress();
            }
        } else if ("ele.measure.ON_EXERCISE_START".equalsIgnoreCase(key) || "ele.measure.ON_EXERCISE_SUBMIT".equalsIgnoreCase(key)) {
            String exerciseId = (String) mapScriptable.get("EXERCISE_ID");
            String courseId = (String) mapScriptable.get("CUSTOM_DATA");
            String launchExerciseId = CmpLaunchUtil.getLaunchExerciseId();
            String launchCourseId = CmpLaunchUtil.getLaunchCourseId();
            // Both exercise start and submit trigger an upload, but only when the event's exercise
            // id and course id (sent as CUSTOM_DATA) match the exercise and course that
            // CmpLaunchUtil recorded at launch.
            if (!StringUtil.isEmpty(exerciseId)
                    && !StringUtil.isEmpty(courseId)
                    && !StringUtil.isEmpty(launchCourseId)
                    && !StringUtil.isEmpty(launchExerciseId)
                    && exerciseId.equals(launchExerciseId)
                    && courseId.equals(launchCourseId)) {
                uploadExercise(context, courseId, exerciseId);
            }
        } else if ("ele.measure.ON_SAVE_VIDEO_EXERCISE_ANSWER".equalsIgnoreCase(key)) {
            String answerStr = (String) mapScriptable.get("VIDEO_EXERCISE_ANSWER");
            String courseId = (String) mapScriptable.get("CUSTOM_DATA");
            List<CourseAnswerInfo> answers;
            // The JSON answer string is read as a list of CourseAnswerInfo. If parsing fails, the
            // stack trace is printed and nothing is saved.
            try {
                answers = ObjectMapperUtils.getMapperInstance().readValue(answerStr,
                        ObjectMapperUtils.constructParametricType(ArrayList.class, CourseAnswerInfo.class));
                VideoExerciseUtil.saveAnswer(answers, courseId);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        else if("event_e_vr_learning_project".equals(key))
        {
            // Re-reads the task filter from the config module so that the download helper applies
            // the current filter.
            DownloadHelper.setTaskFilter(ECourseConfigModule.getTaskFilter());
        }
        else if("ELENROLL_STATE_CHANGE".equals(key))
        {
            MethodBridgeUtil.refreshEnroll();
        }
    }

    /**
     * Each event is registered with a handler key equal to its name, and these are the keys
     * receiveEvent compares against.
     */
    public static void registerEvent(ComponentBase componentObj) {
        Context context = componentObj.getContext();
        String id = componentObj.getId();
        AppFactory.instance().registerEvent(context, UC_ON_LOGIN_SUCCESS, id, UC_ON_LOGIN_SUCCESS, true);
        AppFactory.instance().registerEvent(context, UC_ON_LOGOUT, id, UC_ON_LOGOUT, true);
        AppFactory.instance().registerEvent(context, "change_before_action_event", id, "change_before_action_event", true);
        AppFactory.instance().registerEvent(context, "ele.coin.certificate.EVENT_USE_COIN_CERTIFICATE_SUCCESS", id, "ele.coin.certificate.EVENT_USE_COIN_CERTIFICATE_SUCCESS", true);
        AppFactory.instance().registerEvent(context, "ele.coin.certificate.EVENT_USE_COIN_CERTIFICATE_ERROR", id, "ele.coin.certificate.EVENT_USE_COIN_CERTIFICATE_ERROR", true);
        AppFactory.instance().registerEvent(context, "ele.measure.ON_EXERCISE_START", id, "ele.measure.ON_EXERCISE_START", true);
        AppFactory.instance().registerEvent(context, "ele.measure.ON_EXERCISE_SUBMIT", id, "ele.measure.ON_EXERCISE_SUBMIT", true);
        AppFactory.instance().registerEvent(context, "ele.measure.ON_SAVE_VIDEO_EXERCISE_ANSWER", id, "ele.measure.ON_SAVE_VIDEO_EXERCISE_ANSWER", true);
        AppFactory.instance().registerEvent(context, "event_e_vr_learning_project", id, "event_e_vr_learning_project", true);
        AppFactory.instance().registerEvent(context, "ELENROLL_STATE_CHANGE", id, "ELENROLL_STATE_CHANGE", true);

    }

    public static void setBeforeActionId(String beforeActionId) {
        mBeforeActionId = beforeActionId;
    }

    public static void setBeforeActionSource(String beforeActionSource) {
        mBeforeActionSource = beforeActionSource;
    }

    public static void setComponentUrlBase(String componentUrlBase) {
        mComponentUrlBase = componentUrlBase;
    }

    public static void startCourseListActivity(Context context) {
        context.startActivity(new Intent(context, CourseListActivity.class));
    }

    public static void startCourseStudyActivity(Context context, String courseId) {
        startCourseStudyActivity(context, courseId, null, false, null, null);
    }

    /**
     * This overload, unlike the two-argument one, turns auto-play on whenever a resource id is
     * given.
     */
    public static void startCourseStudyActivity(Context context, String courseId, String resourceId) {
        startCourseStudyActivity(context, courseId, resourceId, true, null, null);
    }

    public static void startCourseStudyActivity(Context context, String courseId, String resourceId, boolean autoPlay) {
        startCourseStudyActivity(context, courseId, resourceId, autoPlay, null, null);
    }

    /**
     * Every overload ends here. It launches with the back icon shown and stores the given
     * before-action source and id.
     */
    public static void startCourseStudyActivity(Context context, String courseId, String resourceId, boolean autoPlay, String actionSource, String actionId) {
        context.startActivity(getCourseIntent(courseId, resourceId, autoPlay, new Intent(context, CourseStudyActivity.class), true, actionSource, actionId));
    }

    public static void startCourseStudyActivity(Context context, String courseId, boolean autoPlay) {
        startCourseStudyActivity(context, courseId, null, autoPlay, null, null);
    }

    public static void startDownloadActivity(Context context) {
        context.startActivity(new Intent(context, CourseDownloadActivity.class));
    }

    /**
     * Does nothing when CmpLaunchUtil has no resource type recorded. The upload runs on the IO
     * scheduler and its result is delivered on the main thread.
     */
    private static void uploadExercise(final Context context, String courseId, String resourceId) {
        ResourceType resourceType = CmpLaunchUtil.getLaunchResourceType();
        if (resourceType == null) {
            return;
        }
        Observable<String> observable = getObservableString(resourceType, courseId, resourceId);
        observable.subscribeOn(Schedulers.io())
                     .observeOn(AndroidSchedulers.mainThread())
                     .subscribe(new Action1<String>() {
                         @Override
                         public void call(String result) {
                             // Posted sticky so a catalog screen that subscribes after the upload
                             // still receives the refresh. The success event fires even for types
                             // that made no network call.
                             EventBus.postEventSticky("course_refresh_platform_catalog");
                             CmpLaunchUtil.triggerEvent(context, "ele.measure.ON_EXERCISE_SYNC_SUCCESS");
                         }
                     }, new Action1<Throwable>() {
                         @Override
                         public void call(Throwable throwable) {
                             // Any upload failure is reported only as the sync-error event; the
                             // throwable itself is dropped.
                             CmpLaunchUtil.triggerEvent(context, "ele.measure.ON_EXERCISE_SYNC_ERROR");
                         }
                     });
    }
}
