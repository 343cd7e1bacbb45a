/*
 * Gives the device a persistent identifier and tracks a snapshot of device details, both kept in
 * the private "cloud_atlas_const" SharedPreferences file. initialize must run before getDeviceId
 * or getDeviceInfo return live values. It migrates, loads or generates the id, then compares
 * freshly collected details with the stored snapshot. When they differ, or nothing valid is
 * stored, the fresh snapshot replaces the old one and dirty is set; saveDeviceInfo writes the
 * snapshot back and clears the flag. JsonBuilder stamps session, event and device records with the
 * id from getDeviceId.
 */
package com.nd.cloudatlas.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.os.Build;
import android.provider.Settings;
import android.view.WindowManager;

import com.nd.cloudatlas.collect.DeviceInfo;
import com.nd.cloudatlas.log.AtlasLog;
import com.nd.sdp.imapp.fix.Hack;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceIdentity {

    /**
     * Null until initialize runs; after that it holds a migrated, stored or newly generated id.
     */
    private static String deviceId;
    private static DeviceInfo deviceInfo = new DeviceInfo();
    /**
     * True while the in-memory snapshot differs from what was last saved; initialize sets it and
     * saveDeviceInfo clears it.
     */
    private static boolean dirty = false;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static String getDeviceId() {
        return deviceId;
    }

    /**
     * Returns the uppercase hex MD5 digest, two digits per byte; if MD5 is unavailable, the input
     * is returned unchanged.
     */
    private static String md5(String string) {
        String digestString = string;

        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(string.getBytes(), 0, string.length());
            byte[] digest = md.digest();
            StringBuilder digestBuilder = new StringBuilder();
            for (int i = 0; i < digest.length; i++) {
                // Masking gives 0..255, and values up to 0xF get a leading zero, so byte 0x0A
                // becomes "0A" rather than "A".
                int p = digest[i] & 0xFF;
                if (p <= 0xF) {
                    digestBuilder.append("0");
                }
                digestBuilder.append(Integer.toHexString(p));
            }
            digestString = digestBuilder.toString().toUpperCase();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        return digestString;
    }

    public static void initialize(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("cloud_atlas_const", Context.MODE_PRIVATE);
        // An id found in the older "cloud_atlas" file wins and is moved over. Otherwise the stored
        // id is used, and only when neither exists is a new one generated and committed.
        if (!migrateDeviceId(context)) {
            deviceId = preferences.getString("device_id", null);

            if (deviceId == null) {
                deviceId = generateDeviceId(context);

                preferences.edit().putString("device_id", deviceId).commit();
            }
        }

        DeviceInfo deviceInfoNew = collectDeviceInfo(context);

        String deviceInfoJson = preferences.getString("device_info", null);
        if (deviceInfoJson != null) {
            try {
                // readJson fills the existing static instance. A mismatch with the fresh details,
                // unparsable JSON or a missing entry replaces it with the fresh snapshot and marks
                // it dirty.
                deviceInfo.readJson(new JSONObject(deviceInfoJson));
                if (deviceInfo != null) {
                    if (!deviceInfo.equals(deviceInfoNew)) {
                        deviceInfo = deviceInfoNew;
                        dirty = true;
                    }
                } else {
                    deviceInfo = deviceInfoNew;
                    dirty = true;
                }
            } catch (JSONException e) {
                AtlasLog.error("Find invalid deviceInfo data", e);
                deviceInfo = deviceInfoNew;
                dirty = true;
            }
        } else {
            deviceInfo = deviceInfoNew;
            dirty = true;
        }
    }

    // Appends the last digit of the value's length, or "0" for null.
    private static void appendField(StringBuilder stringBuilder, String value) {
        if (value != null) {
            // For example, a 12-character value adds "2", and a 10-character value adds "0", the
            // same as null.
            stringBuilder.append(value.length() % 10);
        } else {
            stringBuilder.append("0");
        }
    }

    /**
     * Persists the snapshot as JSON under "device_info" so the next initialize compares against
     * it; dirty is cleared even when there was nothing to write.
     */
    public static void saveDeviceInfo(Context context) {
        if (deviceInfo != null) {
            SharedPreferences preferences = context.getSharedPreferences("cloud_atlas_const", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();

            editor.putString("device_info", deviceInfo.toJson().toString());
            editor.commit();
        }

        dirty = false;
    }

    public static boolean isDirty() {
        return dirty;
    }

    public static DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    // Moves a device id found in "cloud_atlas" over to "cloud_atlas_const".
    private static boolean migrateDeviceId(Context context) {
        boolean toReturn = false;

        SharedPreferences preferences = context.getSharedPreferences("cloud_atlas", Context.MODE_PRIVATE);
        // A found id is read straight into the static field, so it is already in place when this
        // returns true, and initialize skips its own lookup.
        deviceId = preferences.getString("device_id", null);
        if (deviceId != null) {
            // The old key is removed so later starts skip migration and read the id from
            // "cloud_atlas_const".
            preferences.edit().remove("device_id").commit();
            preferences = context.getSharedPreferences("cloud_atlas_const", Context.MODE_PRIVATE);
            preferences.edit().putString("device_id", deviceId).commit();

            toReturn = true;
        }

        return toReturn;
    }

    private static String buildDeviceString() {
        // The result is "35" followed by one digit for each of the 13 Build fields, 15 characters
        // in all. It varies only with the lengths of those fields.
        StringBuilder stringBuilder = new StringBuilder("35");

        appendField(stringBuilder, Build.BOARD);
        appendField(stringBuilder, Build.BRAND);
        appendField(stringBuilder, Build.CPU_ABI);
        appendField(stringBuilder, Build.DEVICE);
        appendField(stringBuilder, Build.DISPLAY);
        appendField(stringBuilder, Build.HOST);
        appendField(stringBuilder, Build.ID);
        appendField(stringBuilder, Build.MANUFACTURER);
        appendField(stringBuilder, Build.MODEL);
        appendField(stringBuilder, Build.PRODUCT);
        appendField(stringBuilder, Build.TAGS);
        appendField(stringBuilder, Build.TYPE);
        appendField(stringBuilder, Build.USER);

        return stringBuilder.toString();
    }

    private static String generateDeviceId(Context context) {
        String toReturn;

        String builtString = buildDeviceString();
        String androidId =
                Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String serialNumber = Build.SERIAL;
        String randomId = UUID.randomUUID().toString();
        // The MD5 part ties the id to build, Android ID and serial values, and the random UUID
        // suffix makes two generations on the same device differ. The result is normally 32 hex
        // digits, a dash and a 36-character UUID.
        toReturn = md5(builtString + androidId + serialNumber) + '-' + randomId;

        return toReturn;
    }

    private static DeviceInfo collectDeviceInfo(Context context) {
        DeviceInfo deviceInfo = new DeviceInfo();
        deviceInfo.setModel(Build.MODEL);
        WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        int screenWidth;
        int screenHeight;
        // Display.getSize only exists from API 13 (HONEYCOMB_MR2), so older devices use getWidth
        // and getHeight.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB_MR2) {
            screenWidth = windowManager.getDefaultDisplay().getWidth();
            screenHeight = windowManager.getDefaultDisplay().getHeight();

        } else {
            Point point = new Point();
            windowManager.getDefaultDisplay().getSize(point);
            screenWidth = point.x;
            screenHeight = point.y;
        }
        deviceInfo.setScreenHeight(screenHeight);
        deviceInfo.setScreenWidth(screenWidth);
        deviceInfo.setSystemVersion(Build.VERSION.RELEASE);
        // validSince records when this snapshot was collected; JsonBuilder sends it as the device
        // record's create_time.
        deviceInfo.setValidSince(System.currentTimeMillis());
        deviceInfo.setBrand(Build.BRAND);
        deviceInfo.setManufacturer(Build.MANUFACTURER);

        return deviceInfo;
    }
}
