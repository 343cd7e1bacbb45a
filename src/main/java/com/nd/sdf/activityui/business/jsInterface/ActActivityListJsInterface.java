/*
 * Bridges a web apply-form page to native code. JavaScript calls doSubmitApplyFrame with the form
 * data. That call starts an ActActivityProcessTask, either as a first apply or as an edit,
 * depending on the submit flag. The task reports back through processOnPostExecute, which shows a
 * toast and ends the page through the activity's fallback. setSubmitFlag must be called before a
 * submit to choose the first-apply path, and recycle drops the activity reference.
 */
package com.nd.sdf.activityui.business.jsInterface;

import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.nd.sdf.activity.module.activity.ActApplyModule;
import com.nd.sdf.activityui.ActUICfg;
import com.nd.sdf.activityui.R;
import com.nd.sdf.activityui.base.ActAsyncTaskCallback;
import com.nd.sdf.activityui.base.ActCallStyle;
import com.nd.sdf.activityui.business.jsInterface.activity.ActActivityJsInterfaceDao;
import com.nd.sdf.activityui.business.task.ActActivityProcessTask;
import com.nd.sdf.activityui.ui.activity.ActApplyFormActivity;
import com.nd.sdf.activityui.util.ToastUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ResourceException;

/**
 * 报名表单Web默认列表JsInterface，处理单据表单默认列表模板的相关Js业务逻辑交互
 *
 */
public class ActActivityListJsInterface implements ActAsyncTaskCallback {

    /**
     * Host screen, used as the task context, the toast context and the target of fallback; recycle
     * sets it to null.
     */
    private ActApplyFormActivity mActivity;
    private String mActivityId;
    /**
     * Chooses the task: 1 means a first apply, and any other value, including the default 0, means
     * editing an existing application.
     */
    private int mSubmitFlag;
    
    private ActActivityJsInterfaceDao mActActivityJsInterfaceDao;

    /***********************************************************
     *                       实 现
     ***********************************************************/
    public ActActivityListJsInterface(ActApplyFormActivity activity, String activityId) {
        this.mActivity = activity;
        this.mActivityId = activityId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 提交报名表
     * @param data 报名表提交信息
     */
    @JavascriptInterface
    public void doSubmitApplyFrame(String data) {
        // Null or empty data starts no task, so the page gets no result callback.
        if (!TextUtils.isEmpty(data)) {
            if (mSubmitFlag == 1) {//首次报名
                // Task arguments are the activity id, the current user id and the raw form data,
                // in that order; passing this as the callback sends the outcome to
                // processOnPostExecute.
                ActActivityProcessTask queryActivityTask = new ActActivityProcessTask(mActivity, null, ActActivityProcessTask.TASK_CODE_DO_APPLY, ActCallStyle.CALL_STYLE_SUBMIT, this);
                queryActivityTask.doExecute(new Object[]{mActivityId, ActUICfg.getUid(), data});
            } else {//再次编辑
                ActActivityProcessTask queryActivityTask = new ActActivityProcessTask(mActivity, null, ActActivityProcessTask.TASK_CODE_EDIT_APPLY, ActCallStyle.CALL_STYLE_SUBMIT, this);
                queryActivityTask.doExecute(new Object[]{mActivityId, ActUICfg.getUid(), data});
            }
        }
    }

    public int getSubmitFlag() {
        return mSubmitFlag;
    }

    /**
     * Routes by task code: an ActApplyModule result means success and a ResourceException means
     * failure; a null or any other result does nothing.
     */
    @Override
    public void processOnPostExecute(int taskType, ActCallStyle callStyle, Object result) {
        if (taskType == ActActivityProcessTask.TASK_CODE_DO_APPLY) {
            if ((result != null) && (result instanceof ActApplyModule)) {
                int applyStatus = ((ActApplyModule) result).getStatus();
                // Status 2 and status 1 each show their own success message and then call
                // fallback(true); any other status shows nothing and does not call fallback.
                if (applyStatus == 2) {
                    ToastUtil.showLongCustomToast(mActivity, mActivity.getResources().getString(R.string.act_str_activity_button_apply_approve_success));
                    mActivity.fallback(true);
                } else if (applyStatus == 1) {
                    ToastUtil.showLongCustomToast(mActivity, mActivity.getResources().getString(R.string.act_str_activity_button_apply_success));
                    mActivity.fallback(true);
                }
            } else if (result instanceof ResourceException) {//异常处理
                ResourceException ex = (ResourceException) result;
                // The exception message goes to the activity together with false, marking the
                // outcome as failed.
                mActivity.fallback(ex.getMessage(), false);
            }
        } else if (taskType == ActActivityProcessTask.TASK_CODE_EDIT_APPLY) {
            if ((result != null) && (result instanceof ActApplyModule)) {//编辑成功，单独一个编辑成功提示语
                ToastUtil.showLongCustomToast(mActivity, mActivity.getResources().getString(R.string.act_str_edit_apply_success));
                mActivity.fallback(true);
            } else if (result instanceof ResourceException) {//异常处理
                ResourceException ex = (ResourceException) result;
                mActivity.fallback(ex.getMessage(), false);
            }
        }
    }
    
    /**
     * Can be called from JavaScript; it clears the references held by this bridge.
     */
    @JavascriptInterface
    public void recycle() {
        mActActivityJsInterfaceDao = null;
        mActivity = null;
    }

    /**
     * Must be set before doSubmitApplyFrame; 1 selects the first-apply task.
     */
    public void setSubmitFlag(int submitFlag) {
        mSubmitFlag = submitFlag;
    }

}
