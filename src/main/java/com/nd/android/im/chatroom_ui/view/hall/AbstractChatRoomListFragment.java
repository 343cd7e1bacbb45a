/*
 * Base for paged chat room lists shown as a two-column grid. onCreateView reads the category from
 * the arguments; onActivityCreated finds the empty-view stub and calls loadData, which lazily
 * creates the subclass presenter and asks it for rooms. Results come back through
 * HallListLoadCallback, which switches between the grid and an empty view and calls
 * updateLoadState. In NORMAL state, HallScrollListener is attached and requests the next page when
 * the list reaches the bottom. An optional hall presenter is told when loading starts and when its
 * view should update.
 */
package com.nd.android.im.chatroom_ui.view.hall;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomCategory;
import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomType;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatRoom;
import com.nd.android.im.chatroom_ui.R;
import com.nd.android.im.chatroom_ui.common.config.ChatRoomListConfig;
import com.nd.android.im.chatroom_ui.contract.hall.ChatRoomPresenter;
import com.nd.android.im.chatroom_ui.view.activity.hall.presenter.ChatroomHallPresenter;
import com.nd.android.im.chatroom_ui.view.base.pager.ChatRoomListAdapter;
import com.nd.android.im.chatroom_ui.view.widget.hall.HallItemDecoration;
import com.nd.sdp.android.common.res.CommonBaseFragment;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.core.utils.NetWorkUtils;

/**
 * @description 聊天室列表页面抽象基类
 */
public abstract class AbstractChatRoomListFragment extends CommonBaseFragment {

    /**
     * 滚动监听
     */
    private RecyclerView.OnScrollListener scrollListener = new HallScrollListener(this);

    /**
     * Root view inflated in onCreateView; later lookups for the stub and the list go through it.
     */
    protected View rootView;
    protected ViewStub emptyStub;
    /**
     * Null until showEmptyView inflates emptyStub for the first time.
     */
    protected ViewGroup emptyView;
    /**
     * recyclerView and adapter stay null until initRecyclerView runs from showRooms. Code that
     * touches them before the first non-empty result must check for null.
     */
    protected RecyclerView recyclerView;
    protected ChatRoomType chatRoomType;
    protected ChatRoomListAdapter adapter;
    protected ChatRoomCategory category;
    protected ChatroomHallPresenter hallListener;
    /**
     * Created lazily by requestData through createPresenter.
     */
    protected ChatRoomPresenter presenter;
    /**
     * Receives load results. ChatRoomHallFragment hands it to its presenter, and requestData calls
     * it directly when offline.
     */
    protected ChatRoomPresenter.ChatRoomListCallback loadCallback = new HallListLoadCallback(this);

    public AbstractChatRoomListFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Sets the footer state, then acts on the state the adapter reports. NORMAL removes and
     * re-adds the scroll listener so it is registered exactly once. NO_MORE detaches it so
     * scrolling to the bottom stops requesting pages. Any other state leaves the listener as it
     * is. Needs adapter and recyclerView to exist.
     */
    void updateLoadState(ChatRoomListConfig.ChatRoomListMode state) {
        adapter.setFooterState(state);
        switch (adapter.getFooterState()) {
            case NORMAL:
                recyclerView.removeOnScrollListener(scrollListener);
                recyclerView.addOnScrollListener(scrollListener);
                break;
            case NO_MORE:
                recyclerView.removeOnScrollListener(scrollListener);
                break;
        }
    }

    void showRooms(List<IChatRoom> rooms) {
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
        // Builds the list only on first use; later calls reuse it.
        initRecyclerView();
        recyclerView.setVisibility(View.VISIBLE);
        adapter.setItems(rooms);
    }

    private void initRecyclerView() {
        if (recyclerView == null) {
            recyclerView = (RecyclerView) rootView.findViewById(R.id.rv_chatroom_list);
            adapter = new ChatRoomListAdapter(getContext());

            HallSpanSizeLookup spanSizeLookup = new HallSpanSizeLookup(this);
            // Two spans per row. HallSpanSizeLookup lets position 0 and the footer fill both
            // spans, and the same lookup is given to HallItemDecoration for spacing.
            GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
            layoutManager.setSpanSizeLookup(spanSizeLookup);

            recyclerView.addItemDecoration(new HallItemDecoration(spanSizeLookup, getResources().getDimensionPixelSize(R.dimen.chatroom_list_item_space)));
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);
        }
    }

    final void showEmptyView() {
        // A ViewStub can be inflated only once, so the inflated view is kept and reused. emptyStub
        // must already have been found by initEmptyViewStub.
        if (emptyView == null) {
            emptyView = (ViewGroup) emptyStub.inflate();
        }
        if (recyclerView != null) {
            recyclerView.setVisibility(View.GONE);
        }
        emptyView.setVisibility(View.VISIBLE);
    }

    /**
     * 初始化无数据UI Stub
     * <p>缺省实现中, 没有调用{@link ViewStub#inflate()}, 相关init操作应该在inflate之后进行</p>
     */
    protected void initEmptyViewStub() {
        emptyStub = (ViewStub) rootView.findViewById(R.id.vs_empty_data);
    }

    /**
     * 在android framework之后调用
     */
    protected void onViewReady() {
    }

    /**
     * 加载数据
     */
    protected void loadData() {
        requestData();
    }

    protected abstract ChatRoomPresenter createPresenter();

    /**
     * 设置大厅回调
     */
    public void setHallListener(ChatroomHallPresenter hallListener) {
        this.hallListener = hallListener;
    }

    /**
     * synchronized so that concurrent calls create only one presenter. Offline, the failure path
     * runs at once with a null error and shows the empty view without contacting the presenter.
     * Online, the hall presenter shows loading and the presenter loads the first page for
     * category.
     */
    public synchronized void requestData() {
        if (presenter == null) {
            presenter = createPresenter();
        }

        if (!NetWorkUtils.isNetworkAvaiable(getContext())) {
            loadCallback.onLoadFailed(null);
        } else {
            if (hallListener != null) {
                hallListener.showLoading();
            }
            presenter.loadRooms(category);
        }
    }


    public int getItemCount() {
        // Counts the rooms currently in the adapter; this is 0 before the list is built.
        return loadCallback == null ? 0 : loadCallback.getRoomCount();
    }

    public boolean hasMore() {
        // False until requestData has created the presenter.
        return presenter != null && presenter.hasMore();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Order matters: the stub must be found before loadData, because an immediate offline
        // failure calls showEmptyView, which inflates it.
        initEmptyViewStub();
        loadData();
        onViewReady();
    }

    @NonNull
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Arguments must be set, as ChatRoomHallFragment.newInstance does, or getArguments returns
        // null and this throws. A missing key gives a null category.
        category = (ChatRoomCategory) getArguments().getSerializable("chatroom_category");
        rootView = inflater.inflate(R.layout.chatroom_hall_tab_fragment, container, false);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adapter != null) {
            adapter.release();
        }
        if (presenter != null) {
            presenter.release();
        }
        // Cleared so that later load callbacks, which check hallListener for null, no longer
        // update the hall.
        hallListener = null;
    }
}
