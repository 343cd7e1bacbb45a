/*
 * Collects independent helpers for screen units, network state, device identity, the local IP
 * address, app version, APK install and reading a file as text. They share no state; each takes
 * what it needs from its arguments.
 */
package com.nd.smartcan.commons.util.helper;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.system.SystemInfoUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.UUID;

/**
 * Assorted device, network and file helpers.
 */
public final class Tools {
    private Tools() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static int dipToPx(Context context, float dip) {
        // Adding 0.5 before the int cast rounds to nearest for positive values: 10 dip at density
        // 1.5 gives 15.5, cast to 15; 3 dip gives 4.5 + 0.5, cast to 5.
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int pxToDip(Context context, float px) {
        // Same rounding the other way: 15 px at density 2 gives 7.5 + 0.5, so 8 dip.
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service and no active network both count as offline.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    @SuppressWarnings("MissingPermission")
    public static String getPhoneIMEIorESN(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // A missing telephony service or a null id gives "", as does the SecurityException
            // thrown without the phone-state permission.
            String id = tm == null ? null : tm.getDeviceId();
            return id == null ? "" : id;
        } catch (SecurityException e) {
            return "";
        }
    }

    /** IMEI when readable, else the Android id, else a random id. */
    public static String getUniqueIdentification(Context context) {
        String id = getPhoneIMEIorESN(context);
        if (TextUtils.isEmpty(id)) {
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        // The random fallback changes on every call, so it is unique but not stable between calls.
        return TextUtils.isEmpty(id) ? UUID.randomUUID().toString() : id;
    }

    /** First non-loopback IPv4 address, or "". */
    public static String getHostIp() {
        try {
            Enumeration<NetworkInterface> nis = NetworkInterface.getNetworkInterfaces();
            while (nis != null && nis.hasMoreElements()) {
                Enumeration<InetAddress> addrs = nis.nextElement().getInetAddresses();
                while (addrs.hasMoreElements()) {
                    InetAddress addr = addrs.nextElement();
                    // A four-byte address is IPv4; 16-byte IPv6 addresses are skipped. The first
                    // match in interface order wins.
                    if (!addr.isLoopbackAddress() && addr.getAddress().length == 4) {
                        return addr.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            // Any failure while listing interfaces also yields "".
            return "";
        }
        return "";
    }

    public static int getVersionCode(Context context) {
        return SystemInfoUtil.getVersionCode(context);
    }

    public static String getVersionName(Context context) {
        return SystemInfoUtil.getVersionName(context);
    }

    public static void installApk(String apkPath, Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(apkPath)), "application/vnd.android.package-archive");
        // NEW_TASK is required when the context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** The file's text (UTF-8), or null when it can't be read. */
    public static String getFileString(String path) {
        File file = new File(path);
        // The buffer is sized from the file length; a missing file has length 0, and the
        // FileInputStream constructor then throws, which returns null.
        byte[] data = new byte[(int) file.length()];
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            int read = 0;
            // read may return fewer bytes than asked, so the loop keeps reading until the buffer
            // is full or the stream ends; if the file shrank, the string covers only the bytes
            // actually read.
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return new String(data, 0, read, "UTF-8");
        } catch (IOException e) {
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    // ignore
                }
            }
        }
    }
}
