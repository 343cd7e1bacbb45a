/*
 * Base class for the course study plugins. It keeps a soft reference to the bound view and gets
 * the CourseStudyExpander from the plugin context. Most getters delegate to that expander,
 * including configuration, size, screen location, course info, catalog and tab state. The listener
 * callbacks are empty or return defaults, so subclasses override only what they need. Opening and
 * downloading a resource are not called directly: they are posted as named EventBus events
 * carrying the resource.
 */
package com.nd.hy.android.platform.course.core.expand.plugins.base;

import android.util.Log;
import android.view.View;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.platform.course.core.expand.CourseStudyExpander;
import com.nd.hy.android.platform.course.core.expand.listener.OnPlatformDataListener;
import com.nd.hy.android.platform.course.core.expand.listener.OnResourceListener;
import com.nd.hy.android.platform.course.core.expand.listener.OnStudyTabItemChangeListener;
import com.nd.hy.android.platform.course.core.model.PlatformCatalog;
import com.nd.hy.android.platform.course.core.model.PlatformCourseInfo;
import com.nd.hy.android.platform.course.core.model.PlatformResource;
import com.nd.hy.android.platform.course.core.views.CourseStudyActivity;
import com.nd.hy.android.platform.course.core.views.CourseStudyConfiguration;
import com.nd.hy.android.platform.course.core.views.common.StudyTabItem;
import com.nd.hy.android.plugin.frame.core.Plugin;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.imapp.fix.Hack;

import java.lang.ref.SoftReference;

/**
 * 插件基类类
 */
public class AbsCsPlugin extends Plugin implements OnPlatformDataListener, OnResourceListener, OnStudyTabItemChangeListener {

    /**
     * Held softly, so getView returns null before onBindView or after the garbage collector clears
     * the reference.
     */
    private SoftReference<View> mView;

    public AbsCsPlugin(PluginContext context, PluginEntry entry) {
        super(context, entry);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 触发平台资源的下载
     *
     * @param platformResource 平台资源
     */
    public final void downloadPlatformResource(PlatformResource platformResource) {
        // Posted under a fixed event name with the resource as payload. CsNetworkPlugin relies on
        // this to replay a download after the user confirms.
        EventBus.postEvent("com.nd.hy.android.platform.course.OnDownloadResource", platformResource);
    }

    public <T> T findViewById(int id) {
        // The return type is taken from the caller's assignment without a check. A mismatched type
        // fails with ClassCastException at the assignment, and a null view fails here.
        return (T) getView().findViewById(id);
    }

    public final void finish() {
        getExpander().finish();
    }

    @Override
    public final int getAppHeight() {
        return getExpander().getHeight();
    }

    @Override
    public final int getAppWidth() {
        return getExpander().getWidth();
    }

    public final CourseStudyConfiguration getConfiguration() {
        return getExpander().getConfiguration();
    }

    public CourseStudyExpander getExpander() {
        // The plugin context must hold a CourseStudyExpander, since every delegating getter casts
        // through this method.
        return (CourseStudyExpander) getPluginContext().get();
    }

    @Override
    public final int[] getLocationOnScreen() {
        return getExpander().getLocationOnScreen();
    }

    public PlatformCatalog getPlatformCatalog() {
        return getExpander().getPlatformCatalog();
    }

    public PlatformCourseInfo getPlatformCourseInfo() {
        return getExpander().getPlatformCourseInfo();
    }

    public final StudyTabItem getStudyTabItem() {
        return getExpander().getStudyTabItem();
    }

    public View getView() {
        return mView != null ? mView.get() : null;
    }

    public final boolean isStudyState() {
        return getExpander().isStudyState();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Log.e(CourseStudyActivity.class.getSimpleName(), "onBackPressed : " + getId());
        // By default Back closes the whole study screen through the expander. Subclasses that
        // override without calling super, such as CsNetworkPlugin, avoid that.
        finish();
    }

    @Override
    public boolean onBeforeCatalogError(Throwable error) {
        // Returns false by default. Subclasses override this to return true for an error.
        return false;
    }

    @Override
    public boolean onBeforeCourseError(Throwable error) {
        return false;
    }

    @Override
    public boolean onBeforeResourceAction(Action action, PlatformResource platformResource) {
        // Returns true by default. CsNetworkPlugin returns false to hold an action back for
        // confirmation.
        return true;
    }

    @Override
    public void onBindView(View view) {
        // Subclasses that override this must call super, or getView and findViewById will see
        // null.
        mView = new SoftReference<>(view);
    }

    @Override
    public void onCatalogError(Throwable error) {}

    @Override
    public void onCatalogUpdate(PlatformCatalog platformCatalog) {}

    @Override
    public void onCourseError(Throwable error) {

    }

    @Override
    public void onCourseUpdate(PlatformCourseInfo platformCourse) {

    }

    @Override
    public void onPlayerScreenSizeChanged(boolean fullScreen) {

    }

    @Override
    public void onRecordResource(PlatformResource platformResource) {

    }

    @Override
    public void onResourceAction(Action action, PlatformResource platformResource) {}

    @Override
    public void onStudyTabChanged(StudyTabItem tab) {}

    /**
     * 触发平台资源的打开
     *
     * @param platformResource 平台资源
     */
    public final void openPlatformResource(PlatformResource platformResource) {
        // Posted under a fixed event name rather than called directly, so every open goes through
        // the same event path that CsNetworkPlugin replays.
        EventBus.postEvent("com.nd.hy.android.platform.course.OnOpenResource", platformResource);
    }
}
