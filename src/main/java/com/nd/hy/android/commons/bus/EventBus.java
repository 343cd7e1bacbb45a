/*
 * Process-wide publish/subscribe over event names, with all state in static maps so every caller
 * shares one registry. Receivers are stored per name in sReceivers. registerAnnotatedReceiver
 * wraps each @ReceiveEvents method in an EventReceiver and keeps the wrappers in sAnnotated so
 * that unregisterAnnotatedReceiver can remove them. postEvent takes a snapshot of a name's
 * receivers and passes each one to deliver, which calls it directly on the main thread or posts it
 * to a main-looper Handler from any other thread.
 */
package com.nd.hy.android.commons.bus;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.sdp.imapp.fix.Hack;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Named events inside the process. Receivers are called on the main thread (at once when posted
 * from it). A sticky event is also handed to receivers that register later, until cleared.
 */
public class EventBus {
    /**
     * Maps an event name to its receivers; every access holds this map's lock, and addIfAbsent
     * keeps each receiver once per name. Lists stay in the map after they empty.
     */
    private static final Map<String, CopyOnWriteArrayList<EventReceiver>> sReceivers = new HashMap<>();
    /**
     * Maps an annotated object to the wrappers made for it; a key being present means the object
     * is registered, so a second registration does nothing.
     */
    private static final Map<Object, List<EventReceiver>> sAnnotated = new HashMap<>();
    /**
     * Holds the last sticky data per name. containsKey, not a null check, decides stickiness, so a
     * sticky post with null data still reaches later receivers.
     */
    private static final Map<String, Object> sSticky = new HashMap<>();
    private static final Handler sHandler = new Handler(Looper.getMainLooper());

    public EventBus() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void registerReceiver(EventReceiver receiver, String... eventNames) {
        List<String> names = new ArrayList<>();
        synchronized (sReceivers) {
            for (String name : eventNames) {
                CopyOnWriteArrayList<EventReceiver> list = sReceivers.get(name);
                if (list == null) {
                    list = new CopyOnWriteArrayList<>();
                    sReceivers.put(name, list);
                }
                list.addIfAbsent(receiver);
                names.add(name);
            }
        }
        // Sticky delivery runs after the sReceivers lock is released, so receiver code never runs
        // while holding it; on the main thread the receiver is called before this method returns.
        for (String name : names) {
            Object data;
            boolean sticky;
            synchronized (sSticky) {
                sticky = sSticky.containsKey(name);
                data = sSticky.get(name);
            }
            if (sticky) {
                deliver(receiver, name, data);
            }
        }
    }

    public static void unregisterReceiver(EventReceiver receiver) {
        synchronized (sReceivers) {
            for (CopyOnWriteArrayList<EventReceiver> list : sReceivers.values()) {
                list.remove(receiver);
            }
        }
    }

    /** Registers each @ReceiveEvents method of the receiver (and of its superclasses). */
    public static void registerAnnotatedReceiver(final Object receiver) {
        if (receiver == null) {
            return;
        }
        List<EventReceiver> receivers = new ArrayList<>();
        synchronized (sAnnotated) {
            if (sAnnotated.containsKey(receiver)) {
                return;
            }
            // The list goes into the map before it is filled, which marks the object registered at
            // once; the wrappers are appended to this same list below.
            sAnnotated.put(receiver, receivers);
        }
        // Walks from the runtime class up to, but not including, Object, so annotated methods of
        // superclasses, private ones included, are registered too.
        for (Class<?> c = receiver.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (final Method method : c.getDeclaredMethods()) {
                ReceiveEvents ann = method.getAnnotation(ReceiveEvents.class);
                if (ann == null) {
                    continue;
                }
                method.setAccessible(true);
                EventReceiver<Object> eventReceiver = new EventReceiver<Object>() {
                    @Override
                    public void onEvent(String eventName, Object eventData) {
                        invoke(receiver, method, eventName, eventData);
                    }
                };
                receivers.add(eventReceiver);
                // One wrapper per method, registered for every name in the annotation; any sticky
                // data for those names reaches the method during this call.
                registerReceiver(eventReceiver, ann.name());
            }
        }
    }

    public static void unregisterAnnotatedReceiver(Object receiver) {
        List<EventReceiver> receivers;
        synchronized (sAnnotated) {
            receivers = sAnnotated.remove(receiver);
        }
        if (receivers != null) {
            for (EventReceiver eventReceiver : receivers) {
                unregisterReceiver(eventReceiver);
            }
        }
    }

    public static void postEvent(String eventName) {
        postEvent(eventName, null);
    }

    public static void postEvent(String eventName, Object eventData) {
        List<EventReceiver> list;
        synchronized (sReceivers) {
            CopyOnWriteArrayList<EventReceiver> receivers = sReceivers.get(eventName);
            // The copy is taken under the lock and delivered after it, so receivers may register
            // or unregister during delivery; an unknown name delivers nothing.
            list = receivers == null ? new ArrayList<EventReceiver>() : new ArrayList<EventReceiver>(receivers);
        }
        for (EventReceiver receiver : list) {
            deliver(receiver, eventName, eventData);
        }
    }

    public static void postEventSticky(String eventName) {
        postEventSticky(eventName, null);
    }

    public static void postEventSticky(String eventName, Object eventData) {
        synchronized (sSticky) {
            // Replaces any earlier sticky data for the name before delivering to the current
            // receivers.
            sSticky.put(eventName, eventData);
        }
        postEvent(eventName, eventData);
    }

    public static void clearStickyEvents(String... eventNames) {
        synchronized (sSticky) {
            for (String name : eventNames) {
                sSticky.remove(name);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static void deliver(final EventReceiver receiver, final String eventName, final Object eventData) {
        // Off the main thread, delivery is queued on the main looper, so receivers get events
        // later, in posting order.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            receiver.onEvent(eventName, eventData);
        } else {
            sHandler.post(new Runnable() {
                @Override
                public void run() {
                    receiver.onEvent(eventName, eventData);
                }
            });
        }
    }

    private static void invoke(Object receiver, Method method, String eventName, Object eventData) {
        try {
            // The parameter count picks the arguments: 0 takes none, 1 takes the data, and any
            // other count takes the name and then the data. For example, onLogin(Object user) gets
            // only the event data.
            switch (method.getParameterTypes().length) {
                case 0:
                    method.invoke(receiver);
                    break;
                case 1:
                    method.invoke(receiver, eventData);
                    break;
                default:
                    method.invoke(receiver, eventName, eventData);
                    break;
            }
        } catch (IllegalAccessException e) {
            // Reaches the poster or the registrant as an unchecked exception.
            throw new IllegalStateException(e);
        } catch (InvocationTargetException e) {
            // a receiver that fails is logged: the post, or the registration that hands a sticky event over, goes on
            Log.e("EventBus", "receiver of " + eventName + " failed", e.getCause());
        }
    }
}
