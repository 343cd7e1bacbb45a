/*
 * Fans reader events out to every plugin registered for one app id, keeping one dispatcher per app
 * id in a static registry that newInstance fills and get reads. Each event looks up the app's
 * plugin list afresh through the plugin services, so plugins added or removed between events are
 * seen, and a missing application, manager or list turns the event into a no-op. Before-events
 * stop at the first plugin that returns true. Most document, page and toolbar events are posted to
 * a plugin's view when it has one. Gesture, scale and scroll events go only to plugins
 * implementing the matching listener.
 */
package com.nd.sdp.ele.android.reader.core;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.MotionEvent;

import com.nd.hy.android.plugin.frame.PluginApplication;
import com.nd.hy.android.plugin.frame.core.Plugin;
import com.nd.hy.android.plugin.frame.core.PluginManager;
import com.nd.hy.android.plugin.frame.core.PluginServices;
import com.nd.sdp.ele.android.reader.core.listener.OnDocLoadingListener;
import com.nd.sdp.ele.android.reader.core.listener.OnDocOpenListener;
import com.nd.sdp.ele.android.reader.core.listener.OnGestureListener;
import com.nd.sdp.ele.android.reader.core.listener.OnPageChangeListener;
import com.nd.sdp.ele.android.reader.core.listener.OnPageLoadingListener;
import com.nd.sdp.ele.android.reader.core.listener.OnScaleListener;
import com.nd.sdp.ele.android.reader.core.listener.OnScrollListener;
import com.nd.sdp.ele.android.reader.core.listener.OnToolBarListener;
import com.nd.sdp.ele.android.reader.core.model.Document;
import com.nd.sdp.ele.android.reader.plugins.ReaderPlugin;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Forwards reader events to the plugins of an app, one instance per app id.
 */
public class NotificationService implements OnDocLoadingListener, OnDocOpenListener,
        OnGestureListener, OnPageChangeListener, OnPageLoadingListener,
        OnScaleListener, OnScrollListener, OnToolBarListener {
    private static final String TAG = NotificationService.class.getSimpleName();
    /**
     * Registry of dispatchers keyed by app id. newInstance overwrites any earlier entry for the
     * same id, and get returns null for an id never registered.
     */
    private static Map<String, NotificationService> sNotificationService = new HashMap<String, NotificationService>();

    /**
     * Key used on every event to find this app's plugins; it is fixed at construction.
     */
    private String mAppId;

    private NotificationService(String appId) {
        this.mAppId = appId;
    }

    /**
     * Only looks up the registry. Callers must have called newInstance for this id first, or
     * handle a null result.
     */
    public static NotificationService get(String appId) {
        return sNotificationService.get(appId);
    }

    /**
     * Walks services, then application, manager and list. It returns null if the application or
     * its manager is missing, and otherwise whatever list the manager gives, which every caller
     * also checks for null.
     */
    private List<Plugin> getPluginList() {
        List<Plugin> lst = null;
        PluginApplication pluginApplication = PluginServices.getInstance()
                .getPluginApplication(mAppId);
        if (pluginApplication != null) {
            PluginManager pluginManager = pluginApplication.getPluginManager();
            if (pluginManager != null) {
                lst = pluginManager.getPluginList();
            }
        }
        return lst;
    }

    public static void newInstance(String appId) {
        // Replacing an entry only drops the old dispatcher from the registry. Code still holding
        // the old one keeps dispatching for the same app id, because plugins are resolved by id on
        // each event.
        sNotificationService.put(appId, new NotificationService(appId));
    }

    @Override
    public void onAfterDocOpen(Document doc) {
        List<Plugin> lst = getPluginList();
        if (lst != null) {
            // The double cast lets the loop treat elements as ReaderPlugin, but each element is
            // cast when reached, so a plugin of another type throws ClassCastException. Unlike
            // most events here, this one runs synchronously on the caller's thread.
            for (ReaderPlugin readerPlugin : (List<ReaderPlugin>) (List) lst) {
                // Each plugin's call is guarded on its own, so one plugin's exception does not
                // keep later plugins from learning the document opened.
                try {
                    readerPlugin.onAfterDocOpen(doc);
                } catch (Exception ex) {

                }
            }
        }
    }

    @Override
    public void onAfterPageChanged(final int pageNumber) {
        List<Plugin> lst = getPluginList();
        if (lst != null) {
            for (final ReaderPlugin readerPlugin : (List<ReaderPlugin>) (List) lst) {
                // A plugin with a view gets the event later, through that view's message queue on
                // the main thread. One without a view is called at once on the caller's thread, so
                // plugins must not assume either timing.
                if (readerPlugin.getView() != null) {
                    // pageNumber is final, so the runnable captures the value it had when the
                    // event was posted.
                    readerPlugin.getView().post(new Runnable() {

                        @Override
                        public void run() {
                            readerPlugin.onAfterPageChanged(pageNumber);
                        }
                    });
                } else {
                    // Called directly, so this plugin learns of the change before any plugin whose
                    // runnable is still queued.
                    readerPlugin.onAfterPageChanged(pageNumber);
                }
            }
        }
    }

    @Override
    public boolean onBeforeDocOpen(Document doc, int pageSize) {
        List<Plugin> lst = getPluginList();
        if (lst != null) {
            for (Plugin plugin : lst) {
                // Veto-style: plugins are asked in list order, and the first that returns true
                // ends the loop. For example, with plugins returning false, true and false, the
                // result is true and the third plugin is never called.
                if (((ReaderPlugin) plugin).onBeforeDocOpen(doc, pageSize)) {
                    return true;
                }
            }
        }
        // A missing list, an empty list, or every plugin returning false all give false.
        return false;
    }

    @Override
    public boolean onBeforePageChanged(int curPageIndex, int willChangeToPageIndex) {
        List<Plugin> lst = getPluginList();
        if (lst != null) {
            for (Plugin plugin : lst) {
                // With curPageIndex 2 and willChangeToPageIndex 3, each plugin sees both indexes
                // in turn until one returns true, which makes the whole call return true.
                if (((ReaderPlugin) plugin).onBeforePageChanged(curPageIndex,
                        willChangeToPageIndex)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onDocLoading(final int progress) {
        List<Plugin> lst = getPluginList();
        if (lst != null) {
            for (final ReaderPlugin readerPlugin : (List<ReaderPlugin>) (List) lst) {
                if (readerPlugin.getView() != null) {
                    // Each call posts one runnable per plugin, so rapid progress updates queue a
                    // runnable per plugin per update, each carrying its own progress value.
                    readerPlugin.getView().post(new Runnable() {

                        @Override
                        public void run() {
                            readerPlugin.onDocLoading(progress);
                        }
                    });
                } else {
                    readerPlugin.onDocLoading(progress);
                }
            }
        }
    }

    @Override
    public void onDocLoadingComplete(final Document doc) {
        List<Plugin> lst = getPluginList();
        if (lst != null) {
            for (final ReaderPlugin readerPlugin : (List<ReaderPlugin>) (List) lst) {
                if (readerPlugin.getView() != null) {
                    readerPlugin.getView().post(new Runnable() {

                        @Override
                        public void run() {
                            // The same Document object is handed to every plugin, whether posted
                            // or direct.
                            readerPlugin.onDocLoadingComplete(doc);
                        }
                    });
                } else {
                    readerPlugin.onDocLoadingComplete(doc);
                }

            }
        }
    }

    @Override
    public void onDocLoadingFailed(final Exception e) {
        List<Plugin> lst = getPluginList();
        if (lst != null) {
            for (final ReaderPlugin readerPlugin : (List<ReaderPlugin>) (List) lst) {
                if (readerPlugin.getView() != null) {
                    readerPlugin.getView().post(new Runnable() {

                        @Override
                        public void run() {
                            // The exception object itself is passed through, not wrapped.
                            readerPlugin.onDocLoadingFailed(e);
                        }
                    });
                } else {
                    readerPlugin.onDocLoadingFailed(e);
                }
            }
        }
    }

    @Override
    public void onDocLoadingStart() {
        List<Plugin> lst = getPluginList();
        if (lst != null) {
            for (final ReaderPlugin readerPlugin : (List<ReaderPlugin>) (List) lst) {
                if (readerPlugin.getView() != null) {
                    readerPlugin.getView().post(new Runnable() {

                        @Override
                        public void run() {
                            readerPlugin.onDocLoadingStart();
                        }
                    });
                } else {
                    readerPlugin.onDocLoadingStart();
                }
            }
        }
    }

    @Override
    public void onDocOpenFailed(final String hint) {
        List<Plugin> lst = getPluginList();
        if (lst != null) {
            for (final ReaderPlugin readerPlugin : (List<ReaderPlugin>) (List) lst) {
                if (readerPlugin.getView() != null) {
                    readerPlugin.getView().post(new Runnable() {

                        @Override
                        public void run() {
                            readerPlugin.onDocOpenFailed(hint);
                        }
                    });
                } else {
                    readerPlugin.onDocOpenFailed(hint);
                }
            }
        }
    }

    @Override
    public void onGestureSingleTapUp(MotionEvent event) {
        List<Plugin> lst = getPluginList();
        if (lst != null) {
            for (Plugin plugin : lst) {
                // Only plugins implementing OnGestureListener receive taps, and others are skipped
                // without a cast. Delivery is synchronous on the caller's thread, so a slow plugin
                // delays the code that reported the tap.
                if (plugin instanceof OnGestureListener) {
                    ((OnGestureListener) plugin).onGestureSingleTapUp(event);
                }
            }
        }
    }

    @Override
    public void onPageLoading(final int pageNumber) {
        List<Plugin> lst = getPluginList();
        if (lst != null) {
            for (final ReaderPlugin readerPlugin : (List<ReaderPlugin>) (List) lst) {
                if (readerPlugin.getView() != null) {
                    readerPlugin.getView().post(new Runnable() {

                        @Override
                        public void run() {
                            readerPlugin.onPageLoading(pageNumber);
                        }
                    });
                } else {
                    readerPlugin.onPageLoading(pageNumber);
                }
            }
        }

    }

    @Override
    public void onPageLoadingComplete(final int pageNumber, final Bitmap bitmap) {
        List<Plugin> lst = getPluginList();
        if (lst != null) {
            for (final ReaderPlugin readerPlugin : (List<ReaderPlugin>) (List) lst) {
                if (readerPlugin.getView() != null) {
                    // bitmap is captured by reference, so a posted plugin reads it only when the
                    // runnable runs, after this method has returned.
                    readerPlugin.getView().post(new Runnable() {

                        @Override
                        public void run() {
                            readerPlugin.onPageLoadingComplete(pageNumber, bitmap);
                        }
                    });
                } else {
                    readerPlugin.onPageLoadingComplete(pageNumber, bitmap);
                }
            }
        }

    }

    @Override
    public void onPageLoadingFailed(final int pageNumber) {
        List<Plugin> lst = getPluginList();
        if (lst != null) {
            for (final ReaderPlugin readerPlugin : (List<ReaderPlugin>) (List) lst) {
                if (readerPlugin.getView() != null) {
                    readerPlugin.getView().post(new Runnable() {

                        @Override
                        public void run() {
                            readerPlugin.onPageLoadingFailed(pageNumber);
                        }
                    });
                } else {
                    readerPlugin.onPageLoadingFailed(pageNumber);
                }
            }
        }

    }

    @Override
    public void onPageLoadingStart(final int pageNumber) {
        List<Plugin> lst = getPluginList();
        if (lst != null) {
            for (final ReaderPlugin readerPlugin : (List<ReaderPlugin>) (List) lst) {
                if (readerPlugin.getView() != null) {
                    readerPlugin.getView().post(new Runnable() {

                        @Override
                        public void run() {
                            readerPlugin.onPageLoadingStart(pageNumber);
                        }
                    });
                } else {
                    readerPlugin.onPageLoadingStart(pageNumber);
                }
            }
        }

    }

    @Override
    public void onScale() {
        List<Plugin> lst = getPluginList();
        if (lst != null) {
            for (Plugin plugin : lst) {
                // Scale events, like the scroll events below, are filtered by interface and
                // delivered synchronously, without posting to a view.
                if (plugin instanceof OnScaleListener) {
                    ((OnScaleListener) plugin).onScale();
                }
            }
        }

    }

    @Override
    public void onScaleBegin() {
        List<Plugin> lst = getPluginList();
        if (lst != null) {
            for (Plugin plugin : lst) {
                // Begin, in-progress and end each resolve the plugin list anew. A plugin added
                // mid-gesture can therefore see onScale or onScaleEnd without having seen
                // onScaleBegin.
                if (plugin instanceof OnScaleListener) {
                    ((OnScaleListener) plugin).onScaleBegin();
                }
            }
        }

    }

    @Override
    public void onScaleEnd() {
        List<Plugin> lst = getPluginList();
        if (lst != null) {
            for (Plugin plugin : lst) {
                if (plugin instanceof OnScaleListener) {
                    ((OnScaleListener) plugin).onScaleEnd();
                }
            }
        }

    }

    @Override
    public void onScroll() {
        List<Plugin> lst = getPluginList();
        if (lst != null) {
            for (Plugin plugin : lst) {
                if (plugin instanceof OnScrollListener) {
                    ((OnScrollListener) plugin).onScroll();
                }
            }
        }
    }

    @Override
    public void onScrollBegin() {
        List<Plugin> lst = getPluginList();
        if (lst != null) {
            for (Plugin plugin : lst) {
                if (plugin instanceof OnScrollListener) {
                    ((OnScrollListener) plugin).onScrollBegin();
                }
            }
        }
    }

    @Override
    public void onScrollEnd() {
        List<Plugin> lst = getPluginList();
        if (lst != null) {
            for (Plugin plugin : lst) {
                if (plugin instanceof OnScrollListener) {
                    ((OnScrollListener) plugin).onScrollEnd();
                }
            }
        }
    }

    @Override
    public void onToolBarActionEnd() {
        List<Plugin> lst = getPluginList();
        if (lst != null) {
            // The list is non-null here, so this line is logged even when no plugin implements
            // OnToolBarListener.
            Log.v(TAG, "onCheckEnd");
            for (final ReaderPlugin readerPlugin : (List<ReaderPlugin>) (List) lst) {
                // Toolbar events combine both filters: the loop first casts each element to
                // ReaderPlugin, then only plugins that also implement OnToolBarListener are
                // notified.
                if (readerPlugin instanceof OnToolBarListener) {
                    if (readerPlugin.getView() != null) {
                        readerPlugin.getView().post(new Runnable() {

                            @Override
                            public void run() {
                                // Only the posted path guards the call. A plugin without a view is
                                // called directly, and its exception reaches the caller of
                                // onToolBarActionEnd.
                                try {
                                    ((OnToolBarListener) readerPlugin).onToolBarActionEnd();
                                } catch (Exception e) {

                                }
                            }
                        });
                    } else {
                        ((OnToolBarListener) readerPlugin).onToolBarActionEnd();
                    }
                }
            }
        }
    }

    @Override
    public void onToolBarActionStart() {
        List<Plugin> lst = getPluginList();
        if (lst != null) {
            Log.v(TAG, "onCheckEnd");
            for (final ReaderPlugin readerPlugin : (List<ReaderPlugin>) (List) lst) {
                if (readerPlugin instanceof OnToolBarListener) {
                    if (readerPlugin.getView() != null) {
                        readerPlugin.getView().post(new Runnable() {

                            @Override
                            public void run() {
                                try {
                                    ((OnToolBarListener) readerPlugin).onToolBarActionStart();
                                } catch (Exception e) {

                                }
                            }
                        });
                    } else {
                        ((OnToolBarListener) readerPlugin).onToolBarActionStart();
                    }
                }
            }
        }
    }

    @Override
    public void onToolBarStateChanged(final boolean visible) {
        List<Plugin> lst = getPluginList();
        if (lst != null) {
            Log.v(TAG, "onCheckEnd");
            for (final ReaderPlugin readerPlugin : (List<ReaderPlugin>) (List) lst) {
                // visible is final, so each posted runnable delivers the state as it was when the
                // event fired, even if the toolbar toggles again before the queue runs.
                if (readerPlugin instanceof OnToolBarListener) {
                    if (readerPlugin.getView() != null) {
                        readerPlugin.getView().post(new Runnable() {

                            @Override
                            public void run() {
                                try {
                                    ((OnToolBarListener) readerPlugin).onToolBarStateChanged(visible);
                                } catch (Exception e) {

                                }
                            }
                        });
                    } else {
                        ((OnToolBarListener) readerPlugin).onToolBarStateChanged(visible);
                    }
                }
            }
        }
    }
}
