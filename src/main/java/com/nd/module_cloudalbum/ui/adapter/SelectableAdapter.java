/*
 * Gives RecyclerView adapters a selection list of PhotoExt items for subclasses to share. It
 * starts empty and matches items by equals.
 */
package com.nd.module_cloudalbum.ui.adapter;

import android.support.v7.widget.RecyclerView;

import com.nd.module_cloudalbum.sdk.bean.PhotoExt;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter that keeps a list of selected photos
 */
public abstract class SelectableAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    private List<PhotoExt> selected = new ArrayList<>();

    public SelectableAdapter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void clearSelection() {
        this.selected.clear();
    }

    public void select(PhotoExt item) {
        // Skips an item that is already present, so select keeps at most one copy of it.
        if (!selected.contains(item)) {
            selected.add(item);
        }
    }

    public void replaceSelection(List<PhotoExt> items) {
        this.selected.clear();
        // Unlike select, this copies the given list as it is, duplicates included.
        this.selected.addAll(items);
    }

    public void deselect(PhotoExt item) {
        selected.remove(item);
    }

    public boolean hasSelection() {
        return selected.size() > 0;
    }

    public int getSelectedCount() {
        return selected.size();
    }

    public boolean isSelected(PhotoExt item) {
        return selected.contains(item);
    }

    /**
     * Returns the live list, so any change the caller makes changes the selection.
     */
    public List<PhotoExt> getSelected() {
        return selected;
    }
}
