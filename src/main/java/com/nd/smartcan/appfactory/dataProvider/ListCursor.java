/*
 * Walks a list of string maps row by row, using a position that starts at -1, before the first
 * row. moveToNext is the only move that accepts -1, so reading begins with it; the other moves and
 * the typed getters require checkOk, meaning a position on an existing row. The typed getters read
 * the current row's value for a column and parse it, returning null for an empty column name or an
 * invalid position. Each navigation and read runs under one private lock, and close clears the
 * list it holds.
 */
package com.nd.smartcan.appfactory.dataProvider;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.dataProvider.outInterface.ICursor;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ListCursor implements ICursor {
    private List<HashMap<String, String>> mSourceList = null;
    private Object lock = new Object();
    /**
     * -1 means before the first row; valid rows are 0 to getCount()-1.
     */
    private int index = -1;

    public ListCursor(List<HashMap<String, String>> list) {
        mSourceList = list;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private boolean checkOk() {
        boolean isOk = false;
        if (mSourceList != null) {
            int count = getCount();
            // Example with 3 rows: index 0 to 2 pass, while -1 and 3 fail; an empty list always
            // fails.
            if (count != 0 && index >= 0 && index <= --count) {
                isOk = true;
            }
        }
        return isOk;
    }

    @Override
    public void close() {
        if (mSourceList != null) {
            // Clears the list given to the constructor, after which every move and getter finds
            // zero rows.
            mSourceList.clear();
        }
    }

    @Override
    public int getCount() {
        int count = 0;
        count = (mSourceList == null) ? count : mSourceList.size();
        return count;
    }

    @Override
    public Float getFloat(String filedName) throws NumberFormatException {
        Float value = null;
        if (TextUtils.isEmpty(filedName)) {
            return null;
        }

        synchronized (this.lock) {
            if (!checkOk()) {
                return null;
            }

            HashMap<String, String> map = this.mSourceList.get(index);
            if (map != null) {
                // Parses the stored string; a non-numeric value raises NumberFormatException to
                // the caller.
                value = Float.valueOf((map.get(filedName)));
            }
        }// end sync

        return value;
    }

    @Override
    public Integer getInt(String filedName) throws NumberFormatException {
        Integer value = null;
        if (TextUtils.isEmpty(filedName)) {
            return null;
        }

        synchronized (this.lock) {
            if (!checkOk()) {
                return null;
            }

            HashMap<String, String> map = this.mSourceList.get(index);
            if (map != null) {
                value = Integer.valueOf(map.get(filedName));
            }
        }// end sync

        return value;
    }

    @Override
    public Long getLong(String filedName) throws NumberFormatException {
        Long value = null;
        if (TextUtils.isEmpty(filedName)) {
            return null;
        }

        synchronized (this.lock) {
            if (!checkOk()) {
                return null;
            }

            HashMap<String, String> map = this.mSourceList.get(index);
            if (map != null) {
                value = Long.valueOf(map.get(filedName));
            }
        }// end synchronized

        return value;
    }

    @Override
    public String getString(String filedName) {
        String value = null;
        if (TextUtils.isEmpty(filedName)) {
            return value;
        }

        synchronized (this.lock) {
            if (!checkOk()) {
                return value;
            }

            HashMap<String, String> map = this.mSourceList.get(index);
            if (map != null) {
                value = map.get(filedName);
            }
        }

        return value;
    }

    public boolean hasNext() {
        boolean isOk = false;
        synchronized (this.lock) {
            if (mSourceList != null) {
                if (checkOk()) {
                    int count = getCount();
                    // True only when the current row is valid and not the last: with 3 rows it is
                    // true at 0 and 1, false at 2, and false at -1 because checkOk rejects it.
                    if (index < --count) {
                        isOk = true;
                    }
                }
            }
        }// end synchronized

        return isOk;
    }

    public boolean moveToFirst() {
        boolean isOk = false;
        synchronized (this.lock) {
            if (mSourceList != null) {
                // Because checkOk must pass, a fresh cursor at -1 returns false here and stays at
                // -1 until moveToNext runs.
                if (checkOk()) {
                    index = 0;
                    isOk = true;
                }
            }
        }// end synchronized

        return isOk;
    }

    public boolean moveToLast() {
        boolean isOk = false;
        synchronized (this.lock) {
            if (mSourceList != null) {
                if (checkOk()) {
                    index = this.getCount() - 1;
                    isOk = true;
                }
            }
        }// end synchronized

        return isOk;
    }

    @Override
    public boolean moveToNext() {
        boolean isOk = false;
        synchronized (this.lock) {
            if (mSourceList != null) {
                // Example with 3 rows: successive calls move -1 to 0, 1, 2, then return false and
                // keep 2; with no rows, -1 < -1 fails at once.
                if (index == -1 || checkOk()) {
                    int count = getCount();
                    if (index < --count) {
                        ++index;
                        isOk = true;
                    }
                }
            }
        }// end synchronized

        return isOk;
    }

    public boolean moveToPrevious() {
        boolean isOk = false;
        synchronized (this.lock) {
            if (mSourceList != null) {
                if (checkOk()) {
                    // At row 0 it returns false and stays there; it never goes back to -1.
                    if (index > 0) {
                        --index;
                        isOk = true;
                    }
                }
            }
        }// end synchronized

        return isOk;

    }

    @Override
    public Map<String, String> toMap() {
        Map<String, String> map = null;
        synchronized (this.lock) {
            if (!checkOk()) {
                return map;
            }

            // 浅克隆
            HashMap<String, String> item = this.mSourceList.get(index);
            if (item != null) {
                // The copy lets the caller change the returned map without altering the row; the
                // strings themselves are shared.
                map = (Map<String, String>) item.clone();
            }
        }

        return map;
    }
}
