/*
 * Singleton that gathers network facts for reports. init starts a background HTTP request to a
 * freshly generated host, stores the dns and ip fields from its JSON reply, and reads the carrier
 * from the SIM. getNewWorkType turns the current connectivity status into a text label.
 * startMonitior and stopMonitior register and unregister the instance as a connectivity receiver
 * behind a flag. The getters return whatever has been cached, so dns and ip stay null until a
 * reply has been parsed.
 */
package com.nd.log.logreport.monitor;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.nd.hy.android.error.log.model.NetworkType;
import com.nd.hy.android.error.log.util.HttpUtil;
import com.nd.hy.android.error.log.util.NetworkUtil;
import com.nd.hy.android.error.log.util.SimUtil;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class NetMonitor extends BroadcastReceiver {

    private static NetMonitor sNetMonitor;

    private String dns;

    private String ip;

    private String netwroktype;

    private String carrier;

    /**
     * Counts null replies across every requestDns call on the singleton and is not reset after a
     * success.
     */
    private int tryCount;

    private boolean isMonitorStart;

    private NetMonitor() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static NetMonitor getInstance() {
        if (sNetMonitor == null) {
            sNetMonitor = new NetMonitor();
        }
        return sNetMonitor;
    }

    private void requestDns() {
        // The URL is built on the calling thread, while the fetch, and with no observeOn also the
        // subscriber, run on a new thread, so dns and ip are written off the caller's thread.
        Observable.just(buildCcihUrlForDns())
                .subscribeOn(Schedulers.newThread())
                .map(new Func1<String, String>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public String call(String s) {
                        return HttpUtil.getInstance().get(s);
                    }
                })
                .subscribe(new Action1<String>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(String s) {
                        if (s != null) {
                            parserResponse(s);
                        } else {
                            // A null response starts a fresh request with a new random host, up
                            // to three retries.
                            if (tryCount < 3) {
                                requestDns();
                            }
                            // Trace: null replies seen with tryCount at 0, 1 and 2 each start a
                            // new request; the fourth null only raises the count to 4.
                            tryCount++;
                        }
                    }
                });

    }

    /**
     * Produces a URL whose host label is four random lowercase letters followed by the current
     * time in milliseconds, so every call uses a new name.
     */
    public String buildCcihUrlForDns() {
        StringBuilder builder = new StringBuilder();

        String random = "a";
        char beginChar = random.charAt(0);
        long currentTime = new Date().getTime();
        String apdex = "";
        for (int i = 0; i < 4; i++) {
            // Math.random() * 26 lies in [0, 26); its floor is 0 to 25, and adding 'a' gives a
            // letter from 'a' to 'z'.
            char ch = (char) ((int) (Math.floor(Math.random() * 26) + beginChar));
            apdex += String.valueOf(ch);
        }

        String randhost = apdex + currentTime;

        // The same generated label appears twice: once as the subdomain and once inside the
        // randhost query value.
        builder.append("http://")
                .append(randhost)
                .append(".trace.term.chinacache.com/getdns.php?randhost=")
                .append(randhost)
                .append(".trace.term.chinacache.com");
        return builder.toString();
    }

    public String getCarrier(Context activity) {
        return carrier;
    }

    public String getDns() {
        return dns;
    }

    public String getIp() {
        return ip;
    }

    /**
     * 获取网络类型
     */
    public String getNewWorkType(Context context) {
        // Any status other than mobile or wifi, including no connection, is reported as "none".
        String netWorkString = "none";

        NetworkType networkType = NetworkUtil.getConnectivityStatus(context);
        if (networkType == NetworkType.TypeMobile) {
            netWorkString = "mobile";
        } else if (networkType == NetworkType.TypeWifi) {
            netWorkString = "wifi";
        }
        return netWorkString;
    }


    public void init(Activity activity) {
        requestDns();
        // The carrier is read at once on the caller's thread, while the DNS request completes
        // later in the background.
        carrier = SimUtil.getCarrier(activity);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
        }
    }

    public void parserResponse(String response) {
        try {
            JSONObject object = new JSONObject(response);
            // optString yields an empty string for a missing key, so an absent field becomes ""
            // rather than null. Malformed JSON is caught and leaves the earlier values in place.
            dns = object.optString("dns");
            ip = object.optString("ip");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void startMonitior(Context context) {
        if (isMonitorStart) {
            return;
        }
        // The flag stops the same receiver from being registered twice.
        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        try {
            context.registerReceiver(this, intentFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Set even if registration failed, so later start calls do nothing.
        isMonitorStart = true;
    }

    public void stopMonitior(Context context) {
        //注销广播接收器
        isMonitorStart = false;
        try {
            // Exceptions from unregistering, such as for a receiver that is not registered, are
            // caught so that stop can be called repeatedly.
            context.unregisterReceiver(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
