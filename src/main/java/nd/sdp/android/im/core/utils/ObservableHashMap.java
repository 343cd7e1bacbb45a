/*
 * Wraps a ConcurrentHashMap so that each clear, put, putAll, remove and replace call first updates
 * the map and then calls onChanged on the observer given at construction. An observer that is a
 * ValueChangeListener also receives this map as its source.
 */
package nd.sdp.android.im.core.utils;

import android.database.DataSetObserver;

import com.nd.sdp.imapp.fix.Hack;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * ConcurrentHashMap that notifies a DataSetObserver after every modification.
 */
public class ObservableHashMap<K, V> extends ConcurrentHashMap<K, V> {

    /**
     * Must be non-null, because every overridden mutator calls onChanged on it without a check.
     */
    private final DataSetObserver observer;

    public ObservableHashMap(DataSetObserver observer) {
        super();

        this.observer = observer;
        // Registers this map as the listener's source before any entry is added.
        if (observer instanceof nd.sdp.android.im.core.im.conversation.conversationExt.ValueChangeListener) {
            ((nd.sdp.android.im.core.im.conversation.conversationExt.ValueChangeListener) observer).setSource(this);
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void clear() {
        super.clear();
        observer.onChanged();
    }

    @Override
    public boolean equals(Object o) {
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    @Override
    public V put(K key, V value) {
        V v = super.put(key, value);
        // The notification comes after the write, so the observer sees the new value. It fires
        // even when the key already held an equal value.
        observer.onChanged();

        return v;
    }

    @Override
    public void putAll(Map<? extends K, ? extends V> map) {
        super.putAll(map);

        observer.onChanged();
    }

    @Override
    public V remove(Object key) {
        // onChanged fires whether or not anything was removed. For example, removing an absent key
        // returns null and still notifies.
        V v = super.remove(key);
        observer.onChanged();

        return v;
    }

    @Override
    public boolean remove(Object key, Object value) {
        boolean r = super.remove(key, value);
        observer.onChanged();

        return r;
    }

    @Override
    public V replace(K key, V value) {
        // Notifies even when the key was absent and nothing was replaced.
        V v = super.replace(key, value);
        observer.onChanged();

        return v;
    }

    @Override
    public boolean replace(K key, V oldValue, V newValue) {
        // Notifies even when oldValue did not match and r is false.
        boolean r = super.replace(key, oldValue, newValue);
        observer.onChanged();

        return r;
    }
}
