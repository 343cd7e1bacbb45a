/*
 * A RecyclerView adapter that puts an optional single footer after the subclass's items, with
 * header hooks, although the header count is always zero. getItemViewType, onCreateViewHolder and
 * onBindViewHolder route the footer position to the footer hooks and every other position to the
 * abstract real-item methods. The subclass supplies item counts, types, holders and binding only
 * for its own data.
 */
package widgets.RecyclerView;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.nd.sdp.imapp.fix.Hack;

public abstract class RecyclerViewAdapterExt<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter {
    /**
     * TYPE_HEADER and TYPE_FOOTER are the two lowest int values, so subclass view types must
     * differ from them to be routed to onCreateRealViewHolder.
     */
    public final static int   TYPE_HEADER         = Integer.MIN_VALUE;
    public final static int   TYPE_FOOTER         = TYPE_HEADER + 1;
    private             View  mFooterView;

    public RecyclerViewAdapterExt() {
        super();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private int getRealItemPosition(int position) {
        return position - getHeaderCount();
    }

    public void addFooterView(View view) {
        // The footer is inserted at the old count; with 10 real items it lands at position 10. A
        // second call while a footer exists is ignored.
        if (view != null && mFooterView == null) {
            int position = getItemCount();
            mFooterView = view;
            notifyItemInserted(position);
        }
    }

    public final int getFooterCount() {
        return mFooterView != null ? 1 : 0;
    }

    public final int getHeaderCount() {
        return 0;
    }

    @Override
    public final int getItemCount() {
        return getHeaderCount() + getRealItemCount() + getFooterCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < getHeaderCount()) {
            return TYPE_HEADER;
        } else if (position < getItemCount() - getFooterCount()) {
            return getRealItemViewType(getRealItemPosition(position));
        } else {
            return TYPE_FOOTER;
        }
    }

    public abstract int getRealItemCount();

    public abstract int getRealItemViewType(int adapterPosition);

    protected void onBindFooterViewHolder(RecyclerView.ViewHolder holder, int footerPosition) {
        ;
    }

    protected void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int headerPosition) {
        ;
    }

    public abstract void onBindRealViewHolder(VH holder, int realItemPosition);

    @Override
    public final void  onBindViewHolder(RecyclerView.ViewHolder holder, int adapterPosition) {
        if (adapterPosition < getHeaderCount()) {
            onBindHeaderViewHolder(holder, adapterPosition);
        } else if (adapterPosition < getItemCount() - getFooterCount()) {
            // The cast relies on onCreateRealViewHolder having built a VH for every type that is
            // not a header or footer.
            onBindRealViewHolder((VH) holder, adapterPosition - getHeaderCount());
        } else {
            onBindFooterViewHolder(holder, adapterPosition);
        }
    }

    protected RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    protected RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    public abstract RecyclerView.ViewHolder onCreateRealViewHolder(ViewGroup parent, int viewType);

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER)
            return onCreateHeaderViewHolder(parent, viewType);
        else if (viewType == TYPE_FOOTER)
            return onCreateFooterViewHolder(parent, viewType);

        return onCreateRealViewHolder(parent, viewType);

    }

    public void removeFooterView() {
        if (mFooterView != null) {
            // The footer is always last, so its position is taken as count minus one before it is
            // cleared.
            int position = getItemCount() - 1;
            mFooterView = null;
            notifyItemRemoved(position);
        }
    }
}
