/*
 * Provider for the recent-contacts section: it searches locally through a UsuallySearchSource
 * narrowed by UserFilter, shows hits as view type 0 under its header string, and opens a chat with
 * the chosen person. First-page results are handed to RecentCache so the contact provider can
 * leave them out; a positive offset returns an empty list. The cache is cleared again when this
 * provider is destroyed.
 */
package com.nd.module_im.search_v2.sources;

import android.view.View;

import com.nd.module_im.R;
import com.nd.module_im.common.utils.ActivityUtil;
import com.nd.sdp.android.common.search_widget.SearchMode;
import com.nd.sdp.android.common.search_widget.provider.ISearchCondition;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * Searches results ever be "touched"
 *
 */
public class RecentSearchProvider extends BaseSearchProvider {

    public RecentSearchProvider() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected com.nd.module_im.search_v2.source2.SearchSource createPresenter() {
        return new com.nd.module_im.search_v2.source2.UsuallySearchSource<>(
                new com.nd.module_im.search_v2.filter.UserFilter(), null);
    }

    public int getViewTypeFor(com.nd.module_im.search_v2.item.SearchResultItem2 item) {
        return 0;
    }

    @Override
    void openItem(View view, com.nd.module_im.search_v2.item.SearchResultItem2 searchResultItem2) {
        // Casts to PersonSearchItem, so only person items may reach this provider; the user id is
        // passed to the chat as a string.
        com.nd.module_im.search_v2.item.PersonSearchItem pi = (com.nd.module_im.search_v2.item.PersonSearchItem) searchResultItem2;
        ActivityUtil.goChatActivity(view.getContext(), String.valueOf(pi.getUserId()),
                null, pi.getDisplayName(), false);
    }

    @Override
    void onItemAction(View view, com.nd.module_im.search_v2.item.SearchResultItem2 searchResultItem2) {
        ((com.nd.module_im.search_v2.item.PersonSearchItem) searchResultItem2).onClick(view);
    }

    @Override
    public int getItemViewType(Object item) {
        return getViewTypeFor((com.nd.module_im.search_v2.item.SearchResultItem2) item);
    }

    @Override
    public SearchMode getSearchMode() {
        return SearchMode.LOCAL;
    }

    @Override
    public Observable<List<com.nd.module_im.search_v2.item.SearchResultItem2>> getSearchObservable(ISearchCondition condition) {
        // Later pages are not searched: a positive offset emits one empty list and completes.
        if (condition.getOffset() > 0) {
            return Observable.just(new ArrayList<com.nd.module_im.search_v2.item.SearchResultItem2>());
        } else {
            // doOnNext hands each list to RecordSearchResults before subscribers receive it, so
            // the cache is updated ahead of the rendered results.
            return super.getSearchObservable(condition).doOnNext(new RecordSearchResults(this));
        }
    }

    @Override
    public String getSearchSourceCode() {
        return "im_recent";
    }

    @Override
    public int getSectionHeaderStringResId() {
        return R.string.im_chat_search_type_usually;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Empties the shared cache so recent items recorded by this provider no longer filter
        // contact results once it is gone.
        com.nd.module_im.search_v2.widget.RecentCache.INSTANCE.clear();
    }
}
