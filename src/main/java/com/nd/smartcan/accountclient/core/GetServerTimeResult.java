/*
 * Holds only the converter for the server time answer. GetServerTimeConverter parses the
 * server_time string of the JSON object into a Date with UCManagerConstant.UC_TIME_FORMAT.
 */
package com.nd.smartcan.accountclient.core;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManagerConstant;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.IJsonConverter;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.ParseException;

/**
 * Answer of ${UCBaseUrl}server/time.
 */
public final class GetServerTimeResult {
    private static final String TAG = "GetServerTimeResult";

    public GetServerTimeResult() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /** Reads {"server_time":"..."} into a Date. */
    public static final class GetServerTimeConverter implements IJsonConverter {
        public GetServerTimeConverter() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public String toJson(Object obj) {
            // Only reading is supported; serializing always gives null.
            return null;
        }

        @Override
        public Object toObject(String strJson) {
            // Null or empty input gives null before any JSON parsing is tried.
            if (strJson == null || strJson.isEmpty()) {
                return null;
            }
            try {
                // Malformed JSON, a missing server_time key, or text the format can't parse all
                // end in the catch below, which logs a warning and returns null.
                return UCManagerConstant.UC_TIME_FORMAT.parse(new JSONObject(strJson).getString("server_time"));
            } catch (JSONException | ParseException e) {
                Logger.w(TAG, "toObject:" + e.getMessage());
                return null;
            }
        }
    }
}
