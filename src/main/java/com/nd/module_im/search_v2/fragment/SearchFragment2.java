/*
 * Fragment that shows search results as one card per source, each card with up to three items and
 * a more link. Query text from the hosting activity's SearchListener is sampled every 500 ms and
 * fed through QueryTransformer with switchMap, so a newer query unsubscribes from the running
 * search. Sections arrive on the main thread through ResultConsumer and are appended to
 * ResultAdapter. The activity must implement SearchListener, because onAttach casts to it before
 * onViewCreated starts observing; the views are shared with the helper classes through
 * package-visible fields.
 */
package com.nd.module_im.search_v2.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.module_im.R;
import com.nd.module_im.search_v2.item.SearchResultItem2;
import com.nd.module_im.search_v2.filter.UserFilter;
import com.nd.module_im.search_v2.source2.SearchSource;
import com.nd.module_im.search_v2.source2.SearchSourceFactory;
import com.nd.module_im.search_v2.source2.UsuallySearchSource;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.subscriptions.CompositeSubscription;

public class SearchFragment2 extends Fragment {
    /**
     * Root view from onCreateView; onViewCreated hides it and QueryDisplayAction shows it for the
     * first non-blank query.
     */
    FrameLayout container;
    /**
     * Last non-blank query, written by QueryDisplayAction and read by ItemClickListener.
     */
    String keyword;
    /**
     * The hosting activity, cast in onAttach.
     */
    SearchListener listener;
    private RecyclerView resultList;
    ResultAdapter adapter;
    ProgressBar progressBar;
    TextView emptyView;
    /**
     * Created when the field is set, so it already exists when onViewCreated installs it on the
     * list.
     */
    private View.OnTouchListener touchListener = new ScrollDismissTouchListener(this);

    /**
     * Contract the hosting activity must implement.
     */
    public interface SearchListener {
        /**
         * Query text stream that observeQueryChanges samples and switch-maps.
         */
        Observable<String> queryChanges();

        /**
         * Called by ScrollDismissTouchListener after it hides the keyboard.
         */
        void clearResults();
    }

    /**
     * Results of one source: category is the SearchSource that produced them, items are its hits
     * in the order found.
     */
    static class SearchSection {
        public SearchSource category;
        public List<SearchResultItem2> items;

        SearchSection() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    /**
     * Views of one section card: a name, three fixed item slots and a more view. subscription
     * collects the title loads started by bindSection, so the next bind can cancel them.
     */
    class SectionViewHolder extends RecyclerView.ViewHolder {
        public SearchItemView item1;
        public SearchItemView item2;
        public SearchItemView item3;
        public View moreView;
        public CompositeSubscription subscription = new CompositeSubscription();
        public TextView sectionName;

        public SectionViewHolder(View v) {
            super(v);
            this.sectionName = (TextView) v.findViewById(R.id.tvSectionName);
            this.item1 = (SearchItemView) v.findViewById(R.id.vStubResult1);
            this.item2 = (SearchItemView) v.findViewById(R.id.vStubResult2);
            this.item3 = (SearchItemView) v.findViewById(R.id.vStubResult3);
            this.moreView = v.findViewById(R.id.vSearchMore);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * Cancels every title load started for this holder; the holder can still start new ones.
         */
        public void cancelPendingLoad() {
            this.subscription.clear();
        }
    }

    /**
     * Adapter with one row per SearchSection. The three item views send clicks to this adapter's
     * onClick, and the more view sends them to ItemClickListener.
     */
    class ResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
        // outer fragment, used by the listeners created for this adapter
        final SearchFragment2 fragment = SearchFragment2.this;
        /**
         * Sections in arrival order, one per row; a row's position is its index here.
         */
        private List<SearchSection> sections;
        private final View.OnClickListener moreClickListener;

        private ResultAdapter() {
            this.moreClickListener = new ItemClickListener(this);
            this.sections = new ArrayList();
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public void clearSections() {
            this.sections.clear();
            notifyDataSetChanged();
        }

        /**
         * A section without items is not added, so no empty row is inserted; a section with items
         * is notified at the last index.
         */
        final void addSection(SearchSection section) {
            if (!section.items.isEmpty()) {
                this.sections.add(section);
                notifyItemInserted(this.sections.size() - 1);
            }
        }

        /**
         * Every row uses the same overview layout; click listeners are set once per holder here,
         * while the tags they read are set on each bind.
         */
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = StyleUtils.getThemeInflater(parent.getContext(), R.style.im_chat_IMModuleTheme).inflate(R.layout.im_chat_search_overview, parent, false);
            SectionViewHolder holder = new SectionViewHolder(view);
            holder.item1.setOnClickListener(this);
            holder.item2.setOnClickListener(this);
            holder.item3.setOnClickListener(this);
            holder.moreView.setOnClickListener(this.moreClickListener);
            return holder;
        }

        /**
         * bindSection stores the SearchSource under chat_search_type_tag_key and the item as the
         * plain tag; the click is forwarded to that source with null as its third argument.
         */
        public void onClick(View v) {
            ((SearchSource) v.getTag(R.id.chat_search_type_tag_key)).onItemClick(v, (SearchResultItem2) v.getTag(), null);
        }

        public int getItemCount() {
            return this.sections.size();
        }

        /**
         * A null entry leaves the holder showing what it was last bound to.
         */
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            Object sectionItem = this.sections.get(i);
            if (sectionItem != null) {
                bindSection((SectionViewHolder) viewHolder, (SearchSection) sectionItem);
            }
        }

        /**
         * Fills the three slots from the first three items only; the rest are reached through the
         * more view. Example: a collapsible source with 5 items shows three slots and the more
         * view; with 2 items item3 is hidden, item1 shows its bottom line and item2 does not.
         */
        private void bindSection(SectionViewHolder sectionViewHolder, SearchSection section) {
            // Cancels title loads from the previous bind first, otherwise a slow load for a
            // recycled holder could overwrite the new titles.
            sectionViewHolder.cancelPendingLoad();
            sectionViewHolder.sectionName.setText(section.category.getNameRes());
            boolean enabled = section.category.isCollapsible();
            List<SearchResultItem2> items = section.items;
            int count = items.size();
            // The more view is shown only for collapsible categories with more than three items.
            sectionViewHolder.moreView.setVisibility((!enabled || count <= 3) ? View.GONE : View.VISIBLE);
            sectionViewHolder.moreView.setTag(section.category);
            // Each title load is added to subscription, so all three stay cancellable.
            if (count >= 1) {
                SearchResultItem2 item1 = items.get(0);
                sectionViewHolder.subscription.add(item1.loadText(SearchFragment2.this.getContext()).subscribe(new FirstItemTitleSubscriber(this, sectionViewHolder)));
                item1.bindLabel(sectionViewHolder.item1.getTvSubTitle());
                item1.loadAvatar(sectionViewHolder.item1.getIvImage());
                sectionViewHolder.item1.getIvImage().setTag(item1);
                sectionViewHolder.item1.setTag(item1);
                sectionViewHolder.item1.setTag(R.id.chat_search_type_tag_key, section.category);
                sectionViewHolder.itemView.setVisibility(View.VISIBLE);
            } else {
                // With no items the whole card is hidden rather than a single slot.
                sectionViewHolder.itemView.setVisibility(View.GONE);
            }
            // The divider under item1 is shown only when item2 follows it; the same rule holds for
            // item2 and item3.
            if (count >= 2) {
                sectionViewHolder.item1.setBottomLineVisible(true);
                SearchResultItem2 item2 = items.get(1);
                sectionViewHolder.subscription.add(item2.loadText(SearchFragment2.this.getContext()).subscribe(new SecondItemTitleSubscriber(this, sectionViewHolder)));
                item2.bindLabel(sectionViewHolder.item2.getTvSubTitle());
                item2.loadAvatar(sectionViewHolder.item2.getIvImage());
                sectionViewHolder.item2.getIvImage().setTag(item2);
                sectionViewHolder.item2.setTag(item2);
                sectionViewHolder.item2.setTag(R.id.chat_search_type_tag_key, section.category);
                sectionViewHolder.item2.setVisibility(View.VISIBLE);
            } else {
                sectionViewHolder.item1.setBottomLineVisible(false);
                sectionViewHolder.item2.setVisibility(View.GONE);
            }
            if (count >= 3) {
                sectionViewHolder.item2.setBottomLineVisible(true);
                SearchResultItem2 item3 = items.get(2);
                sectionViewHolder.subscription.add(item3.loadText(SearchFragment2.this.getContext()).subscribe(new ThirdItemTitleSubscriber(this, sectionViewHolder)));
                item3.bindLabel(sectionViewHolder.item3.getTvSubTitle());
                item3.loadAvatar(sectionViewHolder.item3.getIvImage());
                sectionViewHolder.item3.getIvImage().setTag(item3);
                sectionViewHolder.item3.setTag(item3);
                sectionViewHolder.item3.setTag(R.id.chat_search_type_tag_key, section.category);
                sectionViewHolder.item3.setVisibility(View.VISIBLE);
                // Returning here skips the steps below that hide item3 and item2's divider.
                return;
            }
            sectionViewHolder.item2.setBottomLineVisible(false);
            sectionViewHolder.item3.setVisibility(View.GONE);
        }
    }

    public SearchFragment2() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static SearchFragment2 newInstance() {
        return new SearchFragment2();
    }

    /**
     * Searches the UsuallySearchSource first and then the sources from createPersonSource,
     * createGroupSource, createAgentSource and createPspSource. Each source is searched by
     * SearchFlatMapper, sections without items are dropped and ResultMerger removes duplicates.
     * The UsuallySearchSource must come before the person source, so that ResultMerger has its
     * items when the person section arrives.
     */
    final Observable<SearchSection> buildSearchObservable(String query) {
        return Observable.just(new UsuallySearchSource(new UserFilter(), SearchSourceFactory.PersonClickHandler.class), SearchSourceFactory.createPersonSource(), SearchSourceFactory.createGroupSource(), SearchSourceFactory.createAgentSource(), SearchSourceFactory.createPspSource()).flatMap(new SearchFlatMapper(this, query)).filter(new NonEmptyResultFilter(this)).map(new ResultMerger(this));
    }

    /**
     * Throws ClassCastException if the activity does not implement SearchListener.
     */
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.listener = (SearchListener) activity;
    }

    /**
     * Wraps the inflater's context in the module theme, so the layout's themed attributes resolve
     * whatever theme the activity has.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.container = (FrameLayout) LayoutInflater.from(new ContextThemeWrapper(inflater.getContext(), R.style.im_chat_IMModuleTheme)).inflate(R.layout.im_chat_search_suggestion_v2, container, false);
        return this.container;
    }

    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.progressBar = (ProgressBar) view.findViewById(R.id.pb);
        this.resultList = (RecyclerView) view.findViewById(R.id.rvSearchResult);
        this.emptyView = (TextView) view.findViewById(R.id.tvEmpty);
        // Orientation 1 is vertical and the layout is not reversed.
        this.resultList.setLayoutManager(new LinearLayoutManager(getActivity(), 1, false));
        // This is the container from onCreateView; it stays hidden until QueryDisplayAction shows
        // it.
        view.setVisibility(View.GONE);
        this.adapter = new ResultAdapter();
        this.resultList.setAdapter(this.adapter);
        this.resultList.setOnTouchListener(this.touchListener);
        // Must come after the view lookups and adapter setup, since the pipeline's actions use
        // progressBar, emptyView and adapter.
        observeQueryChanges();
    }

    /**
     * sample emits only the latest query of each 500 ms window; e.g. "a", "ab" and "abc" typed
     * within one window yield just "abc". switchMap then drops the previous query's search.
     * ErrorConsumer calls this again after a failure, because the error ends the subscription.
     */
    final void observeQueryChanges() {
        this.listener.queryChanges().sample(500, TimeUnit.MILLISECONDS).switchMap(new QueryTransformer(this)).subscribe(new ResultConsumer(this), new ErrorConsumer(this));
    }

    /**
     * Cancels the title loads of holders still attached to the list, so they stop writing into
     * views of the destroyed fragment.
     */
    public void onDestroy() {
        super.onDestroy();
        int count = this.resultList.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = this.resultList.getChildAt(i);
            RecyclerView.ViewHolder holder = this.resultList.getChildViewHolder(child);
            if (holder instanceof SectionViewHolder) {
                ((SectionViewHolder) holder).cancelPendingLoad();
            }
        }
    }
}
