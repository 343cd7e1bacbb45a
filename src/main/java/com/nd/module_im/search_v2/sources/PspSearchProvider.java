/*
 * Search provider for public-number results: it searches locally through a PspSearchSource, shows
 * every hit as view type 0 under the public-number header and footer strings, and opening a hit
 * starts a chat activity hosting ChatFragment_Psp for that number. Only the first page is
 * searched; a request with a positive offset gets an empty list, so load-more never adds anything.
 */
package com.nd.module_im.search_v2.sources;

import android.content.Intent;
import android.view.View;

import com.nd.module_im.R;
import com.nd.module_im.common.utils.ActivityUtil;
import com.nd.module_im.psp.ui.activity.ChatFragment_Psp;
import com.nd.sdp.android.common.search_widget.SearchMode;
import com.nd.sdp.android.common.search_widget.provider.ISearchCondition;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * 公众号/服务号/订阅号搜索结果ItemProvider
 *
 */
public class PspSearchProvider extends BaseSearchProvider {
    public PspSearchProvider() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected com.nd.module_im.search_v2.source2.SearchSource createPresenter() {
        return new com.nd.module_im.search_v2.source2.PspSearchSource(null);
    }

    public int getViewTypeFor(com.nd.module_im.search_v2.item.SearchResultItem2 item) {
        return 0;
    }

    @Override
    void openItem(View view, com.nd.module_im.search_v2.item.SearchResultItem2 searchResultItem2) {
        // The cast means only PublicNumberSearchItem results may reach this provider.
        com.nd.module_im.search_v2.item.PublicNumberSearchItem item =
                (com.nd.module_im.search_v2.item.PublicNumberSearchItem) searchResultItem2;

        // The chat intent is built from the number's id, name and text and started from the
        // clicked view's context.
        Intent intent = ActivityUtil.getChatIntent(view.getContext(),
                item.getPublicNumberId(),
                item.getName(),
                item.getText(),
                ChatFragment_Psp.class);
        view.getContext().startActivity(intent);
    }

    @Override
    void onItemAction(View view, com.nd.module_im.search_v2.item.SearchResultItem2 searchResultItem2) {
        ((com.nd.module_im.search_v2.item.PublicNumberSearchItem)searchResultItem2).onClick(view);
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
        // Example: offset 0 runs the real search; offset 20 emits a single empty list and
        // completes at once.
        if (condition.getOffset() > 0) {
            // loadmore not supported
            return Observable.just(new ArrayList<com.nd.module_im.search_v2.item.SearchResultItem2>());
        } else {
            return super.getSearchObservable(condition);
        }
    }

    @Override
    public String getSearchSourceCode() {
        return "im_psp";
    }

    @Override
    public int getSectionFooterStringResId() {
        return R.string.im_chat_view_more_psp;
    }

    @Override
    public int getSectionHeaderStringResId() {
        return R.string.im_psp_psp_name;
    }
}
