/*
 * Runs paged keyword searches over one conversation's messages through a presenter and shows the
 * hits in a list. onCreate resolves the conversation and closes at once if the id is empty or
 * unknown. It then wires the search box, time-range spinner and result list to listener objects
 * that hold this activity. search starts a new query, or asks for the next page anchored at the
 * last shown message, using the selected range as the date window. refreshResultView sets the
 * visibility of the list and the empty hint from the adapter count and the last keyword.
 */
package com.nd.module_im.im.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;

import com.nd.module_im.R;
import com.nd.module_im.common.activity.BaseIMCompatActivity;
import com.nd.module_im.im.adapter.ChatHistoryMsgSearchAdapter;
import com.nd.module_im.im.presenter.IChatHistoryMsgSearchPresenter;
import com.nd.module_im.im.presenter.impl.ChatHistroyMsgSearchPresenter;
import com.nd.module_im.im.util.HistoryMsgSearchHelper;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * Searches the messages of one conversation by keyword within a time range; a tapped result goes back
 * to the chat as the "msgId" extra.
 */
public class ChatHistoryMsgSearchActivity extends BaseIMCompatActivity {

    public static final String KEY_CONVERSATION_ID = "conversationId";
    /**
     * Number of messages requested each time, both for a new search and for each further page.
     */
    static final int PAGE_SIZE = 20;

    IConversation conversation;
    IChatHistoryMsgSearchPresenter presenter;
    ChatHistoryMsgSearchAdapter resultAdapter;
    SearchScrollListener scrollListener;
    /**
     * Starts as the one-week range until the spinner changes it; its begin date bounds every
     * request.
     */
    HistoryMsgSearchHelper.TimeRange timeRange = HistoryMsgSearchHelper.TimeRange.A_WEAK;
    String keyword;
    /**
     * True while the request in flight loads a further page rather than running a new search.
     */
    boolean isLoadMore;

    View searchContainer;
    SearchView searchView;
    Spinner timeRangeSpinner;
    ListView resultListView;
    View progressView;
    View loadMoreView;
    View emptyView;

    public ChatHistoryMsgSearchActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void start(Activity activity, String conversationId, int requestCode) {
        Intent intent = new Intent(activity, ChatHistoryMsgSearchActivity.class);
        intent.putExtra(KEY_CONVERSATION_ID, conversationId);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String conversationId = getIntent().getStringExtra(KEY_CONVERSATION_ID);
        // _IMManager is queried only for a non-empty id.
        conversation = TextUtils.isEmpty(conversationId) ? null : _IMManager.instance.getConversation(conversationId);
        if (conversation == null) {
            // Returning here leaves the layout, presenter and adapter unset, which is why
            // onDestroy checks them for null.
            finish();
            return;
        }
        setContentView(R.layout.im_chat_activity_history_msg_search);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new BackClickListener(this));

        searchContainer = findViewById(R.id.ll_search_container);
        searchView = (SearchView) findViewById(R.id.sv_search);
        timeRangeSpinner = (Spinner) findViewById(R.id.sp_time_range);
        resultListView = (ListView) findViewById(R.id.lv_result);
        progressView = findViewById(R.id.pb_searching);
        loadMoreView = findViewById(R.id.ll_load_more);
        emptyView = findViewById(R.id.tv_empty);
        emptyView.setOnClickListener(new EmptyClickListener(this));

        searchView.setIconifiedByDefault(false);
        searchView.setOnQueryTextListener(new SearchQueryListener(this));
        searchView.setOnCloseListener(new SearchCloseListener(this));

        timeRangeSpinner.setAdapter(new TimeRangeSpinnerAdapter(this,
                getResources().getStringArray(R.array.im_chat_history_msg_search_time_range)));
        timeRangeSpinner.setOnItemSelectedListener(new TimeRangeSelectListener(this));

        resultAdapter = new ChatHistoryMsgSearchAdapter(this);
        resultListView.setAdapter(resultAdapter);
        resultListView.setOnItemClickListener(new SearchResultClickListener(this));
        scrollListener = new SearchScrollListener(this);

        // The presenter's results come back through SearchViewCallback.
        presenter = new ChatHistroyMsgSearchPresenter(new SearchViewCallback(this));
        // keyword is still null at this point, so the list and the empty hint both start hidden.
        refreshResultView();
    }

    /**
     * @param isNew true starts a new search for the keyword; false loads the page after the last
     *              result shown
     */
    void search(String keyword, boolean isNew) {
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        // Any running query is cancelled first so its results cannot arrive after the new request.
        presenter.cancel();
        this.keyword = keyword;
        isLoadMore = !isNew;
        long start = 0;
        // For a further page, the msgId of the last shown result is the anchor. For example, with
        // 20 results shown and msgId 9876 last, the next request starts at 9876. A new search, or
        // a load-more with no results yet, starts at 0.
        if (isLoadMore && resultAdapter.getCount() > 0) {
            ISDPMessage last = (ISDPMessage) resultAdapter.getItem(resultAdapter.getCount() - 1);
            start = last.getMsgId();
        }
        // A load-more shows the footer indicator. A new search shows the main progress view and
        // detaches the scroll listener from the list.
        if (isLoadMore) {
            loadMoreView.setVisibility(View.VISIBLE);
        } else {
            progressView.setVisibility(View.VISIBLE);
            resultListView.setOnScrollListener(null);
        }
        presenter.searchHistoryMsg(keyword, start, PAGE_SIZE,
                HistoryMsgSearchHelper.getBeginDate(timeRange), HistoryMsgSearchHelper.getEndDate());
    }

    /**
     * Shows the empty hint only after a search that found nothing.
     */
    void refreshResultView() {
        boolean empty = resultAdapter.getCount() == 0;
        // An empty result list shows the hint only after a keyword has been searched.
        emptyView.setVisibility(empty && !TextUtils.isEmpty(keyword) ? View.VISIBLE : View.GONE);
        resultListView.setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.onDestroy();
        }
        if (resultAdapter != null) {
            resultAdapter.release();
        }
        super.onDestroy();
    }
}
