/*
 * Process-wide single instance holding up to three recent search result items, which are looked up
 * by key.
 */
package com.nd.module_im.search_v2.widget;

import com.nd.module_im.search_v2.item.SearchResultItem2;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public enum RecentCache {
    INSTANCE;

    private List<SearchResultItem2> recent = new ArrayList<>();

    RecentCache() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void clear(){
        recent.clear();
    }

    public void setRecent(List<SearchResultItem2> l){
        recent.clear();

        // Only the first three items are kept: a list of 5 keeps items 0 to 2, and a list of 2
        // keeps both. Their references are copied into the cache's own list.
        int size = l.size();
        int limit;
        if( size > 3){
            limit = 3;
        }
        else {
            limit = size;
        }
        recent.addAll(l.subList(0, limit));

    }

    public boolean contains(SearchResultItem2 target){
        for(SearchResultItem2 item : recent){
            // Items match by equal keys, not by object identity.
            if(item.getKey().equals(target.getKey())){
                return true;
            }
        }
        return false;
    }
}
