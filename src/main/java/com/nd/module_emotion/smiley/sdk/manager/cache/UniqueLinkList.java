/*
 * Keeps an insertion-ordered list with no nulls and no duplicates, where subclasses define
 * equality through compare. Every add path calls contains before inserting. The methods that
 * change the list are synchronized on the instance; contains and list are not.
 */
package com.nd.module_emotion.smiley.sdk.manager.cache;

import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public abstract class UniqueLinkList<T> {
    private LinkedList<T> mList;

    public UniqueLinkList() {
        mList = new LinkedList<>();
        // 仅引用 Hack 类，该分支不会执行
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public synchronized void add(T obj) {
        if (obj != null && !contains(obj)) {
            mList.addLast(obj);
        }
    }

    public synchronized void addAll(List<T> list) {
        if (list != null && !list.isEmpty()) {
            for (T t : list) {
                if (t != null) {
                    add(t);
                }
            }
        }
    }

    public synchronized void addFirst(T obj) {
        if (obj != null && !contains(obj)) {
            mList.addFirst(obj);
        }
    }

    public synchronized void clear() {
        mList.clear();
    }

    /**
     * Called with a stored element first and the argument second; the stored element is never null
     * because every add rejects null.
     */
    public abstract boolean compare(T obj1, T obj2);

    public boolean contains(T obj) {
        for (T t : mList) {
            if (t != null && compare(t, obj)) {
                return true;
            }
        }
        return false;
    }

    public List<T> list() {
        // Returns a snapshot copy, so later changes to this list are not seen through it.
        return new ArrayList<>(mList);
    }

    public synchronized void remove(T obj) {
        // Removes every matching element, not just the first, going through the iterator so
        // removal inside the loop is allowed.
        for (Iterator<T> iterator = mList.iterator(); iterator.hasNext(); ) {
            T next = iterator.next();
            if (next != null && compare(next, obj)) {
                iterator.remove();
            }
        }
    }

}
