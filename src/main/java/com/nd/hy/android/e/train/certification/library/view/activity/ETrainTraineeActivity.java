/*
 * Shows the trainees of one train in a paged list with pull-to-refresh. Page 0 is loaded when the
 * screen is built and on each swipe refresh. The scroll listener asks for the next page once the
 * list rests on its last row and the server total exceeds what is shown. Every load goes through
 * requestData, which appends each page to the list it shares with the adapter, clearing that list
 * first for page 0. The isRequesting flag stops a refresh or scroll from starting a second request
 * while one is open.
 */
package com.nd.hy.android.e.train.certification.library.view.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.e.train.certification.brary.R;
import com.nd.hy.android.e.train.certification.library.view.adapter.TraineeAdapter;
import com.nd.hy.android.e.train.certification.library.view.base.BaseActivity;
import com.nd.hy.e.train.certification.data.model.TraineeInfoItem;
import com.nd.hy.e.train.certification.data.model.TraineeInfoList;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ETrainTraineeActivity extends BaseActivity implements SwipeRefreshLayout
        .OnRefreshListener {
    private TextView mFailView;
    private TextView mEmptyView;
    private ImageView mIvBack;
    /**
     * Set when a request starts and cleared in both its success and error callbacks.
     */
    private boolean isRequesting;
    /**
     * The train whose trainees are requested, filled through the Restore annotation under the key
     * train_id.
     */
    @Restore("train_id")
    private String mTrainId;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private TraineeAdapter mTraineeAdapter;
    /**
     * Zero-based index of the page last requested; page 0 replaces the list instead of appending
     * to it.
     */
    private int mPageNo;
    /**
     * Server total from the last successful response, compared with the adapter's count to tell
     * whether more pages remain.
     */
    private int mTotal;
    private static final int PAGE_SIZE = 20;

    /**
     * Owned here and handed to the adapter, so changes show once notifyDataSetChanged is called.
     */
    private List<TraineeInfoItem> mTraineeInfoItemList;

    private boolean isRequesting() {
        return isRequesting;
    }

    /**
     * Used for the first load, which no swipe starts, so it turns the spinner on itself.
     */
    private void refreshAndRequestData() {
        mSwipeRefreshLayout.setRefreshing(true);
        mPageNo = 0;
        requestData();
    }

    private void requestData() {
        isRequesting = true;
        // Fetches PAGE_SIZE trainees of page mPageNo on an IO thread and handles the result on the
        // main thread, where the views are touched.
        getDataLayer().getmTrainCertificationService().getTraineesPages(mTrainId, mPageNo,
                PAGE_SIZE)
                .compose(this.<TraineeInfoList>transformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<TraineeInfoList>() {

                    @Override
                    public void call(TraineeInfoList traineeInfoList) {
                        isRequesting = false;
                        mTotal = traineeInfoList.getTotal();
                        mFailView.setVisibility(View.GONE);
                        // The empty view follows the server total, not the size of this page.
                        mEmptyView.setVisibility(mTotal == 0 ? View.VISIBLE : View.GONE);
                        // Page 0 covers both the first load and a refresh, so old items stay
                        // visible until the new first page arrives.
                        if (mPageNo == 0) {
                            mTraineeInfoItemList.clear();
                        }
                        mTraineeInfoItemList.addAll(traineeInfoList.getTrainees());
                        mTraineeAdapter.notifyDataSetChanged();
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // The rewind below turns the item count into the last listed page: 45
                        // items give (45+19)/20-1 = 2, and an empty list gives -1, so the next
                        // increment asks for page 0 again.
                        isRequesting = false;
                        // Point the page index back at the last page actually listed.
                        mPageNo = (mTraineeInfoItemList.size() + PAGE_SIZE - 1) / PAGE_SIZE - 1;
                        // With nothing listed, the full fail view shows; otherwise the items
                        // already shown stay and only a toast reports the error.
                        if (mTraineeInfoItemList.isEmpty()) {
                            mFailView.setVisibility(View.VISIBLE);
                        } else {
                            Toast.makeText(ETrainTraineeActivity.this, throwable.getMessage(),
                                    Toast.LENGTH_SHORT).show();
                        }
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                });
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.srl_container);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_trainee_list);
        mEmptyView = (TextView) findViewById(R.id.tv_empty_view);
        mFailView = (TextView) findViewById(R.id.tv_fail_view);
        mIvBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // Created before the adapter so both hold the same list instance.
        mTraineeInfoItemList = new ArrayList<>();
        mTraineeAdapter = new TraineeAdapter(this, mTraineeInfoItemList);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(llm);
        mRecyclerView.setAdapter(mTraineeAdapter);
        mRecyclerView.addOnScrollListener(mOnScrollListener);
        // Started last, because the callbacks touch the views, the adapter and the list set up
        // above.
        refreshAndRequestData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_etc_train_trainee_activity;
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mRecyclerView is still null if afterCreate never ran, hence the check before removing
        // the listener.
        if (mRecyclerView != null && mOnScrollListener != null) {
            mRecyclerView.removeOnScrollListener(mOnScrollListener);
        }
    }

    // Loads the next page once the list comes to rest at its last item and more items remain
    private RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // Example: with mTotal 45 and 40 items shown, resting on item 39 moves mPageNo from 1
            // to 2 and loads the last 5.
            if (newState == RecyclerView.SCROLL_STATE_IDLE
                    && !isRequesting()
                    && ((LinearLayoutManager) recyclerView.getLayoutManager())
                    .findLastVisibleItemPosition() >= mTraineeAdapter.getItemCount() - 1
                    && mTotal > mTraineeAdapter.getItemCount()) {
                mPageNo++;
                requestData();
            }
        }
    };

    @Override
    public void onRefresh() {
        // A swipe during an open request only hides the spinner, since that request will still
        // update the list.
        if (isRequesting()) {
            mSwipeRefreshLayout.setRefreshing(false);
        } else {
            mPageNo = 0;
            requestData();
        }
    }
}
