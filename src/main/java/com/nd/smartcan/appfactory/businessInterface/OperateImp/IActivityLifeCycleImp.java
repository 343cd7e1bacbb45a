/*
 * Relays each activity lifecycle event to the observers held in AppFactory's two lists. The common
 * list is used for every context, and the container list only when the context implements
 * IContainInterface. Each of the six callbacks follows the same path: notObserver returns early
 * when both lists are null or empty, the list references are fetched on the calling thread, and a
 * Runnable posted to the AppFactory UI handler delivers the event later. Delivery holds the
 * AppFactory.class lock and visits the common list before the container list. It skips null
 * entries with a warning and catches each observer's Exception so that the rest still run.
 */
package com.nd.smartcan.appfactory.businessInterface.OperateImp;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.businessInterface.IActivityLifeCycle;
import com.nd.smartcan.appfactory.businessInterface.IContainInterface;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.ArrayList;

public class IActivityLifeCycleImp implements IActivityLifeCycle {

    /**
     * Tag for every warning and error that the posted runnables log.
     */
    private final String TAG="IActivityLifeCycleImp";

    public IActivityLifeCycleImp() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns null, so any log line that concatenates this object's name prints the text "null".
     */
    @Override
    public String getName() {
        return null;
    }

    /**
     * Forwards onCreated to the registered observers asynchronously. This method returns before
     * any observer runs, and the observers are called later on the UI handler's thread.
     */
    @Override
    public void onCreated(final Context context) {
        // Skips posting entirely when both lists are null or empty.
        if (notObserver()) {
            return;
        }
        // Both lists are read again here because notObserver does not keep its lookups. The
        // runnable captures these references, so it iterates the list objects returned at this
        // moment.
        final ArrayList<IActivityLifeCycle> commonActivityObserverList = AppFactory.instance().getCommonActivityObserverList();
        final ArrayList<IActivityLifeCycle> containerActivityObserverList = AppFactory.instance().getContainerActivityObserverList();
        //通过主线程Handler延后通知观察者
        AppFactory.instance().getUiHandler().post(new Runnable() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            // Runs on the UI handler's looper thread. Holding the AppFactory.class lock keeps out
            // other code synchronized on that class while the lists are iterated. Changing an
            // ArrayList during a for-each loop may throw ConcurrentModificationException.
            @Override
            public void run() {
                //执行观察者回调
                synchronized (AppFactory.class) {
                    // Common observers are notified for any context. Example: with common list [A,
                    // null], container list [B] and a plain Activity context, A.onCreated runs, a
                    // warning is logged for the null entry, and B is never called.
                    if (commonActivityObserverList != null && !commonActivityObserverList.isEmpty()) {
                        for (IActivityLifeCycle f : commonActivityObserverList) {
                            if (f != null) {
                                Logger.w(TAG, "ActivityObserver onCreated notify---------" + f.getName());
                                try {
                                    // A failing observer is logged and the loop moves on to the
                                    // next one. Only Exception is caught, so an Error still
                                    // escapes the runnable.
                                    f.onCreated(context);
                                } catch (Exception ex) {
                                    Logger.e(TAG, "ActivityObserver onCreated notify---------" + f.getName());
                                }
                            } else {
                                // Null entries are tolerated: they are logged and skipped rather
                                // than dereferenced.
                                Logger.w(TAG, "ActivityObserver onCreated notify----element is null-----");
                            }
                        }
                    }
                    // Container observers run only for contexts implementing IContainInterface,
                    // and always after the common ones. An observer present in both lists is
                    // therefore called twice for such a context.
                    if (context instanceof IContainInterface) {
                        if (containerActivityObserverList != null && !containerActivityObserverList.isEmpty()) {
                            for (IActivityLifeCycle f : containerActivityObserverList) {
                                if (f != null) {
                                    Logger.w(TAG, "ActivityObserver onCreated notify---------" + f.getName());
                                    try {
                                        f.onCreated(context);
                                    } catch (Exception ex) {
                                        Logger.e(TAG, "ActivityObserver onCreated notify---------" + f.getName());
                                    }
                                } else {
                                    Logger.w(TAG, "ActivityObserver onCreated notify----element is null-----");
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Relays onDestroyed the same way as onCreated: early exit, capture of both lists, then posted
     * delivery in common-then-container order.
     */
    @Override
    public void onDestroyed(final Context context) {
        if (notObserver()) {
            return;
        }
        final ArrayList<IActivityLifeCycle> commonActivityObserverList = AppFactory.instance().getCommonActivityObserverList();
        final ArrayList<IActivityLifeCycle> containerActivityObserverList = AppFactory.instance().getContainerActivityObserverList();
        //通过主线程Handler延后通知观察者
        AppFactory.instance().getUiHandler().post(new Runnable() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void run() {
                //执行观察者回调
                synchronized (AppFactory.class) {
                    // Both null and empty lists are skipped here, because notObserver only
                    // guarantees that at least one of the two lists is non-empty.
                    if (commonActivityObserverList != null && !commonActivityObserverList.isEmpty()) {
                        for (IActivityLifeCycle f : commonActivityObserverList) {
                            if (f != null) {
                                Logger.w(TAG, "ActivityObserver onDestroyed notify---------" + f.getName());
                                try {
                                    f.onDestroyed(context);
                                } catch (Exception ex) {
                                    Logger.e(TAG, "ActivityObserver onDestroyed notify---------" + f.getName());
                                }
                            } else {
                                Logger.w(TAG, "ActivityObserver onDestroyed notify----element is null-----");
                            }
                        }
                    }
                    // Example: context implements IContainInterface, common list empty, container
                    // list [B]. notObserver returns false, the common loop is skipped, and
                    // B.onDestroyed runs.
                    if (context instanceof IContainInterface) {
                        if (containerActivityObserverList != null && !containerActivityObserverList.isEmpty()) {
                            for (IActivityLifeCycle f : containerActivityObserverList) {
                                if (f != null) {
                                    Logger.w(TAG, "ActivityObserver onDestroyed notify---------" + f.getName());
                                    try {
                                        f.onDestroyed(context);
                                    } catch (Exception ex) {
                                        Logger.e(TAG, "ActivityObserver onDestroyed notify---------" + f.getName());
                                    }
                                } else {
                                    Logger.w(TAG, "ActivityObserver onDestroyed notify----element is null-----");
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Relays onPaused. Each posted runnable carries its own context and list references, so events
     * posted one after another are delivered in posting order by the handler.
     */
    @Override
    public void onPaused(final Context context) {
        if (notObserver()) {
            return;
        }
        final ArrayList<IActivityLifeCycle> commonActivityObserverList = AppFactory.instance().getCommonActivityObserverList();
        final ArrayList<IActivityLifeCycle> containerActivityObserverList = AppFactory.instance().getContainerActivityObserverList();
        //通过主线程Handler延后通知观察者
        AppFactory.instance().getUiHandler().post(new Runnable() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void run() {
                //执行观察者回调
                synchronized (AppFactory.class) {
                    if (commonActivityObserverList != null && !commonActivityObserverList.isEmpty()) {
                        for (IActivityLifeCycle f : commonActivityObserverList) {
                            if (f != null) {
                                Logger.w(TAG, "ActivityObserver onPaused notify---------" + f.getName());
                                try {
                                    f.onPaused(context);
                                } catch (Exception ex) {
                                    Logger.e(TAG, "ActivityObserver onPaused notify---------" + f.getName());
                                }
                            } else {
                                Logger.w(TAG, "ActivityObserver onPaused notify----element is null-----");
                            }
                        }
                    }
                    // Example: plain Activity context, common list empty, container list [B]. The
                    // runnable is still posted because notObserver sees B, but neither loop calls
                    // anyone.
                    if (context instanceof IContainInterface) {
                        if (containerActivityObserverList != null && !containerActivityObserverList.isEmpty()) {
                            for (IActivityLifeCycle f : containerActivityObserverList) {
                                if (f != null) {
                                    Logger.w(TAG, "ActivityObserver onPaused notify---------" + f.getName());
                                    try {
                                        f.onPaused(context);
                                    } catch (Exception ex) {
                                        Logger.e(TAG, "ActivityObserver onPaused notify---------" + f.getName());
                                    }
                                } else {
                                    Logger.w(TAG, "ActivityObserver onPaused notify----element is null-----");
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Relays onResumed. The context is captured as a final reference, so the runnable keeps it
     * reachable until the handler has run it.
     */
    @Override
    public void onResumed(final Context context) {
        if (notObserver()) {
            return;
        }
        final ArrayList<IActivityLifeCycle> commonActivityObserverList = AppFactory.instance().getCommonActivityObserverList();
        final ArrayList<IActivityLifeCycle> containerActivityObserverList = AppFactory.instance().getContainerActivityObserverList();
        //通过主线程Handler延后通知观察者
        AppFactory.instance().getUiHandler().post(new Runnable() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void run() {
                //执行观察者回调
                synchronized (AppFactory.class) {
                    if (commonActivityObserverList != null && !commonActivityObserverList.isEmpty()) {
                        for (IActivityLifeCycle f : commonActivityObserverList) {
                            if (f != null) {
                                Logger.w(TAG, "ActivityObserver onResumed notify---------" + f.getName());
                                try {
                                    f.onResumed(context);
                                } catch (Exception ex) {
                                    Logger.e(TAG, "ActivityObserver onResumed notify---------" + f.getName());
                                }
                            } else {
                                Logger.w(TAG, "ActivityObserver onResumed notify----element is null-----");
                            }
                        }
                    }
                    // For a container context, every non-null entry of both lists receives
                    // onResumed. An exception from one entry stops neither loop.
                    if (context instanceof IContainInterface) {
                        if (containerActivityObserverList != null && !containerActivityObserverList.isEmpty()) {
                            for (IActivityLifeCycle f : containerActivityObserverList) {
                                if (f != null) {
                                    Logger.w(TAG, "ActivityObserver onResumed notify---------" + f.getName());
                                    try {
                                        f.onResumed(context);
                                    } catch (Exception ex) {
                                        Logger.e(TAG, "ActivityObserver onResumed notify---------" + f.getName());
                                    }
                                } else {
                                    Logger.w(TAG, "ActivityObserver onResumed notify----element is null-----");
                                }

                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Relays onStarted through the same path. Each delivery is logged at warning level, and error
     * level is used only when an observer throws.
     */
    @Override
    public void onStarted(final Context context) {
        if (notObserver()) {
            return;
        }
        final ArrayList<IActivityLifeCycle> commonActivityObserverList = AppFactory.instance().getCommonActivityObserverList();
        final ArrayList<IActivityLifeCycle> containerActivityObserverList = AppFactory.instance().getContainerActivityObserverList();
        //通过主线程Handler延后通知观察者
        AppFactory.instance().getUiHandler().post(new Runnable() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void run() {
                //执行观察者回调
                synchronized (AppFactory.class) {
                    if (commonActivityObserverList != null && !commonActivityObserverList.isEmpty()) {
                        for (IActivityLifeCycle f : commonActivityObserverList) {
                            if (f != null) {
                                Logger.w(TAG, "ActivityObserver onStarted notify---------" + f.getName());
                                try {
                                    f.onStarted(context);
                                } catch (Exception ex) {
                                    Logger.e(TAG, "ActivityObserver onStarted notify---------" + f.getName());
                                }
                            } else {
                                Logger.w(TAG, "ActivityObserver onStarted notify----element is null-----");
                            }
                        }
                    }
                    // The instanceof test is made inside the runnable, but on the captured
                    // context, so the result matches the context passed to onStarted.
                    if (context instanceof IContainInterface) {
                        if (containerActivityObserverList != null && !containerActivityObserverList.isEmpty()) {
                            for (IActivityLifeCycle f : containerActivityObserverList) {
                                if (f != null) {
                                    Logger.w(TAG, "ActivityObserver onStarted notify---------" + f.getName());
                                    try {
                                        f.onStarted(context);
                                    } catch (Exception ex) {
                                        Logger.e(TAG, "ActivityObserver onStarted notify---------" + f.getName());
                                    }
                                } else {
                                    Logger.w(TAG, "ActivityObserver onStarted notify----element is null-----");
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Relays onStopped. As with the other callbacks, nothing is delivered synchronously, and a
     * missing UI handler from AppFactory would fail here on the calling thread.
     */
    @Override
    public void onStopped(final Context context) {
        if (notObserver()) {
            return;
        }
        final ArrayList<IActivityLifeCycle> commonActivityObserverList = AppFactory.instance().getCommonActivityObserverList();
        final ArrayList<IActivityLifeCycle> containerActivityObserverList = AppFactory.instance().getContainerActivityObserverList();
        //通过主线程Handler延后通知观察者
        AppFactory.instance().getUiHandler().post(new Runnable() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void run() {
                //执行观察者回调
                synchronized (AppFactory.class) {
                    if (commonActivityObserverList != null && !commonActivityObserverList.isEmpty()) {
                        for (IActivityLifeCycle f : commonActivityObserverList) {
                            if (f != null) {
                                Logger.w(TAG, "ActivityObserver onStopped notify---------" + f.getName());
                                try {
                                    f.onStopped(context);
                                } catch (Exception ex) {
                                    Logger.e(TAG, "ActivityObserver onStopped notify---------" + f.getName());
                                }
                            } else {
                                Logger.w(TAG, "ActivityObserver onStopped notify----element is null-----");
                            }
                        }
                    }
                    // Container-only delivery of onStopped follows the common loop, so common
                    // observers always see the stop first.
                    if (context instanceof IContainInterface) {
                        if (containerActivityObserverList != null && !containerActivityObserverList.isEmpty()) {
                            for (IActivityLifeCycle f : containerActivityObserverList) {
                                if (f != null) {
                                    Logger.w(TAG, "ActivityObserver onStopped notify---------" + f.getName());
                                    try {
                                        f.onStopped(context);
                                    } catch (Exception ex) {
                                        Logger.e(TAG, "ActivityObserver onStopped notify---------" + f.getName());
                                    }
                                } else {
                                    Logger.w(TAG, "ActivityObserver onStopped notify----element is null-----");
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Returns true only when both lists are null or empty, which lets every callback avoid posting
     * a runnable that would notify nobody. Example: common null and container empty give true;
     * common [A] and container null give false.
     */
    private boolean notObserver() {
        final ArrayList<IActivityLifeCycle> commonActivityObserverList = AppFactory.instance().getCommonActivityObserverList();
        final ArrayList<IActivityLifeCycle> containerActivityObserverList = AppFactory.instance().getContainerActivityObserverList();

        // A null list and an empty list count the same, so a missing list never blocks delivery to
        // the other one.
        boolean b1 = commonActivityObserverList == null || commonActivityObserverList.isEmpty();
        boolean b2 = containerActivityObserverList == null || containerActivityObserverList.isEmpty();
        //两个列表都是空，也就是不存在ActivityObserver，无需通知
        if (b1 && b2) {
            return true;
        } else {
            return false;
        }
    }
}
