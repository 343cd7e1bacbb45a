/*
 * Reads self-pickup point data from ${baseURL}selftakes: the points available for a goods item,
 * one point's details, the user's last used point and the pickup notice. Each method appends a
 * path to getResourceUri() and issues a GET parsed into the matching bean. Nothing is posted and
 * no state is held.
 */
package com.nd.android.storesdk.dao;

import android.net.Uri;
import android.text.TextUtils;

import com.nd.android.storesdk.bean.selftakes.SelfTakesInfo;
import com.nd.android.storesdk.bean.selftakes.SelfTakesInfoList;
import com.nd.android.storesdk.bean.selftakes.SelfTakesLastInfo;
import com.nd.android.storesdk.bean.selftakes.SelfTakesNotice;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * 自提点介绍
 */
public class SelfTakesDao extends RestDao<SelfTakesInfo> {

    public SelfTakesDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 根据商品id，获取满足条件的自提点列表
     *
     * @param goodsId 商品id
     * @param offset
     * @param limit
     * @param count
     * @param filter
     * @return
     * @throws DaoException
     */
    public SelfTakesInfoList getSelfTakeInfoList(String goodsId, int offset, int limit, boolean count, String filter) throws DaoException {
        // Query keys carry a $ prefix and the boolean is appended as true or false. For example,
        // goods g1 with offset 0 and limit 20 gives
        // ${baseURL}selftakes/goods/g1?$offset=0&$limit=20&$count=true.
        StringBuilder strApi = new StringBuilder(getResourceUri());
        strApi.append("/goods/").append(goodsId).append("?")
                .append("$offset").append("=").append(offset)
                .append("&").append("$limit").append("=").append(limit)
                .append("&").append("$count").append("=").append(count);
        // Only the filter is URI-encoded, and it is skipped when null or empty; goodsId is
        // inserted as given.
        if (!TextUtils.isEmpty(filter)) {
            strApi.append("&").append("$filter").append("=").append(Uri.encode(filter));
        }
        return get(strApi.toString(), null, SelfTakesInfoList.class);
    }

    /**
     * 根据自提点id，获取自提点详情
     *
     * @param selftakesId 自提点id
     * @return
     * @throws DaoException
     */
    public SelfTakesInfo getSelfTakeInfo(String selftakesId) throws DaoException {
        StringBuilder strApi = new StringBuilder(getResourceUri());
        strApi.append("/").append(selftakesId);

        return get(strApi.toString(), null, SelfTakesInfo.class);
    }

    /**
     * 获取用户最新选择的自提点
     *
     * @return
     * @throws DaoException
     */
    public SelfTakesLastInfo getSelfTakeLastInfo() throws DaoException {
        StringBuilder strApi = new StringBuilder(getResourceUri());
        // Takes no ID, so the request names only the fixed lastused segment under the resource
        // root.
        strApi.append("/lastused");
        return get(strApi.toString(), null, SelfTakesLastInfo.class);
    }

    /**
     * 获取自提点须知
     *
     * @return
     * @throws DaoException
     */
    public SelfTakesNotice getSelfTakeNotice() throws DaoException {
        StringBuilder strApi = new StringBuilder(getResourceUri());
        strApi.append("/notice");
        return get(strApi.toString(), null, SelfTakesNotice.class);
    }

    /**
     * Defined last, but every method above uses it as the path root.
     */
    @Override
    protected String getResourceUri() {
        return "${baseURL}selftakes";
    }
}
