/*
 * Process-wide settings for the app list service: the Android context, the environment and the
 * base URL. The base URL is built lazily from UrlFactory for the current environment plus "v0.1/",
 * or is set directly through initConfig. setEnvironment clears it so that the next getBaseUrl
 * rebuilds it. getAppContext returns null until one of the initConfig overloads has run.
 */
package com.nd.android.appbox;

import android.content.Context;
import android.text.TextUtils;

import com.nd.android.appbox.util.UrlFactory;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;
import com.nd.smartcan.core.restful.ClientResourceUtils;

public class AppManager {

    private static final String LOCALE_REPLACE = "{locale}";

    /**
     * Created eagerly when the class loads, so getInstance never returns null. No field access is
     * synchronized.
     */
    private static AppManager mInstance = new AppManager();
    private static final String PLATFORM_REPLACE = "{platform}";
    private static final String VERSION_REPLACE = "{version}";
    private Context mAppContext;
    private String mBaseUrl;
    private ProtocolConstant.ENV_TYPE mEnvType = ProtocolConstant.ENV_TYPE.FORMAL;

    private AppManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static AppManager getInstance() {
        return mInstance;
    }

    public Context getAppContext() {
        return this.mAppContext;
    }

    /**
     * A non-empty result always ends in "/". Example: if UrlFactory gives "x/", the result is
     * "x/v0.1/"; a supplied "x/api" becomes "x/api/".
     */
    public String getBaseUrl() {
        if (TextUtils.isEmpty(this.mBaseUrl)) {
            this.mBaseUrl = UrlFactory.getUrl("applist", this.mEnvType) + "v0.1/";
        }
        if (!TextUtils.isEmpty(this.mBaseUrl) && !this.mBaseUrl.endsWith("/")) {
            this.mBaseUrl += "/";
        }
        return this.mBaseUrl;
    }

    public ProtocolConstant.ENV_TYPE getEnvironment() {
        return this.mEnvType;
    }

    public void initConfig(Context context, ProtocolConstant.ENV_TYPE envType) {
        this.mAppContext = context;
        this.mEnvType = envType;
        // Builds and normalizes the base URL now rather than on first use.
        getBaseUrl();
    }

    /**
     * A non-empty baseUrl is kept and only gets a trailing slash. An empty one falls back to the
     * UrlFactory URL for the current environment.
     */
    public void initConfig(Context context, String baseUrl) {
        this.mBaseUrl = baseUrl;
        this.mAppContext = context;
        getBaseUrl();
    }

    /**
     * Returns null unless url holds all three placeholders. Example:
     * "n/{version}/{platform}/{locale}" with code 12 becomes "n/12/Android/" followed by the
     * language from ClientResourceUtils.
     */
    public String replaceAppVersionNoteUrl(String url, int versionCode) {
        if (TextUtils.isEmpty(url) || !url.contains("{version}") || !url.contains("{platform}") || !url.contains("{locale}")) {
            return null;
        }
        return url.replace("{version}", "" + versionCode).replace("{platform}", "Android").replace("{locale}", ClientResourceUtils.getMafAcceptLanguage());
    }

    /**
     * Only a real change clears the cached URL, so setting the same environment again keeps a
     * manually supplied base URL.
     */
    public void setEnvironment(ProtocolConstant.ENV_TYPE env) {
        if (this.mEnvType != env) {
            this.mEnvType = env;
            this.mBaseUrl = null;
        }
    }
}
