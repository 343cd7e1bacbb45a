/*
 * Cache DAO that reads whatever the caller-given roles URL returns, as untyped objects. The URL
 * serves as both the resource URI and the API of its list define, with expireTime, 600 by default,
 * as the expiry.
 */
package com.nd.android.appbox.dao;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.CacheDao;
import com.nd.smartcan.frame.model.DataSourceDefine;

public class AppRolesDao extends CacheDao<Object> {
    private int expireTime = 600;
    private String mRolesUrl;

    public AppRolesDao(String url) {
        this.mRolesUrl = url;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected DataSourceDefine getDefaultDetailDefine() {
        DataSourceDefine define = super.getDefaultListDefine().withApi(getResourceUri());
        define.setExpire(this.expireTime);
        return define;
    }

    @Override
    protected String getResourceUri() {
        return this.mRolesUrl;
    }

    /**
     * Takes effect on the next define built.
     */
    public void setExpireTime(int expireTime) {
        this.expireTime = expireTime;
    }
}
