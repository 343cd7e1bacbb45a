/*
 * Reports user actions on microblog posts to the app framework's analytics event channel. Callers
 * pass one of the event id constants to onEventValue. It builds the payload on a new background
 * thread and hands it to the framework's trigger call, so the caller never blocks on reporting.
 * The payload names the operation and carries the event id, plus a nested map with the current
 * user id.
 */
package com.nd.android.weiboui.business.analyze;

import android.content.Context;

import com.nd.android.weiboui.utils.weibo.WeiboLogTool;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.weibo.GlobalSetting;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

public class EventStatistics {

    /**
     * Event ids for onEventValue; each string is sent unchanged as the operate_param value of the
     * analytics payload.
     */
    public static final String EVENT_POST_WEIBO = "microblog_send_microblog";

    public static final String EVENT_FORWARD_WEIBO = "microblog_forward_microblog";

    public static final String EVENT_COMMENT_WEIBO = "microblog_comment_microblog";

    public static final String EVENT_PRAISE_WEIBO = "microblog_praise_microblog";

    public static final String EVENT_VIEW_MY_FOLLOW_WEIBO = "microblog_view_my_follow";

    public static final String EVENT_VIEW_PUBLIC_WEIBO = "microblog_view_public_microblog";

    public static final String EVENT_CANCEL_PRAISE_WEIBO = "microblog_cancel_praise_microblog";

    public static final String EVENT_FAVORITE_WEIBO = "microblog_favorite_microblog";

    public static final String EVENT_CANCEL_FAVORITE_WEIBO = "microblog_cancel_favorite_microblog";

    public static final String EVENT_VIEW_WEIBO_DETAIL = "microblog_view_microblog_detail";

    public EventStatistics() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 在需要统计的地方调用该方法，进行事件发送
     * 
     * @param context
     *            context
     * @param eventId
     *            eventID
     */
    public static void onEventValue(final Context context, final String eventId) {
        // Each call starts its own thread and returns at once, so two events sent back to back may
        // reach the framework in either order.
        new Thread(new Runnable() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void run() {
                WeiboLogTool.d("EventStatistics", "onEventValue " + eventId);
                MapScriptable<String, Object> data = new MapScriptable<String, Object>();
                data.put("operate_name", "onEventValue");
                data.put("operate_param", eventId);
                Map<String, Object> map = new HashMap<String, Object>();
                // The user id is read when the thread runs, not when onEventValue is called, so it
                // reflects the global setting at send time.
                map.put("user_id", GlobalSetting.getUid());
                data.put("operate_param_map", map);
                // The context the caller passed is held by the anonymous Runnable until this
                // trigger call returns.
                AppFactory.instance().triggerEvent(context, "appfactory_data_analytics_event", data);
            }
        }).start();
    }

    private static String getLocalIpAddress() {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en
                    .hasMoreElements();) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr
                        .hasMoreElements();) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address) {
                        return inetAddress.getHostAddress().toString();
                    }
                }
            }
        } catch (SocketException ex) {
            WeiboLogTool.e("EventStatistics", ex.toString());
        }
        return null;
    }
}
