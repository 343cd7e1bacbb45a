package com.nd.smartcan.webview.webinterface;

/** App facts that the web view puts into its user agent. */
public interface IWebConfigManager {

    enum NET_TYPE {
        NONE("none"), MOBILE2G("2g"), MOBILE3G("3g"), MOBILE4G("4g"), MOBILE5G("5g"), WIFI("wifi");

        private final String value;

        NET_TYPE(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    NET_TYPE getNetState();

    String getPackageName();

    String getAppName();

    String getLanguage();
}
