/*
 * Supplies the agent section of the search widget. It runs a local-only search through an agent
 * search source and returns results only for the first page. Tapping a result row opens a chat
 * screen. Result loading, deduplication and row binding come from the base provider; this class
 * picks the source, the header text, the source code string and the chat fragment to open.
 */
package com.nd.module_im.search_v2.sources;

import android.content.Intent;
import android.view.View;

import com.nd.module_im.R;
import com.nd.module_im.common.utils.ActivityUtil;
import com.nd.module_im.im.fragment.ChatFragment_FileAssistant;
import com.nd.module_im.im.fragment.ChatFragment_System;
import com.nd.module_im.search_v2.item.MessageSearchItem;
import com.nd.module_im.search_v2.item.SearchResultItem2;
import com.nd.module_im.search_v2.source2.AgentSearchSource;
import com.nd.module_im.search_v2.source2.SearchSource;
import com.nd.sdp.android.common.search_widget.SearchMode;
import com.nd.sdp.android.common.search_widget.provider.ISearchCondition;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class AgentSearchProvider extends BaseSearchProvider{

    public AgentSearchProvider() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected SearchSource createPresenter() {
        return new AgentSearchSource(null);
    }

    public int viewTypeOf(SearchResultItem2 item) {
        return 0;
    }

    @Override
    void openItem(View view, SearchResultItem2 item) {
        // Rows in this section must be message items; any other item type throws a
        // ClassCastException here.
        MessageSearchItem msgItem = (MessageSearchItem) item;

        Class cls;
        // The user id is compared with one fixed id as a string: a match opens the file-assistant
        // chat fragment, and any other id opens the system chat fragment.
        if(msgItem.getUserId().equals("281474976720003")){//FIXME: hard code
            cls = ChatFragment_FileAssistant.class;
        }
        else {
            cls = ChatFragment_System.class;
        }

        // The intent is built and started from the row view's own context, so the chat opens on
        // top of whatever screen hosts the search list.
        Intent intent = ActivityUtil.getChatIntent(
                view.getContext(),
                msgItem.getUserId(),
                msgItem.getLabel(),
                msgItem.getText(),
                cls);

        view.getContext().startActivity(intent);
    }

    @Override
    void onItemAction(View view, SearchResultItem2 item) {
        //do nothing
    }

    @Override
    public int getItemViewType(Object o) {
        return viewTypeOf((SearchResultItem2) o);
    }

    @Override
    public int getSectionHeaderStringResId() {
        return R.string.im_chat_search_agent;
    }

    @Override
    public SearchMode getSearchMode() {
        return SearchMode.LOCAL;
    }

    @Override
    public String getSearchSourceCode() {
        return "im_agent";
    }

    @Override
    public Observable<List<SearchResultItem2>> getSearchObservable(ISearchCondition condition) {
        // Any later page (offset above 0) gets one empty list, so this section never loads more
        // than the first request. Offset 0 goes to the base search, which also resets the seen
        // keys.
        return (condition.getOffset() > 0) ? Observable.just(new ArrayList<SearchResultItem2>()) : super.getSearchObservable(condition);
    }

}
