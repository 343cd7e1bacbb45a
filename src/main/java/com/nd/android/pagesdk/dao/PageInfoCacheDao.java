package com.nd.android.pagesdk.dao;

import com.nd.android.pagesdk.PageManager;
import com.nd.android.pagesdk.bean.PageInfo;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.CacheDao;

/**
 * Cached read of one page of a business (e.g. "MICROBLOG" / "weibomenupage") from the page
 * service: GET {mypage_url}/pages/{biz}/{page}.
 */
public class PageInfoCacheDao extends CacheDao<PageInfo> {
    private final String mBizType;

    /** The page name is the object id that the detail read appends to the business's path. */
    public PageInfoCacheDao(String bizType, String pageName) {
        mBizType = bizType;
        setObjId(pageName);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        return PageManager.getInstance().getServerUrl() + "/pages/" + mBizType;
    }
}
