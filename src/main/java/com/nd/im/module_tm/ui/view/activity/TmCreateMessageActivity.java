/*
 * Runs the form for a timed message. launch opens it empty, and launchForEdit adds a task whose
 * time, repeat mode, text and files prefill the fields. The send time and repeat mode live in
 * fields that the two dialogs update, and showSettings redraws their labels after each change.
 * Saving validates the form, then hands it to the presenter either as a new message or as an
 * update. Through the SessionView methods at the end, the presenter can read the form state,
 * toggle the save button while busy, and report back: success finishes the screen, and an error is
 * shown through ErrorMessages.
 */
package com.nd.im.module_tm.ui.view.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.nd.im.module_tm.R;
import com.nd.im.module_tm.sdk.filetransfer.FileTransferTask;
import com.nd.im.module_tm.sdk.filetransfer.TextMessageTask;
import com.nd.im.module_tm.sdk.message.TmTask;
import com.nd.im.module_tm.sdk.model.RepeatMode;
import com.nd.im.module_tm.ui.presenter.SessionPresenter;
import com.nd.im.module_tm.ui.presenter.impl.SessionPresenterImpl;
import com.nd.im.module_tm.ui.util.ErrorMessages;
import com.nd.im.module_tm.ui.util.ToastUtils2;
import com.nd.im.module_tm.ui.view.dialog.DialogResultListener;
import com.nd.im.module_tm.ui.view.dialog.RepeatOptionsDialog;
import com.nd.im.module_tm.ui.view.dialog.SendTimeDialog;
import com.nd.im.module_tm.ui.view.widget.msgFile.TmCreateMessageFilesLayout;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Creates a timed message of a conversation (text, files, send time, repeat), or edits one.
 */
public class TmCreateMessageActivity extends TmBaseActivity implements SessionPresenter.SessionView {
    /**
     * Intent extra keys shared by the two launchers and onCreate.
     */
    private static final String EXTRA_UID = "uid";
    private static final String EXTRA_CONVID = "convid";
    private static final String EXTRA_TASK = "task";

    private SessionPresenter presenter;
    private EditText etContent;
    private TmCreateMessageFilesLayout filesLayout;
    private TextView tvSendTime;
    private TextView tvRepeat;
    private String convId;
    /**
     * Null for a new message; when non-null, save takes the update path.
     */
    private TmTask editTask;
    /**
     * Planned send time in epoch milliseconds; onCreate sets it to one hour from now unless an
     * edited task supplies one.
     */
    private long sendTime;
    /**
     * Its code also indexes the repeat options array in showSettings, so every mode's code must be
     * a valid position in that array.
     */
    private RepeatMode repeatMode = RepeatMode.NONE;

    public TmCreateMessageActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * No task extra is added, so onCreate sees editTask as null and save creates a new message.
     */
    public static void launch(@NonNull Context context, String uid, String convId) {
        Intent intent = new Intent(context, TmCreateMessageActivity.class);
        intent.putExtra(EXTRA_UID, uid);
        intent.putExtra(EXTRA_CONVID, convId);
        context.startActivity(intent);
    }

    public static void launchForEdit(@NonNull Context context, String uid, String convId, TmTask task) {
        Intent intent = new Intent(context, TmCreateMessageActivity.class);
        intent.putExtra(EXTRA_UID, uid);
        intent.putExtra(EXTRA_CONVID, convId);
        // onCreate reads this extra back with getSerializableExtra and casts it to TmTask.
        intent.putExtra(EXTRA_TASK, task);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tm_create_message_activity);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        convId = getIntent().getStringExtra(EXTRA_CONVID);
        editTask = (TmTask) getIntent().getSerializableExtra(EXTRA_TASK);
        etContent = (EditText) findViewById(R.id.et_content);
        filesLayout = (TmCreateMessageFilesLayout) findViewById(R.id.files_layout);
        tvSendTime = (TextView) findViewById(R.id.tv_send_time);
        tvRepeat = (TextView) findViewById(R.id.tv_repeat);
        Calendar calendar = Calendar.getInstance();
        // Default send time is now plus one hour: 14:20 becomes 15:20, and Calendar rolls the date
        // over past midnight.
        calendar.add(Calendar.HOUR_OF_DAY, 1);
        sendTime = calendar.getTimeInMillis();
        if (editTask != null) {
            // a task read from the server carries its time in the entity (next fire time) only
            sendTime = editTask.getSendTime() > 0 ? editTask.getSendTime() : editTask.getTimestamp();
            // A task without a repeat value falls back to NONE, so showSettings can still index
            // the options array.
            repeatMode = editTask.getConversation() == null ? RepeatMode.NONE : editTask.getConversation();
            // Text and files are each prefilled only when present; otherwise the field or list
            // stays empty.
            if (editTask.getTaskKind() != null) {
                etContent.setText(editTask.getTaskKind().getText());
            }
            if (editTask.getMessages() != null) {
                filesLayout.setData(editTask.getMessages());
            }
        }
        // Runs after the edit prefill, so the labels show the task's values rather than the
        // defaults.
        showSettings();
        presenter = new SessionPresenterImpl(this);
        tvSendTime.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                Calendar now = Calendar.getInstance();
                // The dialog starts from the current moment, not from the stored sendTime.
                SendTimeDialog dialog = new SendTimeDialog(TmCreateMessageActivity.this, now);
                dialog.setCallback(new DialogResultListener<Calendar>() {
                    @Override
                    public void onResult(Dialog dialog, Calendar result) {
                        // The chosen time is accepted as it is; a time in the past is rejected
                        // only when saving.
                        sendTime = result.getTimeInMillis();
                        showSettings();
                    }
                });
                dialog.show();
            }
        });
        tvRepeat.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                RepeatOptionsDialog dialog = new RepeatOptionsDialog(TmCreateMessageActivity.this,
                        new RepeatOptionsDialog.RepeatOptionListener() {
                            @Override
                            public void onOptionSelected(RepeatMode type) {
                                repeatMode = type;
                                showSettings();
                            }
                        });
                // The dialog gets the current mode, so it opens on the option the label already
                // shows.
                dialog.setSelectedOption(repeatMode);
                dialog.show();
            }
        });
        findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    private void showSettings() {
        // The pattern gives year-month-day and a 24-hour clock, drawn from sendTime.
        tvSendTime.setText(DateFormat.format("yyyy-MM-dd HH:mm", sendTime));
        String[] options = getResources().getStringArray(R.array.tm_repeat_options_array);
        // The repeat code is the array position: EVERY_WEEK, with code 2, shows the third option.
        tvRepeat.setText(options[repeatMode.getCode()]);
    }

    /**
     * A message needs a text or a file, and a send time still to come.
     */
    private void save() {
        // Whitespace-only text counts as empty, and the form is rejected only when both the text
        // and the file list are empty.
        if (TextUtils.isEmpty(etContent.getText().toString().trim()) && filesLayout.getFileList().isEmpty()) {
            ToastUtils2.showToast(this, R.string.tm_message_content_empty);
            return;
        }
        // Checked against the clock at save time, so a time picked earlier may have passed
        // meanwhile; a time equal to now is also rejected.
        if (sendTime <= System.currentTimeMillis()) {
            ToastUtils2.showToast(this, R.string.tm_message_send_time_passed);
            return;
        }
        // New messages go to loadSessions, and edits go to updateSession with editTask.copy().
        if (editTask == null) {
            presenter.loadSessions();
        } else {
            presenter.updateSession(editTask.copy());
        }
    }

    @Override
    protected void onDestroy() {
        presenter.release();
        super.onDestroy();
    }

    @Override
    public void onLoadSuccess() {
        // Success just closes the screen; no result is returned to the caller.
        finish();
    }

    @Override
    public void showDisplayName(CharSequence name) {
        setTitle(name);
    }

    @Override
    public void onLoadError(Throwable e) {
        ErrorMessages.showError(this, e, R.string.tm_message_save_failed);
    }

    @Override
    public void showLoading() {
        // The save button stays disabled while the presenter works, so a second tap cannot start
        // another save meanwhile.
        findViewById(R.id.btn_save).setEnabled(false);
    }

    @Override
    public void hideLoading() {
        findViewById(R.id.btn_save).setEnabled(true);
    }

    @Override
    public List<FileTransferTask> getMembers() {
        // Returns a new list, so changes made by the receiver do not reach the layout's own list.
        return new ArrayList<>(filesLayout.getFileList());
    }

    @Override
    public TextMessageTask getExtra() {
        // The text is trimmed, and blank text gives null rather than an empty text task, matching
        // the emptiness check in save.
        String text = etContent.getText().toString().trim();
        return text.isEmpty() ? null : new TextMessageTask.TextBuilder().setText(text).build();
    }

    @Override
    public long getTimestamp() {
        return sendTime;
    }

    @Override
    public RepeatMode getSettings() {
        return repeatMode;
    }

    @Override
    public String getConversationId() {
        return convId;
    }
}
