/*
 * Shows a "continue learning" or "start learning" banner for a course and gates what happens when
 * a resource is acted on. Course info and the catalog arrive through onCourseUpdate and
 * onCatalogUpdate and are kept in fields; once onCreated has bound the views, each update
 * re-renders the banner. The banner prefers the last studied resource in the catalog's extension
 * data, else the first one to study, and either button opens it. onBeforeResourceAction runs
 * ordered checks: experience class, login, a pending before-action event, the enroll or unlock
 * tip, and finally a lock check. A locked resource may trigger a coin certificate query and a
 * dialog offering to use one.
 */
package com.nd.hy.android.course.plugins.expand;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hy.android.commons.bridge.MethodBridge;
import com.nd.hy.android.course.R;
import com.nd.hy.android.course.utils.CmpLaunchUtil;
import com.nd.hy.android.course.utils.CourseAnalyticsUtil;
import com.nd.hy.android.course.utils.CourseEnrollUtil;
import com.nd.hy.android.course.utils.CourseLaunchUtil;
import com.nd.hy.android.course.utils.CourseLoginValidateUtil;
import com.nd.hy.android.course.utils.CourseViewUtil;
import com.nd.hy.android.course.utils.ExperienceUtil;
import com.nd.hy.android.course.utils.MethodBridgeUtil;
import com.nd.hy.android.course.utils.StringUtil;
import com.nd.hy.android.course.utils.ToastUtil;
import com.nd.hy.android.course.utils.UCManagerUtil;
import com.nd.hy.android.course.widget.dialog.CommonConfirmDlg;
import com.nd.hy.android.elearning.course.data.model.UsableCoinCertificateStatus;
import com.nd.hy.android.elearning.course.data.store.CourseUsableCoinQueryStore;
import com.nd.hy.android.elearning.course.data.store.UploadUrlProgressStore;
import com.nd.hy.android.platform.course.core.expand.listener.OnResourceListener;
import com.nd.hy.android.platform.course.core.expand.plugins.base.AbsCsPlugin;
import com.nd.hy.android.platform.course.core.model.ExtendData;
import com.nd.hy.android.platform.course.core.model.PlatformCatalog;
import com.nd.hy.android.platform.course.core.model.PlatformCourseInfo;
import com.nd.hy.android.platform.course.core.model.PlatformResource;
import com.nd.hy.android.platform.course.core.model.ResourceStatus;
import com.nd.hy.android.platform.course.core.model.ResourceType;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 继续学习
 */
public class CourseContinuePlugin extends AbsCsPlugin {

    private RelativeLayout mRlMain;
    private TextView mTvTitle;
    private TextView mTvContine;
    private TextView mTvStart;
    /**
     * Set from the catalog during refreshView; startStudy uses it ahead of firstStudyResource
     * whenever it is non-null.
     */
    private PlatformResource lastStudyResource;
    private PlatformResource firstStudyResource;
    private PlatformCourseInfo platformCourseInfo;
    private PlatformCatalog platformCatalog;
    /**
     * Set true at the end of onCreated. Before that, refreshData skips rendering, because
     * refreshView dereferences the title and button views.
     */
    private boolean isAfterCreatd;

    public CourseContinuePlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
    }

    /**
     * Returns true only for resources whose status is not LOCK. A locked resource returns false at
     * once. When course info is known, it also starts an asynchronous certificate query, so the
     * dialog or toast appears later.
     */
    private boolean checkLock(PlatformResource resource) {
        if (resource.getStatus() == ResourceStatus.LOCK) {
            if (platformCourseInfo != null) {
                String courseId = platformCourseInfo.getCourseId();
                String chapterId = resource.getCatalogId();
                String title = resource.getTitle();
                // A resource with no catalog id is queried by its own id and title; otherwise the
                // catalog id is used with the parent's title.
                if (StringUtil.isEmpty(chapterId)) {
                    chapterId = resource.getResourceId();
                } else {
                    title = resource.getParentTitle();
                }
                requestUsableCoin(courseId, chapterId, title);
            }
            return false;
        }
        return true;
    }

    /**
     * Yields null when the context is not a FragmentActivity, which callers take as "show no
     * dialog".
     */
    private FragmentManager getFragmentManager() {
        Context context = getContext();
        if (context != null && context instanceof FragmentActivity) {
            return ((FragmentActivity) context).getSupportFragmentManager();
        }

        return null;
    }

    /**
     * Builds the id given to the certificate screen. Example: custom id "c1", course "42" and
     * chapter "7" give "c1_42_7", while a null or empty custom id gives "42_7". A non-String
     * custom id throws ClassCastException.
     */
    private String getObjectId(Object customIdObject, String courseId, String chapterId) {
        String objectId;
        if (customIdObject != null) {
            String customId = (String) customIdObject;
            if (!StringUtil.isEmpty(customId)) {
                objectId = customId + "_" + courseId + "_" + chapterId;
            } else {
                objectId = courseId + "_" + chapterId;
            }
        } else {
            objectId = courseId + "_" + chapterId;
        }
        return objectId;
    }

    private CommonConfirmDlg getStockDlg(final String chapterId, final String title) {
        final CommonConfirmDlg justStockDlg = new CommonConfirmDlg();
        justStockDlg.setTitle(R.string.course_stock_or_unlock_title);
        justStockDlg.setContent(R.string.course_catalog_stock_or_unlock_content);
        justStockDlg.setLeftBtn(R.string.course_use_stock_btn);
        justStockDlg.setRightBtn(R.string.course_i_known_btn);
        // The left button dismisses and opens the certificate screen for this chapter, the right
        // button only dismisses, and the single-button callback is empty.
        justStockDlg.setOnBtnClickListener(new CommonConfirmDlg.OnBtnClickListener() {
            @Override
            public void OnLeftClickListener() {
                justStockDlg.dismiss();
                showUsableCoinCertificateDialogFragment(chapterId, title);
            }

            @Override
            public void OnRightClickListener() {
                justStockDlg.dismiss();
            }

            @Override
            public void OnSingleClickListener() {
            }
        });
        return justStockDlg;
    }

    private void hideMain() {
        if (mRlMain != null) {
            mRlMain.setVisibility(View.GONE);
        }
    }

    //初始化view
    private void initView() {
        // Every later view access depends on these lookups, so onCreated must run this before
        // setListener and refreshView.
        mRlMain = (RelativeLayout) findViewById(R.id.rl_main_course_continue);
        mTvTitle = (TextView) findViewById(R.id.tv_tittle_in_continue);
        mTvStart = (TextView) findViewById(R.id.course_tv_start_study);
        mTvContine = (TextView) findViewById(R.id.course_tv_continue_study);
    }

    /**
     * Status code 20 always shows the banner. Status 0 shows it only when the registration type is
     * 1, and any other code hides it. The registration type is read only inside case 0, so other
     * codes never need that key.
     */
    private boolean isShowLearn(PlatformCourseInfo courseInfo) {
        int statusCode;
        int registType;

        ExtendData ex_data = courseInfo.getExData();
        statusCode = (int) ex_data.get("course_status_code");

        switch (statusCode) {
            case 0:
                registType = (int) ex_data.get("course_regist_type");
                if (registType == 1) {
                    return true;
                }

                break;
            case 20:
                return true;
            default:

                break;
        }

        return false;
    }

    private boolean loginValidate() {
        final FragmentManager fragmentManager = getFragmentManager();
        // Returns true without validating when no fragment manager is available; otherwise the
        // login utility decides.
        return fragmentManager == null || CourseLoginValidateUtil.loginValidate(fragmentManager);
    }

    /**
     * Course and catalog updates can arrive before onCreated; this defers rendering until the
     * views exist.
     */
    private void refreshData() {
        if (isAfterCreatd) {
            refreshView();
        }
    }

    /**
     * 刷新view
     */
    private void refreshView() {
        //只有非单资源课程且待学习时，才显示
        if (platformCourseInfo != null && !platformCourseInfo.isSingleResource() && isShowLearn(platformCourseInfo)) {
            // If the catalog has not arrived yet, the banner becomes visible but the title and
            // buttons keep whatever state they had.
            showMain();

            if (platformCatalog != null) {
                ExtendData extData = platformCatalog.getExtData();
                Object lastStudyObject = extData.get("courseCatalog_last_study_resource");
                Object firstStudyObject = extData.get("courseCatalog_first_study_resource");

                // When the catalog holds both entries, the last-studied resource wins and the
                // continue button is shown; when it holds neither, the banner is hidden.
                if (lastStudyObject != null) {
                    lastStudyResource = (PlatformResource) lastStudyObject;
                    //更新继续通知title
                    mTvTitle.setText(StringUtil.getAppContextString(R.string.course_str_last_learn, lastStudyResource.getTitle()));
                    showContineBtn();
                } else if (firstStudyObject != null) {
                    firstStudyResource = (PlatformResource) firstStudyObject;
                    mTvTitle.setText(R.string.course_str_job_start_tip);
                    showStartBtn();
                } else {
                    hideMain();
                }
            }
        } else {
            hideMain();
        }
    }

    private void requestUsableCoin(String courseId, final String chapterId, final String title) {
        // The query runs on an IO thread and its result is observed on the Android main thread,
        // where the dialog and toast are shown. A null status does nothing, and a status with a
        // usable certificate opens the stock dialog. Otherwise an unlock tip is toasted, and a
        // failure toasts the exception's message.
        CourseUsableCoinQueryStore.get(courseId, chapterId).network()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<UsableCoinCertificateStatus>() {
                    @Override
                    public void call(UsableCoinCertificateStatus usableCoinStatus) {
                        if (usableCoinStatus != null) {
                            if (usableCoinStatus.isHasUsableCoinCert()) {
                                showStockDlg(chapterId, title);
                            } else {
                                ToastUtil.showSignToast(R.string.course_catalog_unlock_tip);
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ToastUtil.showSignToast(throwable.getMessage());
                    }
                });
    }

    //设置监听
    private void setListener() {
        // Both buttons record a different analytics label and then run the same startStudy, which
        // opens whichever resource refreshView stored.
        mTvStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CourseAnalyticsUtil.ele2CourseRecord(StringUtil.getAppContextString(R.string.ele_course_analy_start));
                startStudy();
            }
        });
        mTvContine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CourseAnalyticsUtil.ele2CourseRecord(StringUtil.getAppContextString(R.string.ele_course_analy_continue));
                startStudy();
            }
        });
    }

    private void showContineBtn() {
        mTvContine.setVisibility(View.VISIBLE);
        mTvStart.setVisibility(View.GONE);
    }

    private void showMain() {
        if (mRlMain != null) {
            mRlMain.setVisibility(View.VISIBLE);
        }
    }

    private void showStartBtn() {
        mTvContine.setVisibility(View.GONE);
        mTvStart.setVisibility(View.VISIBLE);
    }

    private void showStockDlg(final String chapterId, final String title) {
        // Without a fragment manager nothing is shown. The dialog is built lazily through the
        // builder and shown under the tag "showStockDlg".
        final FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager != null) {
            CourseViewUtil.safeShowDialogFragment(fragmentManager, new CourseViewUtil.IDialogBuilder<CommonConfirmDlg>() {
                @Override
                public CommonConfirmDlg build() {
                    return getStockDlg(chapterId, title);

                }
            }, "showStockDlg");
        }
    }

    private void showUsableCoinCertificateDialogFragment(String chapterId, String title) {
        // Does nothing until course info exists; otherwise it launches the certificate screen with
        // the composed object id, the type "chapter" and the title.
        if (platformCourseInfo != null) {
            final String objectId = getObjectId(platformCourseInfo.getExData().get("courseinfo_custom_id"),
                    platformCourseInfo.getCourseId(), chapterId);
            CmpLaunchUtil.cmpLaunchCoinCertificate(getContext(), objectId, "chapter", title);
        }
    }


    private void startStudy() {
        PlatformResource resource;
        // Prefers the last studied resource; if neither resource was ever set, the click does
        // nothing.
        if (lastStudyResource != null) {
            resource = lastStudyResource;
        } else {
            resource = firstStudyResource;
        }

        if (resource != null) {
            openPlatformResource(resource);
        }
    }

    @Override
    public boolean onBeforeResourceAction(OnResourceListener.Action action, PlatformResource resource) {
        Context context = getContext();
        // With no context or no course info yet, every action is refused.
        if (context == null || platformCourseInfo == null) {
            return false;
        }

        String courseId = platformCourseInfo.getCourseId();
        ExtendData courseExData = platformCourseInfo.getExData();
        // Both casts unbox, so the course data must contain the status code and the registration
        // type, or this throws.
        int statusCode = (int) courseExData.get("course_status_code");
        int registType = (int) courseExData.get("course_regist_type");
        //体验班逻辑
        if (ExperienceUtil.isCanExperience(resource, platformCourseInfo) && action == OnResourceListener.Action.OPEN) {
            //报名体验营
            if (statusCode != 23 && registType == 1) {
                // For an experience-eligible OPEN, registration type 1 with any status other than
                // 23 sends an enroll request. The method then returns true regardless, skipping
                // the login, tip and lock checks below.
                CourseEnrollUtil.requestEnroll(courseId);
            }

            return true;
        }

        //登录
        if (!UCManagerUtil.isUserLogin()) {
            // A user who is not logged in sees the login dialog when the context can host it, and
            // the action is always refused.
            if (context instanceof FragmentActivity) {
                FragmentManager fragmentManager = ((FragmentActivity) context).getSupportFragmentManager();
                if (fragmentManager != null) {
                    CourseLoginValidateUtil.showLoginDialog(fragmentManager);
                }
            }

            return false;
        }

        String beforeActionSource = CourseLaunchUtil.getBeforeActionSource();
        String beforeActionId = CourseLaunchUtil.getBeforeActionId();
        // When both a before-action source and id are pending, they are sent as
        // "before_action_event" and the action is refused. Either value being empty skips this
        // step.
        if (!StringUtil.isEmpty(beforeActionSource) && !StringUtil.isEmpty(beforeActionId)) {
            MapScriptable paramsMap = new MapScriptable();
            paramsMap.put("before_action_source", beforeActionSource);
            paramsMap.put("before_action_id", beforeActionId);
            AppFactory.instance().triggerEvent(context, "before_action_event", paramsMap);
            return false;
        }
        //是否报名
        //是否访问过
        //是否解锁
        //是否结束
        Boolean isAccessed = (Boolean) courseExData.get("is_accessed");
        // The unlock type is unboxed and must be present, while the accessed flag and the
        // prior-course values may be null.
        int unlockType = (int) courseExData.get("courseinfo_unlocktype");
        Object isPerCourseFinishedObj = courseExData.get("courseinfo_pass_all_prior_course");
        //前置课程名称
        String perCourseTitile = (String) courseExData.get("courseinfo_perior_course_title");
        // A non-null tip means the course cannot be studied yet; it is toasted and the action
        // refused.
        String unLearnTip = CourseEnrollUtil.getUnLearnTip(courseId, isAccessed, registType, statusCode, perCourseTitile, unlockType, isPerCourseFinishedObj);

        if (unLearnTip != null) {
            ToastUtil.showSignToast(unLearnTip);
            return false;
        }

        //锁定状态
        switch (action) {
            // Only OPEN reaches the lock check; every other action falls through to false.
            case OPEN:
                return checkLock(resource);
        }

        return false;
    }

    @Override
    public void onCatalogUpdate(PlatformCatalog platformCatalog) {
        super.onCatalogUpdate(platformCatalog);
        // The catalog is stored before refreshing so refreshView reads the new data.
        this.platformCatalog = platformCatalog;
        refreshData();
    }

    @Override
    public void onCourseUpdate(PlatformCourseInfo courseInfo) {
        super.onCourseUpdate(courseInfo);
        // Same pattern as onCatalogUpdate: store the course, then render if the views exist.
        this.platformCourseInfo = courseInfo;
        refreshData();
    }

    @Override
    public void onCreated() {
        super.onCreated();
        initView();
        setListener();
        // refreshView is called directly because isAfterCreatd is still false here; setting the
        // flag afterwards lets later updates render through refreshData.
        refreshView();
        isAfterCreatd = true;
    }

    @Override
    public void onLoad() {
        super.onLoad();
    }

    @Override
    public void onResourceAction(OnResourceListener.Action action, PlatformResource resource) {
        switch (action) {
            case OPEN:
                // Only URL resources upload progress on OPEN. A successful upload calls the
                // progress refresh bridge on the main thread.
                if (resource.getType() == ResourceType.URL) {

                    // Depends on platformCourseInfo already being set; a failed progress upload
                    // is ignored here.
                    UploadUrlProgressStore.get(platformCourseInfo.getCourseId(), resource.getResourceId()).network()
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Action1<String>() {
                                @Override
                                public void call(String s) {
                                    MethodBridgeUtil.refreshAfterProgress();
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                }
                            });
                }
                break;
            case REFRESH_CATALOG:
                //发送目录数据更新事件
                MethodBridge.call("com.nd.hy.android.platform.course.RequestCatalog");
                break;
            default:
                break;
        }
    }

    @Override
    public void onUnLoad() {
        super.onUnLoad();
    }
}
