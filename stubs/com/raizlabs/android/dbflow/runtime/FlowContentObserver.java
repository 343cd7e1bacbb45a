// Stand-in for DBFlow 3.1.x (com.raizlabs.android.dbflow), not on Maven Central: only the members this code calls.
package com.raizlabs.android.dbflow.runtime;

import android.content.Context;

import com.raizlabs.android.dbflow.sql.language.SQLCondition;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

/** Tells its listeners when a model of a registered table is inserted, updated or deleted. */
public class FlowContentObserver {
    private static final Set<FlowContentObserver> OBSERVERS = new CopyOnWriteArraySet<>();
    private final Set<Class<?>> tables = new HashSet<>();
    private final CopyOnWriteArrayList<OnModelStateChangedListener> listeners = new CopyOnWriteArrayList<>();

    public interface OnModelStateChangedListener {

        void onModelStateChanged(Class<?> table, BaseModel.Action action, SQLCondition[] primaryKeyValues);
    }

    /**
     * In this stub, the context is ignored and nothing is registered with a ContentResolver. The
     * table only joins an in-process set that notifyTableChanged reads, whereas DBFlow's observer
     * is an Android ContentObserver fed by change URIs.
     */
    public void registerForContentChanges(Context context, Class<?> table) {
        synchronized (tables) {
            tables.add(table);
        }
        OBSERVERS.add(this);
    }

    public void unregisterForContentChanges(Context context) {
        synchronized (tables) {
            tables.clear();
        }
        OBSERVERS.remove(this);
    }

    public void addModelChangeListener(OnModelStateChangedListener listener) {
        listeners.addIfAbsent(listener);
    }

    public void removeModelChangeListener(OnModelStateChangedListener listener) {
        listeners.remove(listener);
    }

    public static void notifyTableChanged(Class<?> table, BaseModel.Action action) {
        for (FlowContentObserver observer : OBSERVERS) {
            boolean registered;
            synchronized (observer.tables) {
                registered = observer.tables.contains(table);
            }
            if (registered) {
                for (OnModelStateChangedListener listener : observer.listeners) {
                    // Listeners always get an empty primary key array in this stub, unlike DBFlow,
                    // which passes conditions built from the changed row's URI.
                    listener.onModelStateChanged(table, action, new SQLCondition[0]);
                }
            }
        }
    }
}
