/*
 * Shows the preparation screen for an exercise and starts answering once the exercise's progress
 * is synced. When the config asks to receive progress, startResponse shows a spinner and sync acts
 * on the exam status: it sends an SDP statistics event, calls prepareExam first, or reports an
 * error. prepareExam copies the server's reply into mExamDetail, so the presenter can rebuild the
 * response button from it. The sync result comes back as a bus event: success hides the spinner
 * and starts answering, and failure hides it and shows a toast.
 */
package com.nd.hy.android.e.exam.center.main.view.prepare.exercise;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.ui.CircularProgressBar;
import com.nd.hy.android.e.exam.center.data.model.ExamDetail;
import com.nd.hy.android.e.exam.center.data.model.UserExam;
import com.nd.hy.android.e.exam.center.data.model.body.PrepareExamBody;
import com.nd.hy.android.e.exam.center.main.R;
import com.nd.hy.android.e.exam.center.main.common.config.PrepareConfig;
import com.nd.hy.android.e.exam.center.main.utils.NumberUtils;
import com.nd.hy.android.e.exam.center.main.view.prepare.base.BaseGeneralPrepareFragment;
import com.nd.hy.android.e.exam.center.main.view.prepare.base.BasePreparePresenter;
import com.nd.hy.android.e.exam.center.main.view.widget.ExamSimpleHeader;
import com.nd.hy.android.e.exam.center.main.view.widget.LoadingAndTipView;
import com.nd.hy.android.e.exam.center.main.view.widget.SwipeRefreshLayoutPlus;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.velsavan.android.rt.RichTextView;

import rx.functions.Action1;

public class ExercisePrepareFragment extends BaseGeneralPrepareFragment {

  private TextView mTvPassScore;
  private CircularProgressBar mCpbResponseLoading;

  /**
   * Puts the config into the fragment arguments under the PREPARE_CONFIG key.
   */
  public static ExercisePrepareFragment newInstance(PrepareConfig prepareConfig) {
    return FragmentBuilder.create(new ExercisePrepareFragment())
            .putSerializable("PREPARE_CONFIG", prepareConfig).build();
  }

  @Override protected int getLayoutId() {
    return R.layout.hyeec_fragment_exercise_prepare;
  }

  @Override protected BasePreparePresenter getPresenter() {
    // Passes this fragment as the presenter's view, so the presenter's button updates come back to
    // this screen.
    return new ExercisePreparePresenter(getDataLayer().getExamCenterService(), this, mExamId);
  }

  @Override protected void initView() {
    super.initView();
    mTvPassScore = findView(R.id.tv_pass_score);
    mCpbResponseLoading = findView(R.id.pb_exam_statue_loading);

  }

  @Override public void refreshView(ExamDetail examDetail) {
    super.refreshView(examDetail);
    // Formats the exam's total score to one decimal place and adds the unit string from resources.
    String passScoreStr = NumberUtils.decimalFormatScore(examDetail.getTotalScore(), 1)
            + getString(R.string.hyeec_score_unit_en_null);
    mTvPassScore.setText(passScoreStr);
  }

  @Override public void showEnrollRejectOpinion(String rejectOpinion) {
    // 无报名
  }

  /**
   * With receive-progress on, answering waits for the sync result event; otherwise the base class
   * starts it at once.
   */
  @Override public void startResponse(String examId) {
    if (mPrepareConfig.isReceiverProgress()) {

      showResponseLoading();
      sync();
    }
    else {
      super.startResponse(examId);
    }
  }

  /**
   * 同步考试
   */
  private void sync() {
    // Chooses the sync path from the current status: 8 or 112 only send the start event, 4 or 32
    // call the server first, and any other value cancels with an error message.
    switch (mExamDetail.getStatus()) {
      case 8:

      case 112:
        sendSdpEvent("ele.measure.ON_EXERCISE_START");
        break;
      case 4:
      case 32:
        prepareExam();
        break;
      default:
        // Hides the spinner and lets the presenter restore the button before showing the status
        // error.
        dismissResponseLoading();
        showMessage(R.string.hyeec_statue_error);
        break;
    }
  }

  protected void prepareExam() {
    // Swipe refresh is turned off while the prepare request runs.
    mSrlPrepare.setEnabled(false);

    getDataLayer().getExamCenterService()
            .prepareExam(mExamId, new PrepareExamBody())
            .compose(this.<UserExam>transformSchedulers())
            .subscribe(new Action1<UserExam>() {

              @Override public void call(UserExam response) {
                // On a null reply the spinner is hidden and no event is sent.
                if (response == null) {
                  dismissResponseLoading();
                  return;
                }
                // Copies the session data and the new status into mExamDetail, so a later
                // dismissResponseLoading sets the button from the updated status.
                mExamDetail.setUserExamData(response.getUserExamData());
                mExamDetail.setSessionId(response.getSessionId());
                mExamDetail.setStatus(response.getStatus());
                // Only a returned status of 112 sends the start event here; any other status sends
                // nothing.
                if (response.getStatus() == 112) {
                  // 后台接口已成功调用，给个标记
                  sendSdpEvent("ele.measure.ON_EXERCISE_START");
                }
              }
            }, new Action1<Throwable>() {

              @Override public void call(Throwable throwable) {
                // On failure the spinner is hidden and the exception message is shown.
                dismissResponseLoading();
                showMessage(throwable.getMessage());
              }
            });
  }

  private void sendSdpEvent(String tag) {
    //sdp 统计
    MapScriptable params = new MapScriptable();
    params.put("EXERCISE_ID", mExamId);
    params.put("CUSTOM_DATA", mPrepareConfig.getCustomData());
    AppFactory.instance().triggerEvent(getContext(), tag, params);
  }

  private void showResponseLoading() {
    // Clears the button text and its click listener, so the button can't be pressed again while
    // the spinner shows.
    mTvResponse.setText("");
    mTvResponse.setOnClickListener(null);
    mCpbResponseLoading.setVisibility(View.VISIBLE);
  }

  private void dismissResponseLoading() {
    mCpbResponseLoading.setVisibility(View.GONE);
    // The presenter sets the button text and state again from mExamDetail's current status.
    mPresenter.setResponseStatue(mExamDetail);
  }

  @Override public LoadingAndTipView getLoadingAndTipView() {
    return findView(R.id.view_loading_and_tip);
  }

  @Override public SwipeRefreshLayoutPlus getSwipeRefreshLayout() {
    return findView(R.id.srl_prepare);
  }

  @Override public ScrollView getScrollViewContainer() {
    return findView(R.id.sv_description);
  }

  @Override public RichTextView getDescription() {
    return findView(R.id.tv_description_content);

  }

  @Override public TextView getQuestionCount() {
    return findView(R.id.tv_question_count);
  }

  /**
   * Returns null because this screen has no duration view.
   */
  @Override public TextView getResponseDuration() {
    // 不需要
    return null;
  }

  @Override public TextView getPblRanking() {
    // 不需要
    return null;
  }

  @Override public TextView getResponseHistory() {
    return findView(R.id.tv_response_history);
  }

  @Override public TextView getResponseRanking() {
    return findView(R.id.tv_response_ranking);
  }

  @Override public TextView getResponse() {
    return findView(R.id.tv_response);
  }

  @Override public ExamSimpleHeader getSimpleHeader() {
    return findView(R.id.sh_header);
  }

  /**
   * Returns null and 0 because exercises have no enrollment area.
   */
  @Override public FrameLayout getEnrollContainer() {
    // nothing
    return null;
  }

  @Override public int getEnrollContainerId() {
    // nothing
    return 0;
  }

  /**
   * 考试通知
   */
  @ReceiveEvents(name = {"ele.ec.ON_EXERCISE_SYNC_SUCCESS"})
  private void exerciseActiveSuccess() {
    // Calls the base startResponse directly, which skips the sync branch of this class's override
    // and so avoids starting another sync.
    dismissResponseLoading();
    super.startResponse(mExamId);
  }

  /**
   * 考试通知
   */
  @ReceiveEvents(name = {"ele.ec.ON_EXERCISE_SYNC_ERROR"})
  private void exerciseActiveError() {
    // Hides the spinner and keeps the user on this screen with a toast saying the sync failed.
    dismissResponseLoading();
    showToast(getString(R.string.hyeec_exercise_progress_sync_fail));
  }

}
