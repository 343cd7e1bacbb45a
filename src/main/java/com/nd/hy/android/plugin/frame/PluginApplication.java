/*
 * Turns the plugin entries read from an XML file in assets into plugin objects and runs them
 * inside fragments. The constructor registers this object with PluginServices under the app id and
 * builds each plugin by reflection. start commits a ContainerFragment, and optionally a dialog
 * container, that finds this object again by id. That fragment lays out one child view per
 * non-dialog plugin, then calls onContainerCreated to attach, load, show and start the plugins.
 * stop removes those fragments, runs the plugins' teardown callbacks and unregisters, so lookups
 * by id fail afterwards.
 */
package com.nd.hy.android.plugin.frame;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Xml;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.nd.hy.android.plugin.frame.core.Plugin;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.PluginManager;
import com.nd.hy.android.plugin.frame.core.PluginServices;
import com.nd.hy.android.plugin.frame.core.delegate.PluginTransaction;
import com.nd.hy.android.plugin.frame.core.delegate.base.DialogContainerFragment;
import com.nd.hy.android.plugin.frame.core.delegate.impl.DialogPluginFragment;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.imapp.fix.Hack;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds an application's plugins from its configuration, an XML file in assets whose
 * <plugin id class layout indicator autoStart modal width height left top right bottom gravity/>
 * elements list them in order (layout as "@layout/name"), and shows them in a container view when
 * started, each in a child view whose id is its layout id (a generated one without a layout).
 */
public class PluginApplication<T extends IPluginApplication> {

    /**
     * Told once the plugins have started, after every onAppStart, and again once stop has torn
     * them down.
     */
    public interface OnApplicationListener<T> {

        void onApplicationStart(T application);

        void onApplicationStop(T application);
    }

    /**
     * Fragment tags are this prefix plus the app id, with "dialog" in between for the dialog
     * container. This lets stop find them, and keeps two applications in one fragment manager
     * apart.
     */
    private static final String TAG_CONTAINER = "plugin_application_container";

    private final T mApplication;
    private final PluginContext mPluginContext;
    private final PluginManager mPluginManager = new PluginManager();
    /** Plugin id to the id of the child view it is shown in: its layout's id, or a generated one. */
    private final Map<String, Integer> mContainerIds = new HashMap<>();
    private OnApplicationListener<T> mListener;
    private View mContainerView;
    /**
     * Set once the auto-start plugins are shown, just before onAppStart runs; stop clears it.
     */
    private boolean mIsReady;

    public PluginApplication(T application, String configPath) {
        mApplication = application;
        mPluginContext = new PluginContext(application);
        // Registered before any plugin exists, because the container and plugin fragments reach
        // this object only through PluginServices, by app id.
        PluginServices.getInstance().register(application.getAppId(), this);
        for (PluginEntry entry : readEntries(configPath)) {
            try {
                // Each class must be a Plugin with a (PluginContext, PluginEntry) constructor. A
                // missing class, a wrong constructor or a constructor that throws aborts
                // construction with IllegalArgumentException. Plugins are added in file order,
                // which every later pass follows.
                Plugin plugin = (Plugin) Class.forName(entry.name)
                        .getConstructor(PluginContext.class, PluginEntry.class)
                        .newInstance(mPluginContext, entry);
                mPluginManager.addPlugin(plugin);
            } catch (Exception e) {
                throw new IllegalArgumentException("Cannot create plugin " + entry.name, e);
            }
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private List<PluginEntry> readEntries(String configPath) {
        List<PluginEntry> entries = new ArrayList<>();
        InputStream in;
        try {
            in = mApplication.getContext().getAssets().open(configPath);
        } catch (Exception e) {
            // A config file that is missing or can't be opened is not an error: the application
            // simply has no plugins.
            return entries;
        }
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            // Walks the whole document and takes every plugin start tag, however deeply nested;
            // all other elements are ignored.
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && "plugin".equals(parser.getName())) {
                    PluginEntry entry = new PluginEntry();
                    entry.id = parser.getAttributeValue(null, "id");
                    entry.name = parser.getAttributeValue(null, "class");
                    entry.indicator = parser.getAttributeValue(null, "indicator");
                    // autoStart is on unless written exactly "false", while modal and dialog are
                    // on only when written exactly "true".
                    entry.autoStart = !"false".equals(parser.getAttributeValue(null, "autoStart"));
                    entry.modal = "true".equals(parser.getAttributeValue(null, "modal"));
                    entry.dialog = "true".equals(parser.getAttributeValue(null, "dialog"));
                    // A missing width or height stays -1, which FrameLayout.LayoutParams reads as
                    // MATCH_PARENT; margins and gravity default to 0.
                    entry.width = intAttr(parser, "width", -1);
                    entry.height = intAttr(parser, "height", -1);
                    entry.left = intAttr(parser, "left", 0);
                    entry.top = intAttr(parser, "top", 0);
                    entry.right = intAttr(parser, "right", 0);
                    entry.bottom = intAttr(parser, "bottom", 0);
                    entry.gravity = intAttr(parser, "gravity", 0);
                    entry.layout = resourceId(parser.getAttributeValue(null, "layout"));
                    entries.add(entry);
                }
            }
        } catch (Exception e) {
            // Malformed XML, or a number attribute that isn't numeric (a NumberFormatException
            // from intAttr), ends up here.
            throw new IllegalArgumentException("Bad plugin configuration " + configPath, e);
        } finally {
            try {
                in.close();
            } catch (Exception ignored) {
                // nothing to do
            }
        }
        return entries;
    }

    /** "@layout/name" to its id; 0 when absent. */
    private int resourceId(String value) {
        if (value == null || !value.startsWith("@")) {
            return 0;
        }
        // For "@layout/video" this gives type "layout" and name "video", looked up in the app's
        // own package. getIdentifier returns 0 for an unknown name, the same value as no layout at
        // all.
        String[] parts = value.substring(1).split("/");
        return mApplication.getContext().getResources().getIdentifier(parts[1], parts[0], mApplication.getContext().getPackageName());
    }

    private static int intAttr(XmlPullParser parser, String name, int defValue) {
        String value = parser.getAttributeValue(null, name);
        // Integer.parseInt accepts only plain decimal, so a value such as "10dp" or "0x11" throws.
        return value == null ? defValue : Integer.parseInt(value);
    }

    public PluginManager getPluginManager() {
        return mPluginManager;
    }

    public PluginContext getPluginContext() {
        return mPluginContext;
    }

    public void setOnApplicationListener(OnApplicationListener<T> listener) {
        mListener = listener;
    }

    public boolean isIsReady() {
        return mIsReady;
    }

    /** Shows the plugins in the view with this id of the application's fragment manager's host. */
    public void start(int containerId) {
        FragmentManager fragmentManager = mApplication.getFragmentManager();
        ContainerFragment fragment = new ContainerFragment();
        Bundle args = new Bundle();
        args.putString("app_id", mApplication.getAppId());
        fragment.setArguments(args);
        // The container fragment gets only the app id and reaches this object through
        // PluginServices, so the plugins load when its view is created, not here.
        fragmentManager.beginTransaction().replace(containerId, fragment, TAG_CONTAINER + mApplication.getAppId())
                .commitAllowingStateLoss();
    }

    /** As start(containerId), with the dialog plugins in a dialog container at dialogContainerId. */
    public void start(int containerId, int dialogContainerId) {
        DialogContainerFragment dialogContainer = DialogContainerFragment.newInstance();
        // Only entries marked dialog go into the dialog container, each as a DialogPluginFragment;
        // the main container skips these same plugins.
        for (Plugin plugin : mPluginManager.getPluginList()) {
            if (plugin.getPluginEntry().dialog) {
                dialogContainer.addDialog(plugin, DialogPluginFragment.newInstance(plugin.getPluginEntry(), mApplication.getAppId()));
            }
        }
        // Committed before the main container, so this transaction runs first.
        mApplication.getFragmentManager().beginTransaction()
                .replace(dialogContainerId, dialogContainer, TAG_CONTAINER + "dialog" + mApplication.getAppId())
                .commitAllowingStateLoss();
        start(containerId);
    }

    public void stop() {
        FragmentManager fragmentManager = mApplication.getFragmentManager();
        // Both tags are tried; a fragment that was never added, such as a dialog container when
        // none was started, is skipped.
        for (String tag : new String[]{TAG_CONTAINER + mApplication.getAppId(), TAG_CONTAINER + "dialog" + mApplication.getAppId()}) {
            Fragment fragment = fragmentManager.findFragmentByTag(tag);
            if (fragment != null) {
                fragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss();
            }
        }
        // Teardown makes three passes over every plugin: all onBeforeAppDestroy calls, then all
        // onAppDestroy calls, then onUnLoad and onDestroy one plugin at a time. The booleans
        // returned by onBeforeAppDestroy are not used.
        for (Plugin plugin : mPluginManager.getPluginList()) {
            plugin.onBeforeAppDestroy();
        }
        for (Plugin plugin : mPluginManager.getPluginList()) {
            plugin.onAppDestroy();
        }
        for (Plugin plugin : mPluginManager.getPluginList()) {
            plugin.onUnLoad();
            plugin.onDestroy();
        }
        mIsReady = false;
        if (mListener != null) {
            mListener.onApplicationStop(mApplication);
        }
        // Unregistering last keeps lookups by app id working during the callbacks above; any
        // fragment still around afterwards finds no application.
        PluginServices.getInstance().unregister(mApplication.getAppId());
    }

    /**
     * Called from ContainerFragment.onViewCreated, after its onCreateView has filled
     * mContainerIds, so each non-dialog plugin's transaction gets the child view id built for it.
     * Every plugin is attached and loaded before any is shown, and all are shown before any
     * onAppStart.
     */
    void onContainerCreated(View containerView, FragmentManager childFragmentManager) {
        mContainerView = containerView;
        for (Plugin plugin : mPluginManager.getPluginList()) {
            if (!plugin.getPluginEntry().dialog) {
                plugin.setTransaction(new PluginTransaction(childFragmentManager, mContainerIds.get(plugin.getId())));
            }
            plugin.onAttach();
            plugin.onLoad();
        }
        for (Plugin plugin : mPluginManager.getPluginList()) {
            // Plugins with autoStart set to false stay loaded but hidden until something calls
            // show on them.
            if (plugin.getPluginEntry().autoStart && !plugin.getPluginEntry().dialog) {
                plugin.show();
            }
        }
        mIsReady = true;
        for (Plugin plugin : mPluginManager.getPluginList()) {
            plugin.onAppStart();
        }
        if (mListener != null) {
            mListener.onApplicationStart(mApplication);
        }
    }

    public int getWidth() {
        // Zero until the container view exists, matching the defaults in IPluginApplication.
        return mContainerView == null ? 0 : mContainerView.getWidth();
    }

    public int getHeight() {
        return mContainerView == null ? 0 : mContainerView.getHeight();
    }

    public int[] getLocationOnScreen() {
        int[] location = new int[2];
        if (mContainerView != null) {
            mContainerView.getLocationOnScreen(location);
        }
        return location;
    }

    /** Holds one child view per plugin (id = entry.layout, or a generated one) that the plugin's fragment goes into. */
    public static class ContainerFragment extends Fragment {

        public ContainerFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        }

        /**
         * Looks the application up afresh on each call; the result is null if it was never
         * registered or once stop has unregistered it.
         */
        private PluginApplication application() {
            return PluginServices.getInstance().getPluginApplication(getArguments().getString("app_id"));
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // With no registered application the root stays empty, and onViewCreated skips
            // onContainerCreated.
            FrameLayout root = new FrameLayout(inflater.getContext());
            PluginApplication application = application();
            if (application != null) {
                for (Object o : application.getPluginManager().getPluginList()) {
                    PluginEntry entry = ((Plugin) o).getPluginEntry();
                    if (entry.dialog) {
                        continue;
                    }
                    FrameLayout child = new FrameLayout(inflater.getContext());
                    // a plugin without a layout gets a generated id, its entry keeps layout 0
                    int containerId = entry.layout != 0 ? entry.layout : View.generateViewId();
                    // onContainerCreated later reads this map to route each plugin's fragment into
                    // its child view.
                    application.mContainerIds.put(entry.id, containerId);
                    child.setId(containerId);
                    // The entry's width and height are used directly as layout params, so -1 fills
                    // the root; margins and gravity come from the entry as well.
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(entry.width, entry.height);
                    params.gravity = entry.gravity;
                    params.setMargins(entry.left, entry.top, entry.right, entry.bottom);
                    root.addView(child, params);
                }
            }
            return root;
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            PluginApplication application = application();
            if (application != null) {
                application.onContainerCreated(view, getChildFragmentManager());
            }
        }
    }
}
