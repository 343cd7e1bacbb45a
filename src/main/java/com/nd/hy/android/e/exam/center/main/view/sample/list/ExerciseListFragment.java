/*
 * Lists exercises with pull-to-refresh and launches the exercise prepare screen for the exercise a
 * user taps. A text toggle switches the shared field mMeasureResponseType between null and BRUSH.
 * Each row's click listener reads that field only when clicked, so the mode applies to every later
 * launch, whichever row is tapped. Loading follows the same cycle: refreshList, then updateData,
 * then the adapter. Each row's title tag holds the exercise's id string, which the click handler
 * casts back to build the PrepareConfig.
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
import com.nd.hy.android.e.exam.center.main.common.type.MeasureResponseType;
import com.nd.hy.android.e.exam.center.main.view.base.BaseFragment;
import com.nd.hy.android.e.exam.center.main.view.prepare.MeasurePrepareActivity;

import java.util.List;

import rx.functions.Action1;

/**
 * 练习列表页
 */
public class ExerciseListFragment extends BaseFragment {

    private SwipeRefreshLayout mContainer;

    private RecyclerView mList;

    private ListAdapter mListAdapter;

    private TextView mTvModeChange;

    /**
     * Null means normal mode and BRUSH means single-question mode. The field starts as null.
     */
    private MeasureResponseType mMeasureResponseType;

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        mContainer = (SwipeRefreshLayout) findView(R.id.srl_container);
        mList = (RecyclerView) findView(R.id.rv_exam);
        mListAdapter = new ListAdapter(null);

        mTvModeChange = (TextView) findView(R.id.tv_mode_change);
        // The initial label has to match the initial null mode.
        mTvModeChange.setText("正常模式");
        mTvModeChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For example, the first tap changes null to BRUSH and shows "单题模式". The second
                // tap sets the mode back to null and shows "正常模式".
                if (mMeasureResponseType == MeasureResponseType.BRUSH) {
                    mMeasureResponseType = null;
                    mTvModeChange.setText("正常模式");

                } else {
                    mMeasureResponseType = MeasureResponseType.BRUSH;
                    mTvModeChange.setText("单题模式");
                }

            }
        });
        mContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                refreshList();
            }
        });
        mContainer.setColorSchemeResources(R.color.hyeec_color14, R.color.hyeec_color17);

        mList.setLayoutManager(new LinearLayoutManager(getActivity(), OrientationHelper.VERTICAL, false));
        mList.setAdapter(mListAdapter);

        refreshList();
    }

    private void refreshList() {
        mContainer.setRefreshing(true);
        // The request uses the same fixed arguments on every refresh, so a pull repeats the
        // identical request and replaces the rows with the new result.
        getDataLayer().getExamService().getExerciseList(0, 200)
                .compose(transformSchedulers())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object examList) {
                        // The spinner is cleared before the rows update. A null result still
                        // clears it but keeps the old rows.
                        mContainer.setRefreshing(false);
                        updateData((ExamList) examList);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On failure the message is shown and the list keeps its previous
                        // contents.
                        showMessage(throwable.getMessage());
                        mContainer.setRefreshing(false);
                    }
                });
    }

    /**
     * A null result is ignored. Otherwise the adapter's list is replaced and all rows are redrawn.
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
     * Same adapter shape as the exam list: a null list reports 0 items, and items are read by
     * position.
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
            // The row is inflated against the parent without attaching it, so the RecyclerView can
            // attach it itself.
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
            // The listener is created once per holder. Because holders are recycled, it takes the
            // exam id from the tag at click time.
            mTvItemName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A row with no tag does nothing when clicked, and no message is shown.
                    if (mTvItemName.getTag() != null) {
                        PrepareConfig params = new PrepareConfig.Builder()
                                .setExamId((String) mTvItemName.getTag())
                                .setMeasureResponseType(mMeasureResponseType)
                                .build();
                        MeasurePrepareActivity.launchExercise(getContext(), params);
                    }
                }
            });
        }

        public void populateView(ExamList.Exam examInfo) {
            mTvItemName.setText(examInfo.getTitle());

            // For example, paper location 4 shows "NDR", and any other value shows "ELE".
            mTvPaperLocation.setText(examInfo.getPaperLocation() == 4 ? "NDR" : "ELE");
            // Only the id string is stored here, and the click handler casts the tag to String.
            // Changing what is stored means changing that cast as well.
            mTvItemName.setTag(examInfo.getExamId());
        }
    }
}
