/*
 * Connects BaseCoinCertificatePresenter to a RecyclerView through the
 * BaseCoinCertificateContract.View callbacks. afterCreate finds the views, builds the adapter
 * around an intermediary that owns the items, adds an end-of-list scroll listener, then creates
 * and starts the presenter. The presenter drives all state: showCoinCertificate appends a page to
 * the intermediary, clearAdapterData empties it, isListEmpty reads its count, and
 * setLoadingMoreIndicator sets the flag that gates next-page requests.
 */
package com.nd.ele.android.coin.certificate.main.viewpresenter.my;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.nd.ele.android.coin.certificate.data.model.MyCoinCertificate;
import com.nd.ele.android.coin.certificate.main.R;
import com.nd.ele.android.coin.certificate.main.viewpresenter.available.AvailableCoinCertificateIntermediary;
import com.nd.ele.android.coin.certificate.main.viewpresenter.base.BaseFragment;
import com.nd.ele.android.coin.certificate.main.viewpresenter.my.base.BaseCoinCertificateContract;
import com.nd.ele.android.coin.certificate.main.viewpresenter.my.base.BaseCoinCertificatePresenter;
import com.nd.ele.android.coin.certificate.main.viewpresenter.widget.RecyclerViewHeaderFooterAdapter;

/**
 * Lists the user's coin certificates page by page; scrolling to the end loads the next page.
 */
public class MyCoinCertificateFragment extends BaseFragment implements BaseCoinCertificateContract.View {

    /**
     * Status sent with the list request; 0 asks for every status.
     */
    private static final int STATUS_ALL = 0;

    private BaseCoinCertificateContract.Presenter mPresenter;
    private AvailableCoinCertificateIntermediary mIntermediary;
    private RecyclerViewHeaderFooterAdapter mAdapter;
    private LinearLayoutManager mLayoutManager;
    private View mLoadingView;
    private TextView mTvEmpty;
    /**
     * Set only through setLoadingMoreIndicator; while true the scroll listener sends no
     * onLoadingMore call.
     */
    private boolean mLoadingMore;

    public static MyCoinCertificateFragment newInstance() {
        return new MyCoinCertificateFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_coin_fragment_my;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        RecyclerView recyclerView = findView(R.id.rv_coin_certificate);
        mLoadingView = findView(R.id.pb_loading);
        mTvEmpty = findView(R.id.tv_empty);
        mLayoutManager = new LinearLayoutManager(getContext());
        // No headers or footers are added to this adapter, so adapter positions equal intermediary
        // positions, which the scroll check below relies on.
        mIntermediary = new AvailableCoinCertificateIntermediary(null);
        mAdapter = new RecyclerViewHeaderFooterAdapter(mLayoutManager, mIntermediary);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(mAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                int count = mIntermediary.getItemCount();
                // With 10 items loaded, count - 1 is 9, so once position 9 is visible the
                // presenter gets onLoadingMore(10), the number already shown; count > 0 keeps an
                // empty list from asking for a next page.
                if (!mLoadingMore && count > 0 && mLayoutManager.findLastVisibleItemPosition() >= count - 1) {
                    mPresenter.onLoadingMore(count);
                }
            }
        });
        // The result is not kept: the presenter's constructor must hand itself back through
        // setPresenter, or mPresenter is still null on the next line.
        new BaseCoinCertificatePresenter(this, STATUS_ALL);
        mPresenter.start();
    }

    @Override
    public void onDestroyView() {
        if (mPresenter != null) {
            // Runs before super.onDestroyView, while the views the presenter updates still exist;
            // the null check covers teardown before any presenter was set.
            mPresenter.unSubscribe();
        }
        super.onDestroyView();
    }

    @Override
    public void setPresenter(BaseCoinCertificateContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void setLoadingIndicator(boolean active) {
        mLoadingView.setVisibility(active ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setLoadingMoreIndicator(boolean active) {
        // Only records the flag for the scroll listener; nothing on screen changes.
        mLoadingMore = active;
    }

    @Override
    public void setEmptyIndicator(boolean empty) {
        mTvEmpty.setVisibility(empty ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showErrorIndicator(String message) {
        showMessage(message);
    }

    @Override
    public void clearAdapterData() {
        mIntermediary.clearData();
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showCoinCertificate(MyCoinCertificate coinCertificate) {
        if (coinCertificate != null && coinCertificate.getItems() != null) {
            mIntermediary.addData(coinCertificate.getItems());
        }
        // Runs even when the page or its item list is null, so the list refreshes after every show
        // call.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean isListEmpty() {
        return mIntermediary.getItemCount() == 0;
    }
}
