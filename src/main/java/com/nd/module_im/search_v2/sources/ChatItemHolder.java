/*
 * Contact provider for the shared search widget: it searches people locally through a
 * PersonSearchSource, shows each hit as view type 0 under the contact header and footer strings,
 * and opens a one-to-one chat with the person. Each result list it emits first drops the items
 * held in RecentCache, which RecordSearchResults fills from the recent provider, and the cache is
 * cleared when this stream completes.
 */
package com.nd.module_im.search_v2.sources;

import android.view.View;

import com.nd.module_im.R;
import com.nd.module_im.common.utils.ActivityUtil;
import com.nd.sdp.android.common.search_widget.SearchMode;
import com.nd.sdp.android.common.search_widget.provider.ISearchCondition;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.Observable;

/**
 * Holder to handle chat-items in search result
 *
 */
public class ChatItemHolder extends BaseSearchProvider {

    public ChatItemHolder() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected com.nd.module_im.search_v2.source2.SearchSource createPresenter() {
        return new com.nd.module_im.search_v2.source2.PersonSearchSource(null);
    }

    public int getViewTypeFor(com.nd.module_im.search_v2.item.SearchResultItem2 item) {
        return 0;
    }

    /**
     * Casts to PersonSearchItem, so only person items may reach this provider; the numeric user id
     * is passed to the chat as a string.
     */
    @Override
    void openItem(View view, com.nd.module_im.search_v2.item.SearchResultItem2 searchResultItem2) {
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

    /**
     * Each list is filtered against RecentCache before completion clears the cache; if the cache
     * is empty when a list passes, every item is kept.
     */
    @Override
    public Observable<List<com.nd.module_im.search_v2.item.SearchResultItem2>> getSearchObservable(final ISearchCondition condition) {
        return super.getSearchObservable(condition).map(new FilterOwnResults(this)).doOnCompleted(new ClearResultsOnComplete(this));
    }

    @Override
    public String getSearchSourceCode() {
        return "im_contact";
    }

    @Override
    public int getSectionFooterStringResId() {
        return R.string.im_chat_view_more_contact;
    }

    @Override
    public int getSectionHeaderStringResId() {
        return R.string.im_chat_search_type_contact;
    }
}
