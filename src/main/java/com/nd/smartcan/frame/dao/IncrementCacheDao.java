/*
 * Serves list data for an incremental cache. The synchronous list calls inherited from CacheDao
 * are disabled; list and nextPage instead page asynchronously through one search data source kept
 * in mSearchDs. Detail reads return whatever getFromListCache holds, without a request. getTick
 * rebuilds the list request URI, hashes it with MD5 and reads that request's tick from
 * CacheProxyDb, which hadSynchronize and triggerSynchronize build on.
 */
package com.nd.smartcan.frame.dao;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.language.StringUtils;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.datalayer.cache.CacheProxyDb;
import com.nd.smartcan.datalayer.cache.CacheProxySearchResultDataSource;
import com.nd.smartcan.frame.dao.CacheDefine.IDataRetrieveListener;
import com.nd.smartcan.frame.dao.CacheDefine.IListDataRetrieveListener;
import com.nd.smartcan.frame.dao.CacheDefine.ListDataLayer;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;
import java.util.Map;

/**
 * 访问缓存数据集合的基础类(增量的)
 *
 * @param <T> 泛型参数
 */
public abstract class IncrementCacheDao<T> extends CacheDao<T> {

    /**
     * Null until getSearchDataSource first runs, then shared by list and nextPage so that nextPage
     * continues paging the same source that list started.
     */
    protected CacheProxySearchResultDataSource mSearchDs;

    public IncrementCacheDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取当前已经缓存的数据
     *
     * @return 缓存的数据
     */
    public T get() {
        return get(null);
    }

    /**
     * 获取当前已经缓存的数据
     *
     * @param params 参数
     * @return 返回数据
     */
    @Override
    public T get(Map<String, Object> params) {
        return getFromListCache();
    }

    /**
     * 异步获取对应的数据
     *
     * @param listener   异步回调对象
     * @param params     参数
     * @param refreshNow 是否立即刷新
     */
    @Override
    public void get(final com.nd.smartcan.frame.dao.CacheDefine.IDataRetrieveListener listener, Map<String, Object> params, boolean refreshNow) {
        // Params and refreshNow are ignored: the listener gets the current list cache at once with
        // false as the second argument, then done(), all on the calling thread.
        listener.onCacheDataRetrieve(get(), false);
        listener.done();
    }

    protected CacheProxySearchResultDataSource getSearchDataSource() {
        if (mSearchDs == null) {
            mSearchDs = new CacheProxySearchResultDataSource(getApi(), "", false);
        }
        return mSearchDs;
    }

    /**
     * 获取由参数生成的列表请求对应的同步标记
     *
     * @param params 参数
     * @return 同步标记
     */
    protected long getTick(Map<String, Object> params) {
        ClientResource client = new ClientResource(getDefaultListDefine().getApi());
        client.bindArgument(params);
        // Page size joins the bound arguments as __count, so the same params with a different page
        // size hash to a different key and read a different tick.
        client.bindArgument("__count", getDefaultListDefine().getPagesize());

        String md5 = StringUtils.getMD5(client.getURIBindMap().getBytes());
        return StringUtils.toLong(CacheProxyDb.instance().tickForListRequest(md5));

    }

    /**
     * 是否已经有同步过数据
     *
     * @param params 参数
     * @return true为有同步过数据
     */
    public boolean hadSynchronize(Map<String, Object> params) {
        // A tick above zero counts as already synchronized; any other value counts as never
        // synchronized.
        return getTick(params) > 0;
    }

    /**
     * 触发一次同步
     *
     * @param params 参数
     * @throws DaoException 访问Daoexceptin
     */
    public void triggerSynchronize(Map<String, Object> params) throws DaoException {
        ListDataLayer<T> listDataLayer = getDefaultListDataLayer();
        // Marks the data source as incremental (1) before the layer is reset. Default params are
        // then bound, caller params applied, and retrieveData(true) asks for a refresh now rather
        // than cached data.
        listDataLayer.getDataSourceDefine().setIncrement(1);
        listDataLayer.reset();
        bindParam(listDataLayer.getDataLayer());
        listDataLayer.applyParam(params);
        listDataLayer.retrieveData(true);
    }

    @Override
    protected List<T> list(ListDataLayer<T> layer, Map<String, Object> params, boolean refreshNow) {
        // Synchronous list access is not supported here: both overloads only log an error and
        // return null, so callers must use the listener-based list.
        Logger.e(getClass(), "Should not call this function in incrementCacheDao.");
        return null;
    }

    @Override
    public List<T> list(Map<String, Object> params, boolean refreshNow) {
        Logger.e(getClass(), "Should not call this function in incrementCacheDao.");
        return null;
    }

    @Override
    public void list(IListDataRetrieveListener<T> listener, Map<String, Object> params, boolean refreshNow) {
        CacheProxySearchResultDataSource ds = getSearchDataSource();
        // Params and refreshNow are not used; results reach the caller's listener through
        // InnerListListener together with getEntityClass().
        ds.retrieveDataAsync(new ListDataLayer.InnerListListener<T>(listener, getEntityClass()), false);
    }

    @Override
    public void nextPage(IListDataRetrieveListener<T> listener) {
        CacheProxySearchResultDataSource ds = getSearchDataSource();
        ds.nextPageAsync(new ListDataLayer.InnerListListener<T>(listener, getEntityClass()));
    }
}
