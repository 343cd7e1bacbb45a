/*
 * Feeds a RecyclerView with a list of NetDiskDentry entries and hands holder creation to one of
 * two IFileAdapter strategies, grid or list, chosen by ViewType. getItemViewType encodes the
 * dentry kind shifted by the current mode's shift. createDentryViewHolder shifts it back, asks the
 * current strategy for a holder and attaches the file or directory click listener. Binding shows
 * the dentry and, when the injected TransmitDentryCache holds a matching transfer, its transfer
 * state. The list, the view mode and the current strategy are shared mutable state, and most
 * changes to them call notifyDataSetChanged, but updateDentry does not.
 */
package com.nd.android.sdp.netdisk.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.nd.android.sdp.netdisk.sdk.Transmit.bean.TransmitDentry;
import com.nd.android.sdp.netdisk.sdk.netdisklist.bean.NetDiskDentry;
import com.nd.android.sdp.netdisk.data.cache.TransmitDentryCache;
import com.nd.android.sdp.netdisk.ui.adapter.IFileAdapter.DentryClickListener;
import com.nd.android.sdp.netdisk.ui.adapter.IFileAdapter.DentryViewHolder;
import com.nd.android.sdp.netdisk.ui.dagger.NetDiskComponentHolder;
import com.nd.android.sdp.netdisk.ui.enunn.DentryType;
import com.nd.android.sdp.netdisk.ui.enunn.ViewType;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import javax.inject.Inject;

public class FileListAdapter extends RecyclerView.Adapter {
    private static final String TAG = FileListAdapter.class.getSimpleName();
    private ViewType viewMode = ViewType.AsList;

    /**
     * Filled by the component injection in both constructors; bindViewHolder looks up transfer
     * state here.
     */
    @Inject
    TransmitDentryCache dentryHelper;
    private List<NetDiskDentry> dentries = new ArrayList<>();
    private DentryClickListener fileClickListener;
    private DentryClickListener directoryClickListener;

    private IFileAdapter iconAdapter;
    private IFileAdapter listAdapter;

    private IFileAdapter currentAdapter;

    /**
     * A null view type or null listener is rejected with IllegalArgumentException, and
     * applyViewMode then picks or builds the strategy for the initial mode.
     */
    FileListAdapter(ViewType viewType, DentryClickListener fileClickListener, DentryClickListener directoryClickListener) {
        if (viewType == null || fileClickListener == null || directoryClickListener == null) {
            throw new IllegalArgumentException();
        }

        this.fileClickListener = fileClickListener;
        this.directoryClickListener = directoryClickListener;
        NetDiskComponentHolder.INSTANCE.getComponent().inject(this);
        this.viewMode = viewType;
        applyViewMode(this.viewMode);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Uses the given strategy as both currentAdapter and listAdapter and leaves viewMode at
     * AsList. A later setViewMode(AsList) keeps this strategy, while AsGrid builds a new icon
     * strategy. Only the adapter is null-checked here.
     */
    FileListAdapter(IFileAdapter adapter, DentryClickListener fileClickListener, DentryClickListener directoryClickListener) {
        if (adapter == null) {
            throw new IllegalArgumentException();
        }

        this.fileClickListener = fileClickListener;
        this.directoryClickListener = directoryClickListener;
        NetDiskComponentHolder.INSTANCE.getComponent().inject(this);
        currentAdapter = adapter;
        listAdapter = adapter;
        notifyDataSetChanged();
    }


    /**
     * Each strategy is created on first use and cached, so switching modes back and forth reuses
     * the same instance. A ViewType outside the two cases leaves currentAdapter unchanged.
     */
    private void applyViewMode(ViewType viewMode) {
        switch (viewMode) {
            case AsGrid:
                if (iconAdapter == null) {
                    iconAdapter = new FileListAdapter_Icon();
                }
                currentAdapter = iconAdapter;
                break;
            case AsList:
                if (listAdapter == null) {
                    listAdapter = new FileListAdapter_List();
                }
                currentAdapter = listAdapter;
                break;
        }
        notifyDataSetChanged();
    }


    public ViewType getViewMode() {
        return viewMode;
    }

    public void setViewMode(ViewType viewMode) {
        this.viewMode = viewMode;
        applyViewMode(viewMode);
    }


    /**
     * Returns the live list, not a copy, so edits made through it send no change notifications.
     */
    public List<NetDiskDentry> getDentries() {
        return dentries;
    }

    /**
     * 更新列表信息
     *
     * @param dentry
     */
    public void updateDentry(NetDiskDentry dentry) {
        // Replaces every entry whose id equals the given dentry's id, in place through the
        // iterator, and does not notify the RecyclerView, so the caller must refresh the row.
        ListIterator<NetDiskDentry> iterator = dentries.listIterator();
        for (; iterator.hasNext(); ) {
            boolean isSame = iterator.next().getDentryId().equals(dentry.getDentryId());
            if (isSame) {
                iterator.remove();
                iterator.add(dentry);
            }
        }
    }

    public void setDentries(List<NetDiskDentry> dentries) {
        // A null list is ignored. The given list is kept by reference, so addDentry and
        // clearDentries later modify the caller's own list.
        if (dentries != null) {
            this.dentries = dentries;
            notifyDataSetChanged();
        }
    }

    public void addDentry(NetDiskDentry dentry) {
        dentries.add(dentry);
        notifyDataSetChanged();
    }

    public void clearDentries() {
        if (dentries != null) {
            dentries.clear();
        }
        notifyDataSetChanged();
    }

    public void removeDentry(NetDiskDentry dentry) {
        // The index is taken before removal so notifyItemRemoved gets the old position. An absent
        // dentry removes nothing and sends no notification.
        int index = dentries.indexOf(dentry);
        dentries.remove(dentry);
        if (index >= 0) {
            notifyItemRemoved(index);
        }
    }

    /**
     * 根据传递过来的 TransmitDentry 从当前的列表中获取 Index
     *
     * @param dentry TransmitDentry
     * @return 索引
     */
    public int indexOfDentry(TransmitDentry dentry) {
        // Linear search by dentry id that returns the first match, or -1 when no entry matches.
        final int size = dentries.size();
        for (int i = 0; i < size; i++) {
            NetDiskDentry netDiskDentry = dentries.get(i);
            if (dentry.getDentryId().equals(netDiskDentry.getDentryId())) {
                return i;
            }
        }

        return -1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewCode) {
        return createDentryViewHolder(parent, viewCode);
    }

    public DentryViewHolder createDentryViewHolder(ViewGroup viewGroup, int viewTypeCode) {
        // Undoes the shift from getItemViewType. With a shift of 4, for example, a code of 1
        // arrives as 16, and 16 >> 4 gives back 1. Decoding uses the current mode, so that mode
        // must match the one in effect when the type was produced.
        viewTypeCode = viewTypeCode >> viewMode.getShift();
        DentryViewHolder dentryViewHolder = currentAdapter.createViewHolder(viewGroup, viewTypeCode);
        // Only the directory code gets the directory listener; every other code gets the file
        // listener.
        dentryViewHolder.setItemListener(viewTypeCode == DentryType.Directory.code ? directoryClickListener : fileClickListener);
        return dentryViewHolder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((DentryViewHolder) holder, position);
    }

    public void bindViewHolder(DentryViewHolder holder, int position) {
        NetDiskDentry dentry = dentries.get(position);
        holder.bind(dentry);
        // Transfer state is applied after the plain bind so it overrides the reset views. Entries
        // with no cached transfer keep their plain look.
        if (dentryHelper.hasDentry(dentry)) {
            holder.bindTransmitDentry(dentryHelper.getDentry(dentry));
        }
    }


    @Override
    public int getItemViewType(int position) {
        DentryType dentryType = DentryType.fromDentry(dentries.get(position));
        // The code stays 0 for any DentryType other than File or Directory.
        int code = 0;
        switch (dentryType) {
            case File:
                code = DentryType.File.code;
                break;
            case Directory:
                code = DentryType.Directory.code;
                break;
        }
        return code << viewMode.getShift();
    }

    @Override
    public int getItemCount() {
        return dentries == null ? 0 : dentries.size();
    }

}
