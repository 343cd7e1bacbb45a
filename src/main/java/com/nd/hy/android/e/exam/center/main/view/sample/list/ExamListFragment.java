/*
 * Shows a pull-to-refresh list of sample exams from the exam service and opens the prepare screen
 * for the exam a user taps. afterCreate wires the swipe container and the RecyclerView, then
 * starts the first load. refreshList runs the service call through transformSchedulers and passes
 * the result to updateData, which swaps the adapter's list and redraws every row. Each view holder
 * stores its exam as the title view's tag in populateView, and the click listener reads that tag
 * back, so a tap acts on whatever exam the row last showed.
 */
package com.nd.hy.android.e.exam.center.main.view.sample.list;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.hy.android.e.exam.center.data.model.ExamList;
import com.nd.hy.android.e.exam.center.main.R;
import com.nd.hy.android.e.exam.center.main.common.config.PrepareConfig;
import com.nd.hy.android.e.exam.center.main.common.type.MeasureModuleType;
import com.nd.hy.android.e.exam.center.main.view.base.BaseFragment;
import com.nd.hy.android.e.exam.center.main.view.prepare.MeasurePrepareActivity;

import java.util.List;

import rx.functions.Action1;

/**
 * 模拟卷列表页
 */
public class ExamListFragment extends BaseFragment {

    private SwipeRefreshLayout mContainer;

    private RecyclerView mList;

    private ListAdapter mListAdapter;

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        mContainer = (SwipeRefreshLayout) findView(R.id.srl_container);
        mList = (RecyclerView) findView(R.id.rv_exam);
        // The adapter starts with a null list, so getItemCount reports 0 rows until the first load
        // succeeds.
        mListAdapter = new ListAdapter(null);

        mContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshList();
            }
        });
        mContainer.setColorSchemeResources(R.color.hyeec_color14, R.color.hyeec_color17);

        mList.setLayoutManager(new LinearLayoutManager(getActivity(), OrientationHelper.VERTICAL, false));
        mList.setAdapter(mListAdapter);

        // The first load starts right away instead of waiting for a swipe.
        refreshList();
    }

    private void refreshList() {
        // The spinner is switched on here so it also shows for the initial call, which does not
        // come from a swipe. Both the success and error callbacks switch it off again.
        mContainer.setRefreshing(true);
        getDataLayer().getExamService().getExamList()
                .compose(transformSchedulers())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object examList) {
                        mContainer.setRefreshing(false);
                        // The item arrives as Object and is cast to ExamList. A null result leaves
                        // the current rows unchanged, because updateData ignores it.
                        updateData((ExamList) examList);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On failure the error text is shown and the adapter keeps its previous
                        // rows.
                        showMessage(throwable.getMessage());
                        mContainer.setRefreshing(false);
                    }
                });
    }

    /**
     * The whole list is replaced and every row is rebound, with no per-item change tracking.
     */
    private void updateData(ExamList examList) {
        if (examList != null) {
            mListAdapter.setData(examList.getItems());
            mListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hyeec_sample_fragment_exam_list;
    }

    /**
     * Holds one replaceable list. A null list counts as empty.
     */
    private class ListAdapter extends RecyclerView.Adapter<ExamViewHolder> {

        private List<ExamList.Exam> mData;

        public ListAdapter(List<ExamList.Exam> data) {
            mData = data;
        }

        public List<ExamList.Exam> getData() {
            return mData;
        }

        public ExamList.Exam getItem(int position) {
            // Positions run from 0 to getItemCount() minus 1, as RecyclerView supplies them.
            return getData() == null ? null : getData().get(position);
        }

        public void setData(List<ExamList.Exam> data) {
            mData = data;
        }

        @Override
        public int getItemCount() {
            return getData() == null ? 0 : getData().size();
        }

        @Override
        public void onBindViewHolder(ExamViewHolder holder, int position) {
            holder.populateView(getItem(position));
        }

        @Override
        public ExamViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Passing the parent with attach set to false lets the row take its layout params from
            // the RecyclerView. The RecyclerView then attaches the row itself.
            return new ExamViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.hyeec_sample_list_item_exam_list, parent, false));
        }
    }

    private class ExamViewHolder extends RecyclerView.ViewHolder {

        private TextView mTvItemName;

        private TextView mTvPaperLocation;

        public ExamViewHolder(View itemView) {
            super(itemView);

            mTvItemName = (TextView) itemView.findViewById(R.id.tv_item);
            mTvPaperLocation = (TextView) itemView.findViewById(R.id.tv_paper_location);
            // The listener is set once per holder, but holders are reused for different rows. It
            // therefore reads the exam from the tag at click time instead of capturing one.
            mTvItemName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ExamList.Exam examInfo = (ExamList.Exam) mTvItemName.getTag();
                    if (examInfo == null) {
                        showMessage("examInfo is null.");
                        return;
                    }
                    // The module type comes from the exam's type and subtype. Only the exam id
                    // goes into the config.
                    MeasureModuleType moduleType = MeasureModuleType.transferModuleType(examInfo.getType(), examInfo.getSubType());
                    PrepareConfig params = new PrepareConfig.Builder()
                            .setExamId(examInfo.getExamId())
                            .build();
                    MeasurePrepareActivity.launch(getContext(), moduleType, params);
                }
            });
        }

        public void populateView(ExamList.Exam examInfo) {
            mTvItemName.setText(examInfo.getTitle());
            // For example, paper location 4 shows "NDR", and any other value, such as 1, shows
            // "ELE".
            mTvPaperLocation.setText(examInfo.getPaperLocation() == 4 ? "NDR" : "ELE");
            // The tag must be reset on every bind so the click listener sees this row's current
            // exam.
            mTvItemName.setTag(examInfo);
        }
    }
}
