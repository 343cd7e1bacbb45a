/*
 * Shows the albums of a group's members in a two-column grid with pull-to-refresh, paging and an
 * empty view. initViews builds the views, creates the presenter, wires the adapter, scroll and
 * click listeners, then starts the first load; the presenter reports back through showAlbums and
 * hideRefresh. The albums list is one object shared by the adapter, the presenter calls and the
 * helper listeners, which also read layoutManager and presenter directly. Bus events registered in
 * onViewCreated trigger reloads until onDestroy unregisters them.
 */
package com.nd.module_cloudalbum.ui.fragments.group.member;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.android.commons.bus.EventBus;
import com.nd.android.commons.bus.EventReceiver;
import com.nd.module_cloudalbum.R;
import com.nd.module_cloudalbum.sdk.bean.Album;
import com.nd.module_cloudalbum.sdk.bean.AlbumOwner;
import com.nd.module_cloudalbum.ui.adapter.GroupMemberAlbumListAdapter;
import com.nd.module_cloudalbum.ui.fragments.CloudalbumAbsFragment;
import com.nd.module_cloudalbum.ui.mvp.AlbumContract;
import com.nd.module_cloudalbum.ui.presenter.AlbumListPresenter;
import com.nd.module_cloudalbum.ui.util.ToastUtils2;
import com.nd.module_cloudalbum.ui.widget.GridSpacingItemDecoration;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * 群成员相册列表Fragment
 */
public class CloudalbumGroupMemberAlbumFragment extends CloudalbumAbsFragment implements SwipeRefreshLayout
        .OnRefreshListener, AlbumContract
        .AlbumListView {

    private RecyclerView recyclerView; // 相册列表
    private View emptyView; // 空view
    private GroupMemberAlbumListAdapter adapter;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Read by AlbumScrollListener to find the last fully visible item.
     */
    GridLayoutManager layoutManager;
    /**
     * Read by AlbumScrollListener to request the next page.
     */
    AlbumContract presenter;
    /**
     * The same list instance is given to the adapter and to every refresh and loadMore call, so it
     * has to be changed in place rather than replaced.
     */
    List<Album> albums = new ArrayList<>();
    private GridSpacingItemDecoration decoration;
    /**
     * Created with the fragment, so the same receiver object is passed to both register and
     * unregister.
     */
    private EventReceiver receiver = new AlbumEventReceiver(this);

    public CloudalbumGroupMemberAlbumFragment() {
        // 永不执行，仅引用 Hack 类
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void initViews(View view) {
        FragmentActivity context = getActivity();
        Resources res = getResources();

        emptyView = view.findViewById(R.id.empty_view);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview_albums);
        layoutManager = new GridLayoutManager(context, 2);
        recyclerView.setLayoutManager(layoutManager);
        decoration = new GridSpacingItemDecoration(context, false);
        recyclerView.addItemDecoration(decoration);

        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_container);
        refreshLayout.setColorSchemeColors(res.getColor(R.color.color14));
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setProgressViewOffset(true, 0, res.getDimensionPixelSize(R.dimen
                .cloudalbum_srlayout_offset));

        // The presenter has to exist before loadAlbums runs at the end of this method, otherwise
        // the null check there would skip the first load.
        presenter = new AlbumListPresenter(this);

        // 适配器
        adapter = new GroupMemberAlbumListAdapter(context, albums);
        recyclerView.setAdapter(adapter);

        recyclerView.addOnScrollListener(new AlbumScrollListener(this));
        adapter.setListener(new AlbumItemClickListener(this));

        // The spinner is turned on by hand because the first load does not come from a swipe;
        // hideRefresh turns it off.
        refreshLayout.setRefreshing(true);
        loadAlbums();
    }

    public void loadAlbums() {
        if (presenter != null) {
            presenter.refresh(albums);
        }
    }

    @Override
    public void showAlbums(List<Album> ret, boolean flush) {
        // A null or empty result shows the empty view; the grid itself is only notified when flush
        // is true.
        if (ret == null || ret.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
        if (flush && adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public AlbumOwner getOwner() {
        return AlbumOwner.build(ownerUri, ownerType);
    }

    @Override
    public void showToast(String msg) {
        ToastUtils2.show(getActivity(), msg);
    }

    @Override
    public void hideRefresh() {
        refreshLayout.setRefreshing(false);
    }

    public void registerReceiver() {
        String[] ACTION_FILTER = {
                "action_upload_photo_success",
                "action_delete_album"
        };
        // Only these two event names reach the receiver, matching the two cases it handles.
        EventBus.registerReceiver(receiver, ACTION_FILTER);
    }

    public void unregisterReceiver() {
        EventBus.unregisterReceiver(receiver);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.cloudalbum_fragment_group_member_album, null);
        initViews(view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver();
    }

    @Override
    public void onRefresh() {
        loadAlbums();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        registerReceiver();
    }

}
