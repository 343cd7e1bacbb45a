// Stand-in for henrytao recyclerview (me.henrytao.recyclerview, not on Maven Central): only what the code calls.
package me.henrytao.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Wraps a RecyclerView adapter and adds header rows before and footer rows after its items. The
 * header and footer factories get the row index among headers (or footers) as their view type.
 */
public abstract class BaseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    static final int HEADER_TYPE_BASE = Integer.MIN_VALUE / 2;
    static final int FOOTER_TYPE_BASE = Integer.MIN_VALUE / 4;
    static final int TYPE_RANGE = 100000;

    public static class HeaderHolder extends RecyclerView.ViewHolder {
        public HeaderHolder(View itemView) {
            super(itemView);
        }
    }

    public static class FooterHolder extends RecyclerView.ViewHolder {
        public FooterHolder(View itemView) {
            super(itemView);
        }
    }

    private final RecyclerView.Adapter mBaseAdapter;
    private int mHeaderCount;
    private int mFooterCount;

    public BaseAdapter(RecyclerView.Adapter baseAdapter, int headerCount, int footerCount) {
        mBaseAdapter = baseAdapter;
        mHeaderCount = headerCount;
        mFooterCount = footerCount;
        if (baseAdapter != null) {
            baseAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    notifyItemRangeChanged(positionStart + mHeaderCount, itemCount);
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    notifyItemRangeInserted(positionStart + mHeaderCount, itemCount);
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    notifyItemRangeRemoved(positionStart + mHeaderCount, itemCount);
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    notifyDataSetChanged();
                }
            });
        }
    }

    public abstract RecyclerView.ViewHolder onCreateHeaderViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType);

    public abstract void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position);

    public abstract RecyclerView.ViewHolder onCreateFooterViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType);

    public abstract void onBindFooterViewHolder(RecyclerView.ViewHolder holder, int position);

    public RecyclerView.Adapter getBaseAdapter() {
        return mBaseAdapter;
    }

    public int getHeaderCount() {
        return mHeaderCount;
    }

    public int getFooterCount() {
        return mFooterCount;
    }

    public void setHeaderCount(int headerCount) {
        mHeaderCount = headerCount;
        notifyDataSetChanged();
    }

    public void setFooterCount(int footerCount) {
        mFooterCount = footerCount;
        notifyDataSetChanged();
    }

    protected int getBaseItemCount() {
        return mBaseAdapter == null ? 0 : mBaseAdapter.getItemCount();
    }

    @Override
    public int getItemCount() {
        return mHeaderCount + getBaseItemCount() + mFooterCount;
    }

    @Override
    public int getItemViewType(int position) {
        if (position < mHeaderCount) {
            return HEADER_TYPE_BASE + position;
        }
        int basePosition = position - mHeaderCount;
        int baseCount = getBaseItemCount();
        if (basePosition < baseCount) {
            return mBaseAdapter.getItemViewType(basePosition);
        }
        return FOOTER_TYPE_BASE + (basePosition - baseCount);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType >= HEADER_TYPE_BASE && viewType < HEADER_TYPE_BASE + TYPE_RANGE) {
            return onCreateHeaderViewHolder(inflater, parent, viewType - HEADER_TYPE_BASE);
        }
        if (viewType >= FOOTER_TYPE_BASE && viewType < FOOTER_TYPE_BASE + TYPE_RANGE) {
            return onCreateFooterViewHolder(inflater, parent, viewType - FOOTER_TYPE_BASE);
        }
        return mBaseAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position < mHeaderCount) {
            onBindHeaderViewHolder(holder, position);
            return;
        }
        int basePosition = position - mHeaderCount;
        int baseCount = getBaseItemCount();
        if (basePosition < baseCount) {
            mBaseAdapter.onBindViewHolder(holder, basePosition);
        } else {
            onBindFooterViewHolder(holder, basePosition - baseCount);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        if (mBaseAdapter != null && !(holder instanceof HeaderHolder) && !(holder instanceof FooterHolder)) {
            mBaseAdapter.onViewRecycled(holder);
        }
    }
}
