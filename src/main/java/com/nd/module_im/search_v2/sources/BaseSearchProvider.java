/*
 * Shared base for the providers that show SearchResultItem2 rows: it runs the search, removes
 * duplicate results and binds rows. A request merges one local search with one search per result
 * group, drops empty lists, and passes each list through a filter that records keys in seenKeys. A
 * key shown once is not shown again until a request at offset 0 clears the set. Binding subscribes
 * to each item's text load and keeps every subscription in one composite so onDestroy can cancel
 * them together. Subclasses choose the source and what tapping a row or its image does.
 */
package com.nd.module_im.search_v2.sources;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.module_im.R;
import com.nd.module_im.search_v2.item.SearchResultItem2;
import com.nd.module_im.search_v2.source.SearchResultGroup;
import com.nd.module_im.search_v2.source2.SearchSource;
import com.nd.module_im.search_v2.widget.holder.ItemViewHolder;
import com.nd.sdp.android.common.search_widget.provider.ISearchCondition;
import com.nd.sdp.android.common.search_widget.provider.ISearchProvider;
import com.nd.sdp.imapp.fix.Hack;

import java.util.HashSet;
import java.util.List;

import rx.Observable;
import rx.subscriptions.CompositeSubscription;

public abstract class BaseSearchProvider implements ISearchProvider {
    /**
     * Keys already emitted for the current search; DistinctMapper reads and adds to it, and a
     * request at offset 0 clears it.
     */
    protected HashSet<String> seenKeys;
    /**
     * Holds the title-loading subscriptions of bound rows so onDestroy can cancel all of them at
     * once.
     */
    protected CompositeSubscription subscriptions;
    /**
     * Running count of items returned by pageable org groups; SearchOnSubscribe adds to it and a
     * request at offset 0 resets it to 0.
     */
    protected int offset;

    /**
     * Called anew for each request and for each local search subscription, so every search works
     * on a fresh source object.
     */
    protected abstract SearchSource createPresenter();
    abstract void openItem(View view, SearchResultItem2 item);
    abstract void onItemAction(View view, SearchResultItem2 item);

    public BaseSearchProvider() {
        seenKeys = new HashSet<>();
        subscriptions = new CompositeSubscription();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    protected Observable<List<? extends SearchResultItem2>> searchLocal(final String key) {
        // The local search emits one raw object; a null result is dropped before it is cast to a
        // list.
        return Observable.create(new LocalSearchOnSubscribe(this, key))
                .filter(new NonNullFilter(this))
                .map(new ListCaster(this));
    }

    protected Observable<List<? extends SearchResultItem2>> searchAll(Observable<SearchResultGroup> groups, final String key, final int offset, final int count) {

        Observable<List<? extends SearchResultItem2>> local = searchLocal(key);

        // Each group is searched on its own stream, and flatMap passes their lists on as they
        // arrive, in no fixed order.
        Observable<List<? extends SearchResultItem2>> remote = groups.flatMap(new SearchFlatMapper(this, key, offset, count));

        // Local and remote lists interleave, and empty ones are dropped before deduplication.
        // Example: local [A,B] then remote [B,C] emits [A,B] and then [C].
        return Observable.merge(local, remote).filter(new NonEmptyFilter(this)).map(new DistinctMapper(this));

    }

    public void bindItem(RecyclerView.ViewHolder holder, final SearchResultItem2 item) {
        if(holder instanceof ItemViewHolder){
            ItemViewHolder ivh = (ItemViewHolder) holder;
            item.loadAvatar(ivh.image);
            item.bindLabel(ivh.subtitle);

            // A recycled holder may still be loading the title of its previous item; cancelling
            // that load stops the old text from landing on the new row.
            if(ivh.subscription != null && !ivh.subscription.isUnsubscribed()){
                ivh.subscription.unsubscribe();
                subscriptions.remove(ivh.subscription);
            }

            // The title is filled in asynchronously by TitleSubscriber, while the avatar and
            // subtitle above are set at once.
            ivh.subscription = item.loadText(ivh.image.getContext()).subscribe(new TitleSubscriber(this, ivh));
            subscriptions.add(ivh.subscription);

            // Tapping the whole row calls openItem; tapping the image calls onItemAction.
            ivh.root.setOnClickListener(new PrimaryClickListener(this, item));

            ivh.image.setOnClickListener(new SecondaryClickListener(this, item));
        }
    }

    @Override
    public View getSearchNoneView(ViewGroup parent, String word) {
        return null;
    }

    @Override
    public Observable<List<SearchResultItem2>> getSearchObservable(ISearchCondition condition) {

        // Offset 0 marks a new search, so the keys and paged count of the previous search are
        // forgotten. Later pages keep them so earlier results are not repeated.
        if (condition.getOffset() == 0) {
            seenKeys.clear();
            offset = 0;
        }

        // The unchecked cast widens the wildcard list type to the type the interface declares; the
        // element objects are unchanged.
        return (Observable<List<SearchResultItem2>>) searchAll(
                Observable.from(createPresenter().getResultGroups()),
                condition.getKeyword(),
                condition.getOffset(),
                condition.getCount()
        );
    }

    @Override
    public int getSectionFooterStringResId() {
        return 0;
    }

    @Override
    public int getSectionHeaderStringResId() {
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, Object o) {
        bindItem(holder, (SearchResultItem2) o);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.im_chat_layout_searchwidget_item, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onDestroy() {
        // A composite that has been unsubscribed stays that way, and RxJava unsubscribes anything
        // added to it later at once.
        if (!subscriptions.isUnsubscribed()) {
            subscriptions.unsubscribe();
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {

        if(holder instanceof ItemViewHolder){
            ItemViewHolder ivh = (ItemViewHolder) holder;

            // Stops the pending title load of a row leaving the screen.
            if(ivh.subscription != null && !ivh.subscription.isUnsubscribed()){
                ivh.subscription.unsubscribe();
            }
        }

    }
}
