/*
 * Converts a CollectedData batch into the upload JSON string: an object whose "data" array holds
 * one record per item, each with a "bussiness_type" and a "properties" object. Sessions come
 * first, each as a start record plus an end record once it has ended; then custom events, errors
 * and device snapshots follow, each in list order. Timestamps carry date, time with milliseconds
 * and a zone offset such as +0800. The method returns null when the batch is empty or when any
 * item fails to convert, so one bad item drops the whole batch.
 */
package com.nd.cloudatlas.utils;

import com.nd.cloudatlas.PageTracker;
import com.nd.cloudatlas.collect.CollectedData;
import com.nd.cloudatlas.collect.DeviceInfo;
import com.nd.cloudatlas.collect.ErrorInfo2;
import com.nd.cloudatlas.collect.EventInfo2;
import com.nd.cloudatlas.collect.SessionInfo;
import com.nd.cloudatlas.log.AtlasLog;
import com.nd.sdp.imapp.fix.Hack;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JsonBuilder {
    /**
     * SimpleDateFormat is not thread-safe; each build formats with its own copy of this instance.
     */
    private static final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static String buildUploadJson(CollectedData collectedData) {
        JSONObject rootObject = new JSONObject();
        DateFormat dateFormat = (DateFormat) JsonBuilder.dateFormat.clone();

        try {
            // The id is read once so every record in the batch shares it. It is null if
            // DeviceIdentity.initialize has not run, and then put() leaves device_id out.
            String deviceId = DeviceIdentity.getDeviceId();

            JSONArray dataArray = new JSONArray();
            rootObject.put("data", dataArray);

            for (SessionInfo sessionInfo : collectedData.getSessionList()) {
                JSONObject session = new JSONObject();
                session.put("bussiness_type", "login");

                JSONObject properties = new JSONObject();
                // function_id 21 marks a session start; the matching end record below uses 22.
                properties.put("function_id", 21);
                properties.put("create_time", dateFormat.format(new Date(sessionInfo.getStart())));
                // A null user id or app version leaves that key out, because put with a null value
                // removes the key.
                properties.put("user_id", sessionInfo.getUserId());
                properties.put("app_ver", sessionInfo.getAppVer());
                properties.put("device_id", deviceId);
                properties.put("session_id", sessionInfo.getId());
                if (sessionInfo.getIp() != null) {
                    properties.put("session_ip", sessionInfo.getIp());
                }

                session.put("properties", properties);
                dataArray.put(session);

                // A finished session also gets an end record
                if (sessionInfo.getEnd() > 0) {
                    // This constructor copies only the named keys that are present. The end record
                    // therefore shares bussiness_type "login" and the identifying fields but gets
                    // its own function_id and create_time, and session_ip is not carried over.
                    JSONObject endSession = new JSONObject(session, new String[] {"bussiness_type"});

                    JSONObject endProperties;
                    if (sessionInfo.getUserId() != null) {
                        endProperties = new JSONObject(properties, new String[] {
                                "user_id", "app_ver", "device_id", "session_id"
                        });
                    } else {
                        endProperties = new JSONObject(properties, new String[] {
                                "app_ver", "device_id", "session_id"
                        });
                    }

                    endProperties.put("function_id", 22);
                    endProperties.put("create_time", dateFormat.format(new Date(sessionInfo.getEnd())));

                    endSession.put("properties", endProperties);
                    dataArray.put(endSession);
                }
            }

            for (EventInfo2 eventInfo : collectedData.getEventList()) {
                JSONObject event = new JSONObject();
                event.put("bussiness_type", "custom_event_log");

                JSONObject properties = new JSONObject();
                properties.put("event_tag", eventInfo.getId());
                properties.put("event_time", dateFormat.format(new Date(eventInfo.getTime())));
                properties.put("user_id", eventInfo.getUserId());
                properties.put("device_id", deviceId);
                if (eventInfo.getAppVer() != null) {
                    properties.put("app_ver", eventInfo.getAppVer());
                }
                if (eventInfo.getValue() != null) {
                    // The event value must be a JSON object string; anything else throws
                    // JSONException and discards the whole batch.
                    JSONObject extProperties = new JSONObject(eventInfo.getValue());

                    // The reserved keys ca_label and ca_int_value are lifted into event_label and
                    // event_value and then removed, so only the remaining keys become
                    // ext_properties. For example, {"ca_label":"x","k":1} yields event_label "x"
                    // and ext_properties {"k":1}.
                    String label = extProperties.optString("ca_label", null);
                    if (label != null) {
                        properties.put("event_label", label);
                        extProperties.remove("ca_label");
                    }

                    if (extProperties.has("ca_int_value")) {
                        // optInt returns 0 when the value cannot be read as a number, so a
                        // ca_int_value that is present but not numeric is sent as 0.
                        properties.put("event_value", extProperties.optInt("ca_int_value"));
                        extProperties.remove("ca_int_value");
                    }

                    // An object left empty after the lifting is omitted rather than sent as {}.
                    if (extProperties.length() > 0) {
                        event.put("ext_properties", extProperties);
                    }
                }
                event.put("properties", properties);
                dataArray.put(event);
            }

            for (ErrorInfo2 errorInfo : collectedData.getErrorList()) {
                JSONObject exception = new JSONObject();
                exception.put("bussiness_type", "exception_log");

                JSONObject properties = new JSONObject();
                // Error records carry no device_id or user_id, and app_ver is added only when
                // known.
                properties.put("ex_type", errorInfo.getType());
                properties.put("ex_time", dateFormat.format(new Date(errorInfo.getTime())));
                properties.put("ex_msg", errorInfo.getMsg());
                if (errorInfo.getAppVer() != null) {
                    properties.put("app_ver", errorInfo.getAppVer());
                }
                exception.put("properties", properties);
                dataArray.put(exception);
            }

            for (DeviceInfo deviceInfo : collectedData.getDeviceList()) {
                JSONObject device = new JSONObject();
                device.put("bussiness_type", "device");

                JSONObject properties = new JSONObject();
                properties.put("device_id", deviceId);
                properties.put("model", deviceInfo.getModel());
                properties.put("os_system", "android");
                properties.put("system_version", deviceInfo.getSystemVersion());
                properties.put("screen_height", deviceInfo.getScreenHeight());
                properties.put("screen_width", deviceInfo.getScreenWidth());
                properties.put("brand", deviceInfo.getBrand());
                properties.put("manufacturer", deviceInfo.getManufacturer());
                // create_time here is when the device snapshot was collected, not when it is
                // uploaded.
                properties.put("create_time", dateFormat.format(new Date(deviceInfo.getValidSince())));

                device.put("properties", properties);
                dataArray.put(device);
            }

            // An empty batch yields null, which JniUploader treats as nothing to upload.
            if (dataArray.length() == 0) {
                return null;
            }
        } catch (JSONException e) {
            // A conversion failure is recorded with code 3 and reported to the app callback as
            // code 1, and the whole batch is discarded rather than partly sent.
            PageTracker.recordThrowable(3, e);
            ErrorHelper.reportError(1);
            AtlasLog.error("Convert local data to upload failed, abandon data", e);
            return null;
        }

        return rootObject.toString();
    }
}
