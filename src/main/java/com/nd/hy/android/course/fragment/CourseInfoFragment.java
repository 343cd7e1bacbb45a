/*
 * Shows a course's introduction tab: title, resource counts, rich-text description, rating,
 * classmate count, suitable crowd and an unlock panel. afterCreate subscribes to the cached
 * CourseInfoStore query and, on the first create only, to a network fetch; both results go through
 * observableCourse, which swaps the loading state view for content and renders via
 * refreshCourseInfo. Rendering also pushes enrollment flags into the QA and evaluation configs and
 * asks the host, through MethodBridge, to show or hide the exam and QA tabs. Further network
 * fetches come from swipe-to-refresh, the fail view, the exported requestData, and flags that
 * goCourse and courseRefreshCatalog set for onReadyResume to consume. Bridge registration is made
 * in onReadyResume and removed in onDestroyView.
 */
package com.nd.hy.android.course.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.nd.hy.android.commons.bridge.MethodBridge;
import com.nd.hy.android.commons.bridge.ann.ExportMethod;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.course.R;
import com.nd.hy.android.course.activity.CourseUserActivity;
import com.nd.hy.android.course.utils.CourseAnalyticsUtil;
import com.nd.hy.android.course.utils.CourseInfoResolveUtil;
import com.nd.hy.android.course.utils.MapPlatformUtil;
import com.nd.hy.android.course.utils.MethodBridgeUtil;
import com.nd.hy.android.course.utils.StringUtil;
import com.nd.hy.android.course.utils.UCManagerUtil;
import com.nd.hy.android.course.view.CommonStateView;
import com.nd.hy.android.ele.evaluation.config.EleEvaluationConfig;
import com.nd.hy.android.ele.evaluation.view.base.ContainerActivity;
import com.nd.hy.android.ele.evaluation.view.base.MenuFragmentTag;
import com.nd.hy.android.elearning.course.data.model.CourseInfo;
import com.nd.hy.android.elearning.course.data.store.CourseInfoStore;
import com.nd.hy.android.platform.course.core.views.common.StudyTabItem;
import com.nd.hy.android.sdp.qa.config.EleQaConfig;
import com.nd.hy.android.sdp.qa.view.qa.QaFragment;
import com.velsavan.android.rt.RichTextView;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.schedulers.Schedulers;

/**
 * 课程介绍
 *
 */
public class CourseInfoFragment extends BaseCourseFragment implements CourseUnlockInfo.GoCourseListener {

    /**
     * Same key createTabItem writes into the argument bundle; courseId is annotated to be restored
     * under it.
     */
    private static final String COURSE_ID = "course_id";
    @Restore(COURSE_ID)
    private String courseId;

    private SwipeRefreshLayout srlMainRefresh;
    private TextView mResourceCountTv;
    private RichTextView mRtvCourseInfo;
    private CommonStateView mStateView;

    private TextView mCourseTitle;
    private LinearLayout mllRatingBar;
    private RatingBar mRatingBar;
    private TextView mRatingScore;
    private TextView mMessageCount;

    private LinearLayout mLlAccessCount;
    private TextView mAccessCount;
    private LinearLayout mLlSuitableCrowd;
    private TextView mTvSuitableCrowd;
    private FrameLayout mFlCourseUnlock;

    private LinearLayout mLlCourseAppraiseAccess;
    private LinearLayout mLlCourseAppraise;

    private CourseInfo mCourseInfo;
    /**
     * Set true after the network request in afterCreate, so later afterCreate calls only bind the
     * cached query.
     */
    @Restore
    private boolean isFirstCreat;
    /**
     * Set by goCourse from the unlock panel; onReadyResume runs a network fetch and clears it.
     */
    @Restore
    private boolean isGoCourse;
    /**
     * Set by the catalog refresh event; onReadyResume calls refreshCatalog and clears it.
     */
    @Restore
    private boolean isRefreshCatalog;
    /**
     * Last user id seen in onReadyResume; a different current id posts the QA refresh event and
     * replaces it.
     */
    @Restore
    private String mUserId = "";
    /**
     * Reset in afterCreate and set only after a successful render; the error handler reads it to
     * decide whether a failed network fetch shows the fail view.
     */
    private boolean isCourseShowed;//业务逻辑，看看课程数据源是否加载过
    /**
     * Each subscription made by observableCourse is appended here.
     */
    private List<Subscription> mSubscriptions = new ArrayList<>();

    /**
     * Builds the tab descriptor the host uses to create this fragment, carrying the course id in
     * its arguments.
     */
    public static StudyTabItem createTabItem(String courseId) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(COURSE_ID, courseId);
        StudyTabItem studyTabItem = new StudyTabItem();
        studyTabItem.setArguments(bundle);
        studyTabItem.setFragmentClazz(CourseInfoFragment.class);
        studyTabItem.setTitleResId(R.string.course_str_course_introduce);
        return studyTabItem;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.course_fragment_course_info;
    }

    /**
     * findView must run before initListener and initView, which use the looked-up views; bindData
     * subscribes to the cache before the network request is made.
     */
    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        isCourseShowed = false;
        findView();
        initListener();
        initView();
        bindData();
        if (!isFirstCreat) {
            requestData();
            isFirstCreat = true;
        }
    }

    private void findView() {
        srlMainRefresh = (SwipeRefreshLayout) findViewCall(R.id.srl_course_main_refresh);
        mResourceCountTv = (TextView) findViewCall(R.id.tv_course_intro_include_content);
        mRtvCourseInfo = (RichTextView) findViewCall(R.id.rtv_course_course_info);
        mStateView = (CommonStateView) findViewCall(R.id.ele_view_state);

        mCourseTitle = (TextView) findViewCall(R.id.tv_course_course_title);
        mllRatingBar = (LinearLayout) findViewCall(R.id.ll_course_rating_bar);
        mRatingBar = (RatingBar) findViewCall(R.id.rb_course_rating_bar);
        mRatingScore = (TextView) findViewCall(R.id.tv_course_rating_score);
        mMessageCount = (TextView) findViewCall(R.id.tv_course_message_num);
        mLlAccessCount = (LinearLayout) findViewCall(R.id.ll_course_available_access_count);
        mAccessCount = (TextView) findViewCall(R.id.tv_course_available_access_count);
        mLlSuitableCrowd = (LinearLayout) findViewCall(R.id.ll_course_suitable_crowd);
        mTvSuitableCrowd = (TextView) findViewCall(R.id.tv_course_suitable_crowd);
        mFlCourseUnlock = (FrameLayout) findViewCall(R.id.fl_course_unlock);

        mLlCourseAppraiseAccess = (LinearLayout) findViewCall(R.id.ll_course_appraise_access);
        mLlCourseAppraise = (LinearLayout) findViewCall(R.id.ll_course_appraise);
    }

    private void initListener() {

        mllRatingBar.setOnClickListener(new View.OnClickListener() {//添加点击事件
            @Override
            public void onClick(View v) {
                goAppraise();
            }
        });

        mLlAccessCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startCourseUserActivity();
            }
        });

        // Tapping the fail view puts it back into loading and retries the network fetch.
        mStateView.setmLoadFailViewOnClick(new View.OnClickListener() {//加载失败时，重新加载
            @Override
            public void onClick(View v) {
                mStateView.showLoading();
                requestData();
            }
        });

        srlMainRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestData();
            }
        });
    }

    /**
     * Content starts hidden behind the state view; only showContent reveals it. The module rows
     * stay hidden until refreshModulSetting decides per course.
     */
    private void initView() {
        srlMainRefresh.setProgressBackgroundColorSchemeResource(R.color.ele_cs_refresh_background);
        srlMainRefresh.setColorSchemeResources(R.color.ele_cs_refresh_color_scheme);
        mStateView.setLodingFailClickString();
        srlMainRefresh.setVisibility(View.GONE);
        mStateView.setVisibility(View.VISIBLE);
        mLlSuitableCrowd.setVisibility(View.GONE);
        mLlCourseAppraiseAccess.setVisibility(View.GONE);
        mLlCourseAppraise.setVisibility(View.GONE);
        mLlAccessCount.setVisibility(View.GONE);
    }

    /**
     * The isCourseShowed parameter is a snapshot taken at call time and shadows the field; the
     * field itself is written through CourseInfoFragment.this. In afterCreate both the cache and
     * network calls get false, so whichever emits first renders and the network result renders as
     * well; a cache query subscribed after content was shown is ignored.
     */
    private void observableCourse(Observable<CourseInfo> observableCourse, final boolean isNetWork, final boolean isCourseShowed) {//有标志位，只加载一次
        Subscription subscription = observableCourse
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<CourseInfo>() {
                    @Override
                    public void call(CourseInfo courseInfo) {
                        // Stored even when null, so the click handlers' null checks reflect the
                        // latest emission.
                        mCourseInfo = courseInfo;
                        srlMainRefresh.setRefreshing(false);
                        if (courseInfo == null) {
                            return;
                        }
                        // Network data always re-renders; cached data renders only if nothing was
                        // shown when the subscription was made.
                        if (isNetWork || !isCourseShowed) {
                            showContent();
                            refreshCourseInfo(courseInfo);
                            CourseInfoFragment.this.isCourseShowed = true;
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        srlMainRefresh.setRefreshing(false);
                        // Cache errors are silent; a network error shows the fail view only when
                        // nothing has been rendered yet, so earlier content stays visible.
                        if (isNetWork) {
                            if (!CourseInfoFragment.this.isCourseShowed) {
                                mStateView.showLoadFail();
                            }
                        }

                    }
                });
        mSubscriptions.add(subscription);
    }


    private void showContent() {
        srlMainRefresh.setVisibility(View.VISIBLE);
        mStateView.showContent();
    }

    private void refreshCourseInfo(CourseInfo courseInfo) {
        EleQaConfig.getInstance().setEnrolled(CourseInfoResolveUtil.isCanLearn(courseInfo));//是否可学习存储到静态变量
        EleEvaluationConfig.getInstance().setCanUserEvaluate(CourseInfoResolveUtil.isCanLearn(courseInfo));
        // Lets the evaluation component reload now that the can-evaluate flag has been updated.
        EventBus.postEventSticky("ele_evaluation_login_success_and_refresh_data");

        String title = courseInfo.getTitle();//课程名称
        String userSuit = courseInfo.getUserSuit();//适合人群
        String description = courseInfo.getDescription();
        mCourseTitle.setText(title);
        mResourceCountTv.setText(buildCourseLearnContent(courseInfo));
        // An empty description shows a placeholder string instead of an empty rich-text view.
        if (StringUtil.isEmpty(description)) {
            mRtvCourseInfo.setText(R.string.course_description_empty);
        } else {
            mRtvCourseInfo.setHtmlFromString(description);
        }

        refreshModulSetting(courseInfo);

        if (StringUtil.isEmpty(userSuit)) {
            mLlSuitableCrowd.setVisibility(View.GONE);
        } else {
            mLlSuitableCrowd.setVisibility(View.VISIBLE);
            mTvSuitableCrowd.setText(userSuit);
        }

        // The unlock panel appears for sequential courses or a positive unlock type; old panel
        // views are removed first so that a second render, cache then network, does not stack two
        // panels.
        if (courseInfo.getSequential() || courseInfo.getUnlockType() > 0) {//课程解锁
            if (mFlCourseUnlock.getChildCount() > 0) {
                mFlCourseUnlock.removeAllViews();
            }
            CourseUnlockInfo courseUnlockInfo = new CourseUnlockInfo(getActivity(), courseInfo);
            courseUnlockInfo.setGoCourseListener(this);
            mFlCourseUnlock.addView(courseUnlockInfo.getView());
            mFlCourseUnlock.setVisibility(View.VISIBLE);
        } else {
            mFlCourseUnlock.setVisibility(View.GONE);
        }

        // The exam tab is shown when the course has exams and hidden when it has none; its tab
        // count is sent in both cases.
        int examCount = courseInfo.getExamCount();//考试数量
        if (examCount > 0) {
            Bundle bundle = new Bundle();
            MethodBridge.call("com.nd.hy.android.platform.course.ShowTabFragment", CourseExamFragment.class, bundle);
        } else {
            MethodBridge.call("com.nd.hy.android.platform.course.HideTabFragment", CourseExamFragment.class);
        }
        MethodBridge.call("com.nd.hy.android.platform.course.refreshTabCount", CourseExamFragment.class, examCount);
    }

    /**
     * Reads three module switches from the course settings and uses them to toggle the appraise
     * and classmate rows and the QA tab.
     */
    private void refreshModulSetting(@NonNull CourseInfo courseInfo) {//屏蔽模块
        List<CourseInfo.ModulSetting> modulSettings = courseInfo.getModulSettings();
        boolean evaluate = MapPlatformUtil.isModulSettingEnabled(modulSettings, "evaluate");
        boolean classmate = MapPlatformUtil.isModulSettingEnabled(modulSettings, "classmate");
        boolean faq = MapPlatformUtil.isModulSettingEnabled(modulSettings, "faq");
        // Example: evaluate on, classmate off gives a visible container with the rating row shown
        // and the access-count row gone.
        if (evaluate || classmate) {//两者都屏蔽时，评课评教访问课友模块才隐藏
            mLlCourseAppraiseAccess.setVisibility(View.VISIBLE);
            if (evaluate) {
                mLlCourseAppraise.setVisibility(View.VISIBLE);
                float appraiseAvgStar = courseInfo.getAppraiseAvgStar();
                int appraiseTotalNumber = courseInfo.getAppraiseTotalNumber();
                mRatingBar.setRating(appraiseAvgStar);
                mRatingScore.setText(String.valueOf(appraiseAvgStar));
                mMessageCount.setText(String.valueOf(appraiseTotalNumber));
            } else {
                mLlCourseAppraise.setVisibility(View.GONE);
            }
            if (classmate) {
                mLlAccessCount.setVisibility(View.VISIBLE);
                int availableAccessCount = courseInfo.getAvailableAccessCount();
                mAccessCount.setText(String.valueOf(availableAccessCount));
            } else {
                mLlAccessCount.setVisibility(View.GONE);
            }
        } else {
            mLlCourseAppraiseAccess.setVisibility(View.GONE);
        }

        // With faq on, the QA tab is shown with arguments built from this course's id and title;
        // otherwise it is hidden.
        if (faq) {
            Bundle bundle = new Bundle();
            bundle.putString("target_id", courseId);
            bundle.putString("course_name", courseInfo.getTitle());
            bundle.putString("custom_id", courseId);
            bundle.putString("custom_type", "business_course");
            bundle.putSerializable("course_info_map", null);//课程信息，传给Faq组件用，暂传null
            bundle.putBoolean("is_from_course", true);
            MethodBridge.call("com.nd.hy.android.platform.course.ShowTabFragment", QaFragment.class, bundle);
        } else {
            MethodBridge.call("com.nd.hy.android.platform.course.HideTabFragment", QaFragment.class);
        }

    }


    /**
     * Does nothing until a course has loaded; passes the loaded course's own id.
     */
    private void startCourseUserActivity() {
        if (mCourseInfo == null) {
            return;
        }
        String coursewareId = mCourseInfo.getId();
        Context context = getActivity();
        Intent intent = new Intent(context, CourseUserActivity.class);
        intent.putExtra("course_id", coursewareId);
        context.startActivity(intent);
    }

    /**
     * Joins one formatted piece per non-zero resource count, in the fixed order video, document,
     * exercise, exam, URL, VR; all counts zero returns the no-resource string.
     */
    private String buildCourseLearnContent(@NonNull CourseInfo courseInfo) {
        int videoCount = courseInfo.getVideoCount();//视频的数量
        int documentCount = courseInfo.getDocumentCount();//文档的数量
        int exerciseCount = courseInfo.getExerciseCount();//练习的数量
        int examCount = courseInfo.getExamCount();//考试的数量
        int urlCount = courseInfo.getUrlCount();//超文本的数量
        int vrCount = courseInfo.getVrCount();//vr的数量

        StringBuilder stringBuilder = new StringBuilder();
        if (videoCount == 0 && documentCount == 0 && exerciseCount == 0 && examCount == 0 && urlCount == 0 & vrCount == 0) {
            return getString(R.string.course_public_course_no_resource);
        }
        if (videoCount != 0) {
            stringBuilder.append(String.format(getString(R.string.course_intro_include_learn_video), videoCount));
        }
        if (documentCount != 0) {
            stringBuilder.append(String.format(getString(R.string.course_intro_include_learn_doc), documentCount));
        }
        if (exerciseCount != 0) {
            stringBuilder.append(String.format(getString(R.string.course_intro_include_learn_exercise), exerciseCount));
        }
        if (examCount != 0) {
            stringBuilder.append(String.format(getString(R.string.course_intro_include_learn_exame), examCount));
        }
        if (urlCount != 0) {
            stringBuilder.append(String.format(getString(R.string.course_intro_include_learn_url), urlCount));
        }
        if (vrCount != 0) {
            stringBuilder.append(String.format(getString(R.string.course_intro_include_learn_vr), vrCount));
        }
        // Drops the final character of the joined text; the all-zero case returned earlier, so at
        // least one piece was appended and the builder is never empty here.
        stringBuilder.deleteCharAt(stringBuilder.length() - 1);
        return stringBuilder.toString();
    }


    /**
     * No-op until a course has loaded; the can-evaluate flag is set from this course before the
     * evaluation screen opens.
     */
    private void goAppraise() {
        if (mCourseInfo != null) {
            CourseAnalyticsUtil.ele2CourseEvacheck();
            String id = mCourseInfo.getId();
            Bundle bundleEvaluation = new Bundle();
            bundleEvaluation.putString("target_id", id);
            bundleEvaluation.putString("custom_id", id);
            bundleEvaluation.putString("custom_type", "business_course");//课程需要把课程加入到业务模块
            EleEvaluationConfig.getInstance().setCanUserEvaluate(CourseInfoResolveUtil.isCanLearn(mCourseInfo));
            ContainerActivity.start(getActivity(), MenuFragmentTag.EvaluationFragment, bundleEvaluation);
        }
    }

    /**
     * defer builds the store query at subscription time, which subscribeOn moves onto the io
     * scheduler.
     */
    private void bindData() {
        observableCourse(Observable.defer(new Func0<Observable<CourseInfo>>() {
            @Override
            public Observable<CourseInfo> call() {
                return CourseInfoStore.get(courseId, UCManagerUtil.getUserId()).query();
            }
        }), false, isCourseShowed);
    }

    /**
     * Exported under a bridge name so it can be called through MethodBridge, as
     * notifyCourseComponentUpdate does; it passes the current isCourseShowed as the snapshot.
     */
    @ExportMethod(name = "com.nd.hy.android.course.fragment.CourseInfoFragment.requestData")
    private void requestData() {
        observableCourse(CourseInfoStore.get(courseId, UCManagerUtil.getUserId()).network(), true, isCourseShowed);
    }

    @ReceiveEvents(name = "notify_course_component_update")
    private void notifyCourseComponentUpdate() {//通知课程组件更新，重新加载课程数据源
        MethodBridge.call("com.nd.hy.android.course.fragment.CourseInfoFragment.requestData");
    }

    /**
     * Registers with the bridge on each resume, reacts to a changed user, then consumes the
     * pending go-course and catalog flags.
     */
    @Override
    protected void onReadyResume() {
        super.onReadyResume();
        register();
        String userId = UCManagerUtil.getUserId();
        if (!userId.equals(mUserId)) {
            mUserId = userId;
            EventBus.postEvent("ele_qa_login_success_and_refresh_data");
        }
        if (isGoCourse) {
            requestData();
            isGoCourse = false;
        }
        if (isRefreshCatalog) {
            refreshCatalog();
            isRefreshCatalog = false;
        }

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Clears the sticky event before asking for a course info refresh through the bridge helper.
     */
    @ReceiveEvents(name = "ele_qa_event_refresh_qa_list")
    private void refreshQaList() {
        EventBus.clearStickyEvents("ele_qa_event_refresh_qa_list");
        MethodBridgeUtil.refreshCourseInfo();
    }

    /**
     * Only sets a flag; the fetch happens on the next onReadyResume.
     */
    @Override
    public void goCourse() {
        isGoCourse = true;
    }

    /**
     * Bridge registration is removed before the view is torn down.
     */
    @Override
    public void onDestroyView() {
        unRegister();
        super.onDestroyView();
    }

    private void refreshCatalog() {
        MethodBridgeUtil.refreshAfterProgress();
    }

    private void register() {
        MethodBridge.registerAnnotatedClass(this);
    }

    private void unRegister() {
        MethodBridge.unregisterAnnotatedClass(this);
    }

    /**
     * Defers the catalog refresh to the next onReadyResume and clears the sticky event.
     */
    @ReceiveEvents(name = "course_refresh_platform_catalog")
    public void courseRefreshCatalog() {
        isRefreshCatalog = true;
        EventBus.clearStickyEvents("course_refresh_platform_catalog");
    }

    /**
     * Reports whether course content has been rendered at least once since the last afterCreate.
     */
    public boolean isCourseShowed() {
        return isCourseShowed;
    }
}
