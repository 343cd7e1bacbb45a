/*
 * Searches users of an organization page by page. The organization is static state: setCurrentOrg
 * stores one, and search sets it to a new organization with id 0 when the VOrg list is visible and
 * whole-VOrg search is on. When it is still unset, search takes it from the signed-in user.
 * Returned users are sorted by OrgTreeUserSortUtil, checked again with SearchMatchHelper.matchUser
 * and turned into PersonSearchItems. Nothing is searched when org search is unavailable.
 */
package com.nd.module_im.search_v2.source;

import com.nd.android.mycontact.common.OrgTreeUserSortUtil;
import com.nd.module_im.appFactoryComponent.IMComConfig;
import com.nd.module_im.search_v2.item.PersonSearchItem;
import com.nd.module_im.search_v2.match.MatchType;
import com.nd.module_im.search_v2.match.SearchMatchHelper;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.AccountException;
import com.nd.smartcan.accountclient.core.Organization;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.List;

public class OrgUserSearchSource implements SearchResultGroup<PersonSearchItem> {

    /**
     * Shared by every instance and kept between calls, so an organization chosen once is reused
     * until replaced.
     */
    private static Organization currentOrg;

    public OrgUserSearchSource() {
        // 永不执行，仅保留对 Hack 类的引用
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void setCurrentOrg(Organization org) {
        currentOrg = org;
    }

    /**
     * Uses the same rule as search for whole-VOrg mode but returns a fresh organization with id 0
     * instead of storing it; otherwise returns currentOrg, which may be null.
     */
    public static Organization getSearchOrg() {
        Organization organization;
        if (IMComConfig.getVOrgListVisible() && IMComConfig.isSearchUserFromWholeVOrg()) {
            organization = new Organization();
            organization.setOrgId(0L);
        } else {
            organization = currentOrg;
        }
        return organization;
    }

    @Override
    public List<PersonSearchItem> search(String key, int offset, int count) throws AccountException, DaoException {

        List<PersonSearchItem> results = new ArrayList<>();
        List<User> orgUsers;

        if (IMComConfig.isOrgSearchAvailable()) {
            if (IMComConfig.getVOrgListVisible() && IMComConfig.isSearchUserFromWholeVOrg()) {
                currentOrg = new Organization();
                currentOrg.setOrgId(0L);
            }
            if (currentOrg == null) {
                currentOrg = UCManager.getInstance().getCurrentUser().getUser().getOrganization();
            }
            // The page index is offset / count, so count must be nonzero; for example offset 40
            // with count 20 requests page 2 of 20 users.
            orgUsers = currentOrg.searchUsers(key, count, offset / count);
            OrgTreeUserSortUtil.sortOrgTreeUserInSearch(orgUsers);
            for (User item : orgUsers) {
                // Each returned user is matched against the key again, and users giving NO_MATCH
                // are left out of this page.
                MatchType type = SearchMatchHelper.matchUser(key, item);
                if (type == MatchType.NO_MATCH) {
                    continue;
                }
                results.add(PersonSearchItem.fromUser(item, type));
            }
        }
        return results;
    }

    @Override
    public boolean isOrgSearch() {
        return true;
    }
}
