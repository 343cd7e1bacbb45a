/*
 * Adapts a list of QaItem entries to RecyclerView rows of two kinds for a header/footer-wrapping
 * adapter. Type 0 is a month group header showing a date and a question count, and type 1 is a
 * question row showing HTML content, a relative time and a module label. getViewHolder inflates
 * the layout for the type and binds only that layout's views, then populateViewHolder casts the
 * item's data by the same type and fills those views. The isFromCourse flag decides whether the
 * first header shows its divider and whether question rows show a module label.
 */
package com.nd.hy.android.sdp.qa.view.qa;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.sdp.qa.R;
import com.nd.hy.android.sdp.qa.exception.NullException;
import com.nd.hy.android.sdp.qa.view.callback.OnItemClickListener;
import com.nd.hy.android.sdp.qa.view.model.QaItem;
import com.nd.hy.android.sdp.qa.view.model.QaItemGroup;
import com.nd.hy.android.sdp.qa.view.model.QuestionList;
import com.nd.hy.android.sdp.qa.view.utils.DateUtil;
import com.nd.hy.android.sdp.qa.view.utils.FromHtmlUtil;
import com.nd.hy.android.sdp.qa.view.utils.LayoutDirectionUtil;
import com.nd.hy.android.sdp.qa.view.widget.RecyclerViewHeaderFooterAdapter;

import java.util.ArrayList;
import java.util.List;

public class QaIntermediary implements RecyclerViewHeaderFooterAdapter.IRecyclerViewIntermediary<QaIntermediary.ViewHolder> {

    private static final String TAG = QaIntermediary.class.getSimpleName();
    /**
     * Each item's getType() must match the class of its getData(): 0 goes with QaItemGroup and 1
     * with QuestionList.QuestionItem, because populateViewHolder casts by type.
     */
    private List<QaItem> mDatas;
    private OnItemClickListener onItemClickListener;
    private boolean isFromCourse;

    public QaIntermediary(List<QaItem> datas, boolean isFromCourse) {
        // The list is copied, so later changes to the caller's list do not reach the rows.
        mDatas = new ArrayList<>(datas);
        this.isFromCourse = isFromCourse;
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public int getItemViewType(int position) {
        return mDatas.get(position).getType();
    }

    @Override
    public ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        // Views are inflated from the application context with a null parent, so the layout_*
        // attributes on each layout's root are not applied.
        LayoutInflater layoutInflater = LayoutInflater.from(AppContextUtil.getContext());
        // 0: month group header, 1: question item
        if (viewType == 0) {
            view = layoutInflater.inflate(R.layout.ele_qa_list_item_group_qa, null);

        } else if (1 == viewType) {
            view = layoutInflater.inflate(R.layout.ele_qa_list_item_qa, null);
        }
        // The view type is passed on so findViews looks up only that layout's views; the other
        // kind's fields stay null in this holder.
        return new ViewHolder(view, viewType);
    }

    @Override
    public void populateViewHolder(ViewHolder vh, int position) {
        int itemViewType = vh.getItemViewType();
        if (itemViewType == 0) {
            QaItemGroup qaItemGroup = (QaItemGroup) mDatas.get(position).getData();
            vh.tvGroupTime.setText(qaItemGroup.getDate());
            vh.tvGroupCnt.setText(String.format(AppContextUtil.getString(R.string.ele_qa_question_month_cnt_x), qaItemGroup.getCnt()));
            // Holders are recycled, so both branches set visibility. For example, the header at
            // position 0 of a non-course list hides its divider, while any later header, or any
            // header when isFromCourse is true, shows it.
            if(position == 0 && !isFromCourse){
                vh.rlDivider.setVisibility(View.GONE);
            }else{
                vh.rlDivider.setVisibility(View.VISIBLE);
            }
        } else if (itemViewType == 1) {
            QuestionList.QuestionItem qaItem = (QuestionList.QuestionItem) mDatas.get(position).getData();
            //set Content
            LayoutDirectionUtil.setTextDirection(vh.tvContent);
            // Content is parsed as HTML, so markup in the question text is rendered instead of
            // shown as raw text.
            vh.tvContent.setText(FromHtmlUtil.fromHtml(qaItem.getContent()));
            //set Time
            try {
                // When the last answer time is null, the exception is only logged and the date
                // text is not set.
                vh.tvDate.setText(DateUtil.transferDate(qaItem.getLastAnswerTime()));
            } catch (NullException e) {
                Log.e(TAG, "date is null");
            }
            //set Module
            if(!isFromCourse){
                // The label is reset to GONE first because the holder may be reused. It then shows
                // the target name, or the first module name if the target name is empty, and stays
                // hidden if both are empty.
                vh.tvModule.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(qaItem.getTargetName())) {
                    vh.tvModule.setText(qaItem.getTargetName());
                    vh.tvModule.setVisibility(View.VISIBLE);
                }else{
                    if (!TextUtils.isEmpty(qaItem.getFirstModuleName())) {
                        vh.tvModule.setText(qaItem.getFirstModuleName());
                        vh.tvModule.setVisibility(View.VISIBLE);
                    }
                }
            }else{
                vh.tvModule.setVisibility(View.GONE);
            }

        }
    }

    /**
     * The class is non-static so it can read the adapter's onItemClickListener when it is built.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvGroupTime;
        private TextView tvGroupCnt;
        private TextView tvDate;
        private TextView tvContent;
        private TextView tvModule;
        private RelativeLayout rlDivider;

        public ViewHolder(View itemView, int viewType) {
            super(itemView);
            findViews(itemView, viewType);
            // The listener is read once, at construction, so only holders created after
            // setOnItemClickListener get a click handler.
            if (onItemClickListener != null) {
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // getAdapterPosition() returns RecyclerView.NO_POSITION (-1) if the holder
                        // is not bound to a position at click time.
                        onItemClickListener.onItemClick(v, getAdapterPosition());
                    }
                });
            }
        }

        private void findViews(View itemView, int viewType) {
            if (viewType == 0) {
                tvGroupTime = (TextView) itemView.findViewById(R.id.ele_qa_tv_group_time);
                tvGroupCnt = (TextView) itemView.findViewById(R.id.ele_qa_tv_child_qa_count);
                rlDivider = (RelativeLayout) itemView.findViewById(R.id.rl_divider);
            } else {
                tvDate = (TextView) itemView.findViewById(R.id.tv_date);
                tvContent = (TextView) itemView.findViewById(R.id.tv_content);
                tvModule = (TextView) itemView.findViewById(R.id.tv_module);
            }
        }
    }

    public void setDatas(List<QaItem> mDatas) {
        // The list is copied and nothing is notified, so the caller must refresh the adapter
        // itself.
        this.mDatas = new ArrayList<>(mDatas);
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.onItemClickListener = itemClickListener;
    }
}
