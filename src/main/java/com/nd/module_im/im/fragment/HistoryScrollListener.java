/*
 * Scroll listener for ChatFragment_History that starts paging when scrolling stops at either end.
 * It reads the fragment's mIsPullDown and id bounds and records mFirstVisibleMessage before each
 * request, so notifyToResult can restore the position.
 */
package com.nd.module_im.im.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.nd.module_im.R;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

class HistoryScrollListener extends  RecyclerView.OnScrollListener {

    final ChatFragment_History fragment;

    HistoryScrollListener(ChatFragment_History fragment) {
        this.fragment = fragment;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Stores the message at the first visible position, or null when that position is outside the
     * list.
     */
    private void getFirstVisibleMessage(LinearLayoutManager llm) {
        int firstIndex = llm.findFirstVisibleItemPosition();
        if (firstIndex > -1 && firstIndex < fragment.sdpMessages.size()) {
            fragment.mFirstVisibleMessage = fragment.sdpMessages.get(firstIndex);
        } else {
            fragment.mFirstVisibleMessage = null;
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        switch (newState) {
            case RecyclerView.SCROLL_STATE_IDLE: {
                Logger.d("history", "SCROLL_STATE_IDLE:" + fragment.mIsPullDown);
                // An empty list never pages from here; the initial load comes from the fragment.
                if(fragment.adapter == null || fragment.adapter.getItemCount() ==0)
                    return ;
                LinearLayoutManager llm = (LinearLayoutManager) recyclerView.getLayoutManager();
                // A downward pull at the top asks for older messages. Otherwise, when the last
                // item is visible, newer messages are requested starting from mLocalMax.
                if (fragment.mIsPullDown) {
                    int firstVisiblePos = llm.findFirstVisibleItemPosition();
                    // The older request anchors one below the lowest id. Example: mLocalMin=40
                    // requests earlier messages from 39.
                    if (firstVisiblePos == 0) {
                        // An id of 1 is treated as the oldest, so only the toast is shown.
                        if(fragment.mLocalMin == 1){
                            ToastUtils.display(fragment.getContext(), R.string.im_chat_history_no_more);
                            return;
                        }
                        //记录第一条消息，方便恢复页面位置
                        getFirstVisibleMessage(llm);
                        //加载更早的消息
                        fragment.getMoreMessage(fragment.mLocalMin - 1, 15, true);
                    }
                } else {
                    //滚动到底部，加载更新
                    if (llm.findLastVisibleItemPosition() + 1 == fragment.adapter.getItemCount()) {
                        //记录第一条消息，方便恢复页面位置
                        getFirstVisibleMessage(llm);
                        //加载更新的消息
                        fragment.getMoreMessage(fragment.mLocalMax, 15, false);
                    }
                }
                break;
            }
        }
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
    }
}
