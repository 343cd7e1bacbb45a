/*
 * Base adapter for lists split into letter sections. Its rows come from the first non-null of four
 * overridable hooks, and a filter can swap in a narrowed copy of them until it is cleared. Section
 * questions go to an injected SectionIndexer, and the header helpers build on its answers:
 * bindSectionHeader for each row, configurePinnedHeader and isLastOfSection for the pinned header
 * that onScroll moves. While a filter is active, row headers and the pinned header are hidden. A
 * section setter must be called before headers appear, because with no indexer every section
 * lookup returns -1.
 */
package com.nd.module_im.common.widget.pinnedListView;

import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the lists with letter sections (friends, groups, members, official accounts): keeps the
 * section indexer, shows a section's header on its first row, drives the pinned header of a
 * PinnedHeaderListView while scrolling and filters rows by text.
 * <p>
 * Subclasses hand over their rows through one of getItems, getDataList, getMembers or getGroups, and
 * the filter test through matchesFilter or isFilterMatch.
 */
public abstract class PinnedListAdapter<T> extends BaseAdapter implements SectionIndexer, Filterable,
        AbsListView.OnScrollListener {

    private SectionIndexer mSectionIndexer;
    /**
     * Null means no filter is active, and visibleItems then falls back to data(). Only
     * publishResults assigns this field.
     */
    private List<T> mFilteredItems;
    private CharSequence mFilterText;
    private int mHeaderTextColor;
    /**
     * These flags record that a setter was called, since 0 is itself a valid color and the color
     * field alone cannot tell. Without them applyHeaderColors would overwrite the header's own
     * style.
     */
    private boolean mHeaderTextColorSet;
    private int mHeaderBackgroundColor;
    private boolean mHeaderBackgroundColorSet;

    public PinnedListAdapter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public List<T> getItems() {
        return null;
    }

    public List<T> getDataList() {
        return null;
    }

    public List<T> getMembers() {
        return null;
    }

    public List<T> getGroups() {
        return null;
    }

    /**
     * The hooks are tried in a fixed order and the first non-null list wins: getItems,
     * getDataList, getMembers, getGroups. If a subclass overrides none of them, data() is null and
     * the list is empty.
     */
    private List<T> data() {
        List<T> items = getItems();
        if (items == null) {
            items = getDataList();
        }
        if (items == null) {
            items = getMembers();
        }
        if (items == null) {
            items = getGroups();
        }
        return items;
    }

    private List<T> visibleItems() {
        return mFilteredItems != null ? mFilteredItems : data();
    }

    /**
     * By default every row matches, because isFilterMatch returns true. A subclass overrides
     * either method to give a real test.
     */
    public boolean matchesFilter(T item, CharSequence filter) {
        return isFilterMatch(item, filter);
    }

    public boolean isFilterMatch(T item, CharSequence filter) {
        return true;
    }

    public boolean isFiltering() {
        return mFilteredItems != null;
    }

    @Override
    public int getCount() {
        List<T> items = visibleItems();
        return items == null ? 0 : items.size();
    }

    @Override
    public T getItem(int position) {
        List<T> items = visibleItems();
        // An out-of-range position returns null instead of throwing.
        return items == null || position < 0 || position >= items.size() ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so the same row gets a different id once filtering changes
        // which rows are visible.
        return position;
    }

    public void setSectionIndexer(SectionIndexer indexer) {
        mSectionIndexer = indexer;
    }

    public void setSections(SectionIndexer indexer) {
        setSectionIndexer(indexer);
    }

    public SectionIndexer getSectionIndexer() {
        return mSectionIndexer;
    }

    @Override
    public Object[] getSections() {
        // With no indexer there are no sections, and both lookups below return -1.
        return mSectionIndexer == null ? new Object[0] : mSectionIndexer.getSections();
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        return mSectionIndexer == null ? -1 : mSectionIndexer.getPositionForSection(sectionIndex);
    }

    @Override
    public int getSectionForPosition(int position) {
        return mSectionIndexer == null ? -1 : mSectionIndexer.getSectionForPosition(position);
    }

    /**
     * @return the title shown for the section
     */
    public CharSequence getSectionTitle(int sectionIndex) {
        Object[] sections = getSections();
        return sectionIndex >= 0 && sectionIndex < sections.length ? String.valueOf(sections[sectionIndex]) : "";
    }

    public void setHeaderTextColor(int color) {
        mHeaderTextColor = color;
        mHeaderTextColorSet = true;
    }

    public void setHeaderBackgroundColor(int color) {
        mHeaderBackgroundColor = color;
        mHeaderBackgroundColorSet = true;
    }

    /**
     * Shows the header (and divider) of the row's section on the first row of that section, hides
     * them on the other rows and while filtering.
     */
    public void bindSectionHeader(TextView headerView, View dividerView, int position) {
        // Example: section A starts at 0 and B at 3. At position 3 the section is 1 and
        // getPositionForSection(1) is 3, so the header shows and the divider hides. At position 4
        // the header hides and the divider shows. Row 0 never shows a divider.
        int section = isFiltering() ? -1 : getSectionForPosition(position);
        boolean first = section >= 0 && getPositionForSection(section) == position;
        if (headerView != null) {
            if (first) {
                headerView.setText(getSectionTitle(section));
                applyHeaderColors(headerView);
                headerView.setVisibility(View.VISIBLE);
            } else {
                headerView.setVisibility(View.GONE);
            }
        }
        if (dividerView != null) {
            dividerView.setVisibility(first || position == 0 ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Fills the pinned header for the row at the top of the list.
     */
    public void configurePinnedHeader(View header, int position) {
        int section = getSectionForPosition(position);
        // The header may be a TextView or a layout that holds one. In a layout, findTextView walks
        // the children depth-first and uses the first TextView it finds.
        TextView textView = header instanceof TextView ? (TextView) header : findTextView(header);
        if (textView != null && section >= 0) {
            textView.setText(getSectionTitle(section));
            applyHeaderColors(textView);
        }
    }

    /**
     * @return whether a pinned header is shown for the row at the top of the list
     */
    public boolean hasPinnedHeader(int position) {
        return !isFiltering() && getSectionForPosition(position) >= 0;
    }

    /**
     * @return whether the row is the last of its section, so the pinned header is pushed up
     */
    public boolean isLastOfSection(int position) {
        int section = getSectionForPosition(position);
        // For the last row, position + 1 is out of range. An indexer that returns -1 there, as
        // PinnedSectionIndexer does, makes that row count as the last of its section.
        return section >= 0 && getSectionForPosition(position + 1) != section;
    }

    private void applyHeaderColors(TextView textView) {
        if (mHeaderTextColorSet) {
            textView.setTextColor(mHeaderTextColor);
        }
        if (mHeaderBackgroundColorSet) {
            textView.setBackgroundColor(mHeaderBackgroundColor);
        }
    }

    private static TextView findTextView(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findTextView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // This only works when the adapter is registered as the list's scroll listener. Only a
        // PinnedHeaderListView gets its header repositioned.
        if (view instanceof PinnedHeaderListView) {
            ((PinnedHeaderListView) view).configureHeaderView(firstVisibleItem);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                List<T> items = data();
                // An empty or null constraint returns null values, so publishResults clears the
                // filter and all rows show again.
                if (constraint == null || constraint.length() == 0 || items == null) {
                    results.values = null;
                    results.count = items == null ? 0 : items.size();
                    return results;
                }
                List<T> matched = new ArrayList<>();
                // Android's Filter runs performFiltering on a worker thread. The loop therefore
                // walks a copy instead of the live list.
                for (T item : new ArrayList<>(items)) {
                    if (matchesFilter(item, constraint)) {
                        matched.add(item);
                    }
                }
                results.values = matched;
                results.count = matched.size();
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // publishResults runs on the UI thread, so both fields are updated there before
                // the list redraws.
                mFilterText = constraint;
                mFilteredItems = (List<T>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    public CharSequence getFilterText() {
        return mFilterText;
    }
}
