/*
 * Looks up organization users in two ways: a user count from a service whose base URL the caller
 * passes in, and a page of users searched through the current UCManager user's organization.
 * getResourceUri gives no base, so requests use the full URL built by getUrl, which also keeps the
 * last base in baseUrl.
 */
package com.nd.android.backpacksystem.sdk.dao;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.accountclient.model.UserAmount;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FlowerInventedUserDao extends RestDao<User> {
    private String baseUrl;

    public FlowerInventedUserDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        return null;
    }

    private String getUrl(String url, String route) {
        baseUrl = url;
        return baseUrl + route;
    }

    public int getUserAmount(String url, long vorgid, long currentUid) throws DaoException {
        // The route has no leading slash, so url must end with one.
        String actionUri = getUrl(url, "virtual_organizations/${v_org_id}/visual_nodes/users/amount?user_id=${user_id}");
        Map<String, Object> params = new HashMap<String, Object>(2);
        params.put("v_org_id", vorgid);
        params.put("user_id", currentUid);
        UserAmount vuser = this.get(actionUri, params, UserAmount.class);
        // A null response gives 0.
        return vuser != null ? (int) vuser.getUserAmount() : 0;
    }

    public List<User> getUsers(int position, int pageSize) throws DaoException {
        // The page index is derived from pageSize; for example, position 180 with pageSize 90
        // gives page 2.
        int currentPage = position / pageSize;
        // Needs a logged-in user with an organization and a nonzero pageSize, and passes an empty
        // search text. Division truncates, so position 100 with pageSize 90 gives page 1.
        return UCManager.getInstance().getCurrentUser().getUser().getOrganization().searchUsers("", pageSize, currentPage);
    }
}
