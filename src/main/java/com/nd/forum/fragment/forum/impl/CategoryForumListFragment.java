/*
 * Shows the forum sections of one category as a paged list. newInstance stores the category id in
 * the arguments, and loadData reads it back on each load to query the section service. The other
 * two overrides supply the log label and the empty-list text.
 */
package com.nd.forum.fragment.forum.impl;

import android.os.Bundle;

import com.nd.android.forum.bean.section.ForumSectionList;
import com.nd.android.forum.service.ForumServiceFactory;
import com.nd.forum.fragment.forum.BaseForumListFragment;
import com.nd.forum.task.ForumBaseTask;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

import lib.dependency.nd.com.forumui.R;

public class CategoryForumListFragment extends BaseForumListFragment {

    public CategoryForumListFragment() {
        super();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static CategoryForumListFragment newInstance(String categoryId) {
        CategoryForumListFragment f = new CategoryForumListFragment();
        Bundle args = new Bundle();
        args.putString("arg", categoryId);
        f.setArguments(args);
        return f;
    }

    @Override
    public ForumSectionList loadData(ForumBaseTask.LoadMode loadMode) throws DaoException {
        // The id is read again from the arguments on every load, so with no arguments set the
        // query is made with an empty id.
        Bundle bundle = getArguments();
        String categoryId = "";
        if (null != bundle) {
            categoryId = bundle.getString("arg");
        }

        return ForumServiceFactory.INSTANCE.getForumSectionService().getSectionListByCategoryId(categoryId, page, 20, true);
    }

    @Override
    protected String getLogMessage() {
        return "按分类搜索版块列表  ";
    }

    @Override
    protected int getEmptyStringId() {
        return R.string.forum_str_square_search_nodata;
    }
}
