/*
 * Serializable reader settings holding a plugin path. Builder creates them, starting from a
 * default file name that setPluginPath can replace.
 */
package com.nd.sdp.ele.android.reader;

import java.io.Serializable;

public class ReaderConfiguration implements Serializable {

    private String mPluginPath;

    protected ReaderConfiguration(Builder builder) {
        mPluginPath = builder.mPluginPath;
    }

    public static class Builder {
        /**
         * Used when setPluginPath is never called; setPluginPath(null) stores null unchanged.
         */
        private String mPluginPath = "hy_rd_configuration.xml";

        public ReaderConfiguration build() {
            return new ReaderConfiguration(this);
        }

        public Builder setPluginPath(String pluginPath) {
            this.mPluginPath = pluginPath;
            return this;
        }
    }

    public String getPluginPath() {
        return mPluginPath;
    }
}
