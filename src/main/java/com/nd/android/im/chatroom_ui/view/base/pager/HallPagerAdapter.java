/*
 * Two-tab pager adapter for the hall's hot and newest room lists. Titles come from string
 * resources. Each page fragment is created by the abstract createHotPage or createNewPage the
 * first time getItem asks for it, then cached and given the hall presenter. destroyPages,
 * isLoading and isEmpty work only on pages already cached. release clears the titles and the
 * presenter, after which getCount is 0.
 */
package com.nd.android.im.chatroom_ui.view.base.pager;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.nd.android.im.chatroom_ui.R;
import com.nd.android.im.chatroom_ui.view.activity.hall.presenter.ChatroomHallPresenter;
import com.nd.android.im.chatroom_ui.view.hall.AbstractChatRoomListFragment;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

// 展示大厅中热门 最新 页面的 适配器
public abstract class HallPagerAdapter extends FragmentPagerAdapter {

    protected ChatroomHallPresenter hallListener;

    protected AbstractChatRoomListFragment hotPage;
    protected AbstractChatRoomListFragment newPage;

    protected List<String> titles;

    public HallPagerAdapter(Context context, FragmentManager fm, ChatroomHallPresenter listener) {
        super(fm);

        // With a null context the constructor returns early and leaves titles and the listener
        // null, so getCount reports 0 pages and getPageTitle returns empty strings.
        if (context == null) {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
            return;
        }

        hallListener = listener;

        // 热门 最新 标题
        titles = new ArrayList<>();
        titles.add(context.getString(R.string.chatroom_list_hottest));
        titles.add(context.getString(R.string.chatroom_list_newest));
    }

    // 创建热门页面
    @NonNull
    protected abstract AbstractChatRoomListFragment createHotPage();

    // 创建最新页面
    @NonNull
    protected abstract AbstractChatRoomListFragment createNewPage();

    /**
     * Asks each already-created page to request its data; pages never created are skipped.
     */
    public void destroyPages() {
        if (hotPage != null) {
            hotPage.requestData();
        }

        if (newPage != null) {
            newPage.requestData();

        }
    }

    public boolean isLoading() {
        // True when either created page reports hasMore.
        return (hotPage != null && hotPage.hasMore()) || (newPage != null && newPage.hasMore());
    }

    public boolean isEmpty() {
        // True only when both pages exist and both report zero items; if either page was never
        // created, this is false.
        return (hotPage != null && hotPage.getItemCount() == 0)
                && (newPage != null && newPage.getItemCount() == 0);
    }

    // 释放资源
    public void release() {
        if (titles != null) {
            titles.clear();
            titles = null;
        }
        hallListener = null;
    }

    @Override
    public int getCount() {
        return titles == null ? 0 : titles.size();
    }

    @Override
    public Fragment getItem(int position) {

        AbstractChatRoomListFragment result = null;

        // Positions other than 0 and 1 return null.
        switch (position) {
            case 0:
                if (hotPage == null) {
                    // Created once, then cached in hotPage and returned on later calls.
                    hotPage = createHotPage();
                    hotPage.setHallListener(hallListener);
                }
                result = hotPage;
                break;

            case 1:
                if (newPage == null) {
                    newPage = createNewPage();
                    newPage.setHallListener(hallListener);
                }
                result = newPage;
                break;

            default:
                break;
        }

        return result;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Out-of-range positions and a released adapter give an empty title.
        return titles == null || position < 0 || position >= getCount() ?
                "" : titles.get(position);
    }

}
