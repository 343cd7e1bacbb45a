/*
 * Hosts the course-study plugins. The static start method builds an instance around a delegate for
 * the host activity, creates a PluginApplication from the configured plugin path and starts it in
 * the given containers. Course, catalog, resource, tab and screen-size events arrive through the
 * listener methods and go to each plugin in list order, cast to AbsCsPlugin. Course and catalog
 * results that arrive before the plugin application is ready are parked in a map and replayed when
 * onApplicationStart fires. The two error pre-checks stop at the first plugin that claims the
 * error, while the resource pre-check lets any single plugin refuse the action.
 */
package com.nd.hy.android.platform.course.core.expand;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.ActionBar;

import com.nd.hy.android.platform.course.core.expand.listener.OnPlatformDataListener;
import com.nd.hy.android.platform.course.core.expand.listener.OnResourceListener;
import com.nd.hy.android.platform.course.core.expand.listener.OnStudyTabItemChangeListener;
import com.nd.hy.android.platform.course.core.expand.plugins.base.AbsCsPlugin;
import com.nd.hy.android.platform.course.core.model.PlatformCatalog;
import com.nd.hy.android.platform.course.core.model.PlatformCourseInfo;
import com.nd.hy.android.platform.course.core.model.PlatformResource;
import com.nd.hy.android.platform.course.core.views.CourseStudyActivity;
import com.nd.hy.android.platform.course.core.views.CourseStudyConfiguration;
import com.nd.hy.android.platform.course.core.views.common.StudyTabItem;
import com.nd.hy.android.plugin.frame.IPluginApplication;
import com.nd.hy.android.plugin.frame.PluginApplication;
import com.nd.hy.android.plugin.frame.core.Plugin;
import com.nd.hy.android.plugin.frame.core.PluginManager;
import com.nd.sdp.ele.android.reader.core.exception.EnvironmentException;
import com.nd.sdp.ele.android.reader.core.exception.NullPointerAppDelegateException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 插件容器，操作插件桥梁，用于管理与维护插件。
 */
public class CourseStudyExpander extends IPluginApplication implements OnPlatformDataListener, OnResourceListener,
        OnStudyTabItemChangeListener, PluginApplication.OnApplicationListener {
    public static final String EXPANDER_DEFAULT_PLUGIN = "hy_cs_expand.xml";
    private static final String CACHE_COURSE_UPDATE = "onCourseUpdate";
    private static final String CACHE_COURSE_ERROR = "onCourseError";
    private static final String CACHE_CATALOG_UPDATE = "onCatalogUpdate";
    private static final String CACHE_CATALOG_ERROR = "onCatalogError";
    /**
     * Holds at most one pending result per key for course and catalog events that arrive before
     * the plugin application is ready; onApplicationStart drains it and then clears it.
     */
    private Map<String, Object> mExpanderCache = new HashMap<>();
    /**
     * Process-wide counter appended to TAG, so each expander made by start gets its own app id:
     * the first gets TAG followed by 1, the second TAG followed by 2.
     */
    private static int index = 0;

    public static String TAG = "com.nd.hy.android.platform.course.core.expand.CourseStudyExpander";
    private String mAppId;
    private CourseStudyDelegate mAppDelegate;
    private PluginApplication<CourseStudyExpander> mPluginApplication;
    private int mContainerId;
    private int mDialogContainerId;
    private CourseStudyConfiguration mConfiguration;
    private PlatformCourseInfo mPlatformCourseInfo;
    private PlatformCatalog mPlatformCatalog;

    private CourseStudyExpander(Builder builder) {
        mAppId = builder.mAppId;
        mAppDelegate = builder.mAppDelegate;
        mContainerId = builder.mContainerId;
        mDialogContainerId = builder.mDialogContainerId;
        mConfiguration = builder.mConfiguration;
        mPlatformCourseInfo = builder.mPlatformCourseInfo;

        // These checks run after the fields are copied, so a missing delegate or fragment manager
        // throws before any plugin application is created.
        if (mAppDelegate == null) {
            throw new NullPointerAppDelegateException();
        }

        // A null FragmentManager fails the instanceof test, so this rejects a delegate that cannot
        // supply one.
        if (!(mAppDelegate.getFragmentManager() instanceof FragmentManager)) {
            throw new EnvironmentException();
        }

        // The configuration must be non-null here, because its expander plugin path is read and
        // handed to the PluginApplication.
        String customExpanderPluginPath = mConfiguration.getExpanderPluginPath();
        mPluginApplication = new PluginApplication<>(this, customExpanderPluginPath);

        // This object implements OnApplicationListener, so registering it routes the start
        // callback to onApplicationStart, which replays the cached events.
        mPluginApplication.setOnApplicationListener(this);
    }

    /**
     * 插件容器的Builder.
     */
    private static class Builder {
        private String mAppId;
        private CourseStudyDelegate mAppDelegate;
        private int mContainerId;
        private int mDialogContainerId;
        private CourseStudyConfiguration mConfiguration;
        private PlatformCourseInfo mPlatformCourseInfo;

        private Builder() {

        }

        public CourseStudyExpander build() {
            return new CourseStudyExpander(this);
        }

        public Builder setAppDelegate(CourseStudyDelegate appDelegate) {
            mAppDelegate = appDelegate;

            return this;
        }

        public Builder setAppId(String appId) {
            mAppId = appId;

            return this;
        }

        public Builder setConfiguration(CourseStudyConfiguration configuration) {
            mConfiguration = configuration;

            return this;
        }

        public Builder setContainerId(int containerId) {
            mContainerId = containerId;

            return this;
        }

        public Builder setDialogContainerId(int dialogContainerId) {
            mDialogContainerId = dialogContainerId;

            return this;
        }

        public Builder setPlatformCourseInfo(PlatformCourseInfo mPlatformCourseInfo) {
            this.mPlatformCourseInfo = mPlatformCourseInfo;

            return this;
        }
    }

    /**
     * Builds, starts and returns an expander for the given activity. The delegate casts the
     * activity to CourseStudyActivity for the action bar, tab and study-state calls, so those
     * calls throw ClassCastException for any other activity type.
     */
    public static CourseStudyExpander start(FragmentActivity fragmentActivity, CourseStudyConfiguration configuration,
            int containerId, int dialogContainerId, PlatformCourseInfo platformCourseInfo) {
        CourseStudyExpander expander = new Builder().setAppDelegate(new CourseStudyDelegate(fragmentActivity) {
            @Override
            public void finish() {
                // Closing goes through the activity's back handling, so the host's own back logic
                // runs instead of the activity being finished outright.
                mFragmentActivity.onBackPressed();
            }

            @Override
            public ActionBar getActionBar() {
                return ((CourseStudyActivity) mFragmentActivity).getSupportActionBar();
            }

            @Override
            public Context getContext() {
                return mFragmentActivity;
            }

            @Override
            public FragmentManager getFragmentManager() {
                return mFragmentActivity.getSupportFragmentManager();
            }

            @Override
            public StudyTabItem getStudyTabItem() {
                return ((CourseStudyActivity) mFragmentActivity).getCurrentTabItem();
            }

            @Override
            public boolean isStudyState() {
                return ((CourseStudyActivity) mFragmentActivity).isStudyState();
            }
        })
                .setConfiguration(configuration)
                .setContainerId(containerId)
                .setDialogContainerId(dialogContainerId)
                .setPlatformCourseInfo(platformCourseInfo)
                .setAppId(TAG + ++index)
                .build();
        // Plugins are started before the caller receives the expander; course or catalog results
        // passed in before the application reports ready are cached instead of dispatched.
        expander.start();
        return expander;
    }

    @Override
    public void finish() {
        mAppDelegate.finish();
    }

    /**
     * Returns whatever the delegate gives; with the delegate built in start, this is the
     * CourseStudyActivity's support action bar.
     */
    public ActionBar getActinBar() {
        return mAppDelegate.getActionBar();
    }

    @Override
    public String getAppId() {
        return mAppId;
    }

    public CourseStudyConfiguration getConfiguration() {
        return mConfiguration;
    }

    @Override
    public Context getContext() {
        return mAppDelegate.getContext();
    }

    @Override
    public FragmentManager getFragmentManager() {
        return mAppDelegate.getFragmentManager();
    }

    /**
     * Size and screen location come from the plugin application, not from the delegate.
     */
    public int getHeight() {
        return mPluginApplication.getHeight();
    }

    public int[] getLocationOnScreen() {
        return mPluginApplication.getLocationOnScreen();
    }

    public PlatformCatalog getPlatformCatalog() {
        return mPlatformCatalog;
    }

    public PlatformCourseInfo getPlatformCourseInfo() {
        return mPlatformCourseInfo;
    }

    @Override
    public PluginManager getPluginManager() {
        return mPluginApplication.getPluginManager();
    }

    public StudyTabItem getStudyTabItem() {
        return mAppDelegate.getStudyTabItem();
    }

    public int getWidth() {
        return mPluginApplication.getWidth();
    }

    /**
     * Full screen is fixed off: this query always answers false, and the setter below ignores its
     * argument.
     */
    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public void setFullScreen(boolean isFullScreen) {
    }

    public boolean isStudyState() {
        return mAppDelegate.isStudyState();
    }

    @Override
    public void onApplicationStart(Object param) {
        // For both course and catalog, an update wins over an error. onCourseUpdate removes a
        // pending error, but a later error does not remove a pending update, so after an early
        // update and then an early error only the update is replayed.
        if (mExpanderCache.containsKey(CACHE_COURSE_UPDATE)) {
            onCourseUpdate((PlatformCourseInfo) mExpanderCache.get(CACHE_COURSE_UPDATE));
        } else if (mExpanderCache.containsKey(CACHE_COURSE_ERROR)) {
            onCourseError((Exception) mExpanderCache.get(CACHE_COURSE_ERROR));
        }

        if (mExpanderCache.containsKey(CACHE_CATALOG_UPDATE)) {
            onCatalogUpdate((PlatformCatalog) mExpanderCache.get(CACHE_CATALOG_UPDATE));
        } else if (mExpanderCache.containsKey(CACHE_CATALOG_ERROR)) {
            onCatalogError((Exception) mExpanderCache.get(CACHE_CATALOG_ERROR));
        }

        // Cleared after the replay, so a later start callback does not resend the same results.
        mExpanderCache.clear();
    }

    @Override
    public void onApplicationStop(Object param) {
    }

    @Override
    public boolean onBeforeCatalogError(Throwable t) {
        // Returns true as soon as one plugin claims the error, and later plugins are not asked.
        // Any exception, including one from a plugin that is not an AbsCsPlugin, gives false.
        try {
            List<Plugin> plugins = getPluginManager().getPluginList();
            if (plugins != null) {
                for (Plugin plugin : plugins) {
                    if (((AbsCsPlugin) plugin).onBeforeCatalogError(t)) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            return false;
        }

        return false;
    }

    @Override
    public boolean onBeforeCourseError(Throwable t) {
        // Same rule as the catalog check: the first plugin returning true wins, and an exception
        // gives false.
        try {
            List<Plugin> plugins = getPluginManager().getPluginList();
            if (plugins != null) {
                for (Plugin plugin : plugins) {
                    if (((AbsCsPlugin) plugin).onBeforeCourseError(t)) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            return false;
        }

        return false;
    }

    @Override
    public boolean onBeforeResourceAction(Action action, PlatformResource data) {
        // This has the opposite polarity to the error checks: the action goes ahead only if every
        // plugin allows it, and an exception during the loop also allows it.
        try {
            List<Plugin> plugins = getPluginManager().getPluginList();
            if (plugins != null) {
                for (Plugin plugin : plugins) {
                    // any plugin returning false vetoes the action
                    if (!((AbsCsPlugin) plugin).onBeforeResourceAction(action, data)) {
                        return false;
                    }
                }
            }
        } catch (Exception e) {
            return true;
        }

        return true;
    }

    @Override
    public void onCatalogError(Throwable t) {
        // Before the plugins are ready the error is only cached; a second early error replaces the
        // first.
        if (!mPluginApplication.isIsReady()) {
            mExpanderCache.put(CACHE_CATALOG_ERROR, t);
            return;
        }

        try {
            List<Plugin> plugins = getPluginManager().getPluginList();
            if (plugins != null) {
                // The list is cast without a check. An element that is not an AbsCsPlugin, or a
                // plugin that throws, ends the loop, and the remaining plugins miss the event
                // without notice.
                for (AbsCsPlugin plugin : (List<AbsCsPlugin>) (List<?>) plugins) {
                    plugin.onCatalogError(t);
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onCatalogUpdate(PlatformCatalog catalog) {
        // Stored before the ready check, so getPlatformCatalog returns the newest catalog even
        // while delivery to plugins is deferred.
        mPlatformCatalog = catalog;

        if (!mPluginApplication.isIsReady()) {
            // A pending error is dropped here because this newer successful result replaces it.
            mExpanderCache.remove(CACHE_CATALOG_ERROR);
            mExpanderCache.put(CACHE_CATALOG_UPDATE, catalog);
            return;
        }

        try {
            List<Plugin> plugins = getPluginManager().getPluginList();
            if (plugins != null) {
                for (AbsCsPlugin plugin : (List<AbsCsPlugin>) (List<?>) plugins) {
                    plugin.onCatalogUpdate(catalog);
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onCourseError(Throwable t) {
        if (!mPluginApplication.isIsReady()) {
            mExpanderCache.put(CACHE_COURSE_ERROR, t);
            return;
        }

        try {
            List<Plugin> plugins = getPluginManager().getPluginList();
            if (plugins != null) {
                for (AbsCsPlugin plugin : (List<AbsCsPlugin>) (List<?>) plugins) {
                    plugin.onCourseError(t);
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onCourseUpdate(PlatformCourseInfo data) {
        // Same pattern as catalog updates: keep the data for the getter, then either defer or
        // dispatch it.
        mPlatformCourseInfo = data;

        if (!mPluginApplication.isIsReady()) {
            mExpanderCache.remove(CACHE_COURSE_ERROR);
            mExpanderCache.put(CACHE_COURSE_UPDATE, data);
            return;
        }

        try {
            List<Plugin> plugins = getPluginManager().getPluginList();
            if (plugins != null) {
                for (AbsCsPlugin plugin : (List<AbsCsPlugin>) (List<?>) plugins) {
                    plugin.onCourseUpdate(data);
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onPlayerScreenSizeChanged(boolean isFullScreen) {
        // Screen-size, record, action and tab events skip the ready check and the cache, so any
        // sent before the plugins are ready are never replayed.
        try {
            List<Plugin> plugins = getPluginManager().getPluginList();
            if (plugins != null) {
                for (AbsCsPlugin plugin : (List<AbsCsPlugin>) (List<?>) plugins) {
                    plugin.onPlayerScreenSizeChanged(isFullScreen);
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onRecordResource(PlatformResource resource) {
        try {
            List<Plugin> plugins = getPluginManager().getPluginList();
            if (plugins != null) {
                for (AbsCsPlugin plugin : (List<AbsCsPlugin>) (List<?>) plugins) {
                    plugin.onRecordResource(resource);
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onResourceAction(Action action, PlatformResource data) {
        try {
            List<Plugin> plugins = getPluginManager().getPluginList();
            if (plugins != null) {
                for (AbsCsPlugin plugin : (List<AbsCsPlugin>) (List<?>) plugins) {
                    plugin.onResourceAction(action, data);
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onStudyTabChanged(StudyTabItem studyTabItem) {
        try {
            List<Plugin> plugins = getPluginManager().getPluginList();
            if (plugins != null) {
                for (AbsCsPlugin plugin : (List<AbsCsPlugin>) (List<?>) plugins) {
                    plugin.onStudyTabChanged(studyTabItem);
                }
            }
        } catch (Exception e) {
        }
    }

    public void start() {
        mPluginApplication.start(mContainerId, mDialogContainerId);
    }

    /**
     * Stopping leaves mExpanderCache and the stored course and catalog untouched.
     */
    public void stop() {
        mPluginApplication.stop();
    }
}
