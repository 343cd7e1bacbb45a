/*
 * A mutable holder for cache settings: a strategy code, client id, device id, report address and
 * user id. The nested Builder creates one CacheConfig up front, its setters write straight into
 * that instance, and build() hands that same instance back.
 */
package com.nd.hy.androd.cache.log.config;

public class CacheConfig {

    /**
     * These three constants are the expected values for cacheStrategy. ALL is 0, which is also an
     * int field's default, so a config built without setCacheStrategy reports ALL.
     */
    public static final int FILE = 1;
    public static final int DB = 2;
    public static final int ALL = 0;

    private int cacheStrategy;
    private String clientId;
    private String deviceId;
    private String reportUrl;
    private String userId;

    public CacheConfig() {
    }

    public int getCacheStrategy() {
        return cacheStrategy;
    }

    public String getClientId() {
        return clientId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getReportUrl() {
        return reportUrl;
    }

    public String getUserId() {
        return userId;
    }

    public static final class Builder {

        /**
         * build() returns this same object rather than a copy, so setter calls made on the builder
         * after build() still change the config already returned.
         */
        CacheConfig mCacheConfig;

        private Builder() {
            mCacheConfig = new CacheConfig();
        }

        public CacheConfig build() {
            return mCacheConfig;
        }

        public Builder setCacheStrategy(int cacheStrategy) {
            mCacheConfig.cacheStrategy = cacheStrategy;
            return this;
        }

        public Builder setClientId(String clientId) {
            mCacheConfig.clientId = clientId;
            return this;
        }

        public Builder setDeviceId(String deviceId) {
            mCacheConfig.deviceId = deviceId;
            return this;
        }

        public Builder setReportUrl(String reportUrl) {
            mCacheConfig.reportUrl = reportUrl;
            return this;
        }

        public Builder setUserId(String userId) {
            mCacheConfig.userId = userId;
            return this;
        }

    }
}
