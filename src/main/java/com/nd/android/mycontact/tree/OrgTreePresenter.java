/*
 * Defines the contract between the department tree screen and its presenter. The presenter's five
 * commands start or cancel background work, and OrgTreeView receives the progress and result
 * callbacks, which OrgTreePresenterImpl delivers on the main thread. SearchResult carries one page
 * of matching org nodes together with the query that produced it.
 */
package com.nd.android.mycontact.tree;

import com.nd.android.mycontact.orgtree.model.OrgNodeTreeNode;
import com.nd.smartcan.accountclient.core.AccountException;
import com.nd.smartcan.accountclient.core.OrgNode;
import com.nd.smartcan.accountclient.core.Organization;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

public interface OrgTreePresenter {

    public static interface OrgTreeView {
        /**
         * Called from the root-load job on a background thread; a thrown exception reaches the
         * view as onLoadFaild.
         */
        public Organization getOrganization() throws AccountException, DaoException;

        public void showProgress();

        public void dismissProgress();

        public void onLoadSuccess(List<OrgNodeTreeNode> nodes);

        public void onExpandSuccess(int position, OrgNodeTreeNode parent, List<OrgNodeTreeNode> nodes);

        public void onSearchNode(SearchResult searchResult);

        public void onExpandFaild(Throwable e);

        public void onLoadFaild(Throwable e);

        public void onSearchFaild(Throwable e);
    }

    public static class SearchResult {
        public List<OrgNode> nodes;
        public String keyword;
        public int page;
        public int pageSize;
        public boolean exactMatch;
        public boolean hasMore;
    }

    public void cancelAll();

    public void cancelSearch();

    public void loadRootDeparts();

    /**
     * Sends the loaded children back through onExpandSuccess with the same position and
     * departTreeItem.
     */
    public void expandDepart(int position, OrgNodeTreeNode departTreeItem);

    public void searchDeparts(String keyword, int page, int pageSize, boolean exactMatch);

}
