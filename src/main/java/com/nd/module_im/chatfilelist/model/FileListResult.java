/*
 * One batch of chat file items, with flags that tell the list how to take it: load-more, has-more
 * and refresh.
 */
package com.nd.module_im.chatfilelist.model;

import com.nd.sdp.imapp.fix.Hack;
import java.util.List;

public class FileListResult {
    /**
     * Starts as null; a result built without setItems returns null here.
     */
    private List<ChatFileItem> items;
    private boolean loadMore;
    private boolean hasMore;
    private boolean refresh;

    public FileListResult() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public List<ChatFileItem> getItems() {
        return items;
    }

    public void setItems(List<ChatFileItem> items) {
        this.items = items;
    }

    public boolean isLoadMore() {
        return loadMore;
    }

    public void setLoadMore(boolean loadMore) {
        this.loadMore = loadMore;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    /**
     * A page added after the ones already shown, not the first page of the list.
     */
    public boolean isLast() {
        // Reads the same flag as isRefresh, so the two always return the same value.
        return refresh;
    }

    public boolean isRefresh() {
        return refresh;
    }

    public void setRefresh(boolean refresh) {
        this.refresh = refresh;
    }
}
