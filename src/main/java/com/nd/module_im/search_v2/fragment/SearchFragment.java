/*
 * Shows the results of one search source in a RecyclerView and, for person searches, an optional
 * label above the list naming the organization the search is scoped to. The source comes from the
 * "searchtype" argument, or from saved state after recreation, and onViewCreated builds a
 * SearchPresenter over it. Query changes go to that controller, which reports back through the
 * SearchResultCallback methods; these fill the ResultAdapter and switch the progress, empty and
 * load-more footer views. The ResultAdapter is wrapped by a LoadingFooterAdapter, which asks for
 * further pages through LoadMoreListener. Tapping the label opens an organization picker whose
 * result is stored on OrgUserSearchSource before the search is refreshed, and subclasses change
 * the rows through createItemView and onBindItem.
 */
package com.nd.module_im.search_v2.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.android.mycontact.VOrgTreeManager;
import com.nd.android.mycontact.common.CommonUtil;
import com.nd.module_im.R;
import com.nd.module_im.appFactoryComponent.IMComConfig;
import com.nd.module_im.common.adapter.LoadingFooterAdapter;
import com.nd.module_im.common.base.NaviFragment;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.common.widget.DividerItemDecoration2;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.Organization;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;

import rx.Subscription;

/**
 * Reusable search fragment showing the results of one search type
 *
 */
public class SearchFragment extends NaviFragment implements View.OnClickListener,
        com.nd.module_im.search_v2.controller.SearchController.SearchResultCallback {

    public SearchFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Shorthand for the two-argument form with no extra arguments.
     */
    public static SearchFragment newInstance(com.nd.module_im.search_v2.source2.SearchSource type) {
        return newInstance(type, null);
    }

    /**
     * Puts the source under "searchtype" in the caller's bundle (or a new one if null), so caller
     * extras stay with the fragment and later reach item click handlers through getArguments;
     * setArguments then reads the source back into searchType.
     */
    public static SearchFragment newInstance(com.nd.module_im.search_v2.source2.SearchSource type, Bundle arguments) {
        if (arguments == null) {
            arguments = new Bundle();
        }
        arguments.putSerializable("searchtype", type);
        SearchFragment f = new SearchFragment();
        f.setArguments(arguments);
        return f;
    }

    /**
     * Set by setArguments and replaced from saved state in onViewCreated, so it survives
     * recreation of the fragment.
     */
    private com.nd.module_im.search_v2.source2.SearchSource searchType;
    /**
     * Holds the org label; updateOrgLabel removes it from the coordinator layout when the label
     * must not show.
     */
    AppBarLayout appBarLayout;

    protected ResultAdapter adapter;
    private TextView emptyView;
    private View progressView;
    /**
     * Non-null only while the org label is in use: updateOrgLabel nulls it when the label is
     * hidden or fails to load, and bindSearchView tests it.
     */
    private TextView orgLabel;
    private RecyclerView resultList;
    private LinearLayoutManager layoutManager;
    com.nd.module_im.search_v2.controller.SearchController searchController;
    /**
     * This footer wrapper, not adapter, is what the RecyclerView is given, so load-more state is
     * changed through it.
     */
    com.nd.module_im.common.adapter.LoadingFooterAdapter endlessAdapter;
    /**
     * Only added to the list in onViewCreated, so a listener set after the view exists is stored
     * but never attached.
     */
    private RecyclerView.OnScrollListener scrollListener;

    /**
     * Masking the resource color with 0xFFFFFF drops the alpha byte so "#%06X" always gives six
     * digits, e.g. 0xFF3399CC becomes "#3399CC"; that color and the org name go into an HTML
     * string rendered with Html.fromHtml.
     */
    private void showCurrentOrg(Organization organization) {
        String color = String.format("#%06X", ContextCompat.getColor(getContext(), R.color.chat_search_current_org_color) & 0xFFFFFF);
        orgLabel.setText(Html.fromHtml(getString(R.string.im_chat_current_org, color, CommonUtil.getOrgName(organization))), TextView.BufferType.SPANNABLE);
    }

    /**
     * The label stays only when all of these hold: the vorg list is configured visible, the source
     * is a PersonSearchSource, the host activity implements VOrgSearchHost, "show_vorg" is absent
     * or true, and the search is not over the whole vorg; otherwise the app bar is removed and
     * orgLabel nulled.
     */
    private void updateOrgLabel() {
        // only show org label in search member and is configured visible
        if (!IMComConfig.getVOrgListVisible() ||
                !(searchType instanceof com.nd.module_im.search_v2.source2.PersonSearchSource) ||
                !(getActivity() instanceof VOrgSearchHost) ||
                !(!getArguments().containsKey("show_vorg") || getArguments().getBoolean("show_vorg")) ||
                IMComConfig.isSearchUserFromWholeVOrg()) {
            ((ViewGroup) getView().findViewById(R.id.coorLayout)).removeView(appBarLayout);
            orgLabel = null;
            return;
        }
        // Shows the current user's organization if it has one, then asks the controller for the
        // current org, which comes back through onOrgChanged. A DaoException is only printed and
        // leaves the label in place; any other exception nulls orgLabel so bindSearchView skips
        // it.
        try {
            Organization org = UCManager.getInstance().getCurrentUser().getUser().getOrganization();
            if (org != null) {
                showCurrentOrg(org);

                //计算尺寸
                int tvHeight = measureOrgLabelHeight();
                // Uses the height measured for the current text as the label's minimum height.
                orgLabel.setMinimumHeight(tvHeight);
            }
            searchController.loadCurrentOrg();
        } catch (DaoException e) {
            e.printStackTrace();
        } catch (Exception ex) {
            Logger.e("SearchFragment", ex.getLocalizedMessage());
            orgLabel = null;
        }

    }

    /**
     * Measures the label outside of layout and returns its measured height for updateOrgLabel.
     */
    private int measureOrgLabelHeight() {
        int width = View.MeasureSpec.makeMeasureSpec(ViewGroup.LayoutParams.MATCH_PARENT, View.MeasureSpec.AT_MOST);
        int height = View.MeasureSpec.makeMeasureSpec(ViewGroup.LayoutParams.WRAP_CONTENT, View.MeasureSpec.UNSPECIFIED);
        orgLabel.measure(width, height);
        return orgLabel.getMeasuredHeight();
    }

    /**
     * Default row layout; subclasses override it to change the row, and ResultViewHolder looks up
     * ivImage, tvItemTitle and tvItemSubTitle in whatever is returned.
     */
    protected View createItemView(ViewGroup container) {
        return LayoutInflater.from(getActivity()).inflate(R.layout.common_list_item_vertical, container, false);
    }

    /**
     * Start of a search: old items go, the spinner shows and the empty text hides until results or
     * completion arrive.
     */
    @Override
    public void onSearchStart() {
        adapter.clearItems();
        endlessAdapter.hideLoading();
        progressView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        endlessAdapter.hideLoading();
    }

    /**
     * Must be called before onViewCreated to take effect.
     */
    public void setScrollListener(RecyclerView.OnScrollListener listener) {
        this.scrollListener = listener;
    }

    /**
     * Takes a list-style scroll listener; RecyclerView and AbsListView use the same scroll state
     * values, so the state is passed on as it is (with no list view).
     */
    public void setScrollListener(final AbsListView.OnScrollListener listener) {
        // Only scroll state changes are forwarded; the list listener's onScroll is never called by
        // this wrapper.
        this.scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                listener.onScrollStateChanged(null, newState);
            }
        };
    }

    /**
     * 搜索: same as a change of the query text.
     */
    public void search(String query) {
        onQueryChanged(query);
    }

    public void setQuery(String query) {
        onQueryChanged(query);
    }

    /**
     * Acts only when the label is in use: collapses the app bar without animation and lets
     * QueryFocusChangeListener react to the search view's focus. Call it after onViewCreated,
     * since orgLabel is set there.
     */
    public void bindSearchView(SearchView searchView) {
        if (orgLabel != null) { // only when label is visible
            appBarLayout.setExpanded(false, false);
            searchView.setOnQueryTextFocusChangeListener(new QueryFocusChangeListener(this));
        }
    }

    /**
     * Hook run last in bindItem, after the default text, avatar and label binding; the base does
     * nothing.
     */
    protected void onBindItem(View itemView, com.nd.module_im.search_v2.item.SearchResultItem2 item) {

    }

    /**
     * Results are appended one at a time as they arrive; the first one hides the spinner.
     */
    @Override
    public void onResultAdded(com.nd.module_im.search_v2.item.SearchResultItem2 item) {
        adapter.addItem(item);
        if (progressView.getVisibility() == View.VISIBLE) {
            progressView.setVisibility(View.GONE);
        }
    }

    /**
     * If no search org is set yet, the loaded org becomes the current one and is shown; if one is
     * set, the label is only refreshed when the ids match, so an org already chosen is not
     * replaced.
     */
    @Override
    public void onOrgChanged(Organization org) {
        Organization current = com.nd.module_im.search_v2.source.OrgUserSearchSource.getSearchOrg();
        if (current == null) {
            com.nd.module_im.search_v2.source.OrgUserSearchSource.setCurrentOrg(org);
            showCurrentOrg(org);
        } else if (current.getOrgId() == org.getOrgId()) {
            showCurrentOrg(org);
        }
    }

    /**
     * Clears old results, hides the list for an empty query, and turns load-more off until the
     * next completion decides it again, before handing the query to the controller.
     */
    public void onQueryChanged(String query) {
        EventAspect.triggerEvent("IM_choose_member", "搜索");

        adapter.clearItems();
        resultList.setVisibility(TextUtils.isEmpty(query) ? View.GONE : View.VISIBLE);
        endlessAdapter.hideLoading();
        endlessAdapter.setEndlessEnabled(false);
        searchController.search(query);
    }

    /**
     * Shows the error text as a toast, stops load-more and the spinner, and shows the empty text
     * only when no result arrived before the error.
     */
    @Override
    public void onSearchError(Throwable e) {
        Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
        endlessAdapter.setEndlessEnabled(false);
        endlessAdapter.hideLoading();
        progressView.setVisibility(View.GONE);
        if (adapter.getItemCount() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * hasMoreItems2 decides whether the footer offers another page; the empty text shows only if
     * the search produced no items.
     */
    @Override
    public void onSearchComplete(boolean hasMoreItems2) {
        EventAspect.triggerEvent("IM_choose_member", "搜索成功");

        endlessAdapter.setEndlessEnabled(hasMoreItems2);
        progressView.setVisibility(View.GONE);
        endlessAdapter.hideLoading();
        endlessAdapter.onNext();
        if (adapter.getItemCount() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns to the idle state for a cleared query: no spinner, no empty text, no items and no
     * load-more.
     */
    @Override
    public void onSearchCleared() {
        progressView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        adapter.clearItems();
        endlessAdapter.hideLoading();
        endlessAdapter.setEndlessEnabled(false); // clear search
    }

    /**
     * Same footer steps as onSearchComplete for a later page, leaving the progress and empty views
     * untouched.
     */
    @Override
    public void onLoadMoreComplete(boolean hasMore) {
        endlessAdapter.setEndlessEnabled(hasMore);
        endlessAdapter.hideLoading();
        endlessAdapter.onNext();
    }

    public void refreshResults() {
        adapter.notifyDataSetChanged();
    }

    /**
     * Returns the host activity, so this is null while the fragment is detached.
     */
    @Override
    public Context getContext() {
        return getActivity();
    }

    /**
     * Handles the org picker started by onClick with request code 257. The org object is tried
     * first; if it is missing or not an Organization, one is built from the name and id extras. An
     * id of 0, the default when absent, breaks out without changing the org or the search.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 257:
                if (resultCode == Activity.RESULT_OK) {
                    Organization org = null;
                    try {
                        org = (Organization) data.getSerializableExtra("SEL_VORG_RESULT_KEY_ORG");
                        showCurrentOrg(org);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    if (org == null) {
                        String orgName = data.getStringExtra("SEL_VORG_RESULT_KEY_ORG_NAME");
                        long orgId = data.getLongExtra("SEL_VORG_RESULT_KEY_ORG_ID", 0);
                        if (orgId != 0) {
                            org = new Organization();
                            org.setOrgId(orgId);
                            org.setOrgName(orgName);
                            showCurrentOrg(org);
                        } else {
                            break;
                        }
                    }
                    // The chosen org is stored first so that the refreshed search uses it.
                    com.nd.module_im.search_v2.source.OrgUserSearchSource.setCurrentOrg(org);
                    searchController.refreshSearch();
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Request code 257 is the one matched in onActivityResult.
        VOrgTreeManager.getInstance().startSelVOrg(this, 257, 0, null);
    }

    public interface OnSearchItemClickListener {
        void onItemClick(View view, com.nd.module_im.search_v2.item.SearchResultItem2 searchResultItem2, Bundle arguments);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.im_chat_fragment_search_v2, container, false);
    }

    /**
     * Destroys the controller and unsubscribes the title loads of rows still attached to the list;
     * holders not attached at this point are not reached by the loop.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        searchController.destroy();
        int N = resultList.getChildCount();
        for (int i = 0; i < N; i++) {
            View view = resultList.getChildAt(i);
            RecyclerView.ViewHolder holder = resultList.getChildViewHolder(view);
            if (holder instanceof ResultViewHolder) {
                ((ResultViewHolder) holder).releaseSubscription();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Resets the static current org so the next fragment starts without one; its onOrgChanged
        // then adopts the loaded org.
        com.nd.module_im.search_v2.source.OrgUserSearchSource.setCurrentOrg(null); // clear current org
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in onViewCreated after recreation.
        outState.putSerializable("searchtype", searchType);
    }

    /**
     * The controller is built before the views and adapters, and updateOrgLabel runs last because
     * it calls searchController and may remove the app bar from the inflated layout.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (savedInstanceState != null) {
            searchType = (com.nd.module_im.search_v2.source2.SearchSource) savedInstanceState.getSerializable("searchtype");
        }

        searchController = new com.nd.module_im.search_v2.presenter.SearchPresenter(this, searchType);
        progressView = view.findViewById(R.id.pb);
        emptyView = (TextView) view.findViewById(R.id.tvEmpty);
        resultList = (RecyclerView) view.findViewById(R.id.rvSearchResult);

        appBarLayout = (AppBarLayout)view.findViewById(R.id.appbar_org);

        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        resultList.setLayoutManager(layoutManager);
        resultList.addItemDecoration(new DividerItemDecoration2(getResources()));

        orgLabel = (TextView) view.findViewById(R.id.tvCurrentOrg);
        orgLabel.setOnClickListener(this);

        adapter = new ResultAdapter();
        endlessAdapter = new LoadingFooterAdapter(adapter);
        // Load-more stays off until a search completes and reports more items.
        endlessAdapter.setEndlessEnabled(false); // search not start yet
        endlessAdapter.setEndlessThreshold(10);
        endlessAdapter.setOnEndlessListener(new LoadMoreListener(this));
        if (scrollListener != null) {
            resultList.addOnScrollListener(scrollListener);
        }
        resultList.setAdapter(endlessAdapter);
        updateOrgLabel();
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        // Keeps searchType in step with the arguments, so newInstance sets it before the view is
        // created.
        searchType = (com.nd.module_im.search_v2.source2.SearchSource) args.getSerializable("searchtype");
    }

    /**
     * Marker interface: only a host activity implementing it can get the org label.
     */
    public interface VOrgSearchHost {

    }

    /**
     * Row holder; subscription is the pending title text load, cancelled when the row is rebound
     * and in onDestroy.
     */
    class ResultViewHolder extends RecyclerView.ViewHolder {

        public ImageView icon;
        public TextView title;
        public TextView subtitle;
        public Subscription subscription;

        public ResultViewHolder(View itemView) {
            super(itemView);

            icon = (ImageView) itemView.findViewById(R.id.ivImage);
            title = (TextView) itemView.findViewById(R.id.tvItemTitle);
            subtitle = (TextView) itemView.findViewById(R.id.tvItemSubTitle);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public void releaseSubscription() {
            if (subscription != null && !subscription.isUnsubscribed()) {
                subscription.unsubscribe();
            }
        }
    }

    /**
     * Keeps results in arrival order, and each change refreshes the whole list. Row clicks come
     * back here and find their item through the view tag.
     */
    class ResultAdapter extends RecyclerView.Adapter implements View.OnClickListener {
        private ArrayList<com.nd.module_im.search_v2.item.SearchResultItem2> items
                = new ArrayList<com.nd.module_im.search_v2.item.SearchResultItem2>();

        public ResultAdapter() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * The adapter itself is every row's click listener.
         */
        public ResultViewHolder createItemHolder(ViewGroup parent, int viewType) {
            View b = createItemView(parent);
            b.setOnClickListener(this);
            return new ResultViewHolder(b);
        }

        public void clearItems() {
            items.clear();
            notifyDataSetChanged();
        }

        public void addItem(com.nd.module_im.search_v2.item.SearchResultItem2 item) {
            items.add(item);
            notifyDataSetChanged();
        }

        /**
         * Cancels any text load still running for this holder before starting the new item's, so
         * only the latest item's load stays subscribed. The item is stored as the row tag for
         * onClick, and the subclass hook runs after the default binding.
         */
        public void bindItem(ResultViewHolder holder, int position) {
            com.nd.module_im.search_v2.item.SearchResultItem2 item = items.get(position);

            if (holder.subscription != null && !holder.subscription.isUnsubscribed()) {
                holder.subscription.unsubscribe();
            }

            holder.subscription = item.loadText(getContext()).subscribe(new HeaderTextSubscriber(this, holder));

            item.loadAvatar(holder.icon);
            item.bindLabel(holder.subtitle);
            holder.itemView.setTag(item);

            onBindItem(holder.itemView, item);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItem((ResultViewHolder) holder, position);
        }

        /**
         * The source gets the click first; only when its onItemClick returns false and the
         * activity implements OnSearchItemClickListener is the event logged and the activity
         * called. Both receive the fragment's arguments.
         */
        @Override
        public void onClick(View v) {
            com.nd.module_im.search_v2.item.SearchResultItem2 searchResultItem2 = (com.nd.module_im.search_v2.item.SearchResultItem2) v.getTag();
            Bundle extra = getArguments();
            if (!searchType.onItemClick(v, searchResultItem2, extra) && getActivity() instanceof OnSearchItemClickListener) {
                EventAspect.triggerEvent("IM_choose_member", "列表选择");
                ((OnSearchItemClickListener)getActivity()).onItemClick(v, searchResultItem2, extra);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemHolder(parent, viewType);
        }
    }
}
