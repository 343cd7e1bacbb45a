/*
 * Static helpers for the timing-message screens: picking and recording media, formatting times and
 * opening other components. On Android M and above, the recorder helpers check runtime permission
 * first and only request it when it is missing; the caller must retry after the permission result.
 * Otherwise they launch the recorder, picker or component page directly. formatRelativeTime and
 * isSameDayOffset compare against a server-adjusted "now" from TimeUtils2 to label a time as
 * tomorrow, today, yesterday or a date.
 */
package com.nd.im.module_tm.ui.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.nd.android.sdp.common.photopicker.PhotoPickerActivity;
import com.nd.android.sdp.common.photopicker.PickerConfig;
import com.nd.android.social.audiorecorder.bean.AudioInfo;
import com.nd.android.social.audiorecorder.view.AudioRecordDialog;
import com.nd.android.social.mediaRecorder.MediaRecorderFactory;
import com.nd.android.social.mediaRecorder.internal.RecorderOption;
import com.nd.im.module_tm.R;
import com.nd.im.module_tm.sdk.dao.time.TimeUtils2;
import com.nd.module_im.chatfilelist.utils.FileInfoUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import nd.sdp.android.im.core.utils.NetWorkUtils;

public final class ChatMediaUtils {

    /**
     * Integer division drops the seconds and milliseconds; for example, 125999 ms becomes 120000
     * ms. Negative values round toward zero.
     */
    public static long roundToMinute(long time) {
        return time / 60000 * 60000;
    }

    /**
     * count caps how many images can be selected, and videos are excluded. isSever feeds the
     * need-original flag, and isHd sets whether selected images are marked original.
     */
    public static PickerConfig buildPickerConfig(int count, boolean isSever, boolean isHd, ArrayList<String> selectedImageList) {
        PickerConfig.Builder builder = new PickerConfig.Builder();
        builder
            .setVideo(false)
            .setMaxCount(count)
            .setNeedOriginal(isSever)
            .setSelectImagesOriginal(isHd)
            .setChooseImages(selectedImageList);

        return builder.build();
    }

    /**
     * Returns null when permission had to be requested instead of showing the dialog; the caller
     * then handles the permission result for requestCode.
     */
    public static AudioRecordDialog showAudioRecordDialog(Activity activity, AudioInfo audioInfo, int maxDuration,
                                                          AudioRecordDialog.IOnRecordDialogResultListener resultListener,
                                                          int requestCode) {

        AudioRecordDialog recordDialog = null;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
            && activity.checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {

            activity.requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO},
                    requestCode);

        } else {
            recordDialog = new AudioRecordDialog(activity);
            recordDialog.setOnRecordDialogResultListener(resultListener);
            recordDialog.setMaxAudioDuration(maxDuration);
            recordDialog.show(audioInfo);
        }

        return recordDialog;
    }

    public static AudioRecordDialog showAudioRecordDialogDefault(Activity activity, AudioInfo audioInfo, AudioRecordDialog.IOnRecordDialogResultListener resultListener) {

        // Passes 180 as the maximum duration and 0 as the permission request code.
        return showAudioRecordDialog(activity, audioInfo, 180, resultListener, 0);
    }

    /**
     * Labels datetime relative to the server-adjusted current day. For example, yesterday at 9:05
     * with showDetailTime true gives the yesterday label, a space, then tm_time_hhmm filled with 9
     * and 5. Times beyond one day show month/day in the same year, or year/month/day otherwise.
     * With showDetailTime false, the hour and minute are dropped.
     */
    public static String formatRelativeTime(@NonNull Context context, long datetime, boolean showDetailTime) {
        StringBuilder builder = new StringBuilder();

        long currentTimeMillis = TimeUtils2.toServerTime(System.currentTimeMillis());
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(datetime);
        Calendar now = Calendar.getInstance();
        now.setTimeInMillis(currentTimeMillis);

        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);

        // Formatted unconditionally; it is discarded below when showDetailTime is false.
        String time = context.getString(R.string.tm_time_hhmm, hour, minute);
        if (showDetailTime) {
            time = " " + time;
        } else {
            time = "";
        }

        if (isSameDayOffset(calendar, 1)) {
            builder.append(context.getString(R.string.tm_time_tomorrow)).append(time);
            return builder.toString();
        } else if (isSameDayOffset(calendar, 0)) {
            builder.append(context.getString(R.string.tm_time_today)).append(time);
            return builder.toString();
        } else if (isSameDayOffset(calendar, -1)) {
            builder.append(context.getString(R.string.tm_time_yesterday)).append(time);
            return builder.toString();
        }
        // The year is compared with the server-adjusted current time, not the raw device clock.
        if (calendar.get(Calendar.YEAR) == now.get(Calendar.YEAR)) {
            // Calendar.MONTH is zero-based, hence the +1.
            builder.append(context.getString(R.string.tm_time_mmdd, calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH)));
        } else {
            builder.append(context.getString(R.string.tm_time_yymmdd, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH)));
        }
        builder.append(time);
        return builder.toString();
    }

    public static String getFileExtension(String fileName) {
        String result = "";
        if (TextUtils.isEmpty(fileName)) {
            return result;
        }
        if (fileName.contains("?")) {
            fileName = fileName.substring(0, fileName.indexOf("?"));
        }

        int position = fileName.lastIndexOf(".");
        if (position == -1) {
            return null;
        } else {
            result = fileName.substring(fileName.lastIndexOf(".") + 1);
            if (result.contains("%")) {
                result = result.substring(0, result.indexOf("%"));
            }

            if (result.contains("/")) {
                result = result.substring(0, result.indexOf("/"));
            }

            return result.toLowerCase(Locale.getDefault());
        }

    }

    public static void openCollectionPicker(Activity activity, int requestCode) {
        // Opens the component page for a result; the listener supplies requestCode and the host
        // activity.
        AppFactory.instance().goPageForResult(new PageUri("cmp://com.nd.social.collection/collection_send_page"),
                new ICallBackListener() {
                    {
                        // Never executed; only keeps a reference to Hack.
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public int getRequestCode() {
                        return requestCode;
                    }

                    @Override
                    public Activity getActivityContext() {
                        return activity;
                    }
                });
    }

    /**
     * Two codes are used: permissionRequestCode for the camera permission request and requestCode
     * for the recorder's result. The recorder is set to 480 by 320, not exact size, with duration
     * limits from 3 to 30 and empty output and thumbnail paths.
     */
    public static void startVideoRecord(@NonNull Activity activity, int requestCode, int permissionRequestCode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && activity.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            activity.requestPermissions(new String[]{Manifest.permission.CAMERA}, permissionRequestCode);
        } else {
            RecorderOption option = new RecorderOption(480, 320);
            option.setIsExactly(false);
            option.setMaxVideoDuration(30);
            option.setMinVideoDuration(3);
            option.setVideoOutputPath("");
            option.setVideoThumbPath("");

            MediaRecorderFactory.toRecordVideoActivity(activity, option, requestCode);

        }
    }

    public static void openPhotoPicker(Activity activity, int requestCode, PickerConfig config) {
        PhotoPickerActivity.startWithConfig(activity, requestCode, config);
    }

    public static void openFile(@NonNull Context context, @NonNull String path) {
        FileInfoUtil.openFile(context, path);
    }

    public static boolean isNetworkAvailable(Context context) {
        return NetWorkUtils.isNetworkAvaiable(context);
    }

    /**
     * Tests whether calendar falls in the day dayOffset days from the server-adjusted today. The
     * window starts at 00:00:00 and runs up to but not including 23:59:59, with both ends compared
     * in whole seconds.
     */
    private static boolean isSameDayOffset(Calendar calendar, int dayOffset) {
        long currentTimeMillis = TimeUtils2.toServerTime(System.currentTimeMillis());
        Calendar todayBegin = Calendar.getInstance();
        todayBegin.setTimeInMillis(currentTimeMillis);
        todayBegin.set(Calendar.HOUR_OF_DAY, 0);
        todayBegin.set(Calendar.MINUTE, 0);
        todayBegin.set(Calendar.SECOND, 0);

        // Adding to DAY_OF_YEAR rolls over month and year boundaries, so an offset of 1 on Dec 31
        // yields Jan 1.
        todayBegin.add(Calendar.DAY_OF_YEAR, dayOffset);

        Calendar dayAfterTodayBegin = Calendar.getInstance();
        dayAfterTodayBegin.setTimeInMillis(currentTimeMillis);
        dayAfterTodayBegin.set(Calendar.HOUR_OF_DAY, 23);
        dayAfterTodayBegin.set(Calendar.MINUTE, 59);
        dayAfterTodayBegin.set(Calendar.SECOND, 59);
        dayAfterTodayBegin.add(Calendar.DAY_OF_YEAR, dayOffset);

        if (calendar.getTimeInMillis() / 1000 >= todayBegin.getTimeInMillis() / 1000
                && calendar.getTimeInMillis() / 1000 < dayAfterTodayBegin.getTimeInMillis() / 1000) {
            return true;
        }

        return false;
    }

    /**
     * A null list counts as empty.
     */
    public static boolean isListEmpty(List<?> list) {
        return (list == null || list.isEmpty());
    }

    public static void openNetdiskPicker(@NonNull Activity activity, int requestCode) {
        // The query parameter opens the netdisk page in single-choice mode.
        AppFactory.instance().goPageForResult(new PageUri("cmp://com.nd.social.netdisk/netdisk_main" +
                        "?netdisk_key_file_list_activity_mode=netdisk_key_single_choice"),
                new ICallBackListener() {
                    {
                        // Never executed; only keeps a reference to Hack.
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public int getRequestCode() {
                        return requestCode;
                    }

                    @Override
                    public Activity getActivityContext() {
                        return activity;
                    }
                });
    }




}
