/*
 * Turns the outcome of a flower send into user feedback and follow-up work. handleSendResult picks
 * a message by status and shows it through showResultToast. For every status except -1 it also
 * records the send time, fires refresh and success events, and may lower the locally stored flower
 * count. The status and message then go to ResultDispatcher. The toast is shared with
 * TaskCompleteDialog, which may cancel it before opening the level-up screen, and status 1 also
 * asks that dialog for its task-complete panel.
 */
package com.nd.android.flower.send;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.android.backpacksystem.sdk.contants.GlobalSetting;
import com.nd.android.backpacksystem.sdk.dao.FlowerSendStatusDao;
import com.nd.android.flower.R;
import com.nd.android.flower.data.FlowerManager;
import com.nd.android.flower.data.FlowerManager.SendResult;
import com.nd.android.flower.data.ResultDispatcher;
import com.nd.android.flower.errors.ErrorMessages;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.frame.exception.DaoException;

public class SendResultHandler {
    /**
     * Unwrapped from the constructor's context. Every message lookup and event uses it.
     */
    private Activity activity;
    private Toast toast;
    /**
     * Created lazily on the first successful send and reused afterwards.
     */
    private FlowerSendStatusDao statusDao;

    public SendResultHandler(Context context) {
        activity = StyleUtils.contextThemeWrapperToActivity(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    
    private void saveSendStatus(long targetUid) {
        if (statusDao == null) {
            statusDao = new FlowerSendStatusDao();
        }
        // Stores the current user and the target user together with the current time in
        // milliseconds.
        statusDao.saveData(GlobalSetting.getCurrentUserUid(), targetUid, System.currentTimeMillis());
    }

    private void showResultToast(String text, int status, boolean showToast) {
        // When the activity is finishing, neither the toast nor the task-complete dialog is shown.
        if (activity.isFinishing()) {
            return;
        }
        if (showToast) {
            // Reused while a previous toast is still attached. The detach listener clears it, so
            // the next call builds a fresh one.
            if (toast == null) {
                toast = new Toast(activity);
            }
            View view = LayoutInflater.from(activity).inflate(R.layout.flower_send_suc_redirect, null, false);
            TextView tv = (TextView) view.findViewById(R.id.tv_content);
            tv.setText(text);

            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setView(view);
            toast.setDuration(Toast.LENGTH_LONG);
            toast.getView().addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onViewAttachedToWindow(View v) {
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    // Once the toast leaves the window, both references are dropped so
                    // TaskCompleteDialog cannot cancel a stale toast.
                    TaskCompleteDialog.getInstance().setToast(null);
                    toast = null;
                }
            });
            toast.show();
            TaskCompleteDialog.getInstance().setToast(toast);
        }

        if (status == 1) {
            // Null title, content and page make the dialog use its default strings and award
            // event. Level 0 means no level-up screen opens.
            TaskCompleteDialog.getInstance().showTaskComplete(null, null, null, 0, 0, 0);
        }
    }
    
    public void handleSendResult(SendResult result, int count, DaoException exception, long targetUid, boolean showToast) {
        // A missing result is handled as a failure with status -1, so the error branch picks the
        // message.
        if (result == null) {
            result = new SendResult();
            result.status = -1;
        }
        String message;
        switch (result.status) {
            case 0:
            case 2:
                // For a target on their birthday whose day receive limit is 0, the birthday text
                // replaces any server message.
                if (result.birth && result.dayReceiveLimit == 0) {
                    message = activity.getString(R.string.flower_target_user_is_birth_msg);
                } else if (!TextUtils.isEmpty(result.message)) {
                    message = result.message;
                } else {
                    message = activity.getString(R.string.flower_send_dialog_send_suc_def);
                }
                break;
            case 1:
                if (!TextUtils.isEmpty(result.message)) {
                    message = result.message;
                } else {
                    message = activity.getString(R.string.flower_send_dialog_send_suc_redirect);
                }
                break;
            case -1:
                // A DAO exception takes precedence over the server message and is mapped to
                // readable text by ErrorMessages.
                if (exception != null) {
                    message = ErrorMessages.getErrorMessage(activity, exception);
                } else if (!TextUtils.isEmpty(result.message)) {
                    message = result.message;
                } else {
                    message = activity.getString(R.string.flower_send_dialog_send_err);
                }
                break;
            default:
                message = activity.getString(R.string.flower_send_dialog_send_err);
        }
        showResultToast(message, result.status, showToast);
        // Unknown statuses reach this block too: they show the generic error text but are still
        // recorded as sent.
        if (result.status != -1) {
            saveSendStatus(targetUid);
            MapScriptable<String, Object> param = new MapScriptable<>();
            param.put("uid", targetUid);
            AppFactory.instance().triggerEvent(activity, "f_refresh_flower_receive_count", param);
            MapScriptable<String, Object> data = new MapScriptable<>();
            data.put("uid", targetUid);
            AppFactory.instance().triggerEvent(activity, "event_send_flower_success", data);
            // The stored count is lowered only when it is positive; e.g. 5 left and a count of 2
            // stores 3.
            if (FlowerManager.getFlowerLeft(activity) > 0) {
                FlowerManager.setFlowerLeft(activity, FlowerManager.getFlowerLeft(activity) - count);
            }
        }
        // Runs for every status, including -1, after the toast has been shown.
        ResultDispatcher.getInstance().dispatch(result.status, targetUid, message);
    }
}
