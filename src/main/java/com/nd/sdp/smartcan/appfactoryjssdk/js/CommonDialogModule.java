/*
 * Shows a native alert dialog on behalf of JavaScript under the name "sdp.dialog". showAlert
 * builds an AlertDialog from the JSON argument's title, message, cancelable flag and up to two
 * button labels. It shows the dialog on the UI thread, but only when the JS context is an
 * Activity. Each button gets an AlertOnClickListener that answers the JS caller through success
 * with {"action": label}, so the script learns which button was pressed from its text.
 */
package com.nd.sdp.smartcan.appfactoryjssdk.js;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.R;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.js.IJsModule;
import com.nd.smartcan.frame.js.INativeContext;
import com.nd.smartcan.frame.js.annotation.JsMethod;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * dialog module
 * 
 */
public final class CommonDialogModule implements IJsModule {
    public static final String TAG = "CommonDialogModule";
    public static final String MODULE_NAME = "sdp.dialog";

    public static final String TITLE = "title";
    public static final String MESSAGE = "message";
    public static final String CANCELABLE = "cancelable";
    public static final String ACTIONS = "actions";
    public static final String ACTION = "action";

    public static final String ERROR_CONTENT_PARA = "context or param is null";

    public CommonDialogModule() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getEntryName() {
        return MODULE_NAME;
    }

    @JsMethod(sync = false)
    public void showAlert(final INativeContext context, JSONObject param) {
        // On null input the method only logs and returns, so the JS caller never gets a success or
        // fail callback.
        if (context == null || param == null) {
            Logger.w(TAG, ERROR_CONTENT_PARA);
            return;
        }

        // 创建
        final AlertDialog.Builder dialog = new AlertDialog.Builder(context.getContext());

        // 设置标题
        final String title = param.optString(TITLE);
        // optString yields "" for an absent key, so a missing title or message is simply not set.
        if (!TextUtils.isEmpty(title)) {
            dialog.setTitle(title);
        }

        // 设置展示信息
        final String message = param.optString(MESSAGE);
        if (!TextUtils.isEmpty(message)) {
            dialog.setMessage(message);
        }

        // 设置是否可以取消
        boolean cancelable = param.optBoolean(CANCELABLE, true);
        // The default is true, so the dialog can be dismissed without a button. That dismissal
        // runs no click listener, so success is not called.
        dialog.setCancelable(cancelable);

        JSONArray actions = param.optJSONArray(ACTIONS);
        if (null != actions && 0 != actions.length()) {
            // Index 0 becomes the negative button and index 1 the positive one, and any later
            // entries are ignored. For example, ["No","Yes"] gives both buttons, while ["OK"]
            // gives only a negative "OK", because optString(1) returns "".
            String negativeBtText = actions.optString(0);
            String positiveBtText = actions.optString(1);
            if (!TextUtils.isEmpty(negativeBtText)) {
                dialog.setNegativeButton(negativeBtText, new AlertOnClickListener(context, negativeBtText));
            }

            if (!TextUtils.isEmpty(positiveBtText)) {
                dialog.setPositiveButton(positiveBtText, new AlertOnClickListener(context, positiveBtText));
            }
        } else {
            // 如果action没有，则默认显示出一个“确定”并关闭的按钮
            String str = context.getContext().getString(R.string.appfactory_sure);
            // The reported action is this localized resource text, so what JS receives depends on
            // the device language.
            dialog.setPositiveButton(str, new AlertOnClickListener(context, str));
        }

        Context jsContext = context.getContext();
        // With a non-Activity context the dialog is built but never shown, and no callback is
        // made.
        if (jsContext instanceof Activity) {
            ((Activity) jsContext).runOnUiThread(new Runnable() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void run() {
                    dialog.show();
                }
            });
        }
    }

    /**
     * An inner class, so it reads the outer class's ACTION and TAG constants. Each instance is
     * bound to one button label and one caller context.
     */
    private class AlertOnClickListener implements DialogInterface.OnClickListener {
        private INativeContext mContext;
        private String mBtText;

        public AlertOnClickListener(INativeContext context, String btText) {
            mContext = context;
            mBtText = btText;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            try {
                JSONObject params = new JSONObject();
                // Only the label is reported, not which button it was, so two buttons with the
                // same text cannot be told apart.
                params.put(ACTION, mBtText);
                mContext.success(params);
            } catch (JSONException e) {
                // If building the JSON fails, the error is only logged and JS gets no callback for
                // the click.
                Logger.w(TAG, "AlertOnClickListener json 解析出错 " + e.getMessage());
            }
        }
    }

}
