/*
 * Adds a count badge beside a chat bottom-bar icon and keeps it showing the number of timing tasks
 * for the current conversation. addSelfToParentView inflates the badge and registers an attach
 * listener on the bottom unit. Attaching starts an Rx subscription and detaching stops it;
 * onConversationInited can also start it once both ids are set. The subscription merges one
 * initial count query with counts re-queried after CREATED, DELETED or REFRESHLIST change events,
 * debounced by one second, and hands each value to showCount on the main thread. A click opens the
 * task list, or shows a toast while the conversation is unset.
 */
package com.nd.im.module_tm.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.sdp.im_plugin_sdk.IBottomFunction;
import com.nd.im.module_tm.R;
import com.nd.im.module_tm.sdk.TmTaskManager;
import com.nd.im.module_tm.sdk.events.TaskEventBus;
import com.nd.im.module_tm.sdk.model.ChangeEvent;
import com.nd.im.module_tm.sdk.model.ChangeKind;
import com.nd.im.module_tm.sdk.util.LogUtils2;
import com.nd.im.module_tm.ui.view.activity.TmMessageListActivity;
import com.nd.module_im.common.utils.CommonUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class TimingMsgBottomIcon implements IBottomFunction {

    /**
     * Empty until onConversationInited; hasConversation needs both this and peerId to be
     * non-empty.
     */
    private String conversationId = "";
    private String peerId = "";
    /**
     * Badge views stay null until addSelfToParentView inflates them, and showCount ignores calls
     * while they are null.
     */
    private TextView countView = null;
    private FrameLayout countBadge = null;
    /**
     * startSubscription uses this as a guard, so a second call does nothing while it is set;
     * stopSubscription clears it.
     */
    private Subscription subscription = null;
    private Observable<ChangeKind> changeEvents = null;
    /**
     * Last count delivered to the UI; set to 0 when the stream fails.
     */
    private int unreadCount = 0;
    /**
     * Shared between the attach callbacks and onConversationInited, which uses it to decide
     * whether to start counting at once or leave that to the attach callback.
     */
    private boolean attached = false;

    public TimingMsgBottomIcon() {
        // Never executed; only keeps a reference to Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void addSelfToParentView(Context context, RelativeLayout bottomUnit, RelativeLayout parentView) {

        // Without a conversation, neither the badge nor the listener is added, and a later
        // onConversationInited cannot add them.
        if (context == null || bottomUnit == null || !hasConversation()) {
            return;
        }

        // Inflated with no root, so its layout parameters come from the RelativeLayout params
        // built below.
        countBadge = (FrameLayout) View.inflate(context, R.layout.tm_tip_count, null);

        if (countBadge != null) {

            // Ties the subscription's lifetime to window attachment, so counting stops while the
            // bar is off screen and resumes when it returns. Android reports only later
            // transitions, so a bottomUnit that is already attached leaves attached false until it
            // is attached again.
            bottomUnit.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener(){
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onViewAttachedToWindow(View view) {

                    attached = true;
                    LogUtils2.debug("timing", "onViewAttachedToWindow");
                    // The conversation may still be unset at attach time; onConversationInited
                    // then starts the subscription.
                    if (hasConversation()){
                        startSubscription();
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View view) {
                    attached = false;
                    LogUtils2.debug("timing", "onViewDetachedFromWindow");
                    stopSubscription();
                }
            });

            countView = (TextView) countBadge.findViewById(R.id.tvTipCount);
            countView.setText("");
            // Hidden until showCount receives a positive count.
            countBadge.setVisibility(View.INVISIBLE);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Pins the badge to the top-right corner of parentView.
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            parentView.addView(countBadge, layoutParams);
        }


    }

    /**
     * Emits the current count once, then a fresh count after each burst of relevant change events.
     * For example, three CREATED events within half a second cause a single re-query one second
     * after the last event.
     */
    private Observable<Integer> buildCountObservable() {

        return Observable.merge(TmTaskManager.INSTANCE.getTasksCount(conversationId),
                TaskEventBus.INSTANCE.observe()
                        .filter(new Func1<ChangeEvent, Boolean>() {
                            {
                                if (Boolean.FALSE) {
                                    System.out.println(Hack.class);
                                }
                            }

                            @Override
                            public Boolean call(ChangeEvent changeEvent) {
                                LogUtils2.debug("timing", "result:" + changeEvent.getType().toString());
                                // Any other kind is dropped here and triggers no re-query.
                                return changeEvent.getType() == ChangeKind.CREATED
                                        || changeEvent.getType() == ChangeKind.DELETED
                                        || changeEvent.getType() == ChangeKind.REFRESHLIST;
                            }
                        })
                        .debounce(1, TimeUnit.SECONDS) // 防止短时间内频繁改变界面
                        .subscribeOn(Schedulers.io())
                        .flatMap(new Func1<ChangeEvent, Observable<Integer>>() {
                            {
                                if (Boolean.FALSE) {
                                    System.out.println(Hack.class);
                                }
                            }

                            @Override
                            public Observable<Integer> call(ChangeEvent event) {
                                LogUtils2.debug("timing", "getTasksCount:" + event.getType().toString());
                                // conversationId is read when the event arrives, so a later
                                // onConversationInited changes which conversation is counted.
                                return TmTaskManager.INSTANCE.getTasksCount(conversationId);
                            }
                        }));

    }



    /**
     * Zero or a negative count hides the badge and leaves its old text; a positive count sets the
     * text first and then shows the badge.
     */
    private void showCount(Integer msgCount) {
        if (countBadge == null || countView == null) {
            return;
        }

        if (msgCount <= 0) {
            countBadge.setVisibility(View.INVISIBLE);
        } else {
            countView.setText("" + msgCount);
            countBadge.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Synchronized with stopSubscription because attach callbacks and onConversationInited can
     * both reach it.
     */
    private synchronized void startSubscription() {

        if (subscription != null) {
            return;
        }

        if (!hasConversation()) {
            return;
        }

        LogUtils2.debug("timing", "initSubscription");
        // On a first error the chain is rebuilt once; an error from the rebuilt chain goes on to
        // onError.
        subscription = buildCountObservable()
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends Integer>>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public Observable<? extends Integer> call(Throwable throwable) {
                        return buildCountObservable();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Integer>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        throwable.printStackTrace();
                        // After the rebuilt stream also fails, the count falls back to 0, which
                        // hides the badge.
                        unreadCount = 0;
                        showCount(unreadCount);
                    }

                    @Override
                    public void onNext(Integer event) {
                        unreadCount = event;
                        LogUtils2.debug("bottom", "refresh:" + event);
                        showCount(unreadCount);
                    }
                });

    }

    /**
     * Clears the field after unsubscribing so the next attach can start a new subscription.
     */
    private synchronized void stopSubscription() {

        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
            subscription = null;
        }
    }

    private boolean hasConversation(){
        return !TextUtils.isEmpty(conversationId) && !TextUtils.isEmpty(peerId);
    }

    /**
     * Stores the ids, then starts counting now only if already attached; otherwise the attach
     * callback starts it. If a subscription is already running, it is kept, and later re-queries
     * use the new conversationId.
     */
    @Override
    public void onConversationInited(String conversationId, String peerId) {
        this.conversationId = conversationId;
        this.peerId = peerId;
        if (attached){
            startSubscription();
        }
    }

    @Override
    public int getAppResId() {
        return R.drawable.chat_bottom_icon_timingmsg;
    }

    @Override
    public String getLabel(Context context) {
        return context.getString(R.string.tm_msg_icon_lable);
    }

    @Override
    public void onClick(Context context) {
        // Without both ids there is nothing to open, so a toast is shown instead.
        if (!hasConversation()){
            CommonUtils.displayToast(context, R.string.tm_message_conv_uninited);
            return;
        }
        TmMessageListActivity.start(context, peerId, conversationId);
    }
}
