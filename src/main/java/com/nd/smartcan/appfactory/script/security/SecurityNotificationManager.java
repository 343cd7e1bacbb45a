/*
 * Process-wide relay that passes a file path to every registered NotificationCallback.
 * LightAppReceiver calls visitOnlineWeb when a local HTML component is reported as manipulated.
 * Callbacks are held by weak references in a static list, so registering does not keep a listener
 * alive.
 */
package com.nd.smartcan.appfactory.script.security;

import android.view.View;
import android.view.WindowManager;

import com.nd.sdp.imapp.fix.Hack;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class SecurityNotificationManager {

    /**
     * 回调函数
     *
     */
    public interface NotificationCallback {
        void onClickNotification(String filePath);
    }

    /**
     * 实现单例
     */
    private volatile static SecurityNotificationManager sInst = null;

    private WindowManager.LayoutParams mParams;

    /**
     * 持有一个视图
     */
    private View mView;

    /**
     * 回调接口,用于监听通知
     */
    private static ArrayList<WeakReference<NotificationCallback>> sNotificationListenerList = new ArrayList<>();

    /**
     * The constructor is public, so other instances can exist, but they all share the static
     * listener list.
     */
    public SecurityNotificationManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Reading sInst into a local limits volatile reads on the fast path. The lock is taken only
     * while no instance exists.
     */
    public static SecurityNotificationManager getInstance() {
        SecurityNotificationManager inst = sInst;
        if (inst == null) {
            synchronized (SecurityNotificationManager.class) {
                inst = sInst;
                if (inst == null) {
                    inst = new SecurityNotificationManager();
                    sInst = inst;
                }
            }
        }
        return inst;
    }

    /**
     * No duplicate check is made: a callback added twice is called twice for each path.
     */
    public void addNotificationListener(NotificationCallback notificationCallback) {
        sNotificationListenerList.add(new WeakReference<NotificationCallback>(notificationCallback));
    }

    public void visitOnlineWeb(String filePath) {
        for (WeakReference<NotificationCallback> notificationCallback : sNotificationListenerList) {
            // References already cleared by the garbage collector are skipped but stay in the
            // list.
            if (notificationCallback.get() != null) {
                notificationCallback.get().onClickNotification(filePath);
            }
        }

    }
}
