/*
 * Fans out reader events to the plugins registered for one app id. One instance per app id lives
 * in a static map: newInstance creates it and get looks it up, so newInstance must run before get
 * returns anything. Each callback fetches the plugin list fresh through getPluginList and walks it
 * in list order. Loading and page-change callbacks are posted to each plugin's view when it has
 * one. The two veto callbacks stop at the first plugin that returns true, and gesture, scale,
 * scroll and toolbar callbacks go only to plugins that implement the matching listener interface.
 */
package com.nd.hy.android.reader.core;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.MotionEvent;

import com.nd.hy.android.plugin.frame.PluginApplication;
import com.nd.hy.android.plugin.frame.core.Plugin;
import com.nd.hy.android.plugin.frame.core.PluginManager;
import com.nd.hy.android.plugin.frame.core.PluginServices;
import com.nd.hy.android.reader.core.listener.OnDocLoadingListener;
import com.nd.hy.android.reader.core.listener.OnDocOpenListener;
import com.nd.hy.android.reader.core.listener.OnGestureListener;
import com.nd.hy.android.reader.core.listener.OnPageChangeListener;
import com.nd.hy.android.reader.core.listener.OnPageLoadingListener;
import com.nd.hy.android.reader.core.listener.OnScaleListener;
import com.nd.hy.android.reader.core.listener.OnScrollListener;
import com.nd.hy.android.reader.core.listener.OnToolBarListener;
import com.nd.hy.android.reader.core.model.Document;
import com.nd.hy.android.reader.plugins.ReaderPlugin;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 通知管理器，将阅读器事件分发给各插件
 */
public class NotificationService implements OnDocLoadingListener,
        OnDocOpenListener,
        OnGestureListener,
        OnPageChangeListener,
        OnPageLoadingListener,
        OnScaleListener,
        OnScrollListener,
        OnToolBarListener{

    /**
     * Tag for the verbose log lines written by the three toolbar callbacks.
     */
    private static final String                           TAG                  = NotificationService.class
                                                                                       .getSimpleName();
    /**
     * App id this instance dispatches for; used on every event to find the PluginApplication whose
     * plugins receive it.
     */
    private String                                        mAppId;
    /**
     * Registry of instances keyed by app id, shared across the process; only newInstance adds or
     * replaces entries, and no method of this class removes one.
     */
    private static Map<String, NotificationService>       sNotificationService = new HashMap<String, NotificationService>();

    /**
     * Private so that instances are made only through newInstance, which also registers them.
     */
    private NotificationService(String appId) {
        this.mAppId = appId;
    }

    /**
     * Returns the instance that newInstance registered for this id, or null if none was
     * registered.
     */
    public static NotificationService get(String appId) {
        return sNotificationService.get(appId);
    }

    /**
     * Looks the plugin list up on every call instead of caching it, so plugins added or removed
     * between events are seen by the next event. Returns null when either the app or its plugin
     * manager is missing, and each dispatcher then skips delivery, with the veto methods returning
     * false.
     */
    private List<Plugin> getPluginList() {
        PluginApplication pluginApplication = PluginServices.getInstance()
                .getPluginApplication(mAppId);
        if (pluginApplication != null) {
            PluginManager pluginManager = pluginApplication.getPluginManager();
            if (pluginManager != null) {
                return pluginManager.getPluginList();
            }
        }
        return null;
    }

    /**
     * Calling this again for the same id replaces the earlier instance in the map; anyone still
     * holding the old one keeps dispatching to the same plugin list, because lookup goes by app
     * id.
     */
    public static void newInstance(String appId) {
        sNotificationService.put(appId, new NotificationService(appId));
    }

    @Override
    public void onAfterDocOpen(Document document) {
        // Delivered synchronously on the calling thread, and each plugin call is wrapped so an
        // exception from one plugin is dropped and the remaining plugins still receive the
        // document.
        List<Plugin> plugins = getPluginList();
        if (plugins != null) {
            // The double cast only satisfies the compiler; the real cast happens as each element
            // is assigned to the loop variable, so every registered plugin must be a ReaderPlugin
            // or a ClassCastException is thrown.
            for (final ReaderPlugin rp : (List<ReaderPlugin>) (List<?>) plugins) {
                try {
                    rp.onAfterDocOpen(document);
                } catch (Exception e) {
                }
            }

        }
    }

    /**
     * pageNumber is final because the anonymous Runnable captures it. A plugin with a view gets
     * the call queued through View.post, so it runs later on the main thread after this method
     * returns; a plugin without a view is called at once on the current thread and can therefore
     * see the event before plugins that have views.
     */
    @Override
    public void onAfterPageChanged(final int pageNumber) {
        List<Plugin> plugins = getPluginList();
        if (plugins != null) {
            for (final ReaderPlugin readerPlugin : (List<ReaderPlugin>) (List<?>) plugins) {
                if (readerPlugin.getView() != null) {
                    readerPlugin.getView().post(new Runnable() {
                        @Override
                        public void run() {
                            readerPlugin.onAfterPageChanged(pageNumber);
                        }
                    });
                } else {
                    readerPlugin.onAfterPageChanged(pageNumber);
                }
            }
        }
    }

    /**
     * Asks plugins in list order whether to intercept the open; the first true ends the loop.
     * Example: plugins answering false, true, false give true after two calls, and the third is
     * never asked. Unlike onAfterDocOpen, exceptions here are not caught and reach the caller.
     */
    @Override
    public boolean onBeforeDocOpen(Document document, int pageCount) {
        List<Plugin> plugins = getPluginList();
        if (plugins != null) {
            for (Plugin rp : plugins) {
                if (((ReaderPlugin) rp).onBeforeDocOpen(document, pageCount)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Same first-true rule for a turn from oPageNumber to nPageNumber; false means no plugin
     * intercepted the change.
     */
    @Override
    public boolean onBeforePageChanged(int oPageNumber, int nPageNumber) {
        List<Plugin> plugins = getPluginList();
        if (plugins != null) {
            for (Plugin rp : plugins) {
                if (((ReaderPlugin) rp).onBeforePageChanged(oPageNumber, nPageNumber)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Each progress tick posts its own Runnable carrying the value seen at call time, so ticks of
     * 40 then 60 queued on the same view run in that order.
     */
    @Override
    public void onDocLoading(final int progress) {
        List<Plugin> plugins = getPluginList();
        if (plugins != null) {
            for (final ReaderPlugin readerPlugin : (List<ReaderPlugin>) (List<?>) plugins) {
                if (readerPlugin.getView() != null) {
                    readerPlugin.getView().post(new Runnable() {
                        @Override
                        public void run() {
                            readerPlugin.onDocLoading(progress);
                        }
                    });
                } else {
                    // Direct calls here are not guarded, so an exception from a plugin without a
                    // view stops delivery to the plugins after it in the list.
                    readerPlugin.onDocLoading(progress);
                }
            }
        }
    }

    /**
     * The same Document object is handed to every plugin.
     */
    @Override
    public void onDocLoadingComplete(final Document document) {
        List<Plugin> plugins = getPluginList();
        if (plugins != null) {
            for (final ReaderPlugin readerPlugin : (List<ReaderPlugin>) (List<?>) plugins) {
                if (readerPlugin.getView() != null) {
                    readerPlugin.getView().post(new Runnable() {
                        @Override
                        public void run() {
                            readerPlugin.onDocLoadingComplete(document);
                        }
                    });
                } else {
                    readerPlugin.onDocLoadingComplete(document);
                }
            }
        }
    }

    /**
     * The failure exception is passed on to plugins unchanged; it is neither rethrown nor logged
     * here.
     */
    @Override
    public void onDocLoadingFailed(final Exception e) {
        List<Plugin> plugins = getPluginList();
        if (plugins != null) {
            for (final ReaderPlugin readerPlugin : (List<ReaderPlugin>) (List<?>) plugins) {
                if (readerPlugin.getView() != null) {
                    readerPlugin.getView().post(new Runnable() {
                        @Override
                        public void run() {
                            readerPlugin.onDocLoadingFailed(e);
                        }
                    });
                } else {
                    readerPlugin.onDocLoadingFailed(e);
                }
            }
        }
    }

    /**
     * Start events carry no data, so posted and direct delivery differ only in timing and thread.
     */
    @Override
    public void onDocLoadingStart() {
        List<Plugin> plugins = getPluginList();
        if (plugins != null) {
            for (final ReaderPlugin readerPlugin : (List<ReaderPlugin>) (List<?>) plugins) {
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

    /**
     * The failure message goes to plugins exactly as received.
     */
    @Override
    public void onDocOpenFailed(final String message) {
        List<Plugin> plugins = getPluginList();
        if (plugins != null) {
            for (final ReaderPlugin readerPlugin : (List<ReaderPlugin>) (List<?>) plugins) {
                if (readerPlugin.getView() != null) {
                    readerPlugin.getView().post(new Runnable() {
                        @Override
                        public void run() {
                            readerPlugin.onDocOpenFailed(message);
                        }
                    });
                } else {
                    readerPlugin.onDocOpenFailed(message);
                }
            }
        }
    }

    /**
     * Tap events bypass view posting and are delivered synchronously, and only to plugins that
     * also implement OnGestureListener.
     */
    @Override
    public void onGestureSingleTapUp(MotionEvent e) {
        List<Plugin> plugins = getPluginList();
        if (plugins != null) {
            for (ReaderPlugin rp : (List<ReaderPlugin>) (List<?>) plugins) {
                if (rp instanceof OnGestureListener) {
                    ((OnGestureListener) rp).onGestureSingleTapUp(e);
                }
            }
        }
    }

    @Override
    public void onPageLoading(final int pageNumber) {
        List<Plugin> plugins = getPluginList();
        if (plugins != null) {
            for (final ReaderPlugin readerPlugin : (List<ReaderPlugin>) (List<?>) plugins) {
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

    /**
     * Every plugin receives the same Bitmap reference, so a plugin that edits or recycles it
     * affects what the others see.
     */
    @Override
    public void onPageLoadingComplete(final int pageNumber,
            final Bitmap image) {
        List<Plugin> plugins = getPluginList();
        if (plugins != null) {
            for (final ReaderPlugin readerPlugin : (List<ReaderPlugin>) (List<?>) plugins) {
                if (readerPlugin.getView() != null) {
                    readerPlugin.getView().post(new Runnable() {
                        @Override
                        public void run() {
                            readerPlugin.onPageLoadingComplete(pageNumber, image);
                        }
                    });
                } else {
                    readerPlugin.onPageLoadingComplete(pageNumber, image);
                }
            }
        }
    }

    @Override
    public void onPageLoadingFailed(final int pageNumber) {
        List<Plugin> plugins = getPluginList();
        if (plugins != null) {
            for (final ReaderPlugin readerPlugin : (List<ReaderPlugin>) (List<?>) plugins) {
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

    /**
     * Start, progress and completion for a page are separate dispatches; as long as a plugin's
     * getView returns the same view, its queued calls run in the order they were dispatched.
     */
    @Override
    public void onPageLoadingStart(final int pageNumber) {
        List<Plugin> plugins = getPluginList();
        if (plugins != null) {
            for (final ReaderPlugin readerPlugin : (List<ReaderPlugin>) (List<?>) plugins) {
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

    /**
     * Scale callbacks are synchronous and filtered by OnScaleListener; no state is kept here
     * between begin, scale and end, so they arrive in whatever order the caller sends them.
     */
    @Override
    public void onScale() {
        List<Plugin> plugins = getPluginList();
        if (plugins != null) {
            for (ReaderPlugin rp : (List<ReaderPlugin>) (List<?>) plugins) {
                if (rp instanceof OnScaleListener) {
                    ((OnScaleListener) rp).onScale();
                }
            }
        }
    }

    @Override
    public void onScaleBegin() {
        List<Plugin> plugins = getPluginList();
        if (plugins != null) {
            for (ReaderPlugin rp : (List<ReaderPlugin>) (List<?>) plugins) {
                if (rp instanceof OnScaleListener) {
                    ((OnScaleListener) rp).onScaleBegin();
                }
            }
        }
    }

    @Override
    public void onScaleEnd() {
        List<Plugin> plugins = getPluginList();
        if (plugins != null) {
            for (ReaderPlugin rp : (List<ReaderPlugin>) (List<?>) plugins) {
                if (rp instanceof OnScaleListener) {
                    ((OnScaleListener) rp).onScaleEnd();
                }
            }
        }
    }

    /**
     * Scroll events follow the same synchronous, interface-filtered pattern as the scale events.
     */
    @Override
    public void onScroll() {
        List<Plugin> plugins = getPluginList();
        if (plugins != null) {
            for (ReaderPlugin rp : (List<ReaderPlugin>) (List<?>) plugins) {
                if (rp instanceof OnScrollListener) {
                    ((OnScrollListener) rp).onScroll();
                }
            }
        }
    }

    @Override
    public void onScrollBegin() {
        List<Plugin> plugins = getPluginList();
        if (plugins != null) {
            for (ReaderPlugin rp : (List<ReaderPlugin>) (List<?>) plugins) {
                if (rp instanceof OnScrollListener) {
                    ((OnScrollListener) rp).onScrollBegin();
                }
            }
        }
    }

    @Override
    public void onScrollEnd() {
        List<Plugin> plugins = getPluginList();
        if (plugins != null) {
            for (ReaderPlugin rp : (List<ReaderPlugin>) (List<?>) plugins) {
                if (rp instanceof OnScrollListener) {
                    ((OnScrollListener) rp).onScrollEnd();
                }
            }
        }
    }

    /**
     * Toolbar callbacks combine the interface filter with view posting; posted calls swallow any
     * exception, while a direct call on a plugin without a view lets an exception escape and end
     * the loop.
     */
    @Override
    public void onToolBarActionEnd() {
        List<Plugin> plugins = getPluginList();
        if (plugins != null) {
            // Logged once per dispatch, before the loop, and only when a plugin list was found.
            Log.v(TAG, "onCheckEnd");
            for (final ReaderPlugin readerPlugin : (List<ReaderPlugin>) (List<?>) plugins) {
                if (readerPlugin instanceof OnToolBarListener) {
                    if (readerPlugin.getView() != null) {
                        readerPlugin.getView().post(new Runnable() {
                            @Override
                            public void run() {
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

    /**
     * Mirror of onToolBarActionEnd for the start of a toolbar action, with the same filtering and
     * exception handling.
     */
    @Override
    public void onToolBarActionStart() {
        List<Plugin> plugins = getPluginList();
        if (plugins != null) {
            Log.v(TAG, "onCheckEnd");
            for (final ReaderPlugin readerPlugin : (List<ReaderPlugin>) (List<?>) plugins) {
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

    /**
     * isVisible is captured by each posted Runnable, so a plugin sees the value from this call
     * even if a later change is dispatched before its queue runs.
     */
    @Override
    public void onToolBarStateChanged(final boolean isVisible) {
        List<Plugin> plugins = getPluginList();
        if (plugins != null) {
            Log.v(TAG, "onCheckEnd");
            for (final ReaderPlugin readerPlugin : (List<ReaderPlugin>) (List<?>) plugins) {
                if (readerPlugin instanceof OnToolBarListener) {
                    if (readerPlugin.getView() != null) {
                        readerPlugin.getView().post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    ((OnToolBarListener) readerPlugin)
                                            .onToolBarStateChanged(isVisible);
                                } catch (Exception e) {

                                }
                            }
                        });
                    } else {
                        ((OnToolBarListener) readerPlugin).onToolBarStateChanged(isVisible);
                    }
                }
            }
        }
    }

}
