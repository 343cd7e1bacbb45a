/*
 * Full-result page for one provider. newInstance stores provider id, keyword, search mode and
 * start flag in the arguments, and onActivityCreated turns them into a SearchMorePresenter,
 * attaches this fragment and calls startSearch. Through the SearchMoreView methods below,
 * LoadStateAdapter sections go into one shared SearchResultAdapter, the screen toggles between the
 * empty container and the list, and paging is switched on by registering SearchMoreScrollListener.
 * The loadingMore flag is shared with that listener. The host activity must implement
 * SearchMoreCallback.
 */
package com.nd.sdp.android.common.search_widget.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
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
import com.nd.sdp.android.common.search_widget.presenter.SearchMoreContract;
import com.nd.sdp.android.common.search_widget.presenter.SearchMorePresenter;
import com.nd.sdp.im.common.utils.ParamUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.Observable;

public class SearchMoreFragment extends Fragment implements SearchMoreContract.SearchMoreView {

    private static final String PARAM_PROVIDER_ID = "PARAM_PROVIDER_ID";
    private static final String PARAM_KEYWORD = "PARAM_KEYWORD";
    private static final String PARAM_INNER_START = "PARAM_INNER_START";
    private static final String PARAM_PASSED_SEARCH_MODE = "PARAM_PASSED_SEARCH_MODE";

    /**
     * Built in onActivityCreated and released in onDestroy; the scroll listener calls loadMore on
     * it.
     */
    SearchMoreContract presenter;

    /**
     * Set in onAttach and cleared in onDetach; getResultAdapter returns it and the touch listener
     * calls it.
     */
    SearchMoreCallback callback;

    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    private TextView noResultText;
    private RelativeLayout emptyContainer;

    private SearchResultAdapter adapter;

    private View.OnTouchListener touchListener = new SearchMoreTouchListener(this);
    private RecyclerView.OnScrollListener scrollListener = new SearchMoreScrollListener(this);
    /**
     * SearchMoreScrollListener requests a page only while this is false and sets it to true first;
     * setLoadMoreEnabled writes its argument straight into it.
     */
    boolean loadingMore;
    /**
     * Kept in a field so the scroll listener can read item count and last visible position.
     */
    LinearLayoutManager layoutManager;

    public SearchMoreFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * providerId must be non-empty. A null mode is stored as -1 and any other mode as its ordinal,
     * so the second constant is stored as 1, and createPresenter turns the number back with
     * SearchMode.getType.
     */
    public static SearchMoreFragment newInstance(String providerId, SearchMode mode, String keyword, boolean innerStart) {
        ParamUtils.checkStringNotEmpty(providerId, "providerId empty.");
        SearchMoreFragment fragment = new SearchMoreFragment();
        Bundle bundle = new Bundle();
        bundle.putString(PARAM_PROVIDER_ID, providerId);
        bundle.putString(PARAM_KEYWORD, keyword);
        bundle.putInt(PARAM_PASSED_SEARCH_MODE, (mode == null) ? -1 : mode.ordinal());
        bundle.putBoolean(PARAM_INNER_START, innerStart);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // A host without the callback interface fails here, at attach time.
        if (context instanceof SearchMoreCallback) {
            callback = (SearchMoreCallback) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement ISearchMoreFragmentCallback");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.search_widget_fragment_search_more,
                container, false);

        initViews(rootView);

        return rootView;
    }

    private void initViews(View rootView) {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.rv_search_list);
        // A new adapter per view creation, so sections from an earlier view are not carried over.
        adapter = new SearchResultAdapter();
        recyclerView.setAdapter(adapter);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        // The scroll listener is not attached here; paging starts only when showLoadMoreFooter
        // adds it.
        recyclerView.setOnTouchListener(touchListener);
        progressBar = (ProgressBar) rootView.findViewById(R.id.pb);
        emptyContainer = (RelativeLayout) rootView.findViewById(R.id.empty_container);
        noResultText = (TextView) rootView.findViewById(R.id.tv_no_result_mark);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so every view the SearchMoreView methods touch already exists.
        presenter = createPresenter();
        presenter.attachView(this);
        presenter.startSearch();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        callback = null;
    }

    @NonNull
    private SearchMoreContract createPresenter() {
        Bundle args = getArguments();
        if (args == null) {
            throw new IllegalStateException("search more fragment " +
                    "should pass param, please create " +
                    "fragment with newInstance method.");
        }
        String passedProviderId = args.getString(PARAM_PROVIDER_ID);
        // Restores the mode from the number written by newInstance, which is -1 when no mode was
        // given.
        SearchMode mode = SearchMode.getType(args.getInt(PARAM_PASSED_SEARCH_MODE));
        String keyword = args.getString(PARAM_KEYWORD);
        // Defaults to false when the flag is absent.
        boolean innerStart = args.getBoolean(PARAM_INNER_START, false);
        return new SearchMorePresenter<>(passedProviderId, mode, keyword, innerStart);
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("SearchMoreFragment", "onResume");
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d("SearchMoreFragment", "onPause");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Relies on onActivityCreated having set presenter.
        presenter.release();
    }

    @Override
    public SearchMoreCallback getResultAdapter() {
        return callback;
    }

    @Override
    public String getStringById(int resId) {
        // Needs the fragment to be attached, since getString reads its resources.
        return getString(resId);
    }

    @Override
    public void notifyItemRangeInserted(int positionStart, int itemCount) {
        // Reports the range as inserted.
        adapter.notifyItemRangeInserted(positionStart, itemCount);
    }

    @Override
    public void setKeyword(String keyword) {
        // Setting the keyword also shows the empty container and hides list and progress bar
        // before any result arrives.
        setRefreshing(true);
        String noResultText = getResources().getString(R.string.search_widget_no_result);
        // The resource text is a format pattern that receives the keyword as its single argument.
        String format = String.format(noResultText, keyword);
        this.noResultText.setText(format);
    }

    @Override
    public void addSection(String tag, LoadStateAdapter adapter) {
        // Adds to the one adapter the list displays, keyed by tag.
        this.adapter.addSection(tag, adapter);
    }

    @Override
    public void setLoadMoreEnabled(boolean result) {
        // True stops the scroll listener from requesting pages and false allows the next request.
        this.loadingMore = result;
    }

    @Override
    public SearchResultAdapter getSectionAdapter() {
        return adapter;
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        // true shows the empty container and hides list and progress bar; false shows the list,
        // hides the container and leaves the progress bar as it was.
        if (refreshing) {
            emptyContainer.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
        } else {
            emptyContainer.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showLoadingFooter() {
        // Only hides the progress bar; list and empty container keep their state.
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void hideEmpty() {
        // Only makes the progress bar visible; the empty container is not changed here.
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void showEmpty() {
        // Same as setRefreshing(false): the list shows and the empty container hides.
        setRefreshing(false);
    }

    @Override
    public void notifyDataChanged() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showLoadMoreFooter() {
        recyclerView.addOnScrollListener(scrollListener);
    }

    @Override
    public void clearResults() {
        // Only unregisters the paging listener, stopping further page requests; sections and their
        // items stay in the adapter.
        recyclerView.removeOnScrollListener(scrollListener);
    }

    /**
     * Host contract, reached by the presenter through getResultAdapter and by
     * SearchMoreTouchListener through onListScrolled.
     */
    public interface SearchMoreCallback {
        Observable<String> getSearchQueries();

        Observable<String> getLoadMoreEvents();

        void search(String keyword, SearchMode searchMode);

        void showSearchResults(List<String> strings);

        void onListScrolled();
    }

}
