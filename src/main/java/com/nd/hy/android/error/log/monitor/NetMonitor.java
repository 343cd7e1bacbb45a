/*
 * Gathers network details for error reports: the SIM carrier, the current connection type, and a
 * DNS/IP pair fetched over HTTP on a background thread. init starts the lookup and reads the
 * carrier. getDns and getIp return null until the asynchronous response has been parsed. The class
 * also registers as a connectivity-change receiver through startMonitor and stopMonitor, but its
 * onReceive does nothing with those broadcasts.
 */
package com.nd.hy.android.error.log.monitor;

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

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 网络信息采集
 */

public class NetMonitor extends BroadcastReceiver {

    /**
     * Written by parserResponse on the lookup's background thread and read by callers on other
     * threads.
     */
    private String ip;
    private String dns;
    private String netwroktype;
    /**
     * Never reset, so the retry limit covers all lookups made by this instance.
     */
    private int tryCount;
    private String carrier;
    private boolean isMonitorStart;

    /**
     * The activity argument is unused. The method returns the value cached by init, which is null
     * before init runs.
     */
    public String getCarrier(Activity activity) {

        return carrier;
    }

    public String getDns() {
        return dns;
    }

    public String getIp() {

        return ip;
    }

    /**
     * Computed fresh on each call. Any status other than mobile or wifi maps to "none". The local
     * variable shadows the field, so the field is never updated.
     */
    public String getNewWorkType(Activity activity) {

        NetworkType type = NetworkUtil.getConnectivityStatus(activity);
        String netwroktype = "none";

        if (type == NetworkType.TypeMobile) {
            netwroktype = "mobile";
        } else if (type == NetworkType.TypeWifi) {
            netwroktype = "wifi";
        }

        return netwroktype;
    }

    public void init(Activity activity) {

        requestDns();
        carrier = SimUtil.getCarrier(activity);
    }

    @Override
    public void onReceive(Context arg0, Intent intent) {
        // 如果相等的话就说明网络状态发生了变化
        String action = intent.getAction();

        // The branch is empty, so connectivity broadcasts leave every stored field unchanged.
        if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
        }
    }


    /**
     * optString yields "" for a missing key. Invalid JSON is caught and printed, and the previous
     * dns and ip values are kept.
     */
    public void parserResponse(String resultInfo) {

        try {
            JSONObject jb = new JSONObject(resultInfo);

            dns = jb.optString("dns");
            ip = jb.optString("ip");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void requestDns() {

        String url = buildCcihUrlForDns();

        // Each attempt runs on a new thread. With no observeOn, both the HTTP get and the
        // subscriber run on that thread.
        Observable.just(url)
                .subscribeOn(Schedulers.newThread())
                .map(new Func1<String, String>() {
                    @Override
                    public String call(String url) {

                        return HttpUtil.getInstance().get(url);
                    }

                })
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String result) {
                        if (result != null) {
                            parserResponse(result);
                        } else {

                            // The counter is tested before it is incremented. Null results seen at
                            // counts 0, 1 and 2 each trigger another request, giving at most four
                            // requests before the lookup gives up.
                            if (tryCount < 3) {
                                requestDns();
                            }
                            tryCount++;

                        }
                    }

                });


    }

    /**
     * Four letters are drawn from a–z, because floor(random*26) falls in 0..25 and is added to
     * 'a'. The millisecond time is then appended, so "qzkb" at time 1234 gives the label
     * "qzkb1234". That label is used both as the subdomain and as the randhost parameter.
     */
    public String buildCcihUrlForDns() {

        StringBuilder sb = new StringBuilder();
        String randString = "";
        char start = 'a';
        long time = new Date().getTime();
        for (int i = 0; i < 4; i++) {
            //从小写为a的字符开始，不可见的字符不添加到字符串尾部
            randString += String.valueOf((char) (Math.floor(Math.random() * 26) + start));
        }

        randString = randString + time;

        sb.append("http://").append(randString).append(".trace.term.chinacache.com/getdns.php?randhost=").append(randString).append(".trace.term.chinacache.com");

        return sb.toString();
    }


    @SuppressWarnings("deprecation")
    public void startMonitor(Context mContext) {

        // The flag makes repeated starts register only once. It is set even when registration
        // throws.
        if (!isMonitorStart) {
            IntentFilter mIntentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            try {
                mContext.registerReceiver(this, mIntentFilter);
            } catch (Exception e) {
                e.printStackTrace();
            }

            isMonitorStart = true;
        }

    }

    public void stopMonitor(Context mContext) {

        // The flag is cleared before unregistering, and any exception from unregistering is only
        // printed.
        isMonitorStart = false;
        try {
            mContext.unregisterReceiver(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
