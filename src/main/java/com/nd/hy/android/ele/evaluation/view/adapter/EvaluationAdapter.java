/*
 * Shows a list of strings in a RecyclerView, one text row per entry, and forwards row clicks to an
 * optional listener together with the row's adapter position. The constructor copies the given
 * list, so later changes the caller makes to its own list do not reach the adapter. The listener
 * is read when each view holder is created, so setOnItemClickListener must run before the
 * RecyclerView creates its rows. Holders created earlier get no click handler.
 */
package com.nd.hy.android.ele.evaluation.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.hy.android.ele.evaluation.R;
import com.nd.hy.android.ele.evaluation.view.callback.OnItemClickListener;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 模块列表适配器
 */

public class EvaluationAdapter extends RecyclerView.Adapter<EvaluationAdapter.QaViewHolder> {

    private List<String> mDatas;
    private OnItemClickListener onItemClickListener;

    public EvaluationAdapter(List<String> datas) {
        mDatas = new ArrayList<>(datas);
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public void onBindViewHolder(QaViewHolder holder, int position) {
        holder.tvObjectName.setText(mDatas.get(position));
    }

    @Override
    public QaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates against the parent without attaching it, because RecyclerView adds the row view
        // itself.
        View view = LayoutInflater.from(AppContextUtil.getContext()).inflate(R.layout.ele_evaluation_list_item_module, parent, false);
        return new QaViewHolder(view);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    class QaViewHolder extends RecyclerView.ViewHolder {
        private TextView tvObjectName;

        public QaViewHolder(View itemView) {
            super(itemView);
            findView(itemView);
            // The check happens once per holder. Setting or replacing the listener later does not
            // change rows that already exist.
            if (onItemClickListener != null) {
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at click time, so it follows later inserts or
                        // removals. While the holder is being removed, it can be
                        // RecyclerView.NO_POSITION (-1).
                        onItemClickListener.onItemClick(v, getAdapterPosition());
                    }
                });
            }
        }

        private void findView(View itemView) {
            tvObjectName = (TextView) itemView.findViewById(R.id.tv_object_name);
        }
    }
}
