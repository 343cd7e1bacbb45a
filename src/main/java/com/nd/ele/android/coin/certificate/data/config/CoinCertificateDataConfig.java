/*
 * Holds the base URL for this data module as a single process-wide instance. The instance is
 * created through Builder and must be registered with setInstance before getInstance returns
 * anything. Until then getInstance returns null. Passing null to setInstance is logged and
 * ignored, so the previously registered instance stays in place.
 */
package com.nd.ele.android.coin.certificate.data.config;

import com.nd.hy.android.commons.util.Ln;
import com.nd.sdp.imapp.fix.Hack;

public class CoinCertificateDataConfig {

    private static CoinCertificateDataConfig sInstance;

    /**
     * Set only by Builder.apply, with no setter, so the value is fixed once built.
     */
    private String mBaseUrl;

    public CoinCertificateDataConfig() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static CoinCertificateDataConfig getInstance() {
        return sInstance;
    }

    public static void setInstance(CoinCertificateDataConfig config) {
        if (config != null) {
            sInstance = config;
            Ln.d(sInstance.toString());
        } else {
            Ln.e("ExamPlatform instance is null. it must not null");
        }
    }

    public String getBaseUrl() {
        return mBaseUrl;
    }

    @Override
    public String toString() {
        return "CoinCertificateDataConfig{" +
                "mBaseUrl='" + mBaseUrl + '\'' +
                '}';
    }

    public static class Builder {

        private String mBaseUrl;

        public Builder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * Each build creates a new config, so calling setBaseUrl later does not change configs
         * that were already built.
         */
        private void apply(CoinCertificateDataConfig config) {
            config.mBaseUrl = this.mBaseUrl;
        }

        public CoinCertificateDataConfig build() {
            CoinCertificateDataConfig config = new CoinCertificateDataConfig();
            apply(config);
            return config;
        }

        public Builder setBaseUrl(String baseUrl) {
            this.mBaseUrl = baseUrl;
            return this;
        }
    }


}
