package com.nd.hy.android;

import com.nd.hy.android.frame.ElearningConfigs;

import java.lang.reflect.Field;

/**
 * Test-side only: the package key stays sealed (RSAUtil holds no key), so the jobs behind it are tried by a test's
 * own call that gives com.nd.hy.android.frame.ElearningConfigs made-up ids, as an opened key would.
 */
public final class ElearningKey {

    public static final String PROJECT_ID = "2001";
    public static final String CLIENT_ID = "3001";
    public static final String APP_KEY = "made-up-app-key";

    private ElearningKey() {
    }

    /** Gives the frame the made-up project id, client id and app key. */
    public static void open() throws Exception {
        set(PROJECT_ID, CLIENT_ID, APP_KEY);
    }

    /** Takes them back: the frame is sealed again. */
    public static void seal() throws Exception {
        set("", "", "");
    }

    private static void set(String projectId, String clientId, String appKey) throws Exception {
        put("sProjectId", projectId);
        put("sClientId", clientId);
        put("sAppKey", appKey);
    }

    private static void put(String name, String value) throws Exception {
        Field field = ElearningConfigs.class.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
