/*
 * Fetches a page of activity types from the configured service base URL. get() puts limit, offset
 * and count into a map, and the parent RestDao request resolves it against the URI template from
 * getResourceUri into a GetActivityTypeResult.
 */
package com.nd.sdp.entiprise.activity.sdk.type.dao;

import com.nd.sdf.activity.ActSdkCfg;
import com.nd.sdp.entiprise.activity.sdk.type.model.GetActivityTypeResult;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;

/**
 * 获取活动类型 Dao
 */
public class GetActivityTypeDao extends RestDao<GetActivityTypeResult> {

    /**
     * Paging settings fixed at construction, so each instance always requests the same page.
     */
    private final boolean mCount;
    private final int mOffset;
    private final int mLimit;

    public GetActivityTypeDao(boolean count, int offset, int limit) {
        super();
        mCount = count;
        mOffset = offset;
        mLimit = limit;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Map keys must match the ${offset}, ${limit} and ${count} placeholders in getResourceUri.
     */
    public GetActivityTypeResult get() throws DaoException {
        HashMap<String, Object> param = new HashMap<>();
        param.put("limit", mLimit);
        param.put("offset", mOffset);
        param.put("count", mCount);
        return super.get(param);
    }

    @Override
    protected String getResourceUri() {
        // Template uses ${...} placeholders rather than concrete values.
        return ActSdkCfg.getInstance().getBaseUrl() + "activityTypes?" +
                "$offset=${offset}&$limit=${limit}&$count=${count}";
    }
}
