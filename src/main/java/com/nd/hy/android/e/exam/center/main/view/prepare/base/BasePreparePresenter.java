/*
 * Runs an exam preparation screen: it loads the exam detail, works out which time window the exam
 * is in, and sets the view's response button and enrollment area to match. start() shows loading
 * and makes sure server time is synced, initializing ServerTimeUtils once and running a
 * QueryTimeTask if the timer is not ready. Only then is the detail fetched on the io scheduler and
 * handled on the main thread. A successful load stores mExamDetail and mExamTimeZoneType, which
 * clickResponseBtn and the status methods read afterwards, so a click is only valid after one
 * successful load. Subclasses supply the enrollment template type and the button state for the
 * appointment window.
 */
package com.nd.hy.android.e.exam.center.main.view.prepare.base;

import android.text.TextUtils;

import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.commons.util.net.NetStateManager;
import com.nd.hy.android.e.exam.center.data.model.EnrollInfo;
import com.nd.hy.android.e.exam.center.data.model.ExamCenterInfo;
import com.nd.hy.android.e.exam.center.data.model.ExamDetail;
import com.nd.hy.android.e.exam.center.data.service.DataLayer;
import com.nd.hy.android.e.exam.center.main.R;
import com.nd.hy.android.e.exam.center.main.common.type.ExamTimeZoneType;
import com.nd.hy.android.e.exam.center.main.helper.ExamCenterGoPageHelper;
import com.nd.hy.android.e.exam.center.main.helper.ExamTimeZoneTypeHelper;
import com.nd.hy.android.e.exam.center.main.utils.DateUtil;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.sdp.android.ele.timer.core.GetTimeable;
import com.nd.sdp.android.ele.timer.core.ServerTimeUtils;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.concurrent.TimeUnit;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public abstract class BasePreparePresenter implements BasePrepareContract.Presenter {
    protected DataLayer.ExamCenterService mExamCenterService;
    protected BasePrepareContract.View mView;
    /**
     * Last detail accepted by the load handler; clickResponseBtn dereferences it directly and
     * setResponseChallengeStatue reads its finish time.
     */
    protected ExamDetail mExamDetail;
    protected String mExamId;
    /**
     * Set by initExamTimeZoneType on each load, before any status method runs; setResponseStatue
     * and clickResponseBtn branch on it.
     */
    protected ExamTimeZoneType mExamTimeZoneType;
    /**
     * Reset to false at the start of every enrollment check and set true only by showEnrollBtn;
     * clickResponseBtn uses it to send the user to the enrollment page instead of starting the
     * exam.
     */
    protected boolean mIsShowEnrollBtn;
    /**
     * Collects every request subscription so unSubscribe can cancel the ones still in flight.
     */
    protected CompositeSubscription mSubscriptions;

    public BasePreparePresenter(DataLayer.ExamCenterService examCenterService, BasePrepareContract.View view, String examId) {
        mExamCenterService = examCenterService;
        mView = view;
        mExamId = examId;
        mSubscriptions = new CompositeSubscription();
    }

    /**
     * Two paths: an embedded enrollment container, or hiding the container and choosing the button
     * from enrollType and the user's enroll info. For example, enrollType 2 with accessed true
     * skips the container; a user enroll type of 2 then shows the enroll button plus the reject
     * opinion if one exists.
     */
    private void checkEnrollStatue(ExamDetail examDetail) {
        // Without this reset, a stale true from an earlier load would still route the next click
        // to the enrollment page.
        mIsShowEnrollBtn = false;
        final int enrollType = examDetail.getEnrollType();
        if (isShowEnrollContainer(enrollType, examDetail.getAccessed())) {
            //限制报名
            mView.setEnrollVisibility(true);
            int enrollModelType = getEnrollModelType();
            // If the container already holds the enrollment view it is only refreshed, so it is
            // never added a second time.
            if (mView.isEnrollContainChild()) {
                refreshWholeEnroll(enrollModelType);
            } else {
                triggerWholeEnroll(enrollModelType);
            }
        } else {
            //无效报名
            mView.setEnrollVisibility(false);
            // Type 0 goes straight to the time-window status. Type 4 needs existing enroll info,
            // or it shows cannot-join. Every other type inspects the user's enroll record.
            switch (enrollType) {
                case 0:
                    setResponseStatue(examDetail);
                    break;
                case 4:
                    if (examDetail.getUserEnrollInfo() == null) {
                        mView.setResponseBtnContent(R.string.hyeec_exam_status_cannot_join, false);
                    } else {
                        setResponseStatue(examDetail);
                    }
                    break;
                default:
                    EnrollInfo enrollInfo = examDetail.getUserEnrollInfo();
                    if (enrollInfo == null) {//未报名
                        showEnrollBtn();
                    } else {
                        // Flags 1, 4 and 8 fall through to the time-window status. Any flag not
                        // listed here shows cannot-join with the button disabled.
                        int flag = enrollInfo.getUserEnrollType();
                        switch (flag) {
                            case 0://审核中
                                mView.setResponseBtnContent(R.string.hyeec_status_waiting_check, false);
                                break;
                            case 1:
                            case 4:
                            case 8:
                                setResponseStatue(examDetail);
                                break;
                            case 2://驳回
                                showEnrollBtn();
                                final String opinion = enrollInfo.getOpinion();
                                if (!TextUtils.isEmpty(opinion)) {
                                    mView.showEnrollRejectOpinion(opinion);
                                }
                                break;
                            case 5://草稿
                                mView.setResponseBtnContent(R.string.hyeec_exam_form_filling, false);
                                break;
                            case 12://付费
                                mView.setResponseBtnContent(R.string.hyeec_exam_status_paying, false);
                                break;
                            case 13://注销
                                mView.setResponseBtnContent(R.string.hyeec_exam_status_cancelled, false);
                                break;
                            default:
                                mView.setResponseBtnContent(R.string.hyeec_exam_status_cannot_join, false);
                                break;
                        }
                    }
                    break;
            }
        }

    }

    /**
     * Fetched only for the reward template id. The ranking button gets that id, or null when the
     * info is null or the request fails.
     */
    private void getExamCenterInfo() {
        Subscription subscription = mExamCenterService.getExamCenterInfo(mExamId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ExamCenterInfo>() {
                    @Override
                    public void call(ExamCenterInfo examCenterInfo) {
                        String templateId = examCenterInfo == null ? null : examCenterInfo.getRewardTemplateId();
                        mView.showPblRankingBtn(templateId);
                        // Both handlers hide the loading indicator, because the detail handler
                        // leaves that to this call whenever it makes it.
                        mView.setLoadingIndicator(false);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mView.showPblRankingBtn(null);
                        mView.setLoadingIndicator(false);
                        throwable.printStackTrace();
                    }
                });
        mSubscriptions.add(subscription);
    }

    /**
     * The delay postpones the emitted detail by the given seconds. It is 0 for a normal load and 1
     * for the error-status refresh.
     */
    private void getExamDetail(int delay) {
        Subscription subscription = mExamCenterService.getExamDetail(mExamId)
                .delay(delay, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ExamDetail>() {
                    @Override
                    public void call(ExamDetail examDetail) {
                        // Results arriving after the fragment is detached are dropped, so the view
                        // is not touched.
                        if (!mView.isAddedFragment()) {
                            Ln.e("fragment isn't add!");
                            return;
                        }
                        if (examDetail == null) {
                            Ln.e("examDetail is null!");
                            return;
                        }
                        //奖励排名接口如果为空则不调用
                        if (examDetail.isRewardRankingAble()) {
                            getExamCenterInfo();
                        } else {
                            mView.setLoadingIndicator(false);
                        }
                        // Both fields are stored before any status method runs, since
                        // setResponseStatue switches on the time-zone type and the challenge path
                        // reads mExamDetail.
                        mExamDetail = examDetail;
                        initExamTimeZoneType(examDetail);
                        mView.refreshView(examDetail);//展示页面
                        // A finished exam hides enrollment and a challenge skips it. Every other
                        // window goes through the enrollment check, which may still end in
                        // setResponseStatue.
                        if (mExamTimeZoneType == ExamTimeZoneType.FINISH) {
                            mView.setEnrollVisibility(false);
                            mView.setResponseBtnContent(R.string.hyeec_finished, false);
                        } else if (mExamTimeZoneType == ExamTimeZoneType.CHALLENGE) {
                            setResponseStatue(examDetail);
                        } else {
                            checkEnrollStatue(examDetail);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (!mView.isAddedFragment()) {
                            Ln.e("fragment isn't add!");
                            return;
                        }
                        mView.showErrorIndicator(throwable.getMessage());
                    }
                });

        mSubscriptions.add(subscription);
    }

    private void initExamTimeZoneType(ExamDetail examDetail) {
        // The window is derived from begin, end and end-answer times, and is also pushed to the
        // view so it can render accordingly.
        mExamTimeZoneType = ExamTimeZoneTypeHelper.getExamTimeZoneType(
                examDetail.getBeginTime()
                , examDetail.getEndTime()
                , examDetail.getEndAnswerTime());
        mView.setExamTimeZoneType(mExamTimeZoneType);
    }

    /**
     * Returns true only for enroll types 1, 2 and 5 with accessed explicitly false. A null
     * accessed, or any other type, gives false.
     */
    private boolean isShowEnrollContainer(int enrollType, Boolean accessed) {
        boolean isShow = false;
        if (accessed == null) {
            return false;
        }
        switch (enrollType) {
            case 1:
                if (!accessed) {
                    isShow = true;
                }
                break;
            case 2:
                if (!accessed) {
                    isShow = true;
                }
                break;
            case 5:
                if (!accessed) {
                    isShow = true;
                }
                break;
        }

        return isShow;
    }

    /**
     * Sends only the unit id, this presenter's hashCode as the target and the template type. The
     * container already exists, so no container or activity is passed.
     */
    private void refreshWholeEnroll(int enrollModelType) {
        MapScriptable mapScriptable = new MapScriptable();
        mapScriptable.put("KEY_ELENROLL_UNIT_ID", mExamId);
        mapScriptable.put("KEY_ELENROLL_TARGET_HASHCODE", hashCode());
        mapScriptable.put("type", enrollModelType);
        AppFactory.instance().triggerEvent(mView.getContext(), "ELENROLL_ENROLL_REFRESH", mapScriptable);
    }

    private void setFinishStatue() {
        mView.setResponseBtnContent(R.string.hyeec_finished, false);
    }

    /**
     * Maps the exam status to the button during the challenge window. A status not listed leaves
     * the button as it was.
     */
    private void setResponseChallengeStatue(ExamDetail examDetail) {
        final int status = examDetail.getStatus();
        switch (status) {
            case 0:
                mView.setResponseBtnContent(R.string.hyeec_disabled, false);
                break;
            case 1:
                mView.setResponseBtnContent(R.string.hyeec_challenge_watting, false);
                break;
            case 4:
            case 32:
            case 112:
                mView.setResponseBtnContent(R.string.hyeec_challenge, true);
                break;
            case 8://答完题
                // Reads mExamDetail rather than the argument; on the load path both are the same
                // object. Example: finishTime 1000 with server time 2000 shows challenge-finished,
                // while finishTime 0 shows continue.
                long finishTime = DateUtil.formatLong(mExamDetail.getUserExamData().getFinishTime());
                if (finishTime > 0 && finishTime < ServerTimeUtils.getServerTimeMillis()) {
                    mView.setResponseBtnContent(R.string.hyeec_current_challenge_finished, false);
                } else {
                    mView.setResponseBtnContent(R.string.hyeec_challenge_continue, true);
                }
                break;
            case 16:
                mView.setResponseBtnContent(R.string.hyeec_wait_mark, false);
                break;
            case 64:
            case 80:
            case 96:
                // For these statuses a new attempt is offered only while the helper says the end
                // and end-answer times still allow a challenge.
                if (ExamTimeZoneTypeHelper.canChallengeNow(examDetail.getEndTime(), examDetail.getEndAnswerTime())) {
                    mView.setResponseBtnContent(R.string.hyeec_challenge, true);
                } else {
                    mView.setResponseBtnContent(R.string.hyeec_finished, false);
                }
                break;
            case 101://特殊情况 按建议表 显示超时（需要补考)
                mView.setResponseBtnContent(R.string.hyeec_time_out, false);
                break;
        }
    }

    /**
     * Marks the enroll route for clickResponseBtn. Template type 1 labels the button as an
     * appointment; any other type labels it as enrollment.
     */
    private void showEnrollBtn() {
        mIsShowEnrollBtn = true;
        if (getEnrollModelType() == 1) {
            //预约
            mView.setResponseBtnContent(R.string.hyeec_appoint, true);
        } else {
            mView.setResponseBtnContent(R.string.hyeec_exam_status_enroll, true);
        }
    }

    /**
     * ServerTimeUtils is initialized only if it has not been already, with a query that asks the
     * service for the server date.
     */
    private void syncTimerAndGetExamDetail() {
        if (!ServerTimeUtils.isHasInit()) {
            ServerTimeUtils.init(AppContextUtil.getContext(), new GetTimeable() {
                @Override
                public long queryTime() {
                    return mExamCenterService.getServerDate();
                }
            });
        }
        // When the timer is already ready the detail loads at once. Otherwise the task must return
        // a positive time first, and a non-positive result shows the sync-failed message instead.
        if (!ServerTimeUtils.isTimerReady()) {
            ServerTimeUtils.QueryTimeTask task = new ServerTimeUtils.QueryTimeTask(new ServerTimeUtils.QueryTimeTask.QueryTimeCallback() {
                @Override
                public void onDoFail(Throwable throwable) {
                    if (!mView.isAddedFragment()) {
                        Ln.e("fragment isn't add!");
                        return;
                    }
                    mView.showErrorIndicator(throwable.getMessage());
                    throwable.printStackTrace();
                }

                @Override
                public void onDoSuccess(Long aLong) {
                    if (!mView.isAddedFragment()) {
                        Ln.e("fragment isn't add!");
                        return;
                    }
                    if (aLong > 0) {
                        getExamDetail();
                    } else {
                        mView.showErrorIndicator(AppContextUtil.getString(R.string.hyeec_sync_time_fail));
                    }
                }
            });
            task.execute();
        } else {
            getExamDetail();
        }
    }

    /**
     * Passes the activity and the view's container id so the enrollment view can be added into
     * this screen, tagged with this presenter's hashCode.
     */
    private void triggerWholeEnroll(int enrollModelType) {
        MapScriptable mapScriptable = new MapScriptable();
        mapScriptable.put("KEY_ELENROLL_CONTAINER", mView.getActivity());
        mapScriptable.put("KEY_ELENROLL_UNIT_ID", mExamId);
        mapScriptable.put("KEY_ELENROLL_TARGET_HASHCODE", hashCode());
        mapScriptable.put("KEY_ELENROLL_CONTAINER_ID", mView.getEnrollContainerId());
        mapScriptable.put("type", enrollModelType);
        AppFactory.instance().triggerEvent(mView.getContext(), "ELENROLL_ADD_ENROLL_SIMPLE", mapScriptable);
    }

    /**
     * Checks run in this order: offline exams only get a toast, then a network check, then routing
     * by time window. In the challenge window an expired window triggers a refresh instead of
     * starting.
     */
    @Override
    public void clickResponseBtn() {
        if (mExamDetail.isOfflineExam()) {
            mView.showToast(AppContextUtil.getString(R.string.hyeec_offine_exam_nonsupport_view_socre));
            return;
        }
        if (!NetStateManager.onNet2()) {
            mView.showToast(AppContextUtil.getString(R.string.hyeec_network_error));
            return;
        }
        if (mExamTimeZoneType == ExamTimeZoneType.CHALLENGE) {
            if (ExamTimeZoneTypeHelper.canChallengeNow(mExamDetail.getEndTime(),
                    mExamDetail.getEndAnswerTime())) {
                mView.startResponse(mExamId);
            } else {
                mView.setRefreshing(true);
                getExamDetail();
            }
        } else {
            // Before opening the enrollment page, the view is told to refresh on resume and the
            // button is disabled.
            if (mIsShowEnrollBtn) {
                mView.setIsRefreshByResume(true);
                mView.setResponseBtnEnable(false);
                ExamCenterGoPageHelper.goPageToEnroll(mView.getContext()
                        , mExamId, String.valueOf(getEnrollModelType()));
            } else {
                if (mExamTimeZoneType == ExamTimeZoneType.JOIN) {
                    // For status 8 in the join window, finishTime below 0 or server time at or
                    // below 0 gives the error toast. A nonzero finishTime already reached reloads
                    // instead: finishTime 5000 with server 5000 reloads, and finishTime 0 starts
                    // the response.
                    if (mExamDetail.getStatus() == 8) {
                        long finishTime = DateUtil.formatLong(mExamDetail.getUserExamData().getFinishTime());
                        long serverTime = ServerTimeUtils.getServerTimeMillis();
                        if (finishTime < 0 || serverTime <= 0) {
                            //格式化时间失败或服务器时间同步失败
                            mView.showToast(AppContextUtil.getString(R.string.hyeec_statue_error));
                            return;
                        }
                        //判断交卷时间
                        if (finishTime != 0 && serverTime >= finishTime) {
                            getExamDetail();
                            return;
                        }
                    }
                    mView.startResponse(mExamId);
                } else {
                    mView.showToast(AppContextUtil.getString(R.string.hyeec_statue_error));
                }
            }
        }
    }

    /**
     * 获取报名模版类型
     */
    protected abstract int getEnrollModelType();

    /**
     * Public entry point for a load with no delay.
     */
    @Override
    public void getExamDetail() {
        getExamDetail(0);
    }

    /**
     * The base class does nothing on resume; subclasses may override it.
     */
    @Override
    public void onResume() {
    }

    /**
     * Shows refreshing and reloads after one second. setResponseJoinStatue calls this for status
     * 1, so each reload that again returns status 1 in the join window schedules another one.
     */
    @Override
    public void refreshExamDetailByErrorStatus() {
        mView.setRefreshing(true);
        getExamDetail(1);
    }

    /**
     * 设置预约时候的答题按钮状态
     */
    protected abstract void setResponseAppointStatue();

    /**
     * 设置参加考试时候的答题按钮状态
     */
    protected void setResponseJoinStatue(ExamDetail examDetail) {
        // Not abstract, so subclasses can override it. Any status not listed shows join-disabled
        // with the button off.
        final int status = examDetail.getStatus();
        switch (status) {
            case 0:
                mView.setResponseBtnContent(R.string.hyeec_disabled, false);
                break;
            case 1:
                mView.setResponseBtnContent(R.string.hyeec_status_waiting, false);
                Ln.e("examDetail status is error! refresh examDetail");
                refreshExamDetailByErrorStatus();
                break;
            case 16:
            case 80://不能答题了，显示待批改
                mView.setResponseBtnContent(R.string.hyeec_wait_mark, false);
                break;
            case 64:
            case 96://考题批改完成状态，按建议表，显示已结束
                mView.setResponseBtnContent(R.string.hyeec_finished, false);
                break;
            case 101://特殊情况 按建议表 显示超时（需要补考)
                mView.setResponseBtnContent(R.string.hyeec_time_out, false);
                break;
            default:
                mView.setResponseBtnContent(R.string.hyeec_join_disabled, false);
                break;
        }
    }

    @Override
    public void setResponseStatue(ExamDetail examDetail) {
        // mExamTimeZoneType must already be set by initExamTimeZoneType, since a switch on a null
        // enum throws. FINISH and any other unlisted window show finished.
        switch (mExamTimeZoneType) {
            case APPOINT:
                setResponseAppointStatue();
                break;
            case JOIN:
                setResponseJoinStatue(examDetail);
                break;
            case CHALLENGE:
                setResponseChallengeStatue(examDetail);
                break;
            default:
                setFinishStatue();
                break;
        }
    }

    @Override
    public void start() {
        // The indicator stays on until the center-info handlers or the detail handler turn it off.
        mView.setLoadingIndicator(true);
        syncTimerAndGetExamDetail();

    }

    @Override
    public void unSubscribe() {
        if (mSubscriptions != null) {
            // clear unsubscribes the pending requests but keeps the composite usable, so a later
            // start can add new subscriptions.
            mSubscriptions.clear();
        }
    }
}
