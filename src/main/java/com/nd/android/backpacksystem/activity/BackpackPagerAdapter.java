/*
 * Serves pager pages from a list of maps, one map per page, with the list position as the page
 * index. Each map is read for its first entry, whose value is the page's fragment.
 * registerFragment puts a fragment under an existing key, so later getItem calls return that
 * fragment.
 */
package com.nd.android.backpacksystem.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.nd.sdp.imapp.fix.Hack;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

class BackpackPagerAdapter extends FragmentPagerAdapter {
    private List fragmentMaps;

    public BackpackPagerAdapter(FragmentManager manager, List fragmentMaps) {
        super(manager);
        this.fragmentMaps = fragmentMaps;
        // Never runs; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Only the first map that already contains the key is updated. A key found in no map, or a
     * null list, leaves everything unchanged.
     */
    public void registerFragment(String key, Fragment fragment) {
        if (this.fragmentMaps != null) {
            Iterator iterator = this.fragmentMaps.iterator();

            while (iterator.hasNext()) {
                Map map = (Map) iterator.next();
                if (map.containsKey(key)) {
                    map.put(key, fragment);
                    return;
                }
            }
        }

    }

    @Override
    public int getCount() {
        return this.fragmentMaps.size();
    }

    @Override
    public Fragment getItem(int position) {
        Object fragment = null;
        // Returns null when the list is null or empty, or when the map at position is null or has
        // no entries. Only the map's first entry is used.
        if (this.fragmentMaps != null && !this.fragmentMaps.isEmpty()) {
            Map map = (Map) this.fragmentMaps.get(position);
            if (map != null) {
                Iterator iterator = map.entrySet().iterator();
                if (iterator.hasNext()) {
                    Map.Entry entry = (Map.Entry) iterator.next();
                    fragment = (Fragment) entry.getValue();
                }
            }
        }

        return (Fragment) fragment;
    }
}
