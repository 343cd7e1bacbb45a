/*
 * Defines both sides of an organization picker. The screen calls the outer methods to initialise,
 * load, expand and search organizations, and to cancel or unsubscribe work. Results, progress
 * changes and messages given as string resource ids come back through the nested view callbacks.
 */
package com.nd.android.mycontact.tree;

import com.nd.android.mycontact.orgtree.model.OrganizationTreeNode;
import com.nd.smartcan.accountclient.core.Organization;

import java.util.List;

/**
 * Contract between the organization picker and its loader.
 */
public interface OrgSelectPresenter {

    interface OrgSelectView {
        void showProgress();

        void dismissProgress();

        void toast(int resId);

        void onInitVOrgComplete(List<OrganizationTreeNode> organizations);

        /**
         * Receives the position and parent node of the expanded entry together with the child
         * nodes loaded under it.
         */
        void onExpandVOrgNode(int position, OrganizationTreeNode parent, List<OrganizationTreeNode> children);

        void onSearchVOrg(VOrgSearchResult result);
    }

    /**
     * An organization search: the request and the organizations found.
     */
    class VOrgSearchResult {
        /**
         * The keyword and page repeat the search request, and the organizations found are in orgs.
         */
        public String keyword;
        public int page;
        public boolean exactMatch;
        public boolean hasMore;
        public List<Organization> orgs;
    }

    void init();

    void loadVOrgs();

    void expandOrg(int position, OrganizationTreeNode treeNode);

    void searchUsers(String keyword, int page, int pageSize, boolean appendResult);

    void cancelSearch();

    void unsubscribeAll();
}
