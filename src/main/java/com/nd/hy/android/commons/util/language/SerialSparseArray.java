/*
 * Keeps int-keyed values in a TreeMap so the array is Serializable and iterates keys in ascending
 * order. Index-based calls rank the entries by key.
 */
package com.nd.hy.android.commons.util.language;

import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/** An int-keyed map like SparseArray (keys in ascending order) that can be serialized. */
public class SerialSparseArray<E> implements Serializable {
    private final TreeMap<Integer, E> map = new TreeMap<>();

    public SerialSparseArray() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public E get(int key) {
        return map.get(key);
    }

    public E get(int key, E valueIfKeyNotFound) {
        E value = map.get(key);
        // A key mapped to null also yields the default.
        return value == null ? valueIfKeyNotFound : value;
    }

    public void put(int key, E value) {
        map.put(key, value);
    }

    public void remove(int key) {
        map.remove(key);
    }

    public void delete(int key) {
        map.remove(key);
    }

    public int size() {
        return map.size();
    }

    public int keyAt(int index) {
        // Copies the keys into a list on each call, so index access costs linear time; an index
        // outside 0..size()-1 throws IndexOutOfBoundsException.
        return new ArrayList<>(map.keySet()).get(index);
    }

    public E valueAt(int index) {
        List<E> values = new ArrayList<>(map.values());
        return values.get(index);
    }

    public int indexOfKey(int key) {
        // Gives the key's position in ascending order, or -1 when it is absent; for example, keys
        // 3, 7, 9 give index 1 for 7.
        return new ArrayList<>(map.keySet()).indexOf(key);
    }

    public void clear() {
        map.clear();
    }
}
