/*
 * Vertical LinearLayout for one room type in the hall, holding a TabLayout over a ViewPager whose
 * pages come from a subclass-supplied HallPagerAdapter. The constructor stores the type and
 * presenter, inflates the layout, then builds the adapter and links the tabs to the pager.
 * refresh, isLoading, canLoadMore and loadMore all delegate to that adapter, and each is a no-op
 * or returns false while it is null.
 */
package com.nd.android.im.chatroom_ui.view.widget.hall;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.widget.AbsListView;
import android.widget.LinearLayout;

import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomType;
import com.nd.android.im.chatroom_ui.R;
import com.nd.android.im.chatroom_ui.view.activity.hall.presenter.ChatroomHallPresenter;
import com.nd.android.im.chatroom_ui.view.base.pager.HallPagerAdapter;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 大厅页内容页
 */
@SuppressLint("ViewConstructor")
public abstract class ChatroomHallContentBaseView extends LinearLayout {

    protected TabLayout tabLayout;
    protected ViewPager viewPager;

    protected HallPagerAdapter adapter;
    protected ChatRoomType roomType;
    protected ChatroomHallPresenter presenter;

    public ChatroomHallContentBaseView(@NonNull Context context,
                                       @NonNull ChatRoomType type,
                                       @NonNull ChatroomHallPresenter presenter) {
        super(context);
        this.roomType = type;
        this.presenter = presenter;
        // initViews must run first because setupAdapter needs the ViewPager it looks up. Both run
        // inside this constructor, so createAdapter sees roomType and presenter but not fields a
        // subclass sets in its own constructor.
        initViews();
        setupAdapter();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.chatroom_hall_content_view, this, true);

        AbsListView.LayoutParams params = (AbsListView.LayoutParams) getLayoutParams();
        // A freshly constructed view has no layout params, so this normally installs AbsListView
        // params that fill both directions.
        setLayoutParams(params == null ?
                new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams
                        .MATCH_PARENT) :
                params);
        setOrientation(VERTICAL);

        tabLayout = (TabLayout) findViewById(R.id.tl_tabs);
        viewPager = (ViewPager) findViewById(R.id.vp_content);
    }

    protected void setupAdapter() {
        adapter = createAdapter();
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    protected abstract HallPagerAdapter createAdapter();

    public void refresh() {
        if (adapter != null) {
            adapter.destroyPages();
        }
    }

    public boolean isLoading() {
        return adapter != null && adapter.isLoading();
    }

    /**
     * Reports true only when an adapter exists and its isEmpty returns true.
     */
    public boolean canLoadMore() {
        return adapter != null && adapter.isEmpty();
    }

    public void loadMore() {
        if (adapter != null) {
            adapter.release();
        }
    }
}
