/*
 * Lists plain strings, one TextView per row, and forwards row clicks with the clicked position.
 * The click handler is attached as each holder is built, so setOnItemClickListener must be called
 * before the list creates its rows.
 */
package com.nd.hy.android.sdp.qa.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.sdp.qa.R;
import com.nd.hy.android.sdp.qa.view.callback.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class QaAdapter extends RecyclerView.Adapter<QaAdapter.QaViewHolder> {

    private List<String> mDatas;

    private OnItemClickListener onItemClickListener;

    public QaAdapter(List<String> objectList) {
        // The list is copied, so the caller's list can change without affecting the rows; a null
        // argument throws a NullPointerException from the ArrayList constructor.
        mDatas = new ArrayList<>(objectList);
    }

    @Override
    public QaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = AppContextUtil.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating against parent without attaching keeps the row's XML layout parameters while
        // RecyclerView adds the view itself.
        View rootView = inflater.inflate(R.layout.ele_qa_list_item_module, parent, false);
        return new QaViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(QaViewHolder holder, int position) {
        holder.tvObjectName.setText(mDatas.get(position));
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    class QaViewHolder extends RecyclerView.ViewHolder {

        private TextView tvObjectName;

        public QaViewHolder(View itemView) {
            super(itemView);
            findView(itemView);
            if (onItemClickListener != null) {
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The position is read at click time, so it stays correct after items
                        // shift.
                        onItemClickListener.onItemClick(view, getAdapterPosition());
                    }
                });
            }
        }

        private void findView(View rootView) {
            tvObjectName = (TextView) rootView.findViewById(R.id.tv_object_name);
        }
    }

    public void setOnItemClickListener(OnItemClickListener l){
        onItemClickListener=l;
    }
}
