/*
 * Wraps one answer from the cache proxy. It holds either a request status with a message and
 * exception, a single detail record, or a page of list rows read from CacheProxyDb or supplied by
 * the caller. Static factories build an instance and call one of the loaders, which fill mRecord,
 * mListData, mCount, mPage and either mGlobalVar or mTotal. List results are read like a cursor:
 * mCurrentIndex starts at -1, and next and seek copy the chosen row into mRecord and its "_key"
 * into mKey. The field accessors then read from that row. makeDataResultFromList turns whatever
 * was loaded into a ListMapResult for the data layer.
 */
package com.nd.smartcan.datalayer.cache;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.language.Json2Std;
import com.nd.smartcan.commons.util.language.MapHelper;
import com.nd.smartcan.commons.util.language.StringUtils;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.datalayer.ListMapResult;
import com.nd.smartcan.datalayer.manager.SdkManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *@description 缓存代理返回的数据封装类
 */

public class CacheProxyResult
{
    /**
     * 请求状态
     */
    public enum RequestStat
    {
        //!*********获取缓存*************
        useCache,
        useCacheNeedRefresh,
        
        //!*********网络状态*************
        requestSuccess,
        requestFailed,
        needLogin, //!用户未登陆
        permissionDeny, //!用户没有权限
        connectFailed, //!发生非预期的网络错误
        kickOut, //!用户被踢
        serverFailed, //!服务器宕机等
        
        //!*********增量反馈*************
        keepLocalCache,
        incrementNotFinish,
        incrementFinish;
        
        RequestStat()
        {
            // never true; only keeps a reference to Hack
            if (Boolean.FALSE)
            {
                System.out.println(Hack.class);
            }
        }
    }
    
    /**
     * Database used by the loaders; when null, getDb falls back to the shared CacheProxyDb
     * instance.
     */
    CacheProxyDb mCacheDb = null;
    //! 获取请求结果REST的状态
    RequestStat mRequestStat;
    //! 发送请求得到的状态消息
    String mMessage;
    //! 发送请求后得到的异常
    Exception mException;
    //! 当前的record 的数据域
    Map<String, Object> mRecord;
    //! 当前的record 的_key 值
    String mKey;
    //! 全局变量, 比如 totoal, seq 等
    Map<String, Object> mGlobalVar;
    //!< 数据
    List<Map<String, Object>> mListData = null;
    //!< 数据总数
    int mCount;
    //!< 数据页码
    private int mPage;
    //!< 数据totol
    private int mTotal;
    //!< 
    int mCurrentIndex;
    /**
     * Private, so instances come only from the static factories. A new result has an empty record,
     * no list and zero counts, and mRequestStat stays null unless resultWithStat sets it.
     */
    private CacheProxyResult(CacheProxyDb cacheDb)
    {
        mListData = null;
        mRecord = new HashMap<String, Object>();
        mCacheDb = cacheDb;
        mCount = 0;
        mPage = 0;
        mTotal = 0;
        if (Boolean.FALSE)
        {
            System.out.println(Hack.class);
        }
    }
    
    /**
     * 返回请求的状态
     * 
     * @return
     */
    public RequestStat getRequestStat()
    {
        return mRequestStat;
    }
    
    /**
     * 返回异常?
     * 
     * @return
     */
    public Exception getException()
    {
        return mException;
    }
    
    /**
     * 返回请求成功与否
     * 
     * @return
     */
    public boolean success()
    {
        // Cached answers count as success, so useCacheNeedRefresh still reports true. Every
        // failure and increment state reports false, as does a result built by a data factory,
        // whose status stays null.
        return mRequestStat == RequestStat.requestSuccess
               || mRequestStat == RequestStat.useCache
               || mRequestStat == RequestStat.useCacheNeedRefresh;
    }
    
    public static CacheProxyResult resultWithStat(RequestStat stat,
                                                  String message)
    {
        return CacheProxyResult.resultWithStat(stat, message, null);
    }
    
    public static CacheProxyResult resultWithStat(RequestStat stat,
                                                  String message,
                                                  ResourceException e)
    {
        // Status-only results carry no data and no db.
        CacheProxyResult result = new CacheProxyResult(null);
        result.mRequestStat = stat;
        result.mMessage = message;
        result.mException = e;
        return result;
    }
    
    public String lastSeq()
    {
        // Empty string when no global vars were loaded; otherwise the raw "_last_seq" entry, which
        // is null when that key is absent.
        return mGlobalVar == null ? "" : (String) mGlobalVar.get("_last_seq");
    }
    
    public int page()
    {
        return mPage;
    }
    
    public Map<String, Object> getGlobalVar()
    {
        return mGlobalVar;
    }
    
    /**
     * Prefers mTotal, which only condition queries set; otherwise reads "_total" from the global
     * vars. For example, mTotal 0 with {"_total": 42} gives 42, and with neither present the
     * result is 0.
     */
    public int totalRows()
    {
        int total = 0;
        if (mTotal > 0)
        {
            total = mTotal;
        }
        else if (mGlobalVar != null)
        {
            total = MapHelper.getIntValueByKey(mGlobalVar, "_total", 0);
        }
        return total;
    }
    
    public String rawKey()
    {
        return mKey;
    }
    
    public Map<String, Object> resultDictionary()
    {
        return mRecord;
    }
    
    /**
     * 返回字段的值
     * 
     * @param field
     * @return
     */
    public String stringForField(String field)
    {
        // Returns the raw value cast to String, null for a missing field; the empty string appears
        // only when mRecord is null, as after getListRowForKey finds no row.
        return mRecord == null ? "" : (String) mRecord.get(field);
    }
    
    public int intForField(String field)
    {
        // Parses the field's text form, so the number 7 and the string "7" both give 7; a missing
        // field or non-numeric text throws.
        return mRecord == null ? 0 : Integer.valueOf(mRecord.get(field).toString());
    }
    
    /**
     * 返回记录返回的数量
     * 
     * @return
     */
    public int count()
    {
        return mCount;
    }
    
    /**
     * Loaders call this, so a result made without a db still reads from the shared instance.
     */
    public CacheProxyDb getDb()
    {
        if (mCacheDb == null)
        {
            mCacheDb = CacheProxyDb.instance();
        }
        
        return mCacheDb;
    }
    
    /**
     * Counts the detail as one row when its JSON text is non-empty, parses it into mRecord, then
     * passes the map through MapHelper.mapValueLongToString.
     */
    public void getDetailResultWithData(String detailData)
    {
        if (!StringUtils.isEmpty(detailData))
        {
            mCount = 1;
        }
        else
        {
            mCount = 0;
        }
        mRecord = new Json2Std(detailData).getResultMap();
        MapHelper.mapValueLongToString(mRecord);
    }
    
    public void getDetailResult(String request)
    {
        getDetailResultWithData(getDb().detailCacheForRequest(request));
    }
    
    /**
     * Same counting as getDetailResultWithData, but reads by key and api, records the key, and
     * does not call mapValueLongToString.
     */
    public void getDetailResultForKey(String key, Api api)
    {
        String dbData = getDb().detailCache(key, api);
        mKey = key;
        if (!StringUtils.isEmpty(dbData))
        {
            mCount = 1;
        }
        else
        {
            mCount = 0;
        }
        mRecord = new Json2Std(dbData).getResultMap();
    }
    
    /**
     * Loads one page of cached rows for a stored request plus its global vars. mTotal is left
     * untouched, so totalRows falls back to "_total". The cursor is reset so the first next()
     * selects row 0.
     */
    public void getListResult(String resultRequest, Api api, String condition,
                              int page, int freshSize)
    {
        mCurrentIndex = -1;
        mListData = getDb().arrayOfListRequest(resultRequest, api, condition,
                                               page, freshSize);
        mGlobalVar = getDb().globalVarForListRequest(resultRequest, condition,
                                                     page);
        /**
         * 总数取自 globalvar 的 _total, 这里不更新 mTotal
         */
        mCount = mListData.size();
        mPage = page;
    }
    
    public void getListResult(List<Map<String, Object>> listData,
                              Map<String, Object> globalVar, int page)
    {
        mCurrentIndex = -1;
        mListData = listData;
        mGlobalVar = globalVar;
        // listData must not be null, since its size is read here.
        mCount = mListData.size();
        mPage = page;
    }
    
    public static CacheProxyResult detailResultWithData(String detailData)
    {
        CacheProxyResult result = new CacheProxyResult(null);
        result.getDetailResultWithData(detailData);
        return result;
    }
    
    public static CacheProxyResult detailResultWithRequest(String request,
                                                           Api api,
                                                           CacheProxyDb cacheDb)
    {
        CacheProxyResult result = new CacheProxyResult(cacheDb);
        result.getDetailResult(request);
        return result;
    }
    
    public static CacheProxyResult detailRow(String key, Api api,
                                             CacheProxyDb cacheDb)
    {
        CacheProxyResult result = new CacheProxyResult(cacheDb);
        result.getDetailResultForKey(key, api);
        return result;
    }
    
    /**
     * Runs the page query and then a separate count over the whole condition. mCount holds this
     * page's rows and mTotal the full match count, for example 3 rows out of 10 matches.
     */
    private void getListResultWithCondition(String condition, Api api,
                                            boolean memberRestrict, int page, int freshSize)
    {
        mCurrentIndex = -1;
        mListData = getDb().listResultWithCondition(condition, api, memberRestrict,
                                                    page, freshSize);
        mCount = mListData.size();
        
        /**
         * 当前页面的数目已经保存在mCount 中, 总数保存在totol 中
         */
        mTotal = getDb().listResultCountWithCondition(condition, api, memberRestrict); 
        mPage = page;
    }
    
    /**
     * Instance form with no member restriction and page and freshSize both 0.
     */
    public void listResultWithCondition(String condition, Api api)
    {
        getListResultWithCondition(condition, api, false, 0, 0);
    }
    
    public static CacheProxyResult listResultWithCondition(String condition,
                                                           Api api, int page,
                                                           int freshSize, CacheProxyDb cacheDb)
    {
        CacheProxyResult result = new CacheProxyResult(cacheDb);
        result.getListResultWithCondition(condition, api, false, page, freshSize);
        return result;
    }
    
    public static CacheProxyResult listResultWithCondition(String condition,
                                                           Api api,
                                                           boolean memberRestrict,
                                                           int page, 
                                                           int freshSize,
                                                           CacheProxyDb cacheDb)
    {
        CacheProxyResult result = new CacheProxyResult(cacheDb);
        result.getListResultWithCondition(condition, api, memberRestrict, page, freshSize);
        return result;
    }
    
    /**
     * Passes both the list and the global map through MapHelper's long-to-string helpers before
     * storing them; no db is attached.
     */
    public static CacheProxyResult listResultWithData(List<Map<String, Object>> listData,
                                                      Map<String, Object> globalVar,
                                                      int page)
    {
        CacheProxyResult result = new CacheProxyResult(null);
        MapHelper.listMapValueLongToString(listData);
        MapHelper.mapValueLongToString(globalVar);
        result.getListResult(listData, globalVar, page);
        return result;
    }
    
    public static CacheProxyResult listResultWithRequest(String resultRequest,
                                                         Api api,
                                                         String condition,
                                                         int page, 
                                                         int freshSize, 
                                                         CacheProxyDb cacheDb)
    {
        CacheProxyResult result = new CacheProxyResult(cacheDb);
        result.getListResult(resultRequest, api, condition, page, freshSize);
        return result;
    }
    
    /**
     * 以页面大小 0 调用
     * 
     * @param resultRequest
     * @param api
     * @param condition 
     * @param page
     * @param cacheDb
     * @return
     */
    public static CacheProxyResult listResultWithRequest(String resultRequest,
                                                         Api api, String condition,
                                                         int page,
                                                         CacheProxyDb cacheDb)
    {
        return listResultWithRequest(resultRequest, api, condition, page, 0, cacheDb);
    }
    
    /**
     * From the initial -1, the first call selects row 0; a call past the last row returns false
     * without moving.
     */
    public boolean next()
    {
        return seek(mCurrentIndex + 1);
    }
    
    /**
     * 定位到某一行
     * 
     * @param row 行数
     * @return 是否定位到
     */
    public boolean seek(int row)
    {
        boolean success = false;
        // Rows outside 0..mCount-1 are rejected and leave the current row and key unchanged; with
        // 3 rows, seek(3) returns false.
        if (row >= 0 && row < mCount)
        {
            mCurrentIndex = row;
            mRecord = mListData.get(mCurrentIndex);
            // A row without "_key" gets the key "0".
            mKey = MapHelper.getStringValueByKey(mRecord, "_key", "0");
            success = true;
        }
        
        return success;
    }
    
    public void getListRowForKey(String key, Api api)
    {
        // mRecord becomes null when no row matches, giving count 0, so stringForField returns ""
        // and intForField returns 0.
        mRecord = getDb().dataForListRequest(key, api);
        mKey = key;
        if (mRecord != null)
        {
            mCount = 1;
        }
        else
        {
            mCount = 0;
        }
    }
    
    public static CacheProxyResult listRow(String key, Api api, CacheProxyDb cacheDb)
    {
        CacheProxyResult result = new CacheProxyResult(cacheDb);
        result.getListRowForKey(key, api);
        return result;
    }
    
    public ListMapResult makeDataResultFromList()
    {
        ListMapResult mapResult = null;
        // A loaded list goes to makeListResult directly; otherwise a detail or single-row result
        // becomes a one-item list, or an empty list when the record is null or empty.
        if (mListData != null)
        {
            mapResult = SdkManager.sharedManager().DataSourceFactory().makeListResult(mListData, true);
        }
        else
        {
            List<Map<String, Object>> listData = new ArrayList<Map<String, Object>>();
            if (mRecord != null && !mRecord.isEmpty())
            {
                listData.add(mRecord);
            }
            mapResult = SdkManager.sharedManager().DataSourceFactory().makeListResult(listData, true);
        }
        return mapResult;
    }
}
