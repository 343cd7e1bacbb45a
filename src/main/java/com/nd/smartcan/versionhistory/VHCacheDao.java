/*
 * Builds the version-history request from the caller's params and the installed package, then
 * passes the templated URI and an args map, whose keys match its ${...} placeholders, to RestDao's
 * get, which parses the reply into VersionList. host falls back to a default server and a missing
 * env to an empty string, while limit and offset pass through even when absent. A null reply
 * yields an empty list rather than null.
 */
package com.nd.smartcan.versionhistory;

import android.content.Context;
import android.content.pm.PackageManager;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.versionhistory.bean.VersionBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the version history of this app from the version server:
 * GET {host}apps/{package}/versions?version_code=&env=&limit=&offset= answering {"items":[VersionBean...]}.
 * params: "host" (server root, ends with '/'), "env", "limit", "offset".
 */
public class VHCacheDao extends RestDao<VersionBean> {
    private static final String DEFAULT_HOST = "https://app-version.example.com/v0.1/";

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class VersionList {
        @JsonProperty("items")
        private List<VersionBean> items = new ArrayList<VersionBean>();

        public VersionList() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * Never null after construction unless the reply sets items to null.
         */
        public List<VersionBean> getItems() {
            return items;
        }
    }

    public VHCacheDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        return "${vh_host}apps/${vh_package}/versions";
    }

    public List<VersionBean> getVersionHistory(Context context, Map<String, Object> params)
            throws DaoException, PackageManager.NameNotFoundException {
        Map<String, Object> args = new HashMap<String, Object>();
        Object host = params.get("host");
        args.put("vh_host", host != null ? host : DEFAULT_HOST);
        args.put("vh_package", context.getPackageName());
        // Looks up the app's own package; its NameNotFoundException is not caught and reaches the
        // caller.
        args.put("version_code", context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
        // containsKey, not a null check: an env key mapped to null stays null, and only a missing
        // key becomes the empty string.
        args.put("env", params.containsKey("env") ? params.get("env") : "");
        // No default here: a missing limit or offset is put as null.
        args.put("limit", params.get("limit"));
        args.put("offset", params.get("offset"));
        VersionList list = get(getResourceUri()
                + "?version_code=${version_code}&env=${env}&limit=${limit}&offset=${offset}", args, VersionList.class);
        return list == null ? new ArrayList<VersionBean>() : list.getItems();
    }
}
