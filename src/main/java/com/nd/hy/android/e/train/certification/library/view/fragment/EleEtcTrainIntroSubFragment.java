/*
 * Shows a training's introduction tab: title, enrolment count, star score with review count,
 * learning resources, pass requirements, enrolment and study periods, an expandable description,
 * and unlock conditions with their prerequisite trainings. A TrainInfoIntro arrives either through
 * setTrainInfoIntro or from a store observable in getTrainInfoIntro. Either way it is kept in
 * mTrainInfoIntro, then showUnlockCondition and populateView render it on the main thread.
 * afterCreate must run first, since it binds every view field and reads the train id;
 * setTrainInfoIntro forces it when hasInit is still false. Taps on the score, enrolment count and
 * rank leave the page, while setModuleSettings hides those three entries per module.
 */
package com.nd.hy.android.e.train.certification.library.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.e.train.certification.brary.R;
import com.nd.hy.android.e.train.certification.library.utils.DateUtil;
import com.nd.hy.android.e.train.certification.library.utils.TextUtil;
import com.nd.hy.android.e.train.certification.library.utils.TimeUtil;
import com.nd.hy.android.e.train.certification.library.utils.TrainAnalysisUtil;
import com.nd.hy.android.e.train.certification.library.view.activity.ETrainTraineeActivity;
import com.nd.hy.android.e.train.certification.library.view.activity.EleTrainCertificationTrainIntroActivity;
import com.nd.hy.android.e.train.certification.library.view.base.BaseEleEtcTrainFragment;
import com.nd.hy.android.e.train.certification.library.view.widget.custom.StarView;
import com.nd.hy.android.ele.evaluation.config.EleEvaluationConfig;
import com.nd.hy.android.ele.evaluation.view.base.ContainerActivity;
import com.nd.hy.android.ele.evaluation.view.base.MenuFragmentTag;
import com.nd.hy.e.train.certification.data.model.ModuleSettings;
import com.nd.hy.e.train.certification.data.model.PreTrainDetail;
import com.nd.hy.e.train.certification.data.model.TrainInfoIntro;
import com.nd.hy.e.train.certification.data.model.UserPreTrainInfo;
import com.nd.hy.e.train.certification.data.service.uc.UcManager;
import com.nd.hy.e.train.certification.data.store.PreTrainsStore;
import com.nd.hy.e.train.certification.data.store.TrainInfoIntroStore;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class EleEtcTrainIntroSubFragment extends BaseEleEtcTrainFragment implements View.OnClickListener {

    /**
     * Restored under the key "train_id", but initData overwrites it from the host activity's
     * intent each time afterCreate runs.
     */
    @Restore("train_id")
    private String mTrainId;
    /**
     * Latest intro being displayed; null until the first delivery, which is why the rank click
     * checks it before building its link.
     */
    private TrainInfoIntro mTrainInfoIntro;

    private TextView mTvTrainTitle; // 标题
    private TextView mTvEnrollAmount; // 报名人数、、点击查看参训列表
    private StarView mSvScore;
    private LinearLayout mLlScore; // 也点击查看评价列表
    private TextView mTvRank; // 点击查看榜单
    private TextView mTvEvaluateCount; // 评论条数
    private TextView mTvLearnSituation; // 包含的学习资源
    private TextView mTvPassWayDescription; // 通过方式描述
    private TextView mTvEnrollDuration; // 报名时长
    private TextView mTvStudyDuration; // 学习时长
    private TextView mTvShortDescription; // 显示区详细描述
    private TextView mTvLongDescription; // 测量区详细描述
    private FrameLayout mFlIntro; // 详细描述控件所在的容器
    private TextView mTvExpandCollapse; // 详细描述展开收起控件
    private LinearLayout mLlUnlockCondition; // 解锁条件
    private TextView mTvUnlockContent; // 解锁内容
    private LinearLayout mLlPreTrains; // 展示前置培训依赖的父容器
    private LinearLayout mLlDetail; // 报名时长、学习时长、说明

    private boolean isTextViewDrawn = false; // 详细描述控件的大小是否在预绘制时已经被测量过
    private boolean isExpanded = false; // 当前详细描述是否处于展开状态
    /**
     * Set only at the end of afterCreate; setTrainInfoIntro reads it to decide whether the views
     * still need binding.
     */
    private boolean hasInit = false; // 是否初始化过

    public EleEtcTrainIntroSubFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected int getLayoutId() {
        // Layout inflated by the base fragment; every id looked up in initView must exist in it.
        return R.layout.ele_etc_trian_intro_sub_fragment;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // The order matters: the id is read first, then views are bound, and listeners are
        // attached last because they need the bound views.
        super.afterCreate(savedInstanceState);
        initData();
        initView();
        initEvents();
        // Marked last, so a failure in any step above leaves the fragment uninitialised and
        // setTrainInfoIntro retries afterCreate.
        hasInit = true;
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Requires an attached activity; if the intent carries no "train_id" extra, mTrainId
        // becomes null and every store lookup and link below uses null.
        Intent intent = getActivity().getIntent();
        mTrainId = intent.getStringExtra("train_id");
    }

    /**
     * 初始化视图
     */
    private void initView() {
        mTvTrainTitle = (TextView) findView(R.id.tv_ele_etc_trian_intro_tab_train_title);
        mTvEnrollAmount = (TextView) findView(R.id.tv_ele_etc_train_intro_tab_enroll_amount);
        mTvRank = (TextView)findView(R.id.ele_train_intro_tab_rank_board_tv);
        mLlScore = (LinearLayout) findView(R.id.ll_ele_etc_score);
        mSvScore = (StarView) findView(R.id.sv_ele_etc_score);
        mTvEvaluateCount = (TextView) findView(R.id.tv_ele_etc_evaluate_count);
        mTvLearnSituation = (TextView) findView(R.id.tv_ele_etc_train_intro_include_learn);
        mTvPassWayDescription = (TextView) findView(R.id.tv_ele_etc_train_intro_pass_way_description);
        mTvEnrollDuration = (TextView) findView(R.id.tv_train_intro_enroll_duration);
        mTvStudyDuration = (TextView) findView(R.id.tv_train_intro_study_duration);
        mTvShortDescription = (TextView) findView(R.id.tv_train_intro_detail_short);
        mTvLongDescription = (TextView) findView(R.id.tv_train_intro_detail_long);
        mFlIntro = (FrameLayout) findView(R.id.fl_train_intro_detail);
        mTvExpandCollapse = (TextView) findView(R.id.tv_train_intro_expand_collapse);
        mLlUnlockCondition = (LinearLayout) findView(R.id.ll_ele_trc_train_unlock_condition);
        mTvUnlockContent = (TextView) findView(R.id.tv_ele_etc_train_unlock_content);
        mLlPreTrains = (LinearLayout) findView(R.id.ll_ele_trc_pre_trains);
        mLlDetail = (LinearLayout) findView(R.id.ll_ele_etc_detail);
    }

    /**
     * 初始化事件
     */
    private void initEvents() {
        // All four clickable views share this fragment as listener, and onClick tells them apart
        // by view id.
        mTvExpandCollapse.setOnClickListener(this);
        mLlScore.setOnClickListener(this);
        mTvRank.setOnClickListener(this);
        mTvEnrollAmount.setOnClickListener(this);
    }

    @Override
    public int getSubPageTitle() {
        // String resource used as this sub page's tab title.
        return R.string.ele_etc_trin_intro_table_title_intro_sub;
    }

    @Override
    public void onClick(View v) {
        // Branches on the clicked view id; ids matching none of the branches, and a rank tap
        // before any intro has loaded, are ignored.
        int id = v.getId();
        if (id == R.id.tv_train_intro_expand_collapse) { // 详细说明展开/收起
            toggleExpandCollapse();
        } else if (id == R.id.ll_ele_etc_score) { // 评论中心
            // The evaluation screen receives the train id as both target and custom id, together
            // with a fixed custom type string.
            Bundle bundle = new Bundle();
            bundle.putString("target_id", mTrainId);
            bundle.putString("custom_id", mTrainId);
            bundle.putString("custom_type", "auxo-train");
            // The preferences file name joins a fixed prefix, the current user id and the train
            // id, so each user and training pair has its own file.
            SharedPreferences preferences = getContext().getSharedPreferences("SP_CACHE_FINISH_HOUR" + UcManager.getUserId() + mTrainId, Context.MODE_APPEND);
            // The comment permission is read as false when the flag was never written, and it is
            // pushed into the evaluation config before that screen starts, so the screen sees it.
            EleEvaluationConfig.getInstance().setCanUserEvaluate(preferences.getBoolean("user_can_comment", false));
            ContainerActivity.start(getContext(), MenuFragmentTag.EvaluationFragment, bundle);
            TrainAnalysisUtil.ele2TrainEvacheck(getContext());
        } else if (id == R.id.tv_ele_etc_train_intro_tab_enroll_amount) { // 参训学员列表
            Bundle bundle = new Bundle();
            bundle.putString("train_id", mTrainId);
            nav().to(ETrainTraineeActivity.class).with(bundle).go();
            TrainAnalysisUtil.ele2TrainClassmate(getContext());
        } else if (id == R.id.ele_train_intro_tab_rank_board_tv && null != mTrainInfoIntro) { // 查看榜单
            // The project id fills rank's project_id, and class_id joins project id, the fixed
            // "-auxo-train-" segment and the train id; project 12 with train "abc" gives class_id
            // "12-auxo-train-abc".
            String url = String.format("cmp://com.nd.pbl.pblrankinglist/rankingList?rank_id=learnHoursTabs&project_id=%1$s&class_id=%2$s", Integer.valueOf(mTrainInfoIntro.getProjectId()), mTrainInfoIntro.getProjectId() + "-auxo-train-" + mTrainId);
            // The built URI is handed to the app factory's page navigation rather than started as
            // an Android intent.
            AppFactory.instance().goPage(getContext(), url);
            TrainAnalysisUtil.ele2TrainTop(getContext());
        }
    }

    /**
     * 访问服务端，获取培训详细信息
     */
    private void requestData() {
        // Remote fetch for the current train id; results go through the same rendering path as
        // cached data.
        getTrainInfoIntro(TrainInfoIntroStore.get(mTrainId).network(mTrainId), true);
    }

    /**
     * 在后台线程中读取缓存，然后结合服务端的以对该页面中的内容进行填充
     */
    private void bindData() {
        // Reads the locally stored intro for this train id and renders it with isNetwork false.
        getTrainInfoIntro(TrainInfoIntroStore.get(mTrainId).query(), false);
    }

    /**
     * 根据培训ID获取培训信息
     *
     * @param observable 模型实例
     * @param isNetwork  true  为从网络获取  false   为从本地获取
     */
    private void getTrainInfoIntro(Observable<TrainInfoIntro> observable, final boolean isNetwork) {
        // Work runs on the IO scheduler and results are delivered on the main thread, because the
        // callbacks below touch views.
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<TrainInfoIntro>() {
            @Override
            public void call(TrainInfoIntro trainInfoIntro) {
                Logger.write(4, "E_TRAIN_CERTIFICATE", "getTrainInfoIntro success ");
                if (isNetwork) {

                }
                // A null emission is dropped, so the screen keeps whatever intro it showed before.
                if (null != trainInfoIntro) {
                    mTrainInfoIntro = trainInfoIntro;
                    showUnlockCondition();
                    populateView();
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // Failures are only logged; the views keep their previous content and nothing is
                // retried.
                Logger.write(6, "E_TRAIN_CERTIFICATE", "getTrainInfoIntro fail " + throwable.getMessage());
            }
        });
    }

    /**
     * 显示标题、学习资源、详细说明
     */
    private void populateView() {
        // 标题
        mTvTrainTitle.setText(mTrainInfoIntro.getTitle());
        // 报名人数
        mTvEnrollAmount.setText(String.format(getString(R.string.ele_etc_train_user_count), String.valueOf(mTrainInfoIntro.getUserCount())));
        // 评分结果
        if (mTrainInfoIntro.getAppraiseStatInfo() != null) {
            // Score and review count are updated only when appraisal stats exist; otherwise those
            // views keep their previous values.
            mSvScore.setScore(mTrainInfoIntro.getAppraiseStatInfo().getAvgStar());
            int appraiseCount = mTrainInfoIntro.getAppraiseStatInfo().getTotal();
            // Counts above 999 are capped for display: 1500 shows "999+", while 999 shows "999".
            if (appraiseCount > 999) {
                // The formatted resource is parsed as HTML so any markup in the string renders as
                // styling instead of literal tags.
                mTvEvaluateCount.setText(Html.fromHtml(getString(R.string.ele_etc_train_evaluate_count, "999+")));
            } else {
                mTvEvaluateCount.setText(Html.fromHtml(getString(R.string.ele_etc_train_evaluate_count, String.valueOf(appraiseCount))));
            }
        }
        // 学习资源
        int courseAmount = mTrainInfoIntro.getRequireCourseCount() + mTrainInfoIntro.getOptionCourseCount();
        // Course total adds required and optional counts, for example 3 required plus 2 optional
        // gives 5; the hours are passed through formatDecimal before being inserted.
        double courseDuration = mTrainInfoIntro.getCourseHour();
        // With no exams, a template without an exam figure is chosen; otherwise the exam count
        // becomes its third argument.
        if (mTrainInfoIntro.getExamCount() == 0) {
            mTvLearnSituation.setText(String.format(getString(R.string.ele_etc_train_resource_no_exam), String.valueOf(courseAmount), TextUtil.formatDecimal(courseDuration)));
        } else {
            mTvLearnSituation.setText(String.format(getString(R.string.ele_etc_train_resource), String.valueOf(courseAmount), TextUtil.formatDecimal(courseDuration), String.valueOf(mTrainInfoIntro.getExamCount())));
        }
        // 通过方式描述
        showPassWayDescription();
        // The detail block hides only when all four are absent: both enrolment times empty, study
        // limit type 2 (a type for which showStudyDuration shows nothing), and no attention text.
        if (TextUtils.isEmpty(mTrainInfoIntro.getRegistStartTime()) && TextUtils.isEmpty(mTrainInfoIntro.getRegistEndTime()) && 2 == mTrainInfoIntro.getStudyTimeLimitType() && TextUtils.isEmpty(mTrainInfoIntro.getAttention())) { // 报名时间为空，学习时间为空，说明为空
            mLlDetail.setVisibility(View.GONE);
        } else {
            // Once the block is shown, each of the three helpers below sets its own line's
            // visibility, so any of them can still be hidden.
            mLlDetail.setVisibility(View.VISIBLE);
            // 报名时长
            showEnrollDuration();
            // 学习时长
            showStudyDuration();
            // 详细说明
            showTrainDescription();
        }
    }

    /**
     * 显示报名时长
     */
    private void showEnrollDuration() {
        // Either bound alone is enough to show the line; the text then reads "start to end",
        // "start" plus a start suffix, or "end" plus an end suffix.
        String registStartTime = mTrainInfoIntro.getRegistStartTime();
        String registEndTime = mTrainInfoIntro.getRegistEndTime();
        if (!TextUtils.isEmpty(registStartTime) || !TextUtils.isEmpty(registEndTime)) {
            mTvEnrollDuration.setVisibility(View.VISIBLE);
            StringBuilder enrollDurationBuilder = new StringBuilder(getActivity().getString(R.string.ele_etc_train_intro_enroll_duration_prefix));
            if (!TextUtils.isEmpty(registStartTime) && !TextUtils.isEmpty(registEndTime)) {
                // Both bounds are parsed by DateUtil.format and reprinted as yyyy-MM-dd around the
                // "to" word, with single spaces between the parts.
                enrollDurationBuilder.append(" ").append(TimeUtil.dateToString(DateUtil.format(registStartTime), "yyyy-MM-dd"))
                        .append(" ").append(getActivity().getString(R.string.ele_etc_train_intro_to)).append(" ")
                        .append(TimeUtil.dateToString(DateUtil.format(registEndTime), "yyyy-MM-dd"));
            } else if (!TextUtils.isEmpty(registStartTime)) {
                enrollDurationBuilder.append(" ").append(TimeUtil.dateToString(DateUtil.format(registStartTime), "yyyy-MM-dd"))
                        .append(" ").append(getActivity().getString(R.string.ele_etc_train_intro_start));
            } else {
                enrollDurationBuilder.append(" ").append(TimeUtil.dateToString(DateUtil.format(registEndTime), "yyyy-MM-dd"))
                        .append(" ").append(getActivity().getString(R.string.ele_etc_train_intro_end));
            }
            // Text is applied through TextUtil.setTextView rather than setText directly, matching
            // the other duration and description lines.
            TextUtil.setTextView(getActivity(), mTvEnrollDuration, enrollDurationBuilder.toString());
        } else {
            // Neither enrolment bound exists, so the line is removed from layout rather than left
            // blank.
            mTvEnrollDuration.setVisibility(View.GONE);
        }
    }

    /**
     * 显示学习时长，包括区间和自学日期数
     */
    private void showStudyDuration() {
        // Limit type 0 uses a fixed start and end date, type 1 a number of days; any other value
        // hides the study line.
        int studyTimeLimitType = mTrainInfoIntro.getStudyTimeLimitType();
        if (studyTimeLimitType == 0 || studyTimeLimitType == 1) {
            if (studyTimeLimitType == 0) {
                String studyStartTime = mTrainInfoIntro.getStudyStartTime();
                String studyEndTime = mTrainInfoIntro.getStudyEndTime();
                // Same one-or-both date rule as the enrolment line, built with the study-length
                // prefix instead.
                if (!TextUtils.isEmpty(studyStartTime) || !TextUtils.isEmpty(studyEndTime)) {
                    mTvStudyDuration.setVisibility(View.VISIBLE);
                    StringBuilder trainDuration = new StringBuilder(getActivity().getString(R.string.ele_etc_train_intro_study_length_prefix));
                    if (!TextUtils.isEmpty(studyStartTime) && !TextUtils.isEmpty(studyEndTime)) {
                        trainDuration.append(" ").append(TimeUtil.dateToString(DateUtil.format(studyStartTime), "yyyy-MM-dd"))
                                .append(" ").append(getActivity().getString(R.string.ele_etc_train_intro_to)).append(" ")
                                .append(TimeUtil.dateToString(DateUtil.format(studyEndTime), "yyyy-MM-dd"));
                    } else if (!TextUtils.isEmpty(studyStartTime)) {
                        trainDuration.append(" ").append(TimeUtil.dateToString(DateUtil.format(studyStartTime), "yyyy-MM-dd"))
                                .append(" ").append(getActivity().getString(R.string.ele_etc_train_intro_start));
                    } else {
                        trainDuration.append(" ").append(TimeUtil.dateToString(DateUtil.format(studyEndTime), "yyyy-MM-dd"))
                                .append(" ").append(getActivity().getString(R.string.ele_etc_train_intro_end));
                    }
                    TextUtil.setTextView(getActivity(), mTvStudyDuration, trainDuration.toString());
                } else {
                    mTvStudyDuration.setVisibility(View.GONE);
                }
            } else {
                int studyDays = mTrainInfoIntro.getStudyDays();
                // A day count of zero or below hides the line instead of showing "0 days".
                if (studyDays > 0) {
                    mTvStudyDuration.setVisibility(View.VISIBLE);
                    StringBuilder studyLength = new StringBuilder(getActivity().getString(R.string.ele_etc_train_intro_study_length_prefix));
                    // The unit string is chosen by count: 1 takes the singular resource, 2 or more
                    // take the plural one.
                    if (studyDays == 1) {
                        studyLength.append(" ").append(studyDays).append(" ").append(getActivity().getString(R.string.ele_etc_train_intro_study_length_day));
                    } else {
                        studyLength.append(" ").append(studyDays).append(" ").append(getActivity().getString(R.string.ele_etc_train_intro_study_length_days));
                    }
                    TextUtil.setTextView(getActivity(), mTvStudyDuration, studyLength.toString());
                } else {
                    mTvStudyDuration.setVisibility(View.GONE);
                }
            }
        } else {
            mTvStudyDuration.setVisibility(View.GONE);
        }
    }

    /**
     * 显示基本、长短说明
     */
    private void showTrainDescription() {
        // Bails out when the description view is not bound, which leaves the expand toggle
        // untouched.
        if (mTvShortDescription == null) {
            return;
        }
        final String trainIntro = mTrainInfoIntro.getAttention();
        // Both views get the same text; the collapsed-size one and the full-size one are later
        // compared by height to learn whether the text overflows.
        TextUtil.setTextView(getActivity(), mTvShortDescription, trainIntro);
        TextUtil.setTextView(getActivity(), mTvLongDescription, trainIntro);
        // Heights exist only after layout, so the comparison waits for the container's next
        // pre-draw pass instead of running here.
        mFlIntro.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // The flag makes the collapse decision once per fragment instance; later intro
                // deliveries and later pre-draws keep that first outcome.
                if (!isTextViewDrawn) {
                    if (TextUtils.isEmpty(trainIntro)) {
                        mTvExpandCollapse.setVisibility(View.GONE);
                    } else if (isLongTextView(mTvShortDescription, mTvLongDescription)) {
                        displayCollapsedView();
                        mTvExpandCollapse.setVisibility(View.VISIBLE);
                    } else {
                        displayExpandedView();
                        mTvExpandCollapse.setVisibility(View.GONE);
                    }
                    isTextViewDrawn = true;
                }
                // Returning true lets every frame draw; returning false would cancel the pass.
                return true;
            }
        });
    }

    /**
     * 显示解锁条件
     * <p>
     * 0：无限制、1：积分解锁、2：前置培训包解锁、3：积分和前置培训包解锁
     */
    private void showUnlockCondition() {
        // Codes follow the method's comment; only codes 2 and 3 trigger a prerequisite fetch.
        int unlockCriteria = mTrainInfoIntro.getUnlockCriteria();
        switch (unlockCriteria) {
            case 0:
                mLlUnlockCondition.setVisibility(View.GONE);
                break;
            case 1:
                mLlUnlockCondition.setVisibility(View.VISIBLE);
                mTvUnlockContent.setText(R.string.ele_etc_train_unlock_coin);
                break;
            case 2:
                mLlUnlockCondition.setVisibility(View.VISIBLE);
                mTvUnlockContent.setText(R.string.ele_etc_train_unlock_coin_or_pretrain);
                getPreTrains();
                break;
            case 3:
                mLlUnlockCondition.setVisibility(View.VISIBLE);
                mTvUnlockContent.setText(R.string.ele_etc_train_unlock_coin_and_pretrain);
                getPreTrains();
                break;
            // Unknown codes leave the unlock block with whatever visibility it already had.
            default:
                break;
        }
    }

    /**
     * 显示展开状态时的TextView
     */
    private void displayExpandedView() {
        // Exactly one of the two description views is visible at a time; this pair of helpers
        // always switches both.
        mTvShortDescription.setVisibility(View.GONE);
        mTvLongDescription.setVisibility(View.VISIBLE);
    }

    /**
     * 显示收起状态时的TextView
     */
    private void displayCollapsedView() {
        mTvLongDescription.setVisibility(View.GONE);
        mTvShortDescription.setVisibility(View.VISIBLE);
    }

    /**
     * 判断文本是否过长
     *
     * @param shortTextView 只显示若干行的TextView
     * @param longTextView  显示全部文本的TextView
     * @return 是否过长
     */
    private boolean isLongTextView(TextView shortTextView, TextView longTextView) {
        // Before layout both heights are 0, so the text counts as not long; a 60 px short view
        // against a 180 px long one returns true.
        int shortHeight = shortTextView.getHeight();
        int longHeight = longTextView.getHeight();
        return longHeight > shortHeight;
    }

    /**
     * 展开/收起
     */
    private void toggleExpandCollapse() {
        // State flips before the views change, so the first tap after the initial collapsed state
        // expands the text.
        isExpanded = !isExpanded;
        if (isExpanded) {
            displayExpandedView();
            mTvExpandCollapse.setText(R.string.ele_etc_train_intro_collapse);
            // Expanded state offers the collapse label with an up arrow on the left; collapsed
            // state offers expand with a down arrow.
            mTvExpandCollapse.setCompoundDrawablesWithIntrinsicBounds(getActivity().getResources().getDrawable(R.drawable.ele_etc_train_intro_ic_arrow_up), null, null, null);
        } else {
            displayCollapsedView();
            mTvExpandCollapse.setText(R.string.ele_etc_train_intro_expand);
            mTvExpandCollapse.setCompoundDrawablesWithIntrinsicBounds(getActivity().getResources().getDrawable(R.drawable.ele_etc_train_intro_ic_arrow_down), null, null, null);
        }
    }

    private void showPassWayDescription() {
        // Required and optional hour demands are each formatted by formatDecimal and inserted into
        // the pass-way template in that order.
        mTvPassWayDescription.setText(String.format(getString(R.string.ele_etc_train_intro_pass_way), TextUtil.formatDecimal(mTrainInfoIntro.getDemandRequireHour()), TextUtil.formatDecimal(mTrainInfoIntro.getDemandOptionHour())));
    }

    /**
     * 获取前置培训包列表
     */
    private void getPreTrains() {
        // Always goes to the network for this train's prerequisites, receiving the list on the
        // main thread so it can build views.
        PreTrainsStore.get(mTrainId)
                .network(mTrainId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<UserPreTrainInfo>>() {
                    @Override
                    public void call(List<UserPreTrainInfo> userPreTrainInfos) {
                        // A null list leaves the previous items in place; failures are only logged
                        // below.
                        if (null != userPreTrainInfos) {
                            showPreTrains(userPreTrainInfos);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Logger.write(6, "E_TRAIN_CERTIFICATE", "getPreTrans fail " + throwable.getMessage());
                    }
                });
    }

    /**
     * 针对前置培训包列表中的每一项，获取一个列表项并添加到容器中
     *
     * @param userPreTrainInfos 所有前置培训信息
     */
    private void showPreTrains(List<UserPreTrainInfo> userPreTrainInfos) {
        // Old items are cleared first, so a repeated fetch replaces the list instead of appending
        // duplicates.
        mLlPreTrains.removeAllViews();
        for (UserPreTrainInfo userPreTrainInfo : userPreTrainInfos) {
            View preTrainItem = getPreTrainView(userPreTrainInfo);
            // Null entries yield no view and are skipped without leaving a gap.
            if (null != preTrainItem) {
                mLlPreTrains.addView(preTrainItem);
            }
        }
    }

    /**
     * 获取单个前置培训包列表项
     *
     * @param userPreTrainInfo 用前置培训信息
     * @return 前置培训包列表项
     */
    private View getPreTrainView(UserPreTrainInfo userPreTrainInfo) {
        View preTrainView = null;
        if (null != userPreTrainInfo) {
            final PreTrainDetail preTainDetail = userPreTrainInfo.getPreTainDetail();
            LayoutInflater layoutInflater = LayoutInflater.from(getContext());
            // Inflated with no parent; the container applies its own layout params when the item
            // is added.
            preTrainView = layoutInflater.inflate(R.layout.ele_etc_train_pre_train_item, null);
            ImageView ivState = (ImageView) preTrainView.findViewById(R.id.iv_ele_etc_pre_train_state);
            TextView tvCourseTitle = (TextView) preTrainView.findViewById(R.id.tv_ele_etc_pre_train_course_title);
            // The user's status becomes the image level, so a level-list drawable in the layout
            // picks the matching state icon.
            ivState.setImageLevel(userPreTrainInfo.getUserTrainStatus());
            // A missing detail leaves the title empty but still adds the row.
            tvCourseTitle.setText(null != preTainDetail ? preTainDetail.getTitle() : null);
            tvCourseTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping opens another introduction screen for the prerequisite, passing its
                    // id and title; rows without detail ignore taps.
                    if (null != preTainDetail) {
                        Intent intent = new Intent(getActivity(), EleTrainCertificationTrainIntroActivity.class);
                        intent.putExtra("train_id", preTainDetail.getId());
                        intent.putExtra("train_title", preTainDetail.getTitle());
                        getActivity().startActivity(intent);
                        TrainAnalysisUtil.ele2TrainPrecourse(getContext());
                    }
                }
            });
        }
        return preTrainView;
    }

    /**
     * 根据模块开通情况刷新界面
     * @param moduleSettings 模块相关的信息
     */
    public void setModuleSettings(ModuleSettings moduleSettings) {
        // 评分
        if (moduleSettings.isTypeStatusOpen("evaluate")) {
            // Requires afterCreate to have bound the views; each of the three module keys controls
            // exactly one entry.
            mLlScore.setVisibility(View.VISIBLE);
        } else {
            mLlScore.setVisibility(View.GONE);
        }

        // 显示参训学员
        if (moduleSettings.isTypeStatusOpen("classmate")) {
            mTvEnrollAmount.setVisibility(View.VISIBLE);
        } else {
            mTvEnrollAmount.setVisibility(View.GONE);
        }
        if(moduleSettings.isTypeStatusOpen("rank")){
            mTvRank.setVisibility(View.VISIBLE);
        }else{
            mTvRank.setVisibility(View.GONE);
        }
    }
    public void setTrainInfoIntro(TrainInfoIntro t_introInfo){
        // Binding is forced here so a push that arrives before normal creation still finds view
        // fields to fill.
        if (!hasInit)
            afterCreate(null);
        // A null intro renders nothing and keeps any earlier content, the same as a null emission
        // from the stores.
        if (t_introInfo != null) {
            mTrainInfoIntro = t_introInfo;
            showUnlockCondition();
            populateView();
        }
    }
}
