/*
 * Renders one memo in the memo list and handles taps on it. bind fills the send time, a repeat
 * label, the decoded text, up to three attachment previews and the divider for one TmTask;
 * setListener then attaches a tap that opens the edit screen and a long press whose menu's first
 * two entries act through a MessageOperationPresenterImpl. That presenter is created with this
 * view as its MessageOperationView, and showMessage, dismissProgress and the success and failure
 * methods show progress dialogs, toasts and error messages. release clears the presenter and
 * context once the item is no longer needed.
 */
package com.nd.im.module_tm.ui.view.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.sdp.im.common.emotion.library.EmotionManager;
import com.nd.im.module_tm.R;
import com.nd.im.module_tm.sdk.dao.time.TimeUtils2;
import com.nd.im.module_tm.sdk.message.TmTask;
import com.nd.im.module_tm.sdk.filetransfer.FileTransferTask;
import com.nd.im.module_tm.ui.util.ChatMediaUtils;
import com.nd.im.module_tm.ui.util.DateFormatUtils;
import com.nd.im.module_tm.ui.util.DialogUtils2;
import com.nd.im.module_tm.ui.util.ErrorMessages;
import com.nd.im.module_tm.ui.util.ToastUtils2;
import com.nd.im.module_tm.ui.presenter.MessageOperationPresenter;
import com.nd.im.module_tm.ui.presenter.impl.MessageOperationPresenterImpl;
import com.nd.im.module_tm.ui.view.activity.TmCreateMessageActivity;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Calendar;
import java.util.List;

/**
 * 备忘录列表ListItem展示View
 */
public class TmMessageListItemView extends LinearLayout implements MessageOperationPresenter.MessageOperationView {

    /**
     * Passed to the edit screen on tap together with the task's own conversation id.
     */
    private String conversationId;

    private MessageOperationPresenterImpl presenter;

    private TextView sendTimeView, repeatInfoView, totalFilesView, textView;
    private LinearLayout fileContainer;
    private View dividerDark, dividerLight;

    private Context context;
    private MaterialDialog loadingDialog;

    /**
     * The only constructor that inflates the layout and creates the presenter; bind and the
     * listeners depend on both.
     */
    public TmMessageListItemView(Context context, String conversationId) {
        super(context);
        this.context = context;
        this.conversationId = conversationId;

        initViews();

        presenter = new MessageOperationPresenterImpl(this);

        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Runs only the LinearLayout constructor: no layout is inflated and the presenter and view
     * fields stay null.
     */
    public TmMessageListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TmMessageListItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Maps a timestamp in milliseconds to the weekly label for its weekday in the device's default
     * time zone, e.g. a time on a Wednesday gives the every-Wednesday string; Sunday is also the
     * starting value.
     */
    private int getRepeatInfoResId(long l) {
        int resId = R.string.tm_message_repeat_info_every_sunday;

        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(l);

        switch (c.get(Calendar.DAY_OF_WEEK)) {
            case Calendar.SUNDAY:
                resId = R.string.tm_message_repeat_info_every_sunday;
                break;
            case Calendar.MONDAY:
                resId = R.string.tm_message_repeat_info_every_monday;
                break;
            case Calendar.TUESDAY:
                resId = R.string.tm_message_repeat_info_every_tuesday;
                break;
            case Calendar.WEDNESDAY:
                resId = R.string.tm_message_repeat_info_every_wednesday;
                break;
            case Calendar.THURSDAY:
                resId = R.string.tm_message_repeat_info_every_thursday;
                break;
            case Calendar.FRIDAY:
                resId = R.string.tm_message_repeat_info_every_friday;
                break;
            case Calendar.SATURDAY:
                resId = R.string.tm_message_repeat_info_every_saturday;
                break;
        }

        return resId;
    }

    private void initViews() {
        // attachToRoot true puts the layout's children inside this view, so the lookups below
        // search it.
        LayoutInflater.from(getContext()).inflate(R.layout.tm_message_list_item_view, this, true);

        setOrientation(VERTICAL);
        // Use ripple as the background
        setBackgroundResource(R.drawable.bg_white_ripple);

        sendTimeView = (TextView) findViewById(R.id.tv_send_time);
        repeatInfoView = (TextView) findViewById(R.id.tv_repeat_info);
        totalFilesView = (TextView) findViewById(R.id.tv_total_files);
        textView = (TextView) findViewById(R.id.tv_text_display);
        fileContainer = (LinearLayout) findViewById(R.id.layout_file_display);
        dividerDark = findViewById(R.id.item_divider_dark);
        dividerLight = findViewById(R.id.item_divider_light);
    }

    @Override
    public void dismissProgress() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showMessage(int message) {
        // Each call builds a new progress dialog for the given string resource and keeps it in
        // loadingDialog, which dismissProgress closes.
        loadingDialog = DialogUtils2.createProgressDialog(context, null, context.getString(message));
        loadingDialog.show();
    }

    /**
     * 绑定数据并显示
     *
     * @param task    要显示的备忘录
     * @param isLast  是否为最后一项
     */
    public void bind(TmTask task, boolean isLast) {
        // Each part is set or hidden on every call, so one view can be bound to a different task
        // without stale content.
        sendTimeView.setText(DateFormatUtils.formatDateTime(getContext(), task.getTimestamp()));

        // EVERY_WEEK uses the weekday of the same timestamp shown above; NONE and any other mode
        // leave the label empty.
        switch (task.getConversation()) {
            case NONE:
                repeatInfoView.setText(null);
                break;
            case EVERY_DAY:
                repeatInfoView.setText(R.string.tm_message_repeat_info_everyday);
                break;
            case EVERY_WEEK:
                repeatInfoView.setText(getRepeatInfoResId(task.getTimestamp()));
                break;
            default:
                repeatInfoView.setText(null);
                break;
        }

        // 消息内容
        if (task.getTaskKind() == null || TextUtils.isEmpty(task.getTaskKind().getText())) {
            textView.setVisibility(GONE);
        } else {
            String content = task.getTaskKind().getText();

            // The text size in pixels is passed as both emotion width and height so icons match
            // the text; a null decode result shows as empty text.
            int emotionDisplayFactor = (int) textView.getTextSize();
            CharSequence emotion = EmotionManager.getInstance().decode(content, emotionDisplayFactor, emotionDisplayFactor);
            textView.setText(emotion == null ? "" : emotion);

            textView.setVisibility(VISIBLE);
        }

        // 消息文件列表展示
        List<FileTransferTask> messages = task.getMessages();

        // Cleared first so previews from an earlier bind do not pile up.
        fileContainer.removeAllViews();
        if (messages == null || messages.size() == 0) {
            // 没有文件
            totalFilesView.setText(null);
            fileContainer.setVisibility(GONE);
        } else {
            // 有文件/视频
            // 1.文件/视频总数
            if (messages.size() > 3) {
                String s = String.format(getContext().getString(R.string.tm_message_list_total_files), task.getMessages().size());
                totalFilesView.setText(s);
            } else {
                totalFilesView.setText(null);
            }

            // 2.文件/视频列表预览
            int totalFiles = 3;
            // The loop stops at the smaller of the list size and three.
            for (int i = 0; i < messages.size() && i < totalFiles; i++) {
                TmMessageListItemFileView item = new TmMessageListItemFileView(getContext());
                item.setData(messages.get(i));

                fileContainer.addView(item);
            }
            fileContainer.setVisibility(VISIBLE);
        }

        // Divider
        if (isLast) {
            dividerDark.setVisibility(GONE);
            dividerLight.setVisibility(VISIBLE);
        } else {
            dividerDark.setVisibility(VISIBLE);
            dividerLight.setVisibility(GONE);
        }
    }

    /**
     * Failure callbacks show an error built from the throwable with a fallback string; success
     * ones show a toast.
     */
    @Override
    public void onDeleteFailed(Throwable t) {
        ErrorMessages.showError(context, t, R.string.tm_message_list_delete_failed);
    }

    @Override
    public void onDeleted() {
        ToastUtils2.showToast(context, R.string.tm_message_list_delete_success);
    }

    @Override
    public void onSendFailed(Throwable t) {
        ErrorMessages.showError(context, t, R.string.tm_message_list_instant_send_failed);
    }

    @Override
    public void onSent() {
        ToastUtils2.showToast(context, R.string.tm_message_list_instant_send_success);
    }

    /**
     * 当前View释放
     */
    public void release() {
        // Afterwards presenter and context are null, and the click handlers and callbacks all use
        // context, so release belongs at the end of the view's use.
        if (presenter != null) {
            presenter.release();
            presenter = null;
        }

        context = null;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * 设置点击及长点击事件
     *
     * @param task 当前项的备忘录
     */
    public void setListener(final TmTask task) {
        setOnClickListener(new View.OnClickListener() {

            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                // A null task makes the tap do nothing; with no network a toast is shown instead
                // of opening the edit screen.
                if (task == null) return;

                if (!ChatMediaUtils.isNetworkAvailable(context)) {
                    ToastUtils2.showToast(context, R.string.tm_network_not_available);
                } else {
                    TmCreateMessageActivity.launchForEdit(context, conversationId, task.getConvId(), task);
                }
            }
        });

        setOnLongClickListener(new View.OnLongClickListener() {

            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }


            @Override
            public boolean onLongClick(View v) {
                // Network is checked before the menu is shown; the chosen action itself runs later
                // through the presenter.
                if (!ChatMediaUtils.isNetworkAvailable(context)) {
                    ToastUtils2.showToast(context, R.string.tm_network_not_available);
                } else {
                    new MaterialDialog.Builder(context)
                            .items(R.array.tm_message_list_item_long_click_menu_array)
                            .itemsCallback(new MaterialDialog.ListCallback() {

                                {
                                    if (Boolean.FALSE) {
                                        System.out.println(Hack.class);
                                    }
                                }

                                @Override
                                public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                                    if (task == null) {
                                        return;
                                    }
                                    // Position 0 is the first menu entry and position 1 the
                                    // second; other positions do nothing.
                                    switch (position) {
                                        case 0:
                                            // Timer tasks are sent at once; other tasks are
                                            // compared with the current time on the server clock,
                                            // and one whose timestamp has passed is recalled with
                                            // an expired toast instead of being queued.
                                            if (task.isTimer()) {
                                                presenter.sendInstant(task);
                                            } else {
                                                if (TimeUtils2.toServerTime(System.currentTimeMillis()) > task.getTimestamp()) {
                                                    ToastUtils2.showToast(context, R.string.tm_message_list_item_expired);
                                                    presenter.recallMessage(task);
                                                } else {
                                                    presenter.sendQueued(task);
                                                }
                                            }
                                            break;
                                        case 1:
                                            // Same split as above: timer tasks and unexpired tasks
                                            // are deleted by conversation and task id, expired
                                            // ones are recalled.
                                            if (task.isTimer()) {
                                                presenter.deleteMessage(task.getConvId(), task.getTaskId());
                                            } else {
                                                if (TimeUtils2.toServerTime(System.currentTimeMillis()) > task.getTimestamp()) {
                                                    ToastUtils2.showToast(context, R.string.tm_message_list_item_expired);
                                                    presenter.recallMessage(task);
                                                } else {
                                                    presenter.deleteMessage(task.getConvId(), task.getTaskId());
                                                }
                                            }
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            })
                            .show();
                }
                // Returning true consumes the long press, so the click listener does not also
                // fire.
                return true;
            }
        });
    }
}
