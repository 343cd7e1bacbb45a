/*
 * Holds the settings of the course-study screen. These are the plugin config file names for the
 * expander, video and reader, a non-wifi study flag, tab defaults, toolbar height, intent flags,
 * reader fit-width, player scale type, pager offscreen limit, single-resource mode, a full-screen
 * bit mask, the back icon and the exercise fragment class. The nested Builder starts from defaults
 * and collects values, and build() passes it to the protected constructor, which copies each one.
 * When the offline video or reader path is null, the online path is used in its place. After
 * construction only the non-wifi flag can change. Implementing Serializable lets an instance be
 * put into a Bundle as a Serializable value.
 */
package com.nd.hy.android.platform.course.core.views;

import android.support.annotation.IntDef;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.nd.sdp.ele.android.video.engine.model.ScaleType;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * <p>学习界面的配置数据</p>
 * <p></p>
 */
public class CourseStudyConfiguration implements Serializable {

    /**
     * 全屏类型：全屏文档
     */
    public static final int FULLSCREEN_DOC        = 0x0002;
    /**
     * 全屏类型：全屏练习
     */
    public static final int FULLSCREEN_EXERCISE   = 0x0004;
    /**
     * 全屏类型：全屏视频
     */
    public static final int FULLSCREEN_VIDEO      = 0x0001;
    /**
     * 全屏类型：全部全屏
     */
    public static final int FULLSCREEN_ALL        = FULLSCREEN_VIDEO | FULLSCREEN_DOC
                                                    | FULLSCREEN_EXERCISE;
    /**
     * 全屏类型：任何都不全屏
     */
    public static final int FULLSCREEN_NONE       = 0x0000;
    /**
     * 使用系统默认返回，即不定义返回图标
     */
    public static final int DEFAULT_BACK_ICON = -1;

    /**
     * 侧边栏标签默认配置
     */
    public static final String EXPANDER_DEFAULT_PLUGIN = "hy_cs_expand.xml";
    /**
     * 视频插件默认配置
     */
    public static final String VIDEO_DEFAULT_PLUGIN    = "plt_vd_doc_and_exercise.xml";
    /**
     * 文档插件默认配置
     */
    public static final String READER_DEFAULT_PLUGIN   = "hy_rd_configuration.xml";

    /**
     * 全屏类型
     * @hide
     */
    @IntDef(value = { FULLSCREEN_NONE, FULLSCREEN_DOC, FULLSCREEN_EXERCISE, FULLSCREEN_VIDEO,
            FULLSCREEN_ALL })
    @Retention(RetentionPolicy.SOURCE)
    public @interface FullScreenType {

    }

    /**
     * <p>在线侧边栏标签插件文件路径</p>
     * <p></p>
     */
    private String            mExpanderPluginPath      = null;
    /**
     * <p>在线练习插件文件路径</p>
     * <p></p>
     */
    private String            mVideoPluginPath         = null;
    /**
     * <p>离线练习插件文件路径</p>
     * <p></p>
     */
    private String            mVideoOfflinePluginPath  = null;
    /**
     * <p>在线文档插件文件路径</p>
     * <p></p>
     */
    private String            mReaderPluginPath        = null;
    /**
     * <p>离线文档插件文件路径</p>
     * <p></p>
     */
    private String            mReaderOfflinePluginPath = null;
    /**
     * <p>是否启动非wifi环境可学习</p>
     * <p></p>
     */
    private boolean           mEnableStudyOnNonWifi    = false;
    /**
     * <p>默认选中的index</p>
     * <p></p>
     */
    private int               mDefaultTabIndex         = 0;
    /**
     * <p>默认选中的id</p>
     * <p></p>
     */
    private int               mDefaultSelectedTabId    = 0;
    /**
     * <p>课程学习类型</p>
     * <p></p>
     */
    private int               mStudyActivityStyle      = 0;
    /**
     * Starts at 0 and is copied from the builder unchanged, with no check or unit conversion.
     */
    private int               mCollapsingToolbarHeight = 0;
    /**
     * <p>根据意图定位到那里</p>
     */
    private int               mIntentFlags             = 0;
    /**
     * <p>阅读器是否是自适应宽度显示模式</p>
     */
    private boolean           mEnableReaderFitWidth    = false;
    /**
     * <p>播放器ScaleType</p>
     * <p></p>
     */
    private ScaleType         mScaleTypePlayer         = ScaleType.FitOriginal;
    /**
     * <p>ViewPager的OffscreenPageLimit</p>
     * <p></p>
     */
    private int               mOffscreenPageLimit      = 1;
    /**
     * <p>只有一个资源，界面不需要切换tab</p>
     * <p></p>
     */
    private boolean mEnableSingleResource = false;

    /**
     * 全屏类型
     */
    private int mFullScreenType = CourseStudyConfiguration.FULLSCREEN_NONE;

    /**
     * 自定义返回按钮图标，默认 -1， 返回系统默认资源：android.support.v7.appcompat.R.drawable.abc_ic_ab_back_material
     */
    private int mCustomBackIcon = -1;

    /**
     * 自定义习题练习的Fragment，用于适应不浏览器端的样式的
     */
    private Class<? extends Fragment> mExercisePlayer;

    /**
     * Protected, so instances come from Builder.build() or a subclass. The builder's values are
     * read once, so changing the builder later does not affect an object already built.
     */
    protected CourseStudyConfiguration(Builder builder) {
        mExpanderPluginPath = builder.mExpanderPluginPath;
        mVideoPluginPath = builder.mVideoPluginPath;
        // A null offline video path falls back to the online one. With builder defaults,
        // mVideoOfflinePluginPath becomes VIDEO_DEFAULT_PLUGIN. An empty string is kept as is,
        // because only null is checked.
        if (builder.mVideoOfflinePluginPath == null) {
            mVideoOfflinePluginPath = mVideoPluginPath;
        } else {
            mVideoOfflinePluginPath = builder.mVideoOfflinePluginPath;
        }
        mReaderPluginPath = builder.mReaderPluginPath;
        // The reader paths follow the same rule. If only setReaderPluginPath("a.xml") was called,
        // both the online and offline reader paths end up "a.xml".
        if (builder.mReaderOfflinePluginPath == null) {
            mReaderOfflinePluginPath = mReaderPluginPath;
        } else {
            mReaderOfflinePluginPath = builder.mReaderOfflinePluginPath;
        }
        // The builder keeps this flag and fit-width as boxed Boolean values, and both are unboxed
        // in this constructor. A null passed to setEnableStudyOnNonWifi or setEnableReaderFitWidth
        // therefore makes construction throw NullPointerException.
        mEnableStudyOnNonWifi = builder.mEnableStudyOnNonWifi;
        mDefaultTabIndex = builder.mDefaultTabIndex;
        mDefaultSelectedTabId = builder.mDefaultSelectedTabId;
        mStudyActivityStyle = builder.mStudyActivityStyle;
        mCollapsingToolbarHeight = builder.mCollapsingToolbarHeight;
        mIntentFlags = builder.mIntentFlags;
        mEnableReaderFitWidth = builder.mEnableReaderFitWidth;
        // The ScaleType and the exercise Fragment class are copied by reference, and a null is
        // passed through unchanged to the getters.
        mScaleTypePlayer = builder.mScaleTypePlayer;
        mOffscreenPageLimit = builder.mOffscreenPageLimit;
        mEnableSingleResource = builder.mEnableSingleResource;
        // A bit mask of the FULLSCREEN_ constants. For example, FULLSCREEN_VIDEO | FULLSCREEN_DOC
        // is 0x0003, and FULLSCREEN_ALL is 0x0001 | 0x0002 | 0x0004 = 0x0007.
        mFullScreenType = builder.mFullScreenType;
        mCustomBackIcon = builder.mCustomBackIcon;
        mExercisePlayer = builder.mExercisePlayer;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getCollapsingToolbarHeight() {
        return mCollapsingToolbarHeight;
    }

    /**
     * Returns DEFAULT_BACK_ICON (-1) unless the builder was given another value.
     */
    public int getCustomBackIcon() {
        return mCustomBackIcon;
    }

    public int getDefaultSelectedTabId() {
        return mDefaultSelectedTabId;
    }

    public int getDefaultTabIndex() {
        return mDefaultTabIndex;
    }

    public Class<? extends Fragment> getExercisePlayer() {
        return mExercisePlayer;
    }

    /**
     * This is the only getter with a fallback. A null or empty stored path yields
     * EXPANDER_DEFAULT_PLUGIN, so setExpanderPluginPath("") still gives "hy_cs_expand.xml".
     */
    public String getExpanderPluginPath() {
        return TextUtils.isEmpty(mExpanderPluginPath) ? EXPANDER_DEFAULT_PLUGIN : mExpanderPluginPath;
    }

    /**
     * 获取全屏类型
     * @return 返回全屏类型
     */
    public int getFullScreenType() {
        // Read this as a mask. With FULLSCREEN_ALL (0x0007), ANDing with FULLSCREEN_DOC gives
        // 0x0002, which is non-zero. With FULLSCREEN_NONE (0), any AND gives 0.
        return mFullScreenType;
    }

    public int getIntentFlags() {
        return mIntentFlags;
    }

    /**
     * <p>ViewPager的OffscreenPageLimit</p>
     * <p></p>
     */
    public int getOffscreenPageLimit() {
        // Returns the builder value unchecked; the default is 1.
        return mOffscreenPageLimit;
    }

    /**
     * <p>离线资源路径</p>
     * <p></p>
     */
    public String getReaderOfflinePluginPath() {
        // Equals getReaderPluginPath() when no offline path was set, because the constructor
        // copied the online path into this field.
        return mReaderOfflinePluginPath;
    }

    /**
     * <p>在线文档插件配置文件路径</p>
     * <p></p>
     */
    public String getReaderPluginPath() {
        // Returns READER_DEFAULT_PLUGIN unless the builder changed it. Unlike the expander getter,
        // a null or empty value is returned as is.
        return mReaderPluginPath;
    }

    /**
     * <p>播放器ScaleType</p>
     * <p></p>
     */
    public ScaleType getScaleTypePlayer() {
        return mScaleTypePlayer;
    }

    public int getStudyActivityStyle() {
        return mStudyActivityStyle;
    }

    /**
     * <p>离线资源路径</p>
     * <p></p>
     */
    public String getVideoOfflinePluginPath() {
        // Equals getVideoPluginPath() when the builder's offline video path was left null.
        return mVideoOfflinePluginPath;
    }

    /**
     * <p>在线资源路径</p>
     * <p></p>
     */
    public String getVideoPluginPath() {
        // Defaults to VIDEO_DEFAULT_PLUGIN. A null or empty value set on the builder is returned
        // unchanged.
        return mVideoPluginPath;
    }

    public boolean isEnableReaderFitWidth() {
        return mEnableReaderFitWidth;
    }

    /**
     * <p>是否只有一资源</p>
     * <p></p>
     */
    public boolean isEnableSingleResource() {
        return mEnableSingleResource;
    }

    /**
     * <p>是否启动非wifi环境可学习</p>
     * <p></p>
     */
    public boolean isEnableStudyOnNonWifi() {
        return mEnableStudyOnNonWifi;
    }

    /**
     * <p>是否启动非wifi环境可学习</p>
     * <p></p>
     *
     * @param enableStudyOnNonWifi
     */
    public void setEnableStudyOnNonWifi(boolean enableStudyOnNonWifi) {
        // This is the only setting that can change after build(). Everyone holding this instance
        // sees the new value, and all other fields keep their built values.
        mEnableStudyOnNonWifi = enableStudyOnNonWifi;
    }


    /**
     * Collects settings, with defaults taken from the outer class constants. Most setters return
     * this for chaining. The four video and reader path setters return void, so they must be
     * called as separate statements before build().
     */
    public static class Builder {

        /**
         * <p>在线侧边栏点选插件文件路径</p>
         * <p></p>
         */
        private String            mExpanderPluginPath      = EXPANDER_DEFAULT_PLUGIN;
        /**
         * <p>在线练习插件文件路径</p>
         * <p></p>
         */
        private String            mVideoPluginPath         = VIDEO_DEFAULT_PLUGIN;
        /**
         * <p>离线练习插件文件路径</p>
         * <p></p>
         */
        private String            mVideoOfflinePluginPath  = null;
        /**
         * <p>在线文档插件文件路径</p>
         * <p></p>
         */
        private String            mReaderPluginPath        = READER_DEFAULT_PLUGIN;
        /**
         * <p>离线文档插件文件路径</p>
         * <p></p>
         */
        private String            mReaderOfflinePluginPath = null;
        /**
         * <p>是否启动非wifi环境可学习</p>
         * <p></p>
         */
        private Boolean           mEnableStudyOnNonWifi    = false;
        /**
         * <p>默认选中的index</p>
         * <p></p>
         */
        private int               mDefaultTabIndex         = 0;
        /**
         * <p>默认选中的id</p>
         * <p></p>
         */
        private int               mDefaultSelectedTabId    = 0;
        /**
         * <p>课程学习类型</p>
         * <p></p>
         */
        private int               mStudyActivityStyle      = 0;
        /**
         * Stays 0 unless setCollapsingToolbarHeight is called.
         */
        private int               mCollapsingToolbarHeight = 0;
        /**
         * <p>根据意图定位到那里</p>
         */
        private int               mIntentFlags             = 0;
        /**
         * <p>阅读器是否是自适应宽度显示模式</p>
         */
        private Boolean           mEnableReaderFitWidth    = false;
        /**
         * <p>播放器ScaleType</p>
         * <p></p>
         */
        private ScaleType         mScaleTypePlayer         = ScaleType.FitOriginal;
        /**
         * <p>ViewPager的OffscreenPageLimit</p>
         * <p></p>
         */
        private int               mOffscreenPageLimit      = 1;

        /**
         * <p>只有一个资源，界面不需要切换tab</p>
         * <p></p>
         */
        private boolean           mEnableSingleResource = false;

        /**
         * 全屏类型
         */
        private int               mFullScreenType = FULLSCREEN_NONE;
        
        /**
         * 自定义返回按钮图标，默认 -1， 返回系统默认资源：android.support.v7.appcompat.R.drawable.abc_ic_ab_back_material
         */
        private int               mCustomBackIcon = DEFAULT_BACK_ICON;
        /**
         * 自定义习题练习的Fragment，用于适应不浏览器端的样式的
         */
        private Class<? extends Fragment> mExercisePlayer;

        public Builder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * Each call creates a new configuration from the builder's current values. One builder can
         * therefore produce several instances, and later changes to it leave built ones untouched.
         */
        public CourseStudyConfiguration build() {
            return new CourseStudyConfiguration( this );
        }

        public Builder setCollapsingToolbarHeight(int collapsingToolbarHeight) {
            mCollapsingToolbarHeight = collapsingToolbarHeight;
            return this;
        }

        /**
         * 设置自定义返回按钮图标
         * @param iconRes 图标资源，
         *                使用{@link CourseStudyConfiguration#DEFAULT_BACK_ICON}使用系统默认的返回图标
         *                <p>返回系统默认资源：android.support.v7.appcompat.R.drawable.abc_ic_ab_back_material</p>
         */
        public Builder setCustomBackIcon(int iconRes) {
            // No check is made here. Any int, including 0, replaces the default -1.
            mCustomBackIcon = iconRes;
            return this;
        }

        public Builder setDefaultSelectedTabId(int defaultSelectedId) {
            mDefaultSelectedTabId = defaultSelectedId;
            return this;
        }

        public Builder setEnableReaderFitWidth(Boolean enableReaderFitWidth) {
            mEnableReaderFitWidth = enableReaderFitWidth;
            return this;
        }

        public Builder setEnableSingleResource(boolean enableSingleResource) {
            mEnableSingleResource = enableSingleResource;
            return this;
        }

        public Builder setEnableStudyOnNonWifi(Boolean enableStudyOnNonWifi) {
            // This sets only the initial value; a built configuration can still change it through
            // its own setter.
            mEnableStudyOnNonWifi = enableStudyOnNonWifi;
            return this;
        }

        /**
         * 设置自定义习题练习的Fragment，用于适应不浏览器端的样式的
         */
        public Builder setExercisePlayer(Class<? extends Fragment> exercisePlayer) {
            // The class is stored, not instantiated here. A null leaves getExercisePlayer()
            // returning null.
            mExercisePlayer = exercisePlayer;
            return this;
        }

        public Builder setExpanderPluginPath(String expanderPluginPath) {
            // Null or empty is accepted here, and getExpanderPluginPath() then falls back to
            // EXPANDER_DEFAULT_PLUGIN.
            mExpanderPluginPath = expanderPluginPath;
            return this;
        }

        /**
         * 设置全屏类型
         * @param fullScreenType 全屏类型
         */
        public Builder setFullScreenType(@FullScreenType int fullScreenType) {
            // @FullScreenType has SOURCE retention, so it only guides lint at compile time. At
            // runtime any int is stored, including combined masks such as FULLSCREEN_VIDEO |
            // FULLSCREEN_EXERCISE = 0x0005.
            mFullScreenType = fullScreenType;
            return this;
        }

        public Builder setIntentFlags(int intentFlags) {
            mIntentFlags = intentFlags;
            return this;
        }

        public Builder setOffscreenPageLimit(int offscreenPageLimit) {
            // Stored without a range check; the default is 1.
            mOffscreenPageLimit = offscreenPageLimit;
            return this;
        }

        public void setReaderOfflinePluginPath(String readerOfflinePluginPath) {
            // Leaving this null makes the built configuration reuse the online reader path for
            // offline use.
            mReaderOfflinePluginPath = readerOfflinePluginPath;
        }

        public void setReaderPluginPath(String readerPluginPath) {
            // Setting null here also makes the offline reader path null, unless that path is set
            // on its own. The constructor copies this value as the offline fallback.
            mReaderPluginPath = readerPluginPath;
        }

        public Builder setScaleTypePlayer(ScaleType scaleTypePlayer) {
            // A null ScaleType is stored and returned as is by getScaleTypePlayer().
            mScaleTypePlayer = scaleTypePlayer;
            return this;
        }

        public Builder setStudyActivityStyle(int studyActivityStyle) {
            // The style code is stored as given; this class defines no values for it.
            mStudyActivityStyle = studyActivityStyle;
            return this;
        }

        public void setVideoOfflinePluginPath(String videoOfflinePluginPath) {
            // Leaving this null makes the built configuration reuse the online video path for
            // offline use.
            mVideoOfflinePluginPath = videoOfflinePluginPath;
        }

        public void setVideoPluginPath(String videoPluginPath) {
            // Setting null here also leaves the offline video path null, unless
            // setVideoOfflinePluginPath gives it a value.
            mVideoPluginPath = videoPluginPath;
        }
    }
}
