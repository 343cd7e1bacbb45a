/*
 * Wraps an intermediary's items so adapter positions run headers first, then items, then footers.
 * Middle positions are shifted down by the header count before being handed to the intermediary.
 * Headers and footers share two sentinel view types and are bound into a FrameLayout holder, while
 * every other type is created and bound by the intermediary. Grid and staggered layouts make
 * header and footer rows span the full width. Each change to the header or footer lists triggers a
 * full notifyDataSetChanged.
 */
package com.nd.hy.android.e.exam.center.main.view.widget;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter that puts header and footer views around the items an intermediary supplies.
 */
public class RecyclerViewHeaderFooterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Intermediary view types must differ from these two values, because onCreateViewHolder checks
     * for them first.
     */
    private static final int TYPE_HEADER = Integer.MIN_VALUE;
    private static final int TYPE_FOOTER = Integer.MIN_VALUE + 1;

    private final RecyclerView.LayoutManager mLayoutManager;
    private final IRecyclerViewIntermediary mIntermediary;
    private final List<View> mHeaders = new ArrayList<>();
    private final List<View> mFooters = new ArrayList<>();

    public RecyclerViewHeaderFooterAdapter(RecyclerView.LayoutManager layoutManager, IRecyclerViewIntermediary intermediary) {
        mLayoutManager = layoutManager;
        mIntermediary = intermediary;
        // Only a GridLayoutManager gets a span lookup, and it replaces any lookup already set on
        // it.
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) layoutManager;
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Header and footer rows take the whole row. For example, with 3 spans, 1
                    // header, 4 items and 1 footer, positions 0 and 5 return 3 and positions 1 to
                    // 4 return 1.
                    return isHeaderOrFooter(position) ? grid.getSpanCount() : 1;
                }
            });
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private boolean isHeaderOrFooter(int position) {
        // Any position before the first item or after the last returns true, including positions
        // beyond getItemCount.
        return position < mHeaders.size() || position >= mHeaders.size() + getIntermediaryCount();
    }

    public int getHeaderSize() {
        return mHeaders.size();
    }

    public int getFooterSize() {
        return mFooters.size();
    }

    public int getIntermediaryCount() {
        // A null intermediary counts as zero items, so only headers and footers exist and no
        // middle position ever reaches it.
        return mIntermediary == null ? 0 : mIntermediary.getItemCount();
    }

    public int getHeaderCount() {
        return mHeaders.size();
    }

    public int getFooterCount() {
        return mFooters.size();
    }

    public void addHeader(View header) {
        // Null and an already-added view are ignored, so a view appears at most once among the
        // headers.
        if (header != null && !mHeaders.contains(header)) {
            mHeaders.add(header);
            notifyDataSetChanged();
        }
    }

    public void removeHeader(View header) {
        // Notifies only when the view was actually present.
        if (mHeaders.remove(header)) {
            notifyDataSetChanged();
        }
    }

    public void addFooter(View footer) {
        if (footer != null && !mFooters.contains(footer)) {
            mFooters.add(footer);
            notifyDataSetChanged();
        }
    }

    public void removeFooter(View footer) {
        if (mFooters.remove(footer)) {
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        // For example, 2 headers, 5 items and 1 footer give 8 positions.
        return mHeaders.size() + getIntermediaryCount() + mFooters.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < mHeaders.size()) {
            return TYPE_HEADER;
        }
        if (position >= mHeaders.size() + getIntermediaryCount()) {
            return TYPE_FOOTER;
        }
        // Translates a middle position to an item index; with 2 headers, adapter position 2
        // becomes item 0.
        return mIntermediary.getItemViewType(position - mHeaders.size());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER || viewType == TYPE_FOOTER) {
            // The holder is an empty frame and the real view is attached at bind time, so a
            // recycled holder can show a different header or footer.
            FrameLayout frame = new FrameLayout(parent.getContext());
            frame.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new HeaderFooterViewHolder(frame);
        }
        return mIntermediary.getViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeaderFooterViewHolder) {
            View view = position < mHeaders.size() ? mHeaders.get(position)
                    : mFooters.get(position - mHeaders.size() - getIntermediaryCount());
            FrameLayout frame = (FrameLayout) holder.itemView;
            // The frame is emptied and the view detached from any former parent first, because a
            // View can have only one parent and addView throws otherwise.
            frame.removeAllViews();
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            frame.addView(view);
            // Staggered grids get full-span layout params on every bind; these replace the params
            // set in onCreateViewHolder.
            if (mLayoutManager instanceof StaggeredGridLayoutManager) {
                StaggeredGridLayoutManager.LayoutParams lp = new StaggeredGridLayoutManager.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.setFullSpan(true);
                frame.setLayoutParams(lp);
            }
            return;
        }
        // The holder is passed through unchecked, so it must be of the type the intermediary
        // created for this view type.
        mIntermediary.populateViewHolder(holder, position - mHeaders.size());
    }

    private static class HeaderFooterViewHolder extends RecyclerView.ViewHolder {
        HeaderFooterViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Supplies the middle items. Positions it receives are already offset, running from 0 to
     * getItemCount() minus 1.
     */
    public interface IRecyclerViewIntermediary<V extends RecyclerView.ViewHolder> {
        int getItemCount();

        Object getItem(int position);

        V getViewHolder(ViewGroup parent, int viewType);

        int getItemViewType(int position);

        void populateViewHolder(V viewHolder, int position);
    }
}
