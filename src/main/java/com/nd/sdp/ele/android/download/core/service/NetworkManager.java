/*
 * Answers network and download-policy questions for the download service. Three boolean settings
 * are read and written through a new ServicePrefCache on every call, so they persist across
 * restarts. The white list of download ids lives only in a static in-process set and starts empty
 * in each new process. The connectivity checks ask ConnectivityManager for the active network and
 * combine its type with the only-WiFi setting.
 */
package com.nd.sdp.ele.android.download.core.service;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.nd.sdp.ele.android.download.core.service.cache.ServicePrefCache;
import com.nd.sdp.imapp.fix.Hack;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class NetworkManager {

    /**
     * Every caller in the process shares this set. Because it is a set, each id is held once, so
     * adding an id twice and removing it once leaves it absent.
     */
    private static Set<Long> sDownloadIdWhiteList = new HashSet<>();

    public NetworkManager() {
        // Boolean.FALSE unboxes to false, so the print never runs; the block only references Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    static void addWhiteList(long downloadId) {
        sDownloadIdWhiteList.add(downloadId);
    }

    static void addWhiteList(List<Long> downloadIdList) {
        sDownloadIdWhiteList.addAll(downloadIdList);
    }

    static void clearWhiteList() {
        sDownloadIdWhiteList.clear();
    }

    public static boolean isAnalyzeDNS(Context context) {
        return new ServicePrefCache(context).isAnalyzeDNS();
    }

    public static boolean isDownloadOnlyWifi(Context context) {
        return new ServicePrefCache(context).isDownloadOnlyWifi();
    }

    public static boolean isInWhiteList(long downloadId) {
        return sDownloadIdWhiteList.contains(downloadId);
    }

    /**
     * Returns false when there is no active network. Any non-WiFi type, mobile included, also
     * gives false.
     */
    public static boolean isNetworkOnWifi(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context
                .CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean isNetworkTypeAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context
                .CONNECTIVITY_SERVICE);
        // WiFi short-circuits the check, so the only-WiFi setting is read only on other network
        // types. For example, mobile with only-WiFi on gives false, and mobile with it off gives
        // true.
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // 无网络的时候，视为可用
        if (activeNetworkInfo == null) {
            return true;
        }
        // 有网络的情况，如果是设置了只在WiFi网络情况下下载，则只有WiFi时可用
        return activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI || !isDownloadOnlyWifi(context);

    }

    public static boolean isPauseOnNetworkChange(Context context) {
        return new ServicePrefCache(context).isPauseOnNetworkChange();
    }

    static void removeWhiteList(long downloadId) {
        sDownloadIdWhiteList.remove(downloadId);
    }

    static void removeWhiteList(List<Long> downloadIdList) {
        sDownloadIdWhiteList.removeAll(downloadIdList);
    }

    static void setAnalyzeDNS(Context context, boolean analyzeDNS) {
        new ServicePrefCache(context).setAnalyzeDNS(analyzeDNS);
    }

    static void setDownloadOnlyWifi(Context context, boolean downloadOnlyWifi) {
        new ServicePrefCache(context).setDownloadOnlyWifi(downloadOnlyWifi);
    }

    static void setPauseOnNetworkChange(Context context, boolean pauseOnNetworkChange) {
        new ServicePrefCache(context).setPauseOnNetworkChange(pauseOnNetworkChange);
    }

}
