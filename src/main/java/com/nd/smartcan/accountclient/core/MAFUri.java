/*
 * Resolves the base URLs of the user-centre and customer-service hosts. Each getter without
 * arguments reads a key from the app's bundled config asset and falls back to the product host.
 * The UCEnv overloads pick a host from a fixed table by the environment's value. A replaceable
 * UCUri object, kept in one static field, supplies the UC base URL from the global HTTP
 * configuration.
 */
package com.nd.smartcan.accountclient.core;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCEnv;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.dao.GlobalHttpConfig;
import com.nd.smartcan.frame.util.AppContextUtils;

import org.json.JSONObject;

import java.io.InputStream;
import java.util.Scanner;

/**
 * Server addresses of the user centre (UC) and the customer-service (CS) hosts, per environment.
 * The app's config.json may name the hosts: "uc_server_url", "cs_session_url", "cs_base_url"
 * (each ending with '/'); otherwise the product hosts are used.
 */
public final class MAFUri {
    /**
     * All three tables are indexed by UCEnv.getValue(), so they must keep the same order and the
     * same length of seven; a value outside 0 to 6 throws ArrayIndexOutOfBoundsException.
     */
    private static final String[] UC_HOSTS = {"https://uc.example.com/", "https://uc-dev.example.com/",
            "https://uc-test.example.com/", "https://uc-qa.example.com/", "https://uc-pre.example.com/",
            "https://uc-aws.example.com/", "https://uc-party.example.com/"};
    private static final String[] CS_SESSION_HOSTS = {"https://cs-session.example.com/", "https://cs-session-dev.example.com/",
            "https://cs-session-test.example.com/", "https://cs-session-qa.example.com/", "https://cs-session-pre.example.com/",
            "https://cs-session-aws.example.com/", "https://cs-session-party.example.com/"};
    private static final String[] CS_HOSTS = {"https://cs.example.com/", "https://cs-dev.example.com/",
            "https://cs-test.example.com/", "https://cs-qa.example.com/", "https://cs-pre.example.com/",
            "https://cs-aws.example.com/", "https://cs-party.example.com/"};

    private static final String TAG = "MAFUri";
    private static final String CONFIG_FILE = "app_factory/app/config.json";

    /**
     * Shared by every caller; only setUcUri swaps it, and neither the initializer nor setUcUri
     * leaves it null.
     */
    private static UCUri sUcUri = new UCUri();

    private MAFUri() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /** Where UC requests go; a virtual organization replaces it. */
    public static class UCUri {
        public UCUri() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * Returns the "UCBaseUrl" argument of the global HTTP configuration cast to String, so a
         * value of any other type fails with ClassCastException.
         */
        public String getHttpConfigValueUcBaseUrl() throws ResourceException {
            return (String) GlobalHttpConfig.getArgument("UCBaseUrl");
        }
    }

    public static UCUri getUcUri() {
        return sUcUri;
    }

    public static void setUcUri(UCUri ucUri) {
        // Null restores a fresh default UCUri, so getUcUri never hands out null.
        sUcUri = ucUri == null ? new UCUri() : ucUri;
    }

    /** The key from app_factory/app/config.json (read directly: UCManager may start before AppFactory). */
    private static String configured(String key, String productUrl) {
        // Stays null if anything below throws, which sends the call to the fallback.
        String url = null;
        try {
            // The asset is opened and parsed again on every call; nothing is cached between calls.
            InputStream in = AppContextUtils.getContext().getAssets().open(CONFIG_FILE);
            try {
                // The \A delimiter makes the whole stream one token; an empty file has no token
                // and is parsed as an empty JSON object, which yields the fallback.
                Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A");
                // optString returns an empty string for a missing key, so a missing key and an
                // empty value both fall back.
                url = new JSONObject(scanner.hasNext() ? scanner.next() : "{}").optString(key);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            // A missing asset, unreadable stream or malformed JSON is only logged; the caller
            // still gets the product host.
            Logger.w(TAG, "configured " + key + ":" + e.getMessage());
        }
        // A configured value is returned as is, with no check that it ends with '/'.
        return TextUtils.isEmpty(url) ? productUrl : url;
    }

    public static String getUcServerUrl() {
        // The fallback is the UCEnv.Product entry; the no-argument getters never consult another
        // environment.
        return configured("uc_server_url", getUcServerUrl(UCEnv.Product));
    }

    public static String getUcServerUrl(UCEnv env) {
        return UC_HOSTS[env.getValue()];
    }

    public static String getCsSessionUrl() {
        return configured("cs_session_url", getCsSessionUrl(UCEnv.Product));
    }

    public static String getCsSessionUrl(UCEnv env) {
        return CS_SESSION_HOSTS[env.getValue()];
    }

    public static String getCsBaseUrl() {
        return configured("cs_base_url", getCsBaseUrl(UCEnv.Product));
    }

    public static String getCsBaseUrl(UCEnv env) {
        return CS_HOSTS[env.getValue()];
    }
}
