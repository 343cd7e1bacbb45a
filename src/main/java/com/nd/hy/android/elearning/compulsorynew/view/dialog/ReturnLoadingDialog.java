/*
 * Shows a transparent, non-cancelable loading overlay while it fetches the current task's alert
 * data, then passes that data to RemindPlugHelper.judgeAndShow and dismisses itself. The Timer
 * started in afterCreate is the timeout: if no response has arrived after 8 seconds, it
 * unsubscribes the request, sets isCancel so a late result is ignored, and shows the error view. A
 * request failure, a blank task id and the timeout all end in showErr, which dismisses the dialog
 * 600 ms later. onCreate sets RemindPlugHelper's return-dialog-showing flag to true and onDismiss
 * sets it back to false.
 */
package com.nd.hy.android.elearning.compulsorynew.view.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.elearning.compulsorynew.R;
import com.nd.hy.android.elearning.compulsorynew.RemindPlugHelper;
import com.nd.hy.android.elearning.compulsorynew.data.model.UserStudyTaskToalert;
import com.nd.hy.android.elearning.compulsorynew.view.base.BaseDialogFragment;
import com.nd.hy.android.elearning.compulsorynew.view.task.detail.CurrentTaskProvider;
import com.nd.hy.android.elearning.compulsorynew.view.utils.StringUtil;

import java.util.Timer;
import java.util.TimerTask;

import rx.Subscription;
import rx.functions.Action1;

/**
 * 返回时弹层
 */
public class ReturnLoadingDialog extends BaseDialogFragment implements View.OnClickListener {

    public static final String TAG = ReturnLoadingDialog.class.getSimpleName();
    ProgressBar mPbLoader;

    LinearLayout mLlErr;
    Subscription mSubscription;
    /**
     * Owned by this dialog; every outcome path cancels it so the timeout task stops firing.
     */
    Timer timer = new Timer();
    /**
     * Set only by the timeout task; once true, the success callback skips the hand-off and
     * dismiss, so a late response cannot act after the error view is up.
     */
    boolean isCancel = false;

    public ReturnLoadingDialog() {
    }

    /**
     * 新建对象
     *
     * @return ReturnLoadingDialog
     */
    public static ReturnLoadingDialog newInstance() {
        return new ReturnLoadingDialog();
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setDimAmount(0f);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);//不可以用“返回键”取消
        // First run after 8000 ms, then every 1000 ms; the first run that gets past its guard
        // cancels the timer, so later runs only happen while getActivity or mPbLoader is null.
        timer.schedule(task, 8 * 1000, 1000);
        // Must precede showLoading, which uses both views without a null check.
        initView();
        showLoading();
        remoteData();
    }

    @Override
    protected int getAnimStyle() {
        return R.style.ElefnewDialogWindowAnimFade;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.ele_fnew_dialog_loading;
    }


    /**
     * 控件初始化
     */
    public void initView() {
        mPbLoader = (ProgressBar) getViewWithoutButterKnife(R.id.pb_loader);
        mLlErr = (LinearLayout) getViewWithoutButterKnife(R.id.ll_err);
    }

    @Override
    public void onClick(View v) {
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RemindPlugHelper.INSTANCE.setReturnDialogShowIng(true);
        setStyle(STYLE_NORMAL, R.style.ElefnewTransparentFullScreen1);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        RemindPlugHelper.INSTANCE.setReturnDialogShowIng(false);
    }

    /**
     * 请求数据
     */
    public void remoteData() {
        String currentTaskId = CurrentTaskProvider.INSTANCE.getCurrentTaskId();
        // With a blank task id no request is made; the dialog goes straight to the error view and
        // its automatic dismiss.
        if (StringUtil.isNotBlank(currentTaskId)) {
            mSubscription = bindLifecycle(getDataLayer().getApiService().getUserStudyTaskToalert(currentTaskId))
                    .subscribe(new Action1<UserStudyTaskToalert>() {
                        @Override
                        public void call(UserStudyTaskToalert userStudyTaskToalert) {
                            if (getActivity() != null && !isCancel) {
                                try {
                                    timer.cancel();
                                    // A null body is shown as an error with its automatic dismiss;
                                    // a torn-down view leaves the dialog open.
                                    if (userStudyTaskToalert != null && mPbLoader != null) {
                                        // A value of 1 shows mode 1 and 0 shows mode 2; any other
                                        // value shows nothing but the dialog is still dismissed.
                                        if (userStudyTaskToalert.getIsFinish() == 1) {//1 完成
                                            RemindPlugHelper.INSTANCE.judgeAndShow(1, getFragmentManager(), userStudyTaskToalert);

                                        } else if (userStudyTaskToalert.getIsFinish() == 0) {//0 未完成
                                            RemindPlugHelper.INSTANCE.judgeAndShow(2, getFragmentManager(), userStudyTaskToalert);
                                        }
                                        ReturnLoadingDialog.this.dismiss();
                                    } else if (userStudyTaskToalert == null) {
                                        showErr();
                                    }
                                } catch (Exception e) {
                                    Ln.e(e.getMessage());
                                }

                            }

                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            if (timer != null)
                                timer.cancel();
                            showErr();
                        }
                    });
        } else {//出错
            if (timer != null)
                timer.cancel();
            showErr();
        }
    }

    TimerTask task = new TimerTask() {
        public void run() {
            // Runs on the Timer's background thread, so the UI work is posted to the activity's UI
            // thread.
            if (getActivity() == null || mPbLoader == null)
                return;
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (mSubscription != null)
                            mSubscription.unsubscribe();
                        isCancel = true;
                        timer.cancel();
                        showErr();
                    } catch (Exception e) {
                        Ln.e(e);
                    }
                }
            });
        }
    };

    /**
     * 显示接口错误
     */
    public void showErr() {
        // When detached or unbound this returns early, and no automatic dismiss is scheduled.
        if (getActivity() == null || mPbLoader == null)
            return;
        mPbLoader.setVisibility(View.GONE);
        mLlErr.setVisibility(View.VISIBLE);
        //隔段时间自动退出
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Re-checked because the fragment may detach during the 600 ms wait.
                if (getActivity() == null || mPbLoader == null)
                    return;
                try {
                    ReturnLoadingDialog.this.dismiss();
                } catch (Exception e) {
                    Ln.e(e.getMessage());
                }
            }
        }, 600);
    }

    /**
     * 开始loading
     */
    public void showLoading() {
        mPbLoader.setVisibility(View.VISIBLE);
        mLlErr.setVisibility(View.GONE);
    }
}
