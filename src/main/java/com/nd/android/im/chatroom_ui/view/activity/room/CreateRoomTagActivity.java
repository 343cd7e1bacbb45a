/*
 * First step of room creation. It shows chat-room subjects in a three-column grid and pages them
 * in through SubjectListPresenter. requestData checks the network and asks the presenter for the
 * first page or the next one. The presenter reports back through showLoading, showContent,
 * showEmpty and onDataLoaded. onDataLoaded fills the list shared with the adapter and keeps a
 * scroll listener only while full pages arrive. onDestroy cancels the presenter.
 */
package com.nd.android.im.chatroom_ui.view.activity.room;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.android.im.chatroom_ui.R;
import com.nd.android.im.chatroom_ui.chatRoomEntry.ChatRoomSubjectWrapper;
import com.nd.android.im.chatroom_ui.presenter.room.SubjectListContract;
import com.nd.android.im.chatroom_ui.presenter2.SubjectListPresenter;
import com.nd.android.im.chatroom_ui.view.base.recycler.RoomTagAdapter;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.core.utils.NetWorkUtils;

public class CreateRoomTagActivity extends CreateRoomBaseActivity implements SubjectListContract.SubjectListView {
    /**
     * The same list instance is given to RoomTagAdapter, so changes here appear after
     * notifyDataSetChanged.
     */
    final List<ChatRoomSubjectWrapper> subjects = new ArrayList<ChatRoomSubjectWrapper>();
    GridLayoutManager layoutManager;
    /**
     * Created once at field initialization; updateScrollListener adds and removes this same
     * instance.
     */
    private RecyclerView.OnScrollListener scrollListener = new CreateRoomTagScrollListener(this);

    public CreateRoomTagActivity() {
        // 保留对 Hack 类的引用，不会执行
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    
    public static void start(Context context) {
        Intent intent = new Intent(context, CreateRoomTagActivity.class);
        context.startActivity(intent);
    }

    private SubjectListContract presenter;
    private RoomTagAdapter adapter;

    private RecyclerView typeRecyclerView;
    private ProgressBar progressBar;
    private LinearLayout noDataLayout;
    private TextView errorTip;
    private Button refreshButton;

    /**
     * Offline, a first load shows the empty view with the network message; online, the tip is preset to the
     * load-failed text in case the load fails.
     */
    void requestData(boolean loadMore) {
        if (!NetWorkUtils.isNetworkAvaiable(this)) {
            errorTip.setText(R.string.chatroom_network_invalid);
            if (!loadMore) {
                showEmpty();
            }
        } else {
            errorTip.setText(R.string.chatroom_room_create_get_data_failed);
            presenter.loadSubjects(loadMore, "");
        }
    }

    // 初始化Views
    private void initViews() {
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        noDataLayout = (LinearLayout) findViewById(R.id.ll_no_data);
        errorTip = (TextView) findViewById(R.id.error_tip);
        refreshButton = (Button) findViewById(R.id.refresh_btn);
        progressBar = (ProgressBar) findViewById(R.id.create_type_progress);

        typeRecyclerView = (RecyclerView) findViewById(R.id.room_type_recycler_view);
        // Three subjects per row.
        layoutManager = new GridLayoutManager(this, 3);
        typeRecyclerView.setLayoutManager(layoutManager);
        // With no item animator, notifyDataSetChanged redraws the grid without change animations.
        typeRecyclerView.setItemAnimator(null);
        typeRecyclerView.addItemDecoration(new CreateRoomTagDecoration(this));

        adapter = new RoomTagAdapter(this, subjects);
        typeRecyclerView.setAdapter(adapter);


        // The presenter must exist before requestData, which calls presenter.loadSubjects when
        // online.
        presenter = new SubjectListPresenter(this);
        //  数据装载
        requestData(false);
    }

    private void bindListeners() {
        refreshButton.setOnClickListener(new CreateRoomTagClickListener(this));
    }

    /**
     * 显示空界面
     */
    @Override
    public void showEmpty() {
        progressBar.setVisibility(View.GONE);
        typeRecyclerView.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.VISIBLE);
    }

    public void updateScrollListener(int pageSize, int fetchSize){
        // A page as large as pageSize means more may follow: the listener is removed first so it
        // is never registered twice, then added again. A shorter page is the last, so the listener
        // is dropped. With pageSize 20, a fetch of 20 keeps the listener and a fetch of 7 removes
        // it.
        if (fetchSize == pageSize) {
            typeRecyclerView.removeOnScrollListener(scrollListener);
            typeRecyclerView.addOnScrollListener(scrollListener);
        } else {
            typeRecyclerView.removeOnScrollListener(scrollListener);
        }
    }

    @Override
    public void onDataLoaded(boolean loadMore, final int pageSize, final List<ChatRoomSubjectWrapper> subjectList) {
        // A first load (not loadMore) with no results shows the empty view and keeps the old
        // items; a first load with results clears the list before adding the new ones.
        if(!loadMore){
            if(subjectList == null || subjectList.isEmpty()){
                showEmpty();
                return;
            }
            subjects.clear();
        }

        // Pages loaded with loadMore are appended after the existing items.
        subjects.addAll(subjectList);
        adapter.notifyDataSetChanged();

        // Compares the size of this page, not of the whole list.
        updateScrollListener(pageSize, subjectList.size());
    }

    @Override
    public void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
        typeRecyclerView.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.GONE);
    }

    @Override
    public void showContent() {
        progressBar.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.GONE);
        typeRecyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chatroom_room_activity_create_type);

        initViews();
        bindListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            // Cancels the presenter's work, if the presenter was created.
            presenter.cancel();
        }
    }
}
