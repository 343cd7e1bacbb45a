/*
 * Serializable start-up settings for the reader, holding a single plugin configuration path.
 * Values are set on the nested Builder and copied into a new configuration by build.
 * ReaderPlayer.Builder creates a default configuration when none is supplied, and the player
 * passes this path to its PluginApplication.
 */
package com.nd.hy.android.reader;

import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * 阅读器启动配置类<br>
 */
public class ReaderConfiguration implements Serializable {
    //~ Instance fields ............................................................................................................

    private String     mPluginPath;

    //~ Constructors ...............................................................................................................

    /**
     * Creates a new ReaderConfiguration object.
     * @param builder  Builder
     */
    protected ReaderConfiguration(Builder builder) {
        // The path is copied at construction, so later changes to the builder do not affect an
        // already built configuration.
        mPluginPath = builder.mPluginPath;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    //~ Methods ....................................................................................................................

    /**
     * 返回插件配置文件
     * @return String
     */
    public String getPluginPath() {
        return mPluginPath;
    }

    /**
     * 阅读器配置类建造者模式类
     */
    public static class Builder {
        /**
         * Default used when setPluginPath is never called; a value passed to setPluginPath, null
         * included, replaces it as given.
         */
        private String mPluginPath = "reader_configuration.xml";

        public Builder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public Builder setPluginPath(String pluginPath) {
            mPluginPath = pluginPath;
            return this;
        }

        public ReaderConfiguration build() {
            // Each call creates a new configuration from the builder's current path.
            return new ReaderConfiguration(this);
        }
    }
}
