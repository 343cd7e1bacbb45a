/*
 * Holds the name of the plugin configuration file and is built through its Builder; unless another
 * name is set, it is hy_vd_configuration.xml.
 */
package com.nd.sdp.ele.android.video;

import java.io.Serializable;

/**
 * Player settings; the plugin path names the plugin configuration file in the assets.
 */
public class VideoConfiguration implements Serializable {

    private String mPluginPath;

    protected VideoConfiguration(Builder builder) {
        mPluginPath = builder.mPluginPath;
    }

    public static class Builder {
        /**
         * Default used when setPluginPath is never called; passing null replaces it with null.
         */
        private String mPluginPath = "hy_vd_configuration.xml";

        public VideoConfiguration build() {
            return new VideoConfiguration(this);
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
