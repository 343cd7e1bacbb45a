/*
 * Lists recent search keywords, showing at most the first three, each row with a close icon.
 * Tapping a close icon sends an analytics event and removes that keyword from the backing list. It
 * then reports the removed index to the `DeleteListener`, and calls `onClear` once the list is
 * empty. `setData` keeps the caller's list by reference, so removals change that same list.
 */
package com.nd.android.store.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.store.R;
import com.nd.android.store.util.EventManager;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public class GoodsSearchAdapter extends BaseAdapter implements View.OnClickListener {
    private List<String> mList = new ArrayList<String>();
    private DeleteListener mListener;
    private Context mContext;

    public GoodsSearchAdapter(Context context, DeleteListener listener) {
        mListener = listener;
        mContext = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int getCount() {
        if (mList == null)
            return 0;
        // Caps rows at three: with 5 keywords the count is 3 and only positions 0 to 2 are shown.
        return mList.size() < 3 ? mList.size() : 3;
    }

    @Override
    public Object getItem(int position) {
        // Positions past the end yield null instead of throwing.
        if (mList == null || position >= mList.size())
            return null;
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.store_search_item, null);
            holder.mIvClose = (ImageView) convertView.findViewById(R.id.iv_store_search_close);
            holder.mIvClose.setOnClickListener(this);
            holder.mTvKeyword = (TextView) convertView.findViewById(R.id.tv_store_search_keyword);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Rows are recycled, so the current position is written onto the close icon on every bind;
        // `onClick` reads it back to know which keyword to remove.
        holder.mIvClose.setTag(position);
        holder.mTvKeyword.setText(mList.get(position));
        return convertView;
    }

    @Override
    public void onClick(View v) {
        EventManager.getInstance().sendCustomEvent(mContext,"social_shop_goodsSearch_itemClear_click");
        try {
            // Any exception here, such as a missing tag or an index beyond the list, ends the
            // handler without notifying; the analytics event has already been sent.
            int position = (int) v.getTag();
            mList.remove(position);
            if (mListener != null) {
                mListener.onDelete(position);
                // `onClear` fires only when a listener is set and this removal left the list
                // empty.
                if (mList.size() == 0) {
                    mListener.onClear();
                }
            }
            notifyDataSetChanged();
        } catch (Exception e) {
        }
    }

    public void setData(List<String> list) {
        mList = list;
        notifyDataSetChanged();
    }

    private static class ViewHolder {
        ImageView mIvClose;
        TextView mTvKeyword;

        private ViewHolder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    /**
     * Receives the index of each removed keyword and a signal when none remain.
     */
    public interface DeleteListener {
        void onDelete(int index);

        void onClear();
    }
}
