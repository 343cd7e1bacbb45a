/*
 * Shows the result of a forum section search, by section name or by tag name, as a paged list.
 * newInstance stores the search type and key in the arguments. loadData and getLogMessage each
 * read the type back on their own and default to 2 when it is absent.
 */
package com.nd.forum.fragment.forum.impl;

import android.os.Bundle;

import com.nd.android.forum.bean.section.ForumSectionList;
import com.nd.android.forum.service.ForumServiceFactory;
import com.nd.forum.fragment.forum.BaseForumListFragment;
import com.nd.forum.task.ForumBaseTask;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

public class SearchForumListFragment extends BaseForumListFragment {

    public SearchForumListFragment() {
        super();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static SearchForumListFragment newInstance(int searchType, String key) {
        SearchForumListFragment f = new SearchForumListFragment();
        Bundle args = new Bundle();
        args.putInt("arg", searchType);
        args.putString("search_key", key);
        f.setArguments(args);
        return f;
    }

    /**
     * 加载数据
     *
     * @param loadMode 加载数据的模式。
     */
    @Override
    public ForumSectionList loadData(ForumBaseTask.LoadMode loadMode) throws DaoException {
        String key = "";
        // 2: 按版块名搜索, 其他: 按标签名搜索
        int searchType = 2;
        Bundle bundle = getArguments();
        if (null != bundle) {
            key = bundle.getString("search_key");
            searchType = bundle.getInt("arg",
                    2);
        }

        ForumSectionList list;
        // The same service call serves both searches. The key goes in the second argument for a
        // name search and in the first for a tag search, with the other argument left null; each
        // page asks for 20 items.
        if (searchType == 2) {
            list = ForumServiceFactory.INSTANCE.getForumSectionService().searchSectionList(null, key, page, 20, true);
        } else {
            list = ForumServiceFactory.INSTANCE.getForumSectionService().searchSectionList(key, null, page, 20, true);
        }

        return list;
    }

    @Override
    protected String getLogMessage() {
        Bundle bundle = getArguments();
        int searchType = 2;
        if (null != bundle) {
            searchType = bundle.getInt("arg",
                    2);
        }
        return (searchType == 2 ? "按版块名搜索列表  " : "按标签名搜索列表  ");
    }
}
