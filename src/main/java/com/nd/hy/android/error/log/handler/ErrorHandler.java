/*
 * Records errors with device state, stores them locally through ActiveAndroid and posts them as
 * JSON to the configured upload URL. init must run before any reporting call, since it creates the
 * CommonMessage the pipelines use, while start and stop bracket the battery, network and optional
 * GPS monitors that feed getDeviceStateMessage. handlerError saves one error and then, if the
 * upload strategy allows, uploadError posts every stored error and deletes each one that gets a
 * response; manualUpload posts a single error without storing it and hands the response to the
 * caller's observer on the main thread. A single UploadTime row records the last successful upload
 * for the daily strategy.
 */
package com.nd.hy.android.error.log.handler;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.activeandroid.query.Select;
import com.nd.hy.android.error.log.ErrorLog;
import com.nd.log.logreport.model.AppMessage;
import com.nd.log.logreport.model.DeviceMessage;
import com.nd.log.logreport.model.DeviceStateMessage;
import com.nd.hy.android.error.log.model.UploadErrorMessage;
import com.nd.hy.android.error.log.model.UploadTime;
import com.nd.hy.android.error.log.monitor.BatteryMonitor;
import com.nd.hy.android.error.log.monitor.GpsMonitor;
import com.nd.hy.android.error.log.monitor.NetMonitor;
import com.nd.hy.android.error.log.util.CpuUtil;
import com.nd.hy.android.error.log.util.HttpUtil;
import com.nd.hy.android.error.log.util.JsonUtils;
import com.nd.hy.android.error.log.util.MemoryUtil;

import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import static com.nd.hy.android.error.log.config.ErrorLogConfig.DAY_TIME;
import static com.nd.hy.android.error.log.config.ErrorLogConfig.UPLOAD_EVERY_DAY;
import static com.nd.hy.android.error.log.config.ErrorLogConfig.UPLOAD_REAL_TIME;

public class ErrorHandler {
    private static final String TAG = "ErrorHandler";
    /**
     * The monitors live as long as the handler, so start and stop act on the same instances that
     * getDeviceStateMessage later queries.
     */
    private NetMonitor netMonitor = new NetMonitor();
    private BatteryMonitor batteryMonitor = new BatteryMonitor();
    /**
     * Null until init runs with a config present; the upload pipelines dereference it.
     */
    private CommonMessage commonMessage;

    /**
     * Real-time strategy always uploads; the daily strategy uploads when no UploadTime row exists
     * or more than DAY_TIME has passed, e.g. last upload at 0 ms and now 86400001 ms gives true,
     * while exactly 86400000 gives false; any other strategy gives false.
     */
    private boolean isUpload() {
        boolean isUpload = false;
        if (ErrorLog.getInstance().getErrorLogConfig().getUploadStrategy() == UPLOAD_REAL_TIME) {
            isUpload = true;
        } else if (ErrorLog.getInstance().getErrorLogConfig().getUploadStrategy() == UPLOAD_EVERY_DAY) {
            UploadTime uploadTime = new Select().from(UploadTime.class).executeSingle();
            if (uploadTime != null) {
                isUpload = System.currentTimeMillis() - uploadTime.lastUploadTime > DAY_TIME;
            } else {
                isUpload = true;
            }
        }
        return isUpload;
    }

    /**
     * Deletes every old UploadTime row before saving the current time, leaving one row so
     * isUpload's executeSingle reads the latest upload.
     */
    private void recodeUploadTime() {
        List<UploadTime> oldUploadTimes = new Select().from(UploadTime.class).execute();
        if (oldUploadTimes != null && oldUploadTimes.size() > 0) {
            for (UploadTime oldUploadTime : oldUploadTimes) {
                oldUploadTime.delete();
            }
        }
        UploadTime uploadTime = new UploadTime();
        uploadTime.lastUploadTime = System.currentTimeMillis();
        uploadTime.save();
    }

    /**
     * Needs an Activity because the network and GPS monitors are initialised from it; with no
     * config, nothing is set up and commonMessage stays null.
     */
    public void init(Activity activity) {
        if (ErrorLog.getInstance().getErrorLogConfig() != null) {
            netMonitor.init(activity);
            if (ErrorLog.getInstance().getErrorLogConfig().isGpsEnable()) {
                GpsMonitor.getInstance().init(activity);
            }
            commonMessage = new CommonMessage();
        }
    }

    public void start(Context context) {
        if (ErrorLog.getInstance().getErrorLogConfig() != null) {
            batteryMonitor.startMonitor(context);
            netMonitor.startMonitor(context);
            if (ErrorLog.getInstance().getErrorLogConfig().isGpsEnable()) {
                GpsMonitor.getInstance().startMonitor();
            }
        }
    }

    public void stop(Context context) {
        if (ErrorLog.getInstance().getErrorLogConfig() != null) {
            batteryMonitor.stopMonitor(context);
            // This stops the network monitor.
            netMonitor.stopMonitor(context);
            if (ErrorLog.getInstance().getErrorLogConfig().isGpsEnable()) {
                GpsMonitor.getInstance().stopMonitor();
            }
        }
    }

    /**
     * Fills fields in order inside one try, so a failure in any step leaves that field and all
     * later ones unset instead of throwing; cpu[0] is taken as the total rate and cpu[1] as the
     * process rate.
     */
    public DeviceStateMessage getDeviceStateMessage(Activity activity) {
        DeviceStateMessage deviceStateMessage = new DeviceStateMessage();
        try {
            deviceStateMessage.memory = MemoryUtil.getProcessMemeryInfo(activity);
            deviceStateMessage.battery = batteryMonitor.getBatteryPercent();
            int[] cpu = CpuUtil.getProcessCpuRate();
            deviceStateMessage.cpuTotal = cpu[0];
            deviceStateMessage.cpuProcess = cpu[1];
            deviceStateMessage.network = netMonitor.getNewWorkType(activity);
            deviceStateMessage.carrier = netMonitor.getCarrier(activity);
            deviceStateMessage.location = GpsMonitor.getInstance().getLocation();
            deviceStateMessage.dns = netMonitor.getDns();
            deviceStateMessage.ip = netMonitor.getIp();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return deviceStateMessage;
    }

    public void handlerError(Activity activity, UploadErrorMessage error) {
        Log.d(TAG, "handler error");
        if (ErrorLog.getInstance().getErrorLogConfig() == null) {
            return;
        }
        // Runs on the io scheduler: user info and current device state are attached and the row is
        // saved before the upload check, so the error is kept even when no upload happens or the
        // upload fails.
        Observable.just(error).subscribeOn(Schedulers.io())
                .doOnNext(uploadErrorMessage -> {
                    commonMessage.addUserInfo(uploadErrorMessage.errorMessage,
                            ErrorLog.getInstance().getErrorLogConfig().getUserId(),
                            ErrorLog.getInstance().getErrorLogConfig().getUserName());
                    uploadErrorMessage.deviceStateMessage = getDeviceStateMessage(activity);
                    uploadErrorMessage.save();
                    Log.d(TAG, "set device state message");
                })
                .observeOn(Schedulers.io())
                .subscribe(uploadErrorMessage -> {
                    // Upload runs only when isUpload allows, and uploadError then sends all stored
                    // errors, not just this one; failures are only logged.
                    if (isUpload()) {
                        uploadError(activity);
                        Log.d(TAG, "upload error message");
                    }
                }, throwable -> Log.d(TAG, "upload exception"));
    }

    public void uploadError(Activity activity) {
        if (ErrorLog.getInstance().getErrorLogConfig() == null) {
            return;
        }
        // The empty string only triggers the chain; the flatMap loads device and app details once
        // and attaches them to every stored error before emitting them one by one.
        Observable.just("").subscribeOn(Schedulers.io())
                .flatMap(s -> {
                    Observable<UploadErrorMessage> observable = null;
                    DeviceMessage deviceMessage = commonMessage.getDeviceMessage(activity);
                    AppMessage appMessage = commonMessage.getAppMessage(activity, ErrorLog.getInstance().getErrorLogConfig().getClientId());
                    List<UploadErrorMessage> uploadErrorMessages = new Select().from(UploadErrorMessage.class).execute();
                    if (uploadErrorMessages != null && uploadErrorMessages.size() != 0) {
                        for (UploadErrorMessage uploadErrorMessage : uploadErrorMessages) {
                            uploadErrorMessage.deviceMessage = deviceMessage;
                            uploadErrorMessage.appMessage = appMessage;
                        }
                        observable = Observable.from(uploadErrorMessages);
                    }
                    return observable;
                }).observeOn(Schedulers.io())
                .subscribe(uploadErrorMessage -> {
                            Log.d(TAG, "自动上报一条错误日志");
                            String errorJson = JsonUtils.toJson(uploadErrorMessage);
                            Log.d(TAG, errorJson);
                            // The post result decides the outcome: a non-null response deletes the
                            // stored row and records the upload time, while null keeps the row for
                            // a later attempt.
                            String response = HttpUtil.getInstance().post(ErrorLog.getInstance().getErrorLogConfig().getUploadUrl(), errorJson, false);
                            if (response != null) {
                                Log.d(TAG, "上报成功");
                                uploadErrorMessage.delete();
                                recodeUploadTime();
                            } else {
                                Log.d(TAG, "上报失败");
                            }
                        }, Throwable::printStackTrace
                );
    }

    /**
     * Returns null without a config; otherwise the returned Subscription lets the caller cancel,
     * and the observer receives the raw post response on the main thread.
     */
    public Subscription manualUpload(Activity activity, Observer<String> observer, UploadErrorMessage error) {
        if (ErrorLog.getInstance().getErrorLogConfig() == null) {
            return null;
        }
        return Observable.just(error).subscribeOn(Schedulers.io())
                .doOnNext(uploadErrorMessage -> {
                    // Unlike handlerError, all device, app and user details are attached here and
                    // nothing is saved or deleted, so a failed post leaves no record behind.
                    commonMessage.addUserInfo(uploadErrorMessage.errorMessage,
                            ErrorLog.getInstance().getErrorLogConfig().getUserId(),
                            ErrorLog.getInstance().getErrorLogConfig().getUserName());
                    uploadErrorMessage.deviceStateMessage = getDeviceStateMessage(activity);
                    uploadErrorMessage.deviceMessage = commonMessage.getDeviceMessage(activity);
                    uploadErrorMessage.appMessage = commonMessage.getAppMessage(activity,
                            ErrorLog.getInstance().getErrorLogConfig().getClientId());
                })
                .map(uploadErrorMessage -> JsonUtils.toJson(uploadErrorMessage))
                .map(errorLog -> {
                    Log.d(TAG, "手动上报一条错误日志:\n" + errorLog);
                    return HttpUtil.getInstance().post(ErrorLog.getInstance().getErrorLogConfig().getUploadUrl(), errorLog, false);
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
}
