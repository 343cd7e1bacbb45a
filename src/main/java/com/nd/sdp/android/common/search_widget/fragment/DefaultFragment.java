/*
 * Default search page that shows history and recommended suggestions as sections of one
 * RecyclerView. It must be created through newInstance, which stores a SearchPortal in its
 * arguments. onActivityCreated builds a SearchPresenter from that portal, attaches this fragment
 * as its PortalView and calls refresh; the PortalView methods below then add or remove list
 * sections. Row taps and list drags go to the host activity, which must implement
 * DefaultFragmentCallback. The adapter is created in onCreate, before onCreateView binds it to the
 * list.
 */
package com.nd.sdp.android.common.search_widget.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.sdp.android.common.search_widget.R;
import com.nd.sdp.android.common.search_widget.adapter.RecommendAdapter;
import com.nd.sdp.android.common.search_widget.adapter.SearchHistoryAdapter;
import com.nd.sdp.android.common.search_widget.adapter.SearchResultAdapter;
import com.nd.sdp.android.common.search_widget.presenter.SearchPortalContract;
import com.nd.sdp.android.common.search_widget.presenter.SearchPresenter;
import com.nd.sdp.android.common.search_widget.sdk.model.HistoryItem;
import com.nd.sdp.android.common.search_widget.sdk.model.SearchPortal;
import com.nd.sdp.android.common.search_widget.sdk.model.SuggestItem;
import com.nd.sdp.im.common.utils.ParamUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class DefaultFragment extends Fragment implements SearchPortalContract.PortalView {

    /**
     * Created in onActivityCreated and released in onDestroy; DefaultFragmentHistoryListener reads
     * it directly.
     */
    SearchPortalContract presenter;
    /**
     * Host activity cast in onAttach and reset to null in onDetach; the listener classes check it
     * for null before calling.
     */
    DefaultFragmentCallback callback;

    private static final String PARAM_SEARCH_PORTAL = "PARAM_SEARCH_PORTAL";
    private RecyclerView recyclerView;
    private SearchResultAdapter adapter;

    /**
     * Set in initViews to the ll_root child, not to the inflated layout root; clearList recolors
     * it.
     */
    private View rootView;

    /**
     * Created with the fragment, so one listener instance serves every history section added
     * later.
     */
    private SearchHistoryAdapter.HistoryListener historyListener = new DefaultFragmentHistoryListener(this);

    private View.OnTouchListener touchListener = new DefaultTouchListener(this);

    public DefaultFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The portal is checked first because createPresenter reads it back from these arguments; a
     * fragment made with the plain constructor throws IllegalStateException in onActivityCreated.
     */
    public static DefaultFragment newInstance(SearchPortal portal) {
        ParamUtils.checkNotNull(portal, "search portal not set.");
        DefaultFragment fragment = new DefaultFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(PARAM_SEARCH_PORTAL, portal);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // A host without the callback interface fails here, at attach time, instead of at the
        // first tap.
        if (context instanceof DefaultFragmentCallback) {
            callback = (DefaultFragmentCallback) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement IDefaultFragmentCallback");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Creating the adapter here, before onCreateView, lets initViews bind it; it is kept on
        // the fragment, so its sections survive when only the view is recreated.
        createAdapter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.search_widget_fragment_default,
                container, false);

        initViews(rootView);

        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The presenter needs the arguments and the finished views, so it is built here; refresh
        // then starts filling the list.
        presenter = createPresenter();
        presenter.attachView(this);
        presenter.refresh();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // After detach, the history, suggestion and touch listeners see null and stop calling into
        // the old activity.
        callback = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("DefaultFragment", "onResume");
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d("DefaultFragment", "onPause");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d("DefaultFragment", "onDestroy");
        // Relies on onActivityCreated having set presenter; releasing here ties the presenter's
        // lifetime to the fragment's.
        presenter.release();
    }

    private SearchPortalContract createPresenter() {
        Bundle args = getArguments();
        if (null == args) {
            throw new IllegalStateException("default fragment " +
                    "should pass search portal, please create " +
                    "fragment with newInstance method.");
        }
        // getParcelable returns null when the key is missing, and that value goes to
        // SearchPresenter as is.
        SearchPortal portal = args.getParcelable(PARAM_SEARCH_PORTAL);
        return new SearchPresenter(portal);
    }

    private void initViews(View rootView) {
        // Binds the adapter made in onCreate, so onCreate must have run before this.
        recyclerView = (RecyclerView) rootView.findViewById(R.id.rv_list);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The touch listener only watches drags and returns false, so normal scrolling still
        // works.
        recyclerView.setOnTouchListener(touchListener);
        // The parameter shadows the field name, hence the explicit this when storing the inner
        // ll_root view.
        this.rootView = rootView.findViewById(R.id.ll_root);
    }

    private void createAdapter() {
        adapter = new SearchResultAdapter();
    }

    @Override
    public void clearList() {
        // Leaves the sections as they are and only changes the root background when the adapter
        // holds none, for example after showLoading removed the history section and no recommend
        // section was added.
        if (adapter.getSections().size() == 0) {
            rootView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.search_widget_background_over));
        }
    }

    @Override
    public void showResults(List<HistoryItem> historyItems) {
        // A list that ParamUtils reports empty adds nothing, so an earlier history section is
        // neither replaced nor removed.
        if (!ParamUtils.isListEmpty(historyItems)) {
            SearchHistoryAdapter historyAdapter = new SearchHistoryAdapter(R.layout.search_widget_header_section,
                    R.layout.search_widget_footer_section_history,
                    historyItems);
            historyAdapter.setListener(historyListener);
            // showLoading removes this same tag, so the two strings must stay in step.
            adapter.addSection("TAG_HISTORY_SECTION", historyAdapter);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showLoading() {
        // Removes only the history section and forces a full rebind; a recommend section stays in
        // place.
        adapter.removeSection("TAG_HISTORY_SECTION");
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showPortal(SearchPortal searchPortal) {
        if (null != searchPortal) {
            // Recommendations show only when the portal is non-null, its suggest status is not 0
            // and it has suggest items; status 0 with three items shows nothing.
            if (0 != searchPortal.getSuggestStatus()) {
                List<SuggestItem> recommends = searchPortal.getSuggestItems();
                if (!ParamUtils.isListEmpty(recommends)) {
                    showRecommend(recommends);
                }
            }
        }
    }

    @Override
    public Context getContext() {
        // Overrides Fragment.getContext to return the hosting activity, which is null while the
        // fragment is not attached.
        return getActivity();
    }

    private void showRecommend(List<SuggestItem> recommends) {
        if (!ParamUtils.isListEmpty(recommends)) {
            RecommendAdapter recommendAdapter = new RecommendAdapter(
                    R.layout.search_widget_header_section,
                    recommends);
            // A new listener is made per call; it forwards taps only while callback is set.
            recommendAdapter.setListener(new SuggestItemListener(this));
            adapter.addSection("TAG_RECOMMEND_SECTION", recommendAdapter);
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * History and suggestion rows report taps through this, and onListScrolled fires after a drag
     * hides the keyboard.
     */
    public interface DefaultFragmentCallback {
        void onSuggestSelected(SuggestItem suggestItem);

        void onHistorySelected(HistoryItem historyItem);

        void onListScrolled();
    }
}
