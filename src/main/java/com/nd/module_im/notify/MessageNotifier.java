/*
 * Singleton that turns incoming IM messages into one system notification. start sets up the
 * notification id, a lazy NotificationManager and builder, and an RxJava pipeline. The pipeline
 * merges unread received messages with recalled ones, filters them by settings, sender, open chat
 * and do-not-disturb, and debounces them. Each message is then mapped through a
 * NotificationDataFactory to an argument map, the total unread count is added, and
 * showNotification runs on the main thread. Helper classes in this package carry each step and
 * reach back through package-private members such as lastMessage and subscribeMessages. stop
 * unsubscribes, and cancelAll2 clears posted notifications.
 */
package com.nd.module_im.notify;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.support.v4.util.ArrayMap;
import android.text.Html;

import com.nd.module_im.R;
import com.nd.module_im.common.singleton.NotifyConfig;
import com.nd.sdp.imapp.fix.Hack;

import java.util.concurrent.TimeUnit;

import nd.sdp.android.im.core.im.MessageDispatcher;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import org.apache.commons.lang3.concurrent.ConcurrentException;
import org.apache.commons.lang3.concurrent.LazyInitializer;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 消息通知类.
 * <p> 实现消息通知功能。</p>
 */
public enum MessageNotifier {
    /**单例实现*/
    INSTANCE;

    /**
     * Null until start. Once unsubscribed, it is replaced by a new one on the next start rather
     * than reused.
     */
    @Nullable
    private CompositeSubscription subscription;

    /**
     * Created in start, so it is null before then, which is why cancelAll2 checks it.
     */
    private LazyInitializer<NotificationManager> notificationManager;

    private LazyInitializer<NotificationCompat.Builder> notificationBuilder;

    private NotificationDataFactory dataFactory;

    /**
     * A single id is reused for every post, so each new notification replaces the previous one
     * instead of stacking.
     */
    private int notificationId;

    /**
     * Package-private so that LastMessageSetter can write it and DuplicateMessageFilter can read
     * it.
     */
    ISDPMessage lastMessage;

    /**
     * Android vibration patterns alternate off and on durations in milliseconds: wait 50, vibrate
     * 300, then a zero-length pair.
     */
    private long[] vibratePattern = {50, 300, 0, 0};

    MessageNotifier() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void setNotificationSound(final Notification n, @NonNull final Context context) {
        // A sound is attached only when the voice reminder setting equals VALUE_DEFAULT_ON;
        // otherwise no sound is set on the notification here.
        final boolean voice = NotifyConfig.getInstance().getVoiceRemind() == NotifyConfig.VALUE_DEFAULT_ON;
        if (voice) {
            n.sound = Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.breeding);
        }
    }

    void subscribeMessages(@NonNull final Context context, final CompositeSubscription s) {
        // Order matters here. Received messages are filtered for unread and recorded as
        // lastMessage before the merge, while recalled messages have their files cleaned up and
        // pass only if they match lastMessage. The merged stream is debounced for one second, so a
        // burst of messages yields one notification for the last of them. Later filters run on the
        // IO scheduler. switchMap drops an unfinished load when a newer message arrives. An error
        // triggers a resubscribe into the same CompositeSubscription.
        s.add(MessageDispatcher.instance.getMsgReceived()
                .filter(unreadFilter())
                .doOnNext(new LastMessageSetter(this))// 记录最近收到的消息
                .mergeWith(MessageDispatcher.instance.getMsgRecalled()
                        .doOnNext(new RecalledMessageAction(this))
                        .filter(new DuplicateMessageFilter(this)))
                .filter(new AppStateFilter(this))
                .throttleWithTimeout(1000, TimeUnit.MILLISECONDS) // 防抖动
                .observeOn(Schedulers.io()) // 转到IO线程执行
                .filter(notSelfFilter()) // 过滤自己发送的
                .filter(needNotifyFilter())
                .filter(notCurrentChatFilter()) // 过滤当前聊天窗口的会话
                .filter(new NoDisturbFilter(this)) // 过滤 没有@消息，无打扰的会话
                .map(new NotificationDataMapper(this)) // 转为 NotificationDataSource
                .filter(new NonNullFilter(this))// 过滤NULL, ps: 有些消息需要丢弃
                .switchMap(new NotificationDataFlatMapper(this, context)) // 转为 NotificationData
                .map(new UnreadCountMapper(this)) // 添加总的未读数
                .observeOn(AndroidSchedulers.mainThread()) // 回到UI线程绘制通知
                .subscribe(new NotificationShowAction(this, context), new ResubscribeOnError(this, context, s)));
    }

    void showNotification(@NonNull ArrayMap<String, Object> argsMap, @NonNull Context context) {
        final Bitmap icon = (Bitmap)argsMap.get("large_icon");
        try {
            // An unread total of zero removes the notification instead of posting one. The map
            // must carry unreadcount, intent, content, title and is_vibrate; large_icon may be
            // absent.
            if ((Integer)(argsMap.get("unreadcount")) == 0) {
                this.notificationManager.get().cancel(notificationId);
            } else {
                Intent intent = (Intent)argsMap.get("intent");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Request code 0 with FLAG_UPDATE_CURRENT means each post updates the extras of
                // the same PendingIntent, matching the single notification id.
                PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                // The shared builder is mutated on every call, so each field set here overrides
                // the previous post's value. This is why vibration is explicitly cleared when it
                // is not wanted.
                NotificationCompat.Builder builder = this.notificationBuilder.get().setLargeIcon(icon).setContentText(
                        Html.fromHtml(argsMap.get("content").toString())
                ).setWhen(System.currentTimeMillis()).setContentIntent(contentIntent).setContentTitle((CharSequence)argsMap.get("title"));
                if (((Boolean)(argsMap.get("is_vibrate")))) {
                    builder.setVibrate(this.vibratePattern);
                } else {
                    builder.setVibrate(null);
                }
                Notification n = builder.build();
                setNotificationSound(n, context);
                this.notificationManager.get().notify(this.notificationId, n);
            }
        } catch (ConcurrentException e) {
            e.printStackTrace();
        }
    }

    private void initNotificationManager(Context context) {
        this.notificationManager = new NotificationManagerInitializer(this, context);
    }

    final NotificationDataFactory getDataFactory() {
        // Created lazily on first use, defaulting to NotifyFactory.
        if (this.dataFactory == null) {
            this.dataFactory = new NotifyFactory();
        }

        return this.dataFactory;
    }

    private void initNotificationId(@NonNull Context context) {
        if (this.notificationId == 0) {
            // Derives a stable id from the package name, and runs only while the id is still 0. A
            // negative hash is made positive, e.g. -42 becomes 42. Integer.MIN_VALUE has no
            // positive counterpart and is used as is.
            int hash = context.getPackageName().hashCode();
            if (hash != Integer.MIN_VALUE) {
                this.notificationId = Math.abs(hash);
            } else {
                this.notificationId = Integer.MIN_VALUE;
            }
        }

    }

    @NonNull
    private Func1<ISDPMessage, Boolean> notCurrentChatFilter() {
        return new NotCurrentChatFilter(this);
    }

    private void initNotificationBuilder(Context context) {
        this.notificationBuilder = new NotificationBuilderInitializer(this, context);
    }

    @NonNull
    private Func1<ISDPMessage, Boolean> needNotifyFilter() {
        return new NeedNotifyFilter(this);
    }

    @NonNull
    private Func1<ISDPMessage, Boolean> unreadFilter() {
        return new UnreadFilter(this);
    }

    @NonNull
    private Func1<ISDPMessage, Boolean> notSelfFilter() {
        return new NotSelfFilter(this);
    }

    /**
      * 关闭IM通知
      */
    public void stop() {
        // Unsubscribing marks the subscription as unsubscribed, which lets a later start build a
        // fresh pipeline. Posted notifications stay visible.
        if (subscription != null) {
            subscription.unsubscribe();
        }

    }

    /**
      * 开启IM通知
      */
    public void start(@NonNull Context context) {
        // This guard makes repeated start calls no-ops while a pipeline is active.
        if (this.subscription == null || this.subscription.isUnsubscribed()) {
            final CompositeSubscription s = new CompositeSubscription();
            subscription = s;

            // Everything below uses the application context, so the long-lived singleton does not
            // hold an Activity.
            Context applicationContext = context.getApplicationContext();

            initNotificationId(applicationContext);
            // Each fresh start creates new lazy initializers bound to the new context.
            initNotificationManager(applicationContext);
            initNotificationBuilder(applicationContext);
            subscribeMessages(applicationContext, s);
        }
    }

    /**
     * Does nothing before start, since the manager initializer is still null then.
     */
    public void cancelAll2() {
        try {
            if (null != this.notificationManager) {
                this.notificationManager.get().cancelAll();
            }
        } catch (ConcurrentException e) {
            e.printStackTrace();
        }
    }
}
