/*
 * Defines both sides of a user-picking org tree. The screen calls the outer methods to load and
 * expand the tree, search users, stop syncing and release resources. The nested view callbacks
 * receive the loaded tree or its failure, expanded nodes, search results, the sync outcome, errors
 * and messages given as string resource ids.
 */
package com.nd.android.mycontact.tree;

import com.nd.android.mycontact.orgtree.model.TreeNode2;
import com.nd.android.mycontact.tree2.TreeDataModel;
import com.nd.smartcan.accountclient.core.User;

import java.util.List;

/**
 * Contract between a user-picking org tree screen and its loader.
 */
public interface OrgTreePresenter2 {

    interface OrgTreeView {
        void dismissProgress();

        void dismissSearchProgress();

        void toast(int resId);

        void onLoadTreeSucs(TreeDataModel tree);

        void onLoadTreeFaild();

        void onExpandOrgNode(boolean hasChildren, TreeDataModel tree, TreeNode2 node);

        void onSearchFinish(SearchResult result);

        void onSynOrg(boolean success);

        void onError(Exception e);
    }

    /**
     * A user search: the request (keyword, page, page size, append flag) and the users found.
     */
    class SearchResult {
        /**
         * Keyword, page and page size repeat the search request, and the matches come back in
         * nodes and users.
         */
        public String keyword;
        public int page;
        public int pageSize;
        /**
         * An int here, while the organization search result keeps exactMatch as a boolean.
         */
        public int exactMatch;
        public boolean hasMore;
        public List<User> nodes;
        public List<User> users;
    }

    void loadTree();

    void onStart();

    void expandNode(TreeNode2 node, int position);

    void expandOrgNode(TreeNode2 node, int position);

    void searchUsers(String keyword, int page, int pageSize, boolean append);

    void cancelSearch();

    void stopSync();

    void release();

    void onDestroy();
}
