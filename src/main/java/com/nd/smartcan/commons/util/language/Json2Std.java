package com.nd.smartcan.commons.util.language;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import java.io.IOException;
import java.util.List;
import java.util.Map;

/**
 * Parses JSON text into plain maps and lists.
 */
public final class Json2Std {
    private static final String TAG = "Json2Std";
    private static ObjectMapper sMapper;

    private Object mResult;

    @SuppressWarnings("unchecked")
    public Json2Std(String json) {
        if (json != null && json.trim().length() > 0) {
            try {
                mResult = getObectMapper().readValue(json, Object.class);
            } catch (IOException e) {
                Logger.w(TAG, "parse:" + e.getMessage());
            }
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static synchronized ObjectMapper getObectMapper() {
        if (sMapper == null) {
            sMapper = new ObjectMapper();
            sMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        }
        return sMapper;
    }

    /** True when the text was valid JSON. */
    public boolean isValidJson() {
        return mResult != null;
    }

    public boolean isMap() {
        return mResult instanceof Map;
    }

    @SuppressWarnings("unchecked")
    public Map<String, Object> getResultMap() {
        return isMap() ? (Map<String, Object>) mResult : null;
    }

    @SuppressWarnings("unchecked")
    public List<Object> getResultArray() {
        return mResult instanceof List ? (List<Object>) mResult : null;
    }
}
