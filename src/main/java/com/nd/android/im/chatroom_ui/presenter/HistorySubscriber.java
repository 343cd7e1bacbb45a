/*
 * Handles one page of history fetched by the load-more action. It drops messages already shown,
 * merges the rest into the presenter's list, sorts the list, refreshes the adapter and scrolls.
 * Completion and error both remove the load-more progress bar, and an empty page or an error shows
 * the no-history message.
 */
package com.nd.android.im.chatroom_ui.presenter;

import com.nd.android.im.chatroom_ui.R;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Subscriber;

/**
 * Rx观察者
 */
class HistorySubscriber extends Subscriber {
    final LoadMoreClickListener owner;

    HistorySubscriber(LoadMoreClickListener owner) {
        super();
        this.owner = owner;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void handleHistoryResult(IConversation.QueryHistoryResult result) {
        // A null or empty page is not treated as an error: the user sees the no-history message
        // and the list is left untouched.
        if (result == null || result.messages == null || result.messages.isEmpty()) {
            owner.presenter.view.showErrorMessage(R.string.chatroom_chat_no_history_message);
            return;
        }
        // This is captured before merging. If nothing was shown yet, the view jumps to the end;
        // otherwise it scrolls relative to the new messages.
        boolean shouldScrollToBottom = owner.presenter.mSdpMessages.size() == 0;
        Iterator existingIterator = owner.presenter.mSdpMessages.iterator();
        while (existingIterator.hasNext()) {
            ISDPMessage msg = (ISDPMessage) existingIterator.next();
            // Iterates over a copy, so result.messages can be changed inside the loop without a
            // ConcurrentModificationException. The break ends the search after the first match for
            // each shown message. For example, shown IDs 5 and 6 with page IDs 4, 5 and 6 leave
            // only 4.
            Iterator resultIterator = new ArrayList(result.messages).iterator();
            while (resultIterator.hasNext()) {
                ISDPMessage sdpMsg = (ISDPMessage) resultIterator.next();
                if (msg.getMsgId() == sdpMsg.getMsgId()) {
                    result.messages.remove(sdpMsg);
                    break;
                }
            }
        }
        // Time values and dividers are computed only for the new messages, before they join the
        // list.
        owner.presenter.setTimeValue(result.messages);
        owner.presenter.setTimeDivider(result.messages);
        // The new messages are prepended and then sorted, so the final order comes from
        // ISDPMessage's natural ordering.
        owner.presenter.mSdpMessages.addAll(0, result.messages);
        Collections.sort(owner.presenter.mSdpMessages);
        owner.presenter.view.getAdapter().notifyDataSetChanged();
        if (shouldScrollToBottom) {
            // Passing the list size aims the scroll at the end of the list.
            owner.presenter.view.getLayoutManager().scrollToPosition(owner.presenter.mSdpMessages.size());
        } else {
            owner.presenter.scrollToCurrentPosition(result.messages);
        }
    }

    @Override
    public void onCompleted() {
        // The "load more" progress bar is removed on completion and on error.
        owner.presenter.view.getAdapter().removeMoreProgressBar(false);
    }

    @Override
    public void onError(Throwable throwable) {
        throwable.printStackTrace();
        owner.presenter.view.getAdapter().removeMoreProgressBar(false);
        owner.presenter.view.showErrorMessage(R.string.chatroom_chat_no_history_message);
    }

    @Override
    public void onNext(Object result) {
        handleHistoryResult((IConversation.QueryHistoryResult) result);
    }
}
