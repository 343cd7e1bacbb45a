/*
 * Shows the second-level list of search results grouped by provider, driven by a
 * SectionSearchPresenter. newInstance stores the provider ids, keyword, search mode and an
 * inner-start flag in the arguments Bundle. createPresenter reads them back in onActivityCreated,
 * after onCreateView has inflated the layout and wired the RecyclerView to a single
 * SearchResultAdapter. The presenter is attached with this fragment as its view and then pushes
 * sections and visibility changes through the SectionView methods. The host activity must
 * implement ISectionSearchFragmentCallback, which onAttach checks; onDestroy releases the
 * presenter and onDetach drops the callback.
 */
package com.nd.sdp.android.common.search_widget.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.sdp.android.common.search_widget.R;
import com.nd.sdp.android.common.search_widget.SearchMode;
import com.nd.sdp.android.common.search_widget.adapter.LoadStateAdapter;
import com.nd.sdp.android.common.search_widget.adapter.SearchResultAdapter;
import com.nd.sdp.android.common.search_widget.presenter.SearchSectionContract;
import com.nd.sdp.android.common.search_widget.presenter.SectionSearchPresenter;
import com.nd.sdp.im.common.utils.ParamUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * 分组(provider)搜索结果二级列表Fragment
 */
public class SectionSearchFragment extends Fragment implements SearchSectionContract.SectionView {

    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    private RelativeLayout emptyContainer;
    private TextView noResultView;

    /**
     * Host activity, set in onAttach and cleared in onDetach; it is package-private so
     * SectionTouchListener, in the same package, can call onListScrolled on it.
     */
    ISectionSearchFragmentCallback callback;

    /**
     * One adapter for the whole list; presenter sections are appended to it through addSection,
     * and getSectionAdapter hands out this same instance.
     */
    private SearchResultAdapter resultAdapter;
    private SearchSectionContract presenter;

    /**
     * Built by the field initializer, before any view exists; it reaches the activity and the
     * callback through this fragment only when touches arrive.
     */
    private View.OnTouchListener touchListener = new SectionTouchListener(this);

    public SectionSearchFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * provides needed info
     */
    public static interface ISectionSearchFragmentCallback {

        public Observable<String> getSearchQueries();

        void onSearchRequested(String providerId, SearchMode mode);

        /**
         * Called by SectionTouchListener after a vertical drag has hidden the soft keyboard.
         */
        public void onListScrolled();

        void setProviderIds(List<String> providerIds);

        Observable<String> getLoadMoreEvents();
    }

    /**
     * 存储搜索Provider ID列表、搜索关键字、SearchMode枚举类，当构造视图时需要从此处获取之前的定义
     */
    private static final String PARAM_PROVIDER_IDS = "PARAM_PROVIDER_IDS";
    private static final String PARAM_KEYWORD = "PARAM_KEYWORD";
    private static final String PARAM_PASSED_SEARCH_MODE = "PARAM_PASSED_SEARCH_MODE";
    /**
     * Stored as a boolean and read back with a default of false when absent.
     */
    private static final String PARAM_INNER_START = "PARAM_INNER_START";

    /**
     * providerIds must be non-empty, hold at least two ids and be an ArrayList, because it is cast
     * for putStringArrayList; a one-element list throws IllegalStateException.
     */
    public static SectionSearchFragment newInstance(List<String> providerIds, SearchMode type,
                                                    String keyword, boolean innerStart) {

        ParamUtils.checkNotEmpty(providerIds, "providerIds empty.");

        if (providerIds.size() < 2) {
            throw new IllegalStateException("SectionSearchFragment should has 2 providerIds at least.");
        }

        SectionSearchFragment fragment = new SectionSearchFragment();

        Bundle args = new Bundle();
        args.putStringArrayList(PARAM_PROVIDER_IDS, (ArrayList<String>) providerIds);
        args.putString(PARAM_KEYWORD, keyword);
        // A null mode is stored as -1, and SearchMode.getType receives that value later in
        // createPresenter.
        args.putInt(PARAM_PASSED_SEARCH_MODE, type == null ? -1 : type.ordinal());
        args.putBoolean(PARAM_INNER_START, innerStart);

        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Called from onCreateView, so every view field is set before onActivityCreated creates the
     * presenter.
     */
    private void initViews(View rootView) {

        recyclerView = (RecyclerView) rootView.findViewById(R.id.rv_search_list);
        resultAdapter = new SearchResultAdapter();
        recyclerView.setAdapter(resultAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setOnTouchListener(touchListener);
        progressBar = (ProgressBar) rootView.findViewById(R.id.pb);
        emptyContainer = (RelativeLayout) rootView.findViewById(R.id.empty_container);
        noResultView = (TextView) rootView.findViewById(R.id.tv_no_result_mark);
    }

    private SearchSectionContract createPresenter() {

        // Arguments exist only when the fragment is built through newInstance; one made with the
        // bare constructor fails here.
        if (getArguments() == null) {
            throw new IllegalStateException("section search fragment should pass param, " +
                    "please create fragment with newInstance method.");
        }

        ArrayList<String> passedProviderIds = getArguments().getStringArrayList(PARAM_PROVIDER_IDS);
        SearchMode passedSearchMode = SearchMode.getType(getArguments().getInt(PARAM_PASSED_SEARCH_MODE));
        String keyword = getArguments().getString(PARAM_KEYWORD);
        boolean isInnerStart = getArguments().getBoolean(PARAM_INNER_START, false);
        return new SectionSearchPresenter<>(passedProviderIds, passedSearchMode, keyword, isInnerStart);
    }


    /**
     * Returns the host callback, which is null before onAttach and after onDetach.
     */
    @Override
    public ISectionSearchFragmentCallback getAdapter() {
        return callback;
    }

    @Override
    public String getStringById(int resId) {
        return getString(resId);
    }

    @Override
    public void addSection(String section, LoadStateAdapter sectionAdapter) {

        resultAdapter.addSection(section, sectionAdapter);
    }

    @Override
    public void setLoadMoreEnabled(boolean enabled) {
        if (enabled) {
            emptyContainer.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
        } else {
            emptyContainer.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public SearchResultAdapter getSectionAdapter() {
        return resultAdapter;
    }

    @Override
    public TextView getTitleView() {
        return noResultView;
    }

    @Override
    public void hideEmpty() {
        resultAdapter.notifyDataSetChanged();
    }

    @Override
    public void showEmpty() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void notifyDataChanged() {
        progressBar.setVisibility(View.VISIBLE);

    }

    /**
     * Runs after onCreateView, so the presenter is attached to a fragment whose views are already
     * bound, and showLoading is called only after attachView.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        presenter = createPresenter();
        presenter.attachView(this);
        presenter.showLoading();
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // The host Context must implement the callback; otherwise attaching throws a
        // RuntimeException naming that context.
        if (!(activity instanceof ISectionSearchFragmentCallback)) {
            throw new RuntimeException(activity.toString() + " must implement ISectionSearchFragmentCallback");
        }
        callback = (ISectionSearchFragmentCallback) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.search_widget_fragment_section_search, container, false);
        initViews(rootView);
        return rootView;
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
        // Releases the presenter that onActivityCreated built.
        presenter.release();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        callback = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d("SectionSearchFragment", "onPause");
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("SectionSearchFragment", "onResume");
    }
}
