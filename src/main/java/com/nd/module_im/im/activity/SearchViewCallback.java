/*
 * Presenter-facing view for ChatHistoryMsgSearchActivity: it supplies the conversation to search
 * and applies success or failure to the activity's list, progress and load-more views. Both result
 * paths return at once if the activity is finishing.
 */
package com.nd.module_im.im.activity;

import android.view.View;

import com.nd.module_im.im.presenter.IChatHistoryMsgSearchPresenter;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

class SearchViewCallback implements IChatHistoryMsgSearchPresenter.IView {

    final ChatHistoryMsgSearchActivity activity;

    SearchViewCallback(ChatHistoryMsgSearchActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public IConversation getConversation() {
        return activity.conversation;
    }

    @Override
    public void onSearchFail() {
        if (activity.isFinishing()) return;

        activity.progressView.setVisibility(View.GONE);
        activity.loadMoreView.setVisibility(View.GONE);
        // A failed first search detaches the scroll listener so no paging follows; a failed
        // load-more keeps it. Either way the adapter gets an empty list.
        if (!activity.isLoadMore)
            activity.resultListView.setOnScrollListener(null);

        activity.resultAdapter.setMessages(new ArrayList<ISDPMessage>(), activity.keyword, activity.isLoadMore);

        activity.refreshResultView();
    }

    @Override
    public void onSearchSuccess(List<ISDPMessage> messages) {
        if (activity.isFinishing()) return;

        // A null list is treated as empty and takes the same path as no results.
        if (messages == null) {
            messages = new ArrayList<>();
        }

        activity.progressView.setVisibility(View.GONE);
        activity.loadMoreView.setVisibility(View.GONE);
        activity.resultAdapter.setMessages(messages, activity.keyword, activity.isLoadMore);
        activity.refreshResultView();

        // Paging stays on only for a batch of 20 or more: 12 results detach the listener, while 20
        // reattach activity.scrollListener.
        if (messages.isEmpty() || messages.size() < 20)
            activity.resultListView.setOnScrollListener(null);
        else
            activity.resultListView.setOnScrollListener(activity.scrollListener);
    }
}
