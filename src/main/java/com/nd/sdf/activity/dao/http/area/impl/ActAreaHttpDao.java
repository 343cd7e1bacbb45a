/*
 * Fetches the child areas of one parent area from the "areas" resource in a single GET and maps
 * the response onto the caller's class.
 */
package com.nd.sdf.activity.dao.http.area.impl;

import android.net.Uri;
import android.text.TextUtils;

import com.nd.sdf.activity.ActSdkCfg;
import com.nd.sdf.activity.dao.http.ActBaseHttpDao;
import com.nd.sdf.activity.dao.http.area.IActAreaHttpDao;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;

public class ActAreaHttpDao extends ActBaseHttpDao implements IActAreaHttpDao {

    public ActAreaHttpDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The count and updateTime arguments are never read. A null or empty parentId falls back to
     * the fixed default. The filter "parent_id eq 1" is URL-encoded, and $limit=10000 asks for
     * every child in one page up to that size.
     */
    @Override
    public <T> T getAreas(Class<T> clas,boolean count,String parentId,long updateTime) throws ResourceException {
        StringBuffer temp = new StringBuffer(ActSdkCfg.getInstance().getBaseUrl());
        if (TextUtils.isEmpty(parentId)) {
            parentId = "350000";
        }
        // the count parameter is always sent as true
        temp.append("areas")
                .append("?").append("$count").append("=")
                .append("true")
                .append("&").append("$filter").append("=")
                .append(Uri.encode("parent_id eq "+parentId, "UTF-8"))
                .append("&").append("$limit").append("=")
                .append("10000");

        ClientResource clientResource = new ClientResource(temp.toString());
        addContactHeader(clientResource);

        T result =  clientResource.get(clas);

        return result;
    }
}
