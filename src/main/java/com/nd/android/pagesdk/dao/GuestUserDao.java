/*
 * Looks up users' display names for guests through the page service's guests/users resource, with
 * one GET per uid. getUsersName calls getUserName for each id in turn, so a failure on any id
 * throws DaoException and the names gathered so far are lost.
 */
package com.nd.android.pagesdk.dao;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.pagesdk.PageManager;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Display names of users for guests (not signed in): GET {mypage_url}/guests/users/{uid}.
 */
public class GuestUserDao extends RestDao<GuestUserDao.GuestUser> {

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class GuestUser {
        @JsonProperty("nick_name")
        String nickName;
    }

    /** objId: kept for the callers' form; names are looked up by uid. */
    public GuestUserDao(String objId) {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        return PageManager.getInstance().getServerUrl() + "/guests/users";
    }

    public String getUserName(long uid) throws DaoException {
        GuestUser user = get(getResourceUri() + "/" + uid, null, GuestUser.class);
        // A null response gives a null name rather than an error.
        return user == null ? null : user.nickName;
    }

    public Map<Long, String> getUsersName(List<Long> uids) throws DaoException {
        // A duplicate id is fetched again and keeps the last answer; an empty list gives an empty
        // map.
        Map<Long, String> names = new HashMap<Long, String>();
        for (Long uid : uids) {
            names.put(uid, getUserName(uid));
        }
        return names;
    }
}
