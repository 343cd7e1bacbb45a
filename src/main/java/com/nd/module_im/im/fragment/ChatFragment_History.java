/*
 * Shows a conversation's message history in a RecyclerView and pages it in from the presenter,
 * PAGE_SIZE messages at a time, either older at the top or newer at the bottom. mLocalMin and
 * mLocalMax hold the lowest and highest message ids known so far. HistoryScrollListener reads
 * those bounds, plus the drag direction recorded on touch-up, to decide which way to page when
 * scrolling stops. getMoreMessage shows a header or footer loading view and asks the presenter for
 * a page. onMessageGet drops duplicates and superseded replacements, adjusts times, inserts the
 * batch at the top or bottom, restores the scroll position and hides the loading views.
 */
package com.nd.module_im.im.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.nd.module_im.R;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.im.adapter.MessageRecyclerAdapter;
import com.nd.module_im.im.presenter.IChatFragment_HistoryPresenter;
import com.nd.module_im.im.presenter.impl.ChatFragment_HistoryPresenter;
import com.nd.module_im.im.util.MessageUtils;
import com.nd.module_im.im.util.PhotoViewDownloadHelper;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.ArrayList;
import java.util.Collections;

import nd.sdp.android.im.core.utils.NetWorkUtils;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * 聊天历史记录Fragment，分页加载更早或更新的消息
 */
public class ChatFragment_History extends AbstractChatFragment implements IChatFragment_HistoryPresenter.IView {
    /**
     * Messages requested per page; HistoryScrollListener passes the same value as a literal 15.
     */
    private static final int PAGE_SIZE = 15;

    /**
     * KEY_MAX_ID and KEY_MIN_ID store the id range in saved state. KEY_MSG_ID is read both from
     * the fragment arguments and from the activity result that carries a new starting message id.
     */
    public static final String KEY_MAX_ID = "max";
    public static final String KEY_MIN_ID = "min";
    public static final String KEY_MSG_ID = "msgId";

    /**
     * Created as a field initializer, so the listener holds this fragment from construction and
     * reads its package-visible paging state.
     */
    RecyclerView.OnScrollListener scrollListener = new HistoryScrollListener(this);

    private IChatFragment_HistoryPresenter mPresenter;

    private PhotoViewDownloadHelper mPhotoViewDownload;

    /**
     * -1 means no ACTION_DOWN has been recorded since the last ACTION_UP.
     */
    private int mLastDownY = -1;
    /**
     * The header and footer also act as in-flight flags. While one is visible, getMoreMessage
     * rejects further requests in that direction.
     */
    private View mHeaderView, mFooterView;
    //用于加载后恢复滚动位置的第一条可见消息
    protected ISDPMessage mFirstVisibleMessage;
    //下拉加载相关
    long mLocalMin, mLocalMax;
    //每次ACTION_UP时都会记录当前是否是下拉操作
    boolean mIsPullDown;

    public ChatFragment_History() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Called only with a non-null messages list, because onMessageGet checks that first. Hiding
     * the loading views first lets the follow-up request pass the in-flight check in
     * getMoreMessage. For an empty page whose server range reaches past the local one, it widens
     * that bound and requests from it, trying newer first. Example: mLocalMax=100, maxMsgId=130
     * and no messages, so mLocalMax becomes 130 and a newer page from 130 is requested. Returns
     * true only when such a request was sent.
     */
    private boolean checkEmptyResult(IConversation.QueryHistoryResult result) {
        notifyToResult(false);

        if (result.messages == null || result.messages.size() == 0) {
            // 获取到的消息为空时，继续向还有消息的方向获取
            if (mLocalMax < result.maxMsgId) {
                long max = result.maxMsgId;
                mLocalMax = max;
                getMoreMessage(max, PAGE_SIZE, false);

                return true;
            } else if (mLocalMin > result.minMsgId) {
                long min = result.minMsgId;
                mLocalMin = min;
                getMoreMessage(min, PAGE_SIZE, true);

                return true;
            }

        }
        return false;
    }

    @Override
    public IConversation getConversation() {
        return mConversation;
    }

    /**
     * Linear scan that returns the first message in target whose replace id equals id. Returns
     * null for an empty id or an empty list.
     */
    private ISDPMessage getExistReplaceMessage(String id, ArrayList<ISDPMessage> target) {
        if (target == null || target.isEmpty() || TextUtils.isEmpty(id)) {
            return null;
        }
        for (ISDPMessage msg : target) {
            if (id.equals(msg.getReplaceId())) {
                return msg;
            }
        }
        return null;
    }

    /**
     * index is the anchor message id, off is the page size, and isEarlier picks the direction.
     * Without network it only shows a toast. A request is dropped while the same direction is in
     * flight, but the opposite direction can still proceed.
     */
    protected void getMoreMessage(long index, int off, boolean isEarlier) {
        if (!NetWorkUtils.isNetworkAvaiable(getActivity())) {
            ToastUtils.display(getActivity(), R.string.im_chat_network_invalid);
        } else {
            boolean mutex = (isEarlier && mHeaderView.getVisibility() == View.VISIBLE) ||
                    (!isEarlier && mFooterView.getVisibility() == View.VISIBLE);
            //同一方向正在加载时不重复请求
            if (mutex) {
                Logger.d("ChatFragment_History", "getMore conflict");
                return;
            }
            // The loading view must be shown before the request, so repeat calls are rejected
            // until notifyToResult hides it.
            showGetMoreView(isEarlier);
            mPresenter.getMoreMessages(index, off, isEarlier);
        }
    }

    private void hideFooterAndHeader() {
        Logger.d("showGetMoreView", "hideFooterAndHeader");
        if (mHeaderView != null) {
            mHeaderView.setVisibility(View.GONE);
        }
        if (mFooterView != null) {
            mFooterView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initOtherParams(Bundle savedInstanceState) {
        mConversationId = getArguments().getString("CONVERSATION_ID");

        // 0 means no starting message was given; the initial load below then starts from the
        // newest.
        long msgId = getArguments().getLong(KEY_MSG_ID, 0);
        // Resets to the empty sentinel range before any saved bounds are applied, so ids from a
        // first page always compare as outside the range.
        initLocalMsgId();
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("CONVERSATION_ID") && TextUtils.isEmpty(mConversationId)) {
                mConversationId = savedInstanceState.getString("CONVERSATION_ID");
            }
            if (savedInstanceState.containsKey("msg")) {
                // When a non-empty list is restored here, the initial load at the end of this
                // method is skipped.
                sdpMessages = (ArrayList<ISDPMessage>) savedInstanceState.getSerializable("msg");
            }
            if (savedInstanceState.containsKey(KEY_MAX_ID)) {
                mLocalMax = savedInstanceState.getLong(KEY_MAX_ID);
            }
            if (savedInstanceState.containsKey(KEY_MIN_ID)) {
                mLocalMin = savedInstanceState.getLong(KEY_MIN_ID);
            }
        }

        // If the conversation cannot be resolved, the activity is finished and the remaining
        // setup, including super.initOtherParams, is skipped.
        mConversation = _IMManager.instance.getConversation(mConversationId);
        if (mConversation == null) {
            getActivity().finish();
            ToastUtils.display(getActivity(), R.string.im_chat_conversation_init_id_fail);
            return;
        }
        // 初始化Presenter
        mPresenter = new ChatFragment_HistoryPresenter(this);

        if (sdpMessages == null) {
            sdpMessages = new ArrayList<ISDPMessage>();
        }
        // The adapter is given the same sdpMessages list, so in-place edits to it appear after
        // notifyDataSetChanged.
        adapter = new MessageRecyclerAdapter(this.getActivity(), sdpMessages);
        adapter.setOnAudioClick2(this);
        mPhotoViewDownload = new PhotoViewDownloadHelper(getContext());
        adapter.setPhotoViewExtraDownloader2(mPhotoViewDownload);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL, false);
        mListView.setLayoutManager(layoutManager);
        mListView.addOnScrollListener(scrollListener);
        mListView.setAdapter(adapter);

        // Both loading views start hidden, otherwise the first getMoreMessage would be rejected as
        // in flight.
        hideFooterAndHeader();


        // For the first load, Long.MAX_VALUE asks for the newest page earlier than any id; a given
        // msgId asks for the page before that message.
        if (sdpMessages.size() == 0) {
            if (msgId == 0) {
                getMoreMessage(Long.MAX_VALUE, PAGE_SIZE, true);
            } else {
                getMoreMessage(msgId, PAGE_SIZE, true);
            }
        }
        super.initOtherParams(savedInstanceState);
    }

    /**
     * Empty range: min sits above every id and max below every id, so the first results widen both
     * bounds.
     */
    private void initLocalMsgId() {
        mLocalMin = Long.MAX_VALUE;
        mLocalMax = Long.MIN_VALUE;
    }

    @Override
    protected void initView() {
        super.initView();
        mHeaderView = findViewById(R.id.llGetEarlier);
        mFooterView = findViewById(R.id.llGetNewer);
        mListView = (RecyclerView) findViewById(R.id.lv_message_history);
        // Only the down and up positions are recorded. Returning false leaves the event to the
        // RecyclerView, so scrolling still works.
        mListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        onTouchDown(null, (int) event.getX(), (int) event.getY());
                        break;
                    case MotionEvent.ACTION_UP:
                        onTouchUp(null, (int) event.getX(), (int) event.getY());
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
    }

    /**
     * Handles messages that replace another one, matched by a shared replace id already in the
     * list. If the existing copy has the higher msgId, the incoming one is stale and true is
     * returned. Otherwise the existing copy is removed from sdpMessages, a side effect, and the
     * incoming one is kept. Example: existing 50 and incoming 40 drops the incoming; incoming 60
     * removes 50.
     */
    private boolean isUselessReplaceMessage(ISDPMessage message) {
        //新消息是旧消息替换的
        String replaceId = message.getReplaceId();
        if (!TextUtils.isEmpty(replaceId)) {
            ISDPMessage replaceMsg = getExistReplaceMessage(replaceId, sdpMessages);
            if (replaceMsg != null) {
                if (replaceMsg.getMsgId() > message.getMsgId()) {
                    //被新的替换过，应该留下新消息内容
                    return true;
                } else {
                    //新的替换旧的，应该移除旧消息
                    sdpMessages.remove(replaceMsg);
                }

            }
        }
        return false;
    }

    /**
     * With results, it keeps the remembered first-visible message in view. It adds that message's
     * new index to the pre-update first visible position. Example: 15 older messages prepended
     * while at position 0 put that message at index 15, so it scrolls to 15 at the old child's top
     * offset. Without a remembered message it jumps to the last item. The loading views are hidden
     * in every case.
     */
    protected void notifyToResult(boolean hasResult) {
        if (hasResult) {
            LinearLayoutManager llm = (LinearLayoutManager) mListView.getLayoutManager();
            if (mFirstVisibleMessage != null) {
                //第一条可见消息的位置
                int offset = llm.findFirstVisibleItemPosition();
                int index = sdpMessages.indexOf(mFirstVisibleMessage);
                //恢复页面位置
                View v = mListView.getChildAt(0);
                llm.scrollToPositionWithOffset(offset + index,
                        v != null ? v.getTop() : 0);
            } else {
                llm.scrollToPosition(sdpMessages.size() - 1);
            }
            notifyDataSetChanged();
        }
        hideFooterAndHeader();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A positive message id from request 4099 restarts paging from that message. List, range
        // and remembered message are cleared, so the new page scrolls to the bottom.
        if (resultCode == Activity.RESULT_OK && requestCode == 4099 && data != null) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                //返回的消息id，以这个消息id开始查询获取更多
                long msgId = bundle.getLong(KEY_MSG_ID);
                if (msgId > 0) {
                    mFirstVisibleMessage = null;
                    initLocalMsgId();
                    sdpMessages.clear();
                    notifyDataSetChanged();
                    getMoreMessage(msgId, PAGE_SIZE, true);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        if (mPhotoViewDownload != null) {
            mPhotoViewDownload.release();
        }
        super.onDestroy();
    }

    /**
     * Presenter callback for one page. A null result or list only hides the loading views.
     */
    @Override
    public void onMessageGet(IConversation.QueryHistoryResult result) {
        if (result == null || result.messages == null) {
            notifyToResult(false);
            return;
        }

        // An empty page that triggered a follow-up request stops here. An empty page with nothing
        // further falls through with no ids, so neither direction flag is set.
        if (checkEmptyResult(result)) {
            return;
        }

        //是否获取更新
        boolean isLoadNew = false;
        boolean isLoadOld = false;
        ArrayList<ISDPMessage> tmpTarget=new ArrayList<ISDPMessage>();
        for (ISDPMessage sdpMessage : result.messages) {
            // Duplicates, judged by contains, and stale replacements are skipped. The direction
            // flags still count every returned id, including skipped ones.
            if (!sdpMessages.contains(sdpMessage) && !isUselessReplaceMessage(sdpMessage)) {
                tmpTarget.add(sdpMessage);
            }
            long id=sdpMessage.getMsgId();
            // Any id above mLocalMax means newer and any below mLocalMin means older. On the first
            // page both are true against the sentinels, and the newer branch wins. Example: ids
            // 85..99 are appended to the empty list.
            if(!isLoadNew && id>mLocalMax){
                isLoadNew=true;
            }
            if(!isLoadOld && id<mLocalMin ){
                isLoadOld=true;
            }
        }

        //在这里统一更新
        mLocalMax = Math.max(result.maxMsgId, mLocalMax);
        mLocalMin = Math.min(result.minMsgId, mLocalMin);

        // Sorted by the messages' natural ordering before time adjustment and insertion.
        Collections.sort(tmpTarget);
        if(isLoadNew){//获取更新(更晚的)
            //以已有的最后一条消息时间为基准
            long pretime = sdpMessages.isEmpty() ? 0 : sdpMessages.get(sdpMessages.size() - 1).getTime();
            setTimeString(pretime,tmpTarget);
            sdpMessages.addAll(tmpTarget);
            notifyToResult(true);
        }else if(isLoadOld){//更早的
            // An older batch is adjusted starting from 0, independent of the messages below it.
            setTimeString(0,tmpTarget);
            sdpMessages.addAll(0,tmpTarget);
            notifyToResult(true);
        }else if (sdpMessages.size() > 0) {
            ToastUtils.display(getActivity(), R.string.im_chat_history_no_more);
            notifyToResult(false);
        }else{
            notifyToResult(false);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // The bounds are saved, so a recreated fragment keeps paging from the same range.
        outState.putLong(KEY_MAX_ID, mLocalMax);
        outState.putLong(KEY_MIN_ID, mLocalMin);
    }

    /**
     * Walks the batch in order and passes each message's running previous time to
     * adjustMessageTime, carrying the returned value forward. Stream and system messages are
     * skipped and do not advance the running time.
     */
    private void setTimeString(long pretime, ArrayList<ISDPMessage> tmpTarget) {
        for (ISDPMessage message : tmpTarget) {
            if (!MessageUtils.isStreamOrSystem(message)) {
                pretime = MessageUtils.adjustMessageTime(message, pretime);
            }
        }
    }

    /**
     * The newer direction also scrolls to the last item, so the footer at the bottom is seen.
     */
    private void showGetMoreView(boolean isEarlier) {
        Logger.d("showGetMoreView", "showGetMoreView");
        if (isEarlier) {
            if (mHeaderView != null) {
                mHeaderView.setVisibility(View.VISIBLE);
            }
        } else {
            if (mFooterView != null) {
                mFooterView.setVisibility(View.VISIBLE);
            }
            // 底部的更多需要滚动到最下方
            if (adapter != null) {
                mListView.scrollToPosition(adapter.getItemCount() - 1);
            }
        }
    }

    @Override
    protected void onTouchDown(Rect rect, int absoluteX, int absoluteY) {
        mLastDownY = absoluteY;
    }

    @Override
    protected void onTouchUp(Rect rect, int absoluteX, int absoluteY) {
        // The pull counts as downward when the finger ended lower than it started, which the
        // scroll listener reads as asking for older messages. It updates only when a down position
        // was recorded.
        if (mLastDownY > -1) {
            mIsPullDown = (absoluteY > mLastDownY);
            mLastDownY = -1;
        }
    }
}
