/*
 * Shows the hot forum sections, reading the per-user cached list first and keeping that cache in
 * step with what is loaded. loadFirstPage starts with LOAD_CACHE, which loadData answers from the
 * cache for the current user id; any other mode fetches a page of 20 from the server. Every
 * non-null list passed to onListLoaded replaces the cached copy for that user on a new thread.
 */
package com.nd.forum.fragment.forum.impl;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.android.forum.bean.section.ForumSectionList;
import com.nd.android.forum.service.ForumServiceFactory;
import com.nd.android.forum.service.IForumSectionService;
import com.nd.forum.fragment.forum.BaseForumListFragment;
import com.nd.forum.task.ForumBaseTask;
import com.nd.schoollife.SchoolLifeContext;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

public class HotForumListFragment extends BaseForumListFragment {

    public HotForumListFragment() {
        super();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static HotForumListFragment newInstance() {
        HotForumListFragment f = new HotForumListFragment();
        return f;
    }

    @Override
    protected void loadFirstPage() {
        // Starting from the cache lets the list appear without waiting for the network, since
        // ForumBaseTask skips its network check in this mode.
        executeLoad(ForumBaseTask.LoadMode.LOAD_CACHE);
    }

    @Override
    protected void onListLoaded(final ForumSectionList list) {
        if (list != null) {
            new Thread() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void run() {
                    // The old cached list is cleared before the new one is saved, so the cache
                    // holds only the latest list, and this storage work stays off the calling
                    // thread.
                    IForumSectionService service = ForumServiceFactory.INSTANCE.getForumSectionService();
                    long uid = SchoolLifeContext.getCurrentUid();
                    service.clearCacheHotSectionList(uid);
                    service.saveHotSectionList(list, uid);
                }
            }.start();
        }
    }

    @Override
    public ForumSectionList loadData(ForumBaseTask.LoadMode loadMode) throws DaoException {
        ForumSectionList list;
        if (loadMode == ForumBaseTask.LoadMode.LOAD_CACHE) {
            list = ForumServiceFactory.INSTANCE.getForumSectionService().getCacheHotSectionList(SchoolLifeContext.getCurrentUid());
        } else {
            list = ForumServiceFactory.INSTANCE.getForumSectionService().getHotSectionList(page, 20, true);
        }
        return list;
    }

    @Override
    protected String getLogMessage() {
        return "热门版块列表  ";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
