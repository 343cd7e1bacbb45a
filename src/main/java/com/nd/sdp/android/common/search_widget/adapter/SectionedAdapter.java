/*
 * Joins tagged sections into one RecyclerView list, in insertion order, counting only enabled
 * sections. A position is resolved by walking the sections and subtracting their totals. Within a
 * section the first row may be its header and the last its footer; the other rows are loading,
 * error or item rows, depending on its load state. getItemViewType encodes the section index and
 * row kind in the type, onCreateViewHolder decodes it to ask that section for a holder, and
 * onBindViewHolder records the binding section so onViewRecycled can hand the holder back.
 */
package com.nd.sdp.android.common.search_widget.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A RecyclerView adapter made of tagged sections (LoadStateAdapter), shown in the order added.
 * Item view types of section i start at (i + 1) * 10000; header, footer, loading and error rows
 * use negative types.
 */
public class SectionedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Section i's item types start at (i + 1) * 10000, and onCreateViewHolder divides by this to
     * find the section, so a section's own types must stay below the next base.
     */
    private static final int TYPE_BASE = 10000;
    /**
     * Row kinds, coded four to a section into negative types.
     */
    private static final int HEADER = 0, FOOTER = 1, LOADING = 2, ERROR = 3;

    private final LinkedHashMap<String, LoadStateAdapter> sections = new LinkedHashMap<String, LoadStateAdapter>();
    /**
     * Identity keys: holders are matched by object, not by equals.
     */
    private final Map<RecyclerView.ViewHolder, LoadStateAdapter> bound = new IdentityHashMap<RecyclerView.ViewHolder, LoadStateAdapter>();

    {if(Boolean.FALSE) System.out.println(com.nd.sdp.imapp.fix.Hack.class);}

    public static class SearchResultView extends RecyclerView.ViewHolder {
        public SearchResultView(View itemView) {
            super(itemView);
        }
    }

    public void addSection(String tag, LoadStateAdapter section) {
        sections.put(tag, section);
    }

    public void removeSection(String tag) {
        sections.remove(tag);
    }

    public LoadStateAdapter getSection(String tag) {
        return sections.get(tag);
    }

    public Map<String, LoadStateAdapter> getSections() {
        return sections;
    }

    public List<LoadStateAdapter> getItems() {
        return new ArrayList<LoadStateAdapter>(sections.values());
    }

    public void removeAllSections() {
        sections.clear();
    }

    /**
     * Unlike the other mutators, this also tells RecyclerView to reload.
     */
    public void clear() {
        sections.clear();
        notifyDataSetChanged();
    }

    /**
     * Type indices count enabled sections only, so enabling or disabling a section shifts the
     * types of the sections after it.
     */
    private List<LoadStateAdapter> enabledSections() {
        List<LoadStateAdapter> list = new ArrayList<LoadStateAdapter>();
        for (LoadStateAdapter section : sections.values()) {
            if (section.isEnabled()) {
                list.add(section);
            }
        }
        return list;
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (LoadStateAdapter section : enabledSections()) {
            count += section.getTotalCount();
        }
        return count;
    }

    private static int fixedType(int index, int kind) {
        // Negative and distinct for each section: section 0 gives -1 to -4, and section 2's footer
        // gives -(8 + 1 + 1) = -10.
        return -(index * 4 + kind + 1);
    }

    @Override
    public int getItemViewType(int position) {
        List<LoadStateAdapter> list = enabledSections();
        for (int i = 0; i < list.size(); i++) {
            LoadStateAdapter section = list.get(i);
            int total = section.getTotalCount();
            // Example: with section totals 3 and 5, position 4 is not below 3, so it becomes
            // position 1 of the second section.
            if (position < total) {
                if (section.isShowHeader()) {
                    if (position == 0) {
                        return fixedType(i, HEADER);
                    }
                    position--;
                }
                // The header shift has already been applied, so with a header and total 5 the
                // footer is at index 3, the section's last row.
                if (section.isShowFooter() && position == total - 1 - (section.isShowHeader() ? 1 : 0)) {
                    return fixedType(i, FOOTER);
                }
                // In a loading or failed section, every row other than the header and footer gets
                // the loading or error type.
                switch (section.getLoadState()) {
                    case LOADING:
                        return fixedType(i, LOADING);
                    case FAILED:
                        return fixedType(i, ERROR);
                    default:
                        return section.getItemViewType(position, (i + 1) * TYPE_BASE);
                }
            }
            position -= total;
        }
        // The position is past the sum of the enabled sections' totals.
        throw new IndexOutOfBoundsException("no section row at " + position);
    }

    private View inflate(ViewGroup parent, Integer resId) {
        return LayoutInflater.from(parent.getContext()).inflate(resId, parent, false);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        List<LoadStateAdapter> list = enabledSections();
        // Positive types are item types; negative ones decode as in this example: -10 gives code
        // 9, so section 9 / 4 = 2 and kind 9 % 4 = 1, a footer.
        if (viewType >= TYPE_BASE) {
            return list.get(viewType / TYPE_BASE - 1).onCreateItemViewHolder(parent, viewType);
        }
        int code = -viewType - 1;
        LoadStateAdapter section = list.get(code / 4);
        switch (code % 4) {
            case HEADER:
                return section.createHeaderViewHolder(inflate(parent, section.getHeaderResId()));
            case FOOTER:
                return section.createFooterViewHolder(inflate(parent, section.getFooterResId()));
            case LOADING:
                // The loading row is a ProgressBar created in code, with no layout resource.
                return section.createLoadingViewHolder(new ProgressBar(parent.getContext()));
            default:
                // A section with no error layout gets an empty View.
                return section.createErrorViewHolder(section.getErrorResId() != null
                        ? inflate(parent, section.getErrorResId()) : new View(parent.getContext()));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        for (LoadStateAdapter section : enabledSections()) {
            int total = section.getTotalCount();
            if (position < total) {
                // Recorded before any binding, header and footer included, so onViewRecycled can
                // route the holder back to this section.
                bound.put(holder, section);
                if (section.isShowHeader()) {
                    if (position == 0) {
                        section.bindHeader(holder);
                        return;
                    }
                    position--;
                }
                if (section.isShowFooter() && position == total - 1 - (section.isShowHeader() ? 1 : 0)) {
                    section.bindFooter(holder);
                    return;
                }
                // Loading and error rows also reach the section's onBindViewHolder, with their
                // in-section position.
                section.onBindViewHolder(holder, position);
                return;
            }
            position -= total;
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        // Removing the entry keeps the map from holding recycled holders; holders that were never
        // bound are ignored.
        LoadStateAdapter section = bound.remove(holder);
        if (section != null) {
            section.onViewRecycled(holder);
        }
    }
}
