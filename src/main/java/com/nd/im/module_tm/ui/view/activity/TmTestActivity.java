/*
 * Manual test screen whose buttons open the message list and create screens and call TmTaskManager
 * directly. Two buttons launch those activities: one passes fixed ids, the other passes the
 * signed-in user's id and that user's P2P conversation. Three more buttons build a text task,
 * build a picture task or fetch tasks. Each of these subscribes with an RxJava subscriber that
 * only logs the outcome. All three task calls use the same fixed id string as their first
 * argument.
 */
package com.nd.im.module_tm.ui.view.activity;

import android.os.Bundle;
import android.os.Environment;
import android.view.View;

import com.nd.im.module_tm.R;
import com.nd.im.module_tm.sdk.TmTaskManager;
import com.nd.im.module_tm.sdk.message.TmTask;
import com.nd.im.module_tm.sdk.message.TmTaskImpl;
import com.nd.im.module_tm.sdk.filetransfer.PictureMessageTask;
import com.nd.im.module_tm.sdk.filetransfer.TextMessageTask;
import com.nd.im.module_tm.sdk.model.RepeatMode;
import com.nd.im.module_tm.sdk.util.LogUtils2;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.core.im.conversation.ConversationManager;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class TmTestActivity extends TmBaseActivity {
    private static final String TAG = TmTestActivity.class.getSimpleName();

    public TmTestActivity() {
        // Boolean.FALSE unboxes to false, so the print never runs; it only references Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void initViews() {
        View btn = findViewById(R.id.btn_open_message_list);
        btn.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                // Fixed user and conversation ids go straight to the list screen, which reads them
                // back as its "uid" and "convid" extras.
                TmMessageListActivity.start(TmTestActivity.this, "12", "15718735");
            }
        });

        btn = findViewById(R.id.btn_open_create_message);
        btn.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                String uid = String.valueOf(UCManager.getInstance().getCurrentUser().getUser().getUid());
                // Looks up the P2P conversation keyed by the current user's own uid and passes its
                // id on together with that uid.
                String convid = ConversationManager.INSTANCE.getConversationByUri(uid, nd.sdp.android.im.sdk.im.enumConst.EntityGroupType.P2P).getConversationId();
                TmCreateMessageActivity.launch(TmTestActivity.this, uid, convid);
            }
        });

        btn = findViewById(R.id.btn_create_text_msg);
        btn.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                createTextTask();
            }
        });

        btn = findViewById(R.id.btn_create_img_msg);
        btn.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                createImageTask();
            }
        });

        btn = findViewById(R.id.btn_get_tasks);
        btn.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                loadTasks();
            }
        });
    }

    private void loadTasks() {
        // The subscriber only logs: onNext logs the list size, onError logs the error, and
        // completion is ignored.
        Subscriber<List<TmTask>> subscriber = new Subscriber<List<TmTask>>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                LogUtils2.error(TAG, "Get tasks error.", e);
            }

            @Override
            public void onNext(List<TmTask> tmTasks) {
                showTasks(tmTasks);
            }

            private void showTasks(final List<TmTask> tasks) {
                LogUtils2.debug(TAG, "Tasks size " + tasks.size());
            }
        };

        // There is no observeOn here, so the callbacks run on whichever thread the getTasks
        // observable emits on.
        TmTaskManager.INSTANCE.getTasks("123456").subscribe(subscriber);
    }

    private void createImageTask() {
        TmTaskImpl task = null;

        List messageTasks = new ArrayList<>();
        // One picture from the camera folder of external storage is wrapped into a message task by
        // build3 and put in the list given to TmTaskImpl.
        PictureMessageTask messageTask1 = (PictureMessageTask) new PictureMessageTask.PictureBuilder().setPath(
                Environment.getExternalStorageDirectory() + "/DCIM/Camera/IMG_20160911_164738.jpg").build3();
        messageTasks.add(messageTask1);

        // The send time is 60 * 1000 = 60000 ms, one minute after now, with no repeat; the picture
        // list is passed and the last argument is null.
        task = new TmTaskImpl("123456", System.currentTimeMillis() + 60 * 1000,
                RepeatMode.NONE, messageTasks, null);

        Subscriber<TmTask> subscriber = new Subscriber<TmTask>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                LogUtils2.error(TAG, "Create task error.", e);
            }

            @Override
            public void onNext(TmTask task) {
                showCreatedTask(task);
            }

            private void showCreatedTask(final TmTask task) {
                LogUtils2.debug(TAG, "Created task " + task.getTaskId());
            }
        };

        // observeOn moves the result callbacks onto the Android main thread.
        TmTaskManager.INSTANCE.createTask(task)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    private void createTextTask() {
        TmTaskImpl task = null;

        // A single text message "Hello" is built and passed as the last constructor argument with
        // a null list, the reverse of createImageTask.
        TextMessageTask textMessageTask = new TextMessageTask.TextBuilder().setText("Hello").build();
        // Scheduled 10000 ms, ten seconds, after now, with no repeat.
        task = new TmTaskImpl("123456", System.currentTimeMillis() + 10000,
                RepeatMode.NONE, null, textMessageTask);

        Subscriber<TmTask> subscriber = new Subscriber<TmTask>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                LogUtils2.error(TAG, "Create task error.", e);
            }

            @Override
            public void onNext(TmTask task) {
                showCreatedTask(task);
            }

            private void showCreatedTask(final TmTask task) {
                LogUtils2.debug(TAG, "Created task " + task.getTaskId());
            }
        };

        TmTaskManager.INSTANCE.createTask(task)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The buttons exist only after setContentView inflates the layout, so initViews must run
        // after it.
        setContentView(R.layout.tm_test_activity);
        initViews();
    }
}
