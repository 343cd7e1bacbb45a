/*
 * Provides the app's user prompts through a single enum instance: status-bar notifications,
 * Material and custom confirmation dialogs, a progress dialog, and toast-style messages. The
 * public notification overloads turn a target class or an action into an Intent and pass it to one
 * private method that checks its arguments and picks a builder call by SDK level. Toast and
 * SnackToast requests are posted to a main-looper Handler and reuse one cached instance each,
 * guarded by one shared lock object. The two custom-dialog methods keep the dialog they last
 * created in a field, and the normal one dismisses a still-showing predecessor before creating
 * another.
 */
package com.nd.common.widget.snacktoast;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.justalk.cloud.sample.android.R;
import com.nd.conference.dialog.CreateConferenceDialog;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.video.utils.DebugUtils;

/**
 * 提示工具类
 */
public enum  RemindUtils {
    instance;
    private static final String TAG = "RemindUtils";

    /**
     * Serves both as the notification id passed to notify and cancel and as the count passed to
     * setNumber, so each push replaces the previous notification and cancelNotification removes
     * it.
     */
    private static final int NOTIFICATION_FLAG = 1;
    /**
     * Bound to the main looper, so showMessage and showSnackToast may be called from any thread
     * while the Toast work itself runs on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Created on the first showMessage call and then reused with new text and duration, so it
     * keeps the Context from that first call.
     */
    private Toast toast = null;
    /**
     * Created on the first showSnackToast call and reused afterwards, together with any position
     * set on it.
     */
    private SnackToast snackToast = null;
    /**
     * Lock taken by every toast and snack-toast runnable before touching the cached instances.
     */
    private Object synObj = new Object();

    /**
     * Read once when the enum constant is initialised and compared against ICE_CREAM_SANDWICH
     * before reusing a cached toast.
     */
    private int sysVersion = Build.VERSION.SDK_INT;

    /**
     * Last dialog built by the String-based showProgressDialog; it is dismissed if still showing
     * when another is requested, and its button listeners read this field when clicked.
     */
    private CreateConferenceDialog normalConferenceDialog;
    /**
     * Last dialog built by showSystemAlertProgressDialog, also its return value.
     */
    private CreateConferenceDialog systemAlertDialog;


    RemindUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 发送通知栏消息
     * @param context
     * @param smallIconID
     * @param contentTitleId
     * @param contentTextId
     * @param tickerTextId
     * @param activityIntent
     */
    private void pushNotification( Context context, int smallIconID, int contentTitleId, int contentTextId, int tickerTextId, Intent activityIntent) {
        // Any null Context or Intent, or any resource id of 0 or below, logs and returns without
        // posting anything; for example tickerTextId 0 means no notification at all.
        if (context == null || smallIconID <= 0 || tickerTextId <= 0 || contentTitleId <= 0 || contentTextId <= 0 || activityIntent == null) {
            DebugUtils.loges(TAG,"pushNotification fail");
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Jelly Bean and later finish the builder with build(), Honeycomb up to Jelly Bean with
        // getNotification(), and anything older falls back to a long toast of the content text.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // Request code 0 and flags 0 are passed for the PendingIntent.
            PendingIntent pIntent = PendingIntent.getActivity(context, 0, activityIntent, 0);
            Notification notification = new Notification.Builder(context)
                    .setSmallIcon(smallIconID)
                    .setTicker(context.getResources().getString(tickerTextId))
                    .setContentTitle(context.getResources().getString(contentTitleId))
                    .setContentText(context.getResources().getString(contentTextId))
                    .setContentIntent(pIntent)
                    .setNumber(NOTIFICATION_FLAG)
                    .build();

            // Android reads this pattern as alternating off and on times in milliseconds: wait 0,
            // vibrate 100, pause 200, vibrate 300.
            notification.vibrate = new long[] {0, 100, 200, 300 };
            notification.flags |= Notification.FLAG_AUTO_CANCEL; //点击后自动取消
            // Posting under the fixed id replaces any notification this class showed before.
            manager.notify(NOTIFICATION_FLAG, notification);
        }else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            PendingIntent pIntent = PendingIntent.getActivity(context, 0, activityIntent, 0);
            Notification notification = new Notification.Builder(context)
                    .setSmallIcon(smallIconID)
                    .setTicker(context.getResources().getString(tickerTextId))
                    .setContentTitle(context.getResources().getString(contentTitleId))
                    .setContentText(context.getResources().getString(contentTextId))
                    .setContentIntent(pIntent)
                    .setNumber(NOTIFICATION_FLAG)
                    .getNotification();

            notification.vibrate = new long[] {0, 100, 200, 300 };
            notification.flags |= Notification.FLAG_AUTO_CANCEL; //点击后自动取消
            manager.notify(NOTIFICATION_FLAG, notification);
        } else {
            //低版本不使用通知栏，只用提示出来
            showMessage(context, contentTextId);
        }
    }


    /**
     * 取消通知栏消息
     * @param context
     */
    public void cancelNotification(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Only the notification posted under NOTIFICATION_FLAG is removed.
        manager.cancel(NOTIFICATION_FLAG);
    }

    /**
     * 发送通知栏消息
     * @param context
     * @param smallIconID
     * @param contentTitleId
     * @param contentTextId
     * @param tickerTextId
     * @param cls
     */
    public void pushNotification( Context context, int smallIconID, int contentTitleId, int contentTextId, int tickerTextId, Class<?> cls) {
        // Explicit Intent aimed at the given component class, then checked and posted by the
        // private overload.
        Intent intent = new Intent(context, cls);
        pushNotification(context, smallIconID, contentTitleId, contentTextId, tickerTextId, intent);
    }

    /**
     * 发送通知栏消息
     * @param context
     * @param smallIconID
     * @param contentTitleId
     * @param contentTextId
     * @param tickerTextId
     * @param action
     */
    public void pushNotification( Context context, int smallIconID, int contentTitleId, int contentTextId, int tickerTextId, String action) {
        // Implicit Intent that carries only the action string.
        Intent intent = new Intent(action);
        pushNotification(context, smallIconID, contentTitleId, contentTextId, tickerTextId, intent);
    }

    /**
     * 显示material设计的Dialog
     * @param context
     * @param titleResID
     * @param contentResID
     * @param postiveResID
     * @param positiveClick
     * @param negativeResID
     * @param negativeClick
     */
    public void showMaterialDialog(Context context, int titleResID, int contentResID, int postiveResID, final RemindUtils.IOnClickListener positiveClick, int negativeResID, final RemindUtils.IOnClickListener negativeClick) {
        // A null Context returns silently; no dialog and no callback.
        if (context == null) {
            return;
        }

        // Title and content ids are always applied; the callback runs the default button handling
        // first and then the caller's listener, and either listener may be null.
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context)
                .title(titleResID)
                .content(contentResID)
                .callback(new MaterialDialog.ButtonCallback() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        super.onPositive(dialog);
                        if (positiveClick != null) {
                            positiveClick.onClick();
                        }
                    }

                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        super.onNegative(dialog);
                        if (negativeClick != null) {
                            negativeClick.onClick();
                        }
                    }
                });

        // A button is added only for an id above 0, so passing 0 for negativeResID gives a
        // single-button dialog.
        if (postiveResID > 0) {
            builder.positiveText(postiveResID)
                   .positiveColorRes(R.color.color14);
        }

        if (negativeResID > 0) {
            builder.negativeText(negativeResID)
                    .negativeColorRes(R.color.color13);
        }

        MaterialDialog dialog = builder.build();
        // Home and Back dismiss the dialog, but returning false leaves the key event unconsumed;
        // this close path does not call negativeClick.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_HOME:
                        dialog.dismiss();
                        break;

                    case KeyEvent.KEYCODE_BACK:
                        dialog.dismiss();
                        break;

                    default:
                        break;
                }
                return false;
            }
        });

        // Not cancelable, so the key listener above is what lets Back close it.
        dialog.setCancelable(false);
        // Any exception thrown by show() is logged and swallowed, so the caller gets no signal
        // that nothing appeared.
        try {
            dialog.show();
        } catch ( Exception e ) {
            DebugUtils.loges(TAG,"showMaterialDialog",e);
        }
    }

    /**
     * 显示提示信息
     * @param context
     * @param toastTextId 提示信息的Resource ID
     */
    public void showMessage(Context context, int toastTextId) {
        // The id must resolve to a string; the message is shown with LENGTH_LONG.
        String text = context.getResources().getString(toastTextId);
        showMessage(context, text, Toast.LENGTH_LONG);
    }

    /**
     * 显示提示信息
     * @param context
     * @param message 提示信息的文本
     */
    public void showMessage(Context context, String message) {
        // Plain text messages use LENGTH_SHORT.
        showMessage(context, message, Toast.LENGTH_SHORT);
    }

    /**
     * 显示提示信息
     * @param ctx
     * @param msg 提示信息的文本
     * @param length 提示时间
     */
    public void showMessage(final Context ctx, final String msg, final int length) {
        // A null message is ignored; otherwise the work is posted so it runs on the main thread.
        if (msg != null) {
            handler.post(new Runnable() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void run() {
                    synchronized (synObj) {
                        // An existing toast gets the new text and duration instead of a new
                        // instance, so rapid calls update one toast.
                        if (toast != null) {
                            // Android 4.0及以下版本先取消上一个Toast再重新显示
                            if (sysVersion <= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                                toast.cancel();
                            }
                            toast.setText(msg);
                            toast.setDuration(length);
                        }else {
                            // First call only: the cached toast is built from this call's Context.
                            toast = Toast.makeText(ctx, msg, length);
                        }
                        toast.show();
                    }
                }
            });
        }
    }

    /**
     * Returns the shown dialog, or null after logging if anything in building or showing throws.
     */
    public ProgressDialog showProgressDialog(Context context, int titleResId, int messageId, final IOnCancelListener onCancle) {
        try {
            ProgressDialog progressDialog = new ProgressDialog(context);
            progressDialog.setTitle(context.getString(titleResId));
            progressDialog.setMessage(context.getString(messageId));
            // Without a cancel listener the dialog cannot be cancelled by the user; with one,
            // cancelling it calls onCancel.
            if (onCancle == null) {
                progressDialog.setCancelable(false);
            }else {
                progressDialog.setCancelable(true);
                progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onCancel(DialogInterface dialog) {
                        onCancle.onCancel();
                    }
                });
            }
            progressDialog.show();
            return progressDialog;
        } catch (Exception e) {
            DebugUtils.loges(TAG, "showProgressDialog", e);
            return null;
        }
    }

    /**
     * Title and message ids are always resolved and must be valid; a button id of 0 or below
     * becomes an empty string before delegating.
     */
    public void showProgressDialog(Context context, int titleResId, int messageId, int confirmResId, final IOnClickListener confirmListener, int negativeResId, final IOnClickListener negativeListener) {
        Resources resources = context.getResources();
        showProgressDialog(context,
                resources.getString(titleResId),
                resources.getString(messageId),
                confirmResId > 0 ? resources.getString(confirmResId): "",
                confirmListener,
                negativeResId > 0 ? resources.getString(negativeResId) : "",
                negativeListener);
    }

    /**
     * 显示一个Dialog
     * @param context
     * @param title
     * @param content
     * @param confirmStr
     * @param confirmListener
     * @param negativeStr
     * @param negativeListener
     */
    public void showProgressDialog(Context context, final String title, final String content, final String confirmStr, final IOnClickListener confirmListener,
                                             final String negativeStr, final IOnClickListener negativeListener) {
        // Only IllegalArgumentException is caught here; other exceptions reach the caller.
        try {
            // A previous dialog still on screen is dismissed so that only one of these dialogs is
            // shown at a time.
            if (normalConferenceDialog != null && normalConferenceDialog.isShowing()) {
                normalConferenceDialog.dismiss();
            }
            // 已经finish的Activity不再显示
            boolean isForeground = !(context instanceof Activity) || !((Activity) context).isFinishing();
            // A non-Activity Context always counts as foreground; a finishing Activity gets no
            // dialog and the field keeps the previous instance.
            if (isForeground) {
                normalConferenceDialog = new CreateConferenceDialog(context,R.style.MyDialog);
                normalConferenceDialog.show();
                normalConferenceDialog.setCancelable(false);
                normalConferenceDialog.setTitle(title)
                        .setContent(content)
                        .setOKButton(confirmStr, new View.OnClickListener() {
                            {
                                if (Boolean.FALSE) {
                                    System.out.println(Hack.class);
                                }
                            }

                            @Override
                            public void onClick(View view) {
                                if (confirmListener != null) {
                                    confirmListener.onClick();
                                }
                                // Dismisses whatever normalConferenceDialog holds at click time,
                                // after the caller's listener has run.
                                normalConferenceDialog.dismiss();
                            }
                        });
                // The negative button is set only when a listener is given, so a negative string
                // without a listener shows no second button.
                if (negativeListener != null) {
                    normalConferenceDialog.setNOButton(negativeStr, new View.OnClickListener() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void onClick(View view) {
                            if (negativeListener != null) {
                                negativeListener.onClick();
                            }
                            normalConferenceDialog.dismiss();
                        }
                    });
                }
            }
        }catch ( IllegalArgumentException e) {
            DebugUtils.loges(TAG, "showProgressDialog", e);
        }
    }

    /**
     * 显示类似snackbar的提示信息
     * @param context
     * @param toastTextId 提示信息的Resource ID
     */
    public void showSnackToast(Context context, int toastTextId) {
        // The id must resolve to a string; this delegates to the two-argument text overload.
        String text = context.getResources().getString(toastTextId);
        showSnackToast(context, text);
    }

    /**
     * 显示类似snackbar的提示信息
     * @param ctx
     * @param msg 提示信息的文本
     */
    public void showSnackToast(final Context ctx, final String msg) {
        // Unlike showMessage there is no null check on msg, and the duration is always
        // LENGTH_SHORT.
        handler.post(new Runnable() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void run() {
                synchronized (synObj) {
                    // The position is not reset here, so after showSnackToast(ctx, msg, 200) a
                    // later call without an offset still shows at y 200 on the shared instance.
                    if (snackToast != null) {
                        if (sysVersion <= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                            snackToast.cancel();
                        }
                    }else {
                        // The cached SnackToast starts at offset 0 and keeps this first Context.
                        snackToast = new SnackToast(ctx);
                    }
                    snackToast.setText(msg);
                    snackToast.setDuration(Toast.LENGTH_SHORT);
                    snackToast.show();
                }
            }
        });
    }

    /**
     * 显示类似snackbar的提示信息
     * @param ctx
     * @param msg 提示信息的文本
     * @param yOffset y轴偏移
     */
    public void showSnackToast(final Context ctx, final String msg, final int yOffset) {
        handler.post(new Runnable() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void run() {
                synchronized (synObj) {
                    if (snackToast != null) {
                        if (sysVersion <= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                            snackToast.cancel();
                        }
                    }else {
                        snackToast = new SnackToast(ctx);
                    }
                    snackToast.setText(msg);
                    snackToast.setDuration(Toast.LENGTH_SHORT);
                    // Offset is measured down from the top edge, with the toast centred
                    // horizontally.
                    snackToast.setPosition(0, yOffset);
                    snackToast.show();
                }
            }
        });
    }

    /**
     * Argument-less callback run when the progress dialog is cancelled.
     */
    public interface IOnCancelListener {
        public void onCancel();
    }

    /**
     * Argument-less callback run when a dialog button is clicked; methods here accept null for it.
     */
    public interface IOnClickListener {
        public void onClick();
    }

    /**
     * Title and content ids must be valid; a button id of 0 or below becomes an empty string.
     */
    public CreateConferenceDialog showSystemAlertProgressDialog(Context context, int titleResId, int contentId, int confirmResId, final IOnClickListener confirmListener, int negativeResId, final IOnClickListener negativeListener) {
        Resources resources = context.getResources();
        return showSystemAlertProgressDialog(context,
                resources.getString(titleResId),
                resources.getString(contentId),
                confirmResId > 0 ? resources.getString(confirmResId): "",
                confirmListener,
                negativeResId > 0 ? resources.getString(negativeResId) : "",
                negativeListener);

    }

  /**
     * 在app顶层显示一个系统Dialog
     * @param context
     * @param title
     * @param content
     * @param confirmStr
     * @param confirmListener
     * @param negativeStr
     * @param negativeListener
     */
    public CreateConferenceDialog showSystemAlertProgressDialog(Context context, final String title, final String content, final String confirmStr, final IOnClickListener confirmListener,
                                             final String negativeStr, final IOnClickListener negativeListener) {
        // The dialog is built and configured but never shown here; the caller must call show() on
        // the returned instance.
        try {
            // Always builds a new dialog and overwrites the field; an earlier system alert is not
            // dismissed here.
            final CreateConferenceDialog dialog = new CreateConferenceDialog(context,R.style.MyDialog);
            systemAlertDialog = dialog;
            // Makes the dialog a system alert window instead of part of an Activity window;
            // Android only allows this window type when the app holds the overlay permission.
            systemAlertDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            systemAlertDialog.setCancelable(false);
            systemAlertDialog.setTitle(title)
                    .setContent(content)
                    .setOKButton(confirmStr, new View.OnClickListener() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void onClick(View view) {
                            if (confirmListener != null) {
                                confirmListener.onClick();
                            }
                            // Dismisses the dialog captured when it was built, not the field, so a
                            // later call does not change which dialog this button closes.
                            dialog.dismiss();
                        }
                    });
            if (negativeListener != null) {

                systemAlertDialog.setNOButton(negativeStr, new View.OnClickListener() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onClick(View view) {
                        if (negativeListener != null) {
                            negativeListener.onClick();
                        }
                        dialog.dismiss();
                    }
                });
            }
        }catch ( IllegalArgumentException e) {
            DebugUtils.loges(TAG, "showSystemAlertProgressDialog", e);
        }
        // When IllegalArgumentException is caught, this returns the new dialog if it was already
        // stored, otherwise the previous one or null.
        return  systemAlertDialog;
    }

}
