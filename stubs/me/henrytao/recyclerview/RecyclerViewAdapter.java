// Stand-in for henrytao recyclerview (me.henrytao.recyclerview, not on Maven Central): only what the code calls.
package me.henrytao.recyclerview;

import android.support.v7.widget.RecyclerView;

/**
 * A BaseAdapter whose header and footer rows are made by the subclass.
 */
public abstract class RecyclerViewAdapter extends BaseAdapter {

    public RecyclerViewAdapter(RecyclerView.Adapter baseAdapter) {
        this(baseAdapter, 0, 0);
    }

    public RecyclerViewAdapter(RecyclerView.Adapter baseAdapter, int headerCount, int footerCount) {
        super(baseAdapter, headerCount, footerCount);
    }
}
