/*
 * Keeps two weakly keyed registries: EventReceiver objects with their event-name sets, and
 * arbitrary objects whose annotated methods handle events. postEvent moves delivery to the main
 * thread. dispatch then picks the matching EventReceivers, followed by the annotated methods whose
 * names include the event. Both registries are copied under their locks and handlers are called
 * outside them, so a handler may register or unregister while events are delivered.
 */
package com.nd.android.commons.bus;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.nd.android.commons.bus.inner.ClassSpecRegistry;
import com.nd.android.commons.bus.inner.base.MethodSpec;
import com.nd.android.commons.bus.inner.bus.ReceiveEventsAnn;
import com.nd.sdp.imapp.fix.Hack;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Process-wide event bus. A receiver registered with no names gets every event whose data is of the
 * type it takes (its class's type argument to EventReceiver; no data fits any). Events are
 * delivered on the main thread: at once when posted there, else through its looper.
 */
public final class EventBus {

    private static final String TAG = "EventBus";

    /** Receiver -> its event names (empty: all events of its data type). */
    private static final Map<EventReceiver, Set<String>> RECEIVERS = new WeakHashMap<EventReceiver, Set<String>>();
    /**
     * Used as a set of annotated targets, where the value only marks presence; the weak keys let a
     * target that is no longer referenced drop out without unregistering.
     */
    private static final Map<Object, Boolean> ANNOTATED = new WeakHashMap<Object, Boolean>();
    /**
     * Created on the first post from a background thread and reused after that.
     */
    private static Handler sMainHandler;

    private EventBus() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void registerReceiver(EventReceiver receiver, String... eventNames) {
        if (receiver == null) {
            return;
        }
        synchronized (RECEIVERS) {
            Set<String> names = RECEIVERS.get(receiver);
            if (names == null) {
                names = new HashSet<String>();
                RECEIVERS.put(receiver, names);
            }
            // Names accumulate: registering again adds to the earlier set, and a later call with
            // no names keeps the names already there. Once a receiver has any name, it matches by
            // name only.
            if (eventNames != null) {
                names.addAll(Arrays.asList(eventNames));
            }
        }
    }

    public static void unregisterReceiver(EventReceiver receiver) {
        synchronized (RECEIVERS) {
            // Drops every name for the receiver at once; no call removes a single name.
            RECEIVERS.remove(receiver);
        }
    }

    public static void registerAnnotatedReceiver(Object target) {
        if (target != null) {
            synchronized (ANNOTATED) {
                ANNOTATED.put(target, Boolean.TRUE);
            }
        }
    }

    public static void unregisterAnnotatedReceiver(Object target) {
        synchronized (ANNOTATED) {
            ANNOTATED.remove(target);
        }
    }

    public static void postEvent(String eventName) {
        postEvent(eventName, null);
    }

    public static void postEvent(final String eventName, final Object data) {
        // From the main thread the event is dispatched synchronously, before postEvent returns;
        // from any other thread it is queued and this call returns at once.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            dispatch(eventName, data);
            return;
        }
        // Locks the class so two background threads cannot each create a handler.
        synchronized (EventBus.class) {
            if (sMainHandler == null) {
                sMainHandler = new Handler(Looper.getMainLooper());
            }
        }
        sMainHandler.post(new Runnable() {
            @Override
            public void run() {
                dispatch(eventName, data);
            }
        });
    }

    @SuppressWarnings("unchecked")
    private static void dispatch(String eventName, Object data) {
        List<EventReceiver> receivers = new ArrayList<EventReceiver>();
        synchronized (RECEIVERS) {
            for (Map.Entry<EventReceiver, Set<String>> entry : RECEIVERS.entrySet()) {
                // Receivers with no names match by data alone: null data always matches, and other
                // data must be an instance of the receiver's type argument. Example: a receiver
                // declared as EventReceiver<String> gets postEvent("a", "x") and postEvent("b"),
                // but not postEvent("c", 3). Named receivers ignore the data type.
                if (entry.getValue().isEmpty() ? data == null || dataType(entry.getKey()).isInstance(data)
                        : entry.getValue().contains(eventName)) {
                    receivers.add(entry.getKey());
                }
            }
        }
        // Called outside the lock, so a receiver may register or unregister while it handles an
        // event.
        for (EventReceiver receiver : receivers) {
            receiver.onEvent(eventName, data);
        }
        List<Object> targets;
        synchronized (ANNOTATED) {
            targets = new ArrayList<Object>(ANNOTATED.keySet());
        }
        for (Object target : targets) {
            // Annotated targets match by name only; the data is passed without a type check, so a
            // parameter that does not fit fails inside invoke and is logged there.
            for (MethodSpec<ReceiveEventsAnn> spec : ClassSpecRegistry.getReceiveEventsSpecs(target.getClass())) {
                if (Arrays.asList(spec.ann.names).contains(eventName)) {
                    invoke(target, spec, eventName, data);
                }
            }
        }
    }

    /** The type argument that the receiver's class (or a superclass) gives EventReceiver, Object where none. */
    private static Class<?> dataType(EventReceiver receiver) {
        // Walks up the class chain because the type argument may be declared on a superclass. A
        // raw EventReceiver, or an argument that is not a plain Class such as a type variable, is
        // skipped and leads to Object, which accepts any data. Interfaces that themselves extend
        // EventReceiver are not searched.
        for (Class<?> c = receiver.getClass(); c != null; c = c.getSuperclass()) {
            for (Type type : c.getGenericInterfaces()) {
                if (type instanceof ParameterizedType && ((ParameterizedType) type).getRawType() == EventReceiver.class
                        && ((ParameterizedType) type).getActualTypeArguments()[0] instanceof Class) {
                    return (Class<?>) ((ParameterizedType) type).getActualTypeArguments()[0];
                }
            }
        }
        return Object.class;
    }

    private static void invoke(Object target, MethodSpec<ReceiveEventsAnn> spec, String eventName, Object data) {
        try {
            // The handler's parameter count picks the arguments: none, the data alone, or the
            // event name then the data. Any count above one takes the two-argument form.
            switch (spec.method.getParameterTypes().length) {
                case 0:
                    spec.method.invoke(target);
                    break;
                case 1:
                    spec.method.invoke(target, data);
                    break;
                default:
                    spec.method.invoke(target, eventName, data);
                    break;
            }
        } catch (Exception e) {
            // A failing handler, including one whose parameters do not fit, is logged and skipped,
            // so the remaining handlers still run.
            Log.e(TAG, "event " + eventName + " handler failed", e);
        }
    }
}
