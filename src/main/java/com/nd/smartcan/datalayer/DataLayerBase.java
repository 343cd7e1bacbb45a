/*
 * Builds a set of named data sources from a definition (builder objects, a parsed map or a JSON
 * stream), keeps them in one map, and drives them together. Building goes buildDataLayer,
 * makeDataLayer, addDataSource, then makeDataSource, which picks a builder by the "type" value;
 * cache-proxy types go on to makeCacheProxyDataSource. The map stays null until the first
 * addDataSource call, so methods that check for null return false, null or nothing before then.
 * Several methods use the map without a check and so need the layer built first; these include
 * retrieveData, retrieveDataAsync and valueForField. Parameters, options, resets and cursor moves
 * are sent to every source, and field reads fix the cursor of one named source's result first. The
 * retrieve methods share the pending list mTriggeredDataSources and mDataReadyBlock: the ready
 * block fires when the last triggered source reports completion.
 */
package com.nd.smartcan.datalayer;

import android.util.Log;
import android.view.View;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.language.Json2Std;
import com.nd.smartcan.commons.util.language.MapHelper;
import com.nd.smartcan.commons.util.language.StringUtils;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.datalayer.cache.Api;
import com.nd.smartcan.datalayer.cache.CacheProxy;
import com.nd.smartcan.datalayer.cache.CacheProxyDataSource;
import com.nd.smartcan.datalayer.cache.CacheProxyFactory;
import com.nd.smartcan.datalayer.cache.CacheProxyIncrementDataSource;
import com.nd.smartcan.datalayer.cache.CacheProxySearchResultDataSource;
import com.nd.smartcan.datalayer.db.DbDataSource;
import com.nd.smartcan.datalayer.exception.SdkException;
import com.nd.smartcan.datalayer.interfaces.IActionInterface;
import com.nd.smartcan.datalayer.interfaces.IDataLayer;
import com.nd.smartcan.datalayer.interfaces.IDataResult;
import com.nd.smartcan.datalayer.interfaces.IDataSource;
import com.nd.smartcan.datalayer.manager.SdkManager;
import com.nd.smartcan.datalayer.network.HttpWrapper;
import com.nd.smartcan.datalayer.pending.PendingRequestDataSource;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;

/**
 * DataSourceLib的核心管理类,基本使用说明:<Br>
 * <p/>
 * 1.创建DataLayer<Br>
 * DataLayerBase mDataLayer = DataLayerBase.buildDataLayer(DataLayerDefine);
 * DataLayerDefine mDefine = new DataLayerDefine();
 * 往DataLayerDefine中添加数据源,然后用它创建一个DataLayer
 * </p>
 * <p/>
 * 2.添加数据源<Br>
 * mDefine.addDataSource("News").setType(dsName).setPageSize(Integer);
 * </p>
 * <p/>
 * 3.设置参数<Br>
 * mDataLayer.bindParam("goodsId", parameter); 对所有数据源应用该参数
 * </p>
 * <p/>
 * 4.请求数据<Br>
 * mDataLayer.retrieveData("News",true); 同步请求News的数据<Br>
 * retrieveDataAsync(IDataLayerRetrieveListener,true)
 * 以异步方式从所有数据源请求数据,所有数据源的请求结果均从回调接口传回<Br>
 * retrieveDataAsyncByDsName(String,IDataLayerRetrieveListener,true)
 * 以异步方式请求指定的数据源<Br>
 * </p>
 * <p/>
 * 5.显示数据<Br>
 * mDataLayer.valueForField("key_field", "News") 用key_field的key从News里面取值<Br>
 * mDataLayer.next("News");//将News数据指针向后移动一行<Br>
 * </p>
 */
public class DataLayerBase implements IDataLayer {
    /**
     * Log tag used by the android Log.d calls in makeDataSource and setOptions.
     */
    final static String TAG = DataLayerBase.class.getSimpleName();
    /**
     * Collects the callbacks of a group of sources into one listener. Every callback is passed on,
     * and allDone fires once the last tracked source reports done. Example: built with [A, B],
     * done(A) forwards and leaves [B]; done(B) forwards, empties the list and calls allDone.
     */
    private class BaseDataSourceRetrieveListener implements IDataSource.IDataSourceRetrieveListener {

        private IDataLayerRetrieveListener mDataLayerRetrieveListener;
        /**
         * Sources that have not yet called done. It starts as a copy of the given source or list
         * and shrinks only in done.
         */
        private ArrayList<IDataSource> mLstDataSource = new ArrayList<IDataSource>();

        public BaseDataSourceRetrieveListener(IDataSource ds, IDataLayerRetrieveListener dl) {
            mLstDataSource.add(ds);
            mDataLayerRetrieveListener = dl;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public BaseDataSourceRetrieveListener(ArrayList<IDataSource> lstDs, IDataLayerRetrieveListener dl) {
            mLstDataSource.addAll(lstDs);
            mDataLayerRetrieveListener = dl;
        }

        @Override
        public void done(IDataSource datasource) {
            // The per-source done is forwarded before removal, so the outer listener always sees
            // the last source's done ahead of allDone. A done for a source not in the list removes
            // nothing; if the list is already empty, allDone fires again.
            mDataLayerRetrieveListener.done(datasource);
            mLstDataSource.remove(datasource);
            if (mLstDataSource.size() == 0) {
                mDataLayerRetrieveListener.allDone();
            }

        }

        @Override
        public void onCacheDataRetrieve(IDataSource datasource,
                                        IDataResult datacontainer, boolean isIncremental, SdkException exception) {
            // Cache and server results are passed straight through and do not change the pending
            // count; only done does.
            mDataLayerRetrieveListener.onCacheDataRetrieve(datasource,
                    datacontainer, isIncremental, exception);
        }

        @Override
        public void onServerDataRetrieve(IDataSource datasource,
                                         IDataResult datacontainer, SdkException exception) {
            mDataLayerRetrieveListener.onServerDataRetrieve(datasource,
                    datacontainer, exception);
        }

    }

    /**
     * 数据源的定义，用于组装DataLayer时候，添加数据源
     */
    public static class DataSourceDefine{

        /**
         * Raw definition of one source. The setters below write the same keys that makeDataSource
         * and the builders read back: "type", "pagesize", "alias", "action_field" and
         * "js_convertor".
         */
        private Map<String,Object> mDefine;

        public DataSourceDefine() {
            mDefine = new HashMap<String, Object>();
        }

        /**
         * Wraps a map parsed from JSON by plain assignment, so the instance shares that map.
         */
        private DataSourceDefine(Map<String,Object> aDefine) {
            mDefine = aDefine;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * Returns the live map, so edits made through it change what makeDataSource reads when the
         * layer is built.
         */
        public Map<String, Object> getDefine() {
            return mDefine;
        }
        /**
         * 设置数据源的类型
         * @param aDsType
         * @return 返回自身
         */
        public DataSourceDefine setType(String aDsType) {
            mDefine.put("type", aDsType);
            return this;
        }
        /**
         * 设置数据源的分页大小
         * @param aPageSize
         * @return 返回自身
         */
        public DataSourceDefine setPageSize(int aPageSize) {
            // Stored as an Integer. makeDataSource reads it back through
            // MapHelper.getStringValueByKey and parses it with Integer.valueOf.
            mDefine.put("pagesize", aPageSize);
            return this;
        }

        /**
         * 设置字段别名，用于设置某个或多个字段别名和原字段的映射
         * <p><pre>
         * {
         *      "type":"cacheProxy",
         *      "pagesize":20,
         *      "alias": {
         *          "TimeStamp" : "CreateTime",
         *          "Banner" : "Banner",
         *          "Item1" : "Item1",
         *          "Item2" : "Item2",
         *          "Item3" : "Item3",
         *          "Button" : "Button"
         *      }
         * }
         * </pre>
         * @param aAlias 原名和别名的映射Map
         * @return 返回自身
         */
        public DataSourceDefine setAlias(Map<String, String> aAlias) {
            mDefine.put("alias", aAlias);
            return this;
        }

        /**
         *  设置Action映射字段
         * <p><pre>
         * {
         *      "type":"cacheProxy",
         *      "pagesize":20,
         *      "action_field": {
         *		  "action":"action",
         *		  "action_name":"action_name"
         *		}
         * }
         * </pre>
         * @param aActions
         * @return 返回自身
         */
        public DataSourceDefine setActions(Map<String, String> aActions) {
            mDefine.put("action_field", aActions);
            return this;
        }

        /**
         * 设置js_convertor
         * @param aJsFileName
         * @return 返回自身
         */
        public DataSourceDefine setJsConvertor(String aJsFileName) {
            mDefine.put("js_convertor", aJsFileName);
            return this;
        }
        /**
         * 为数据源添加自定义字段
         * @param aKey
         * @param aValue
         * @return 返回自身
         */
        public DataSourceDefine setDsParam(String aKey, Object aValue) {
            // Writes any key, including those the typed setters use, so setDsParam("type", x)
            // replaces an earlier setType value.
            mDefine.put(aKey, aValue);
            return this;
        }
        /**
         * 从json文件读取数据源配置
         * @param jsonFile
         * @return 数据源定义，读取失败或json无效时返回null
         */
        public static DataSourceDefine loadFromJson(InputStream jsonFile) {
            // Reads the stream with a single read call into a fixed 2048-byte buffer and decodes
            // the whole buffer as UTF-8.
            BufferedInputStream bis = new BufferedInputStream(jsonFile);
            byte[] buff = new byte[2048];
            try {
                // A read that fills all 2048 bytes is treated as a config too large for the
                // buffer: it is logged and null is returned. A shorter read goes on to JSON
                // parsing.
                if (bis.read(buff) == 2048 /* 如果一次性读入2048个字符 */) {
                    Logger.e(DataLayerBase.class,"the allocate byte too small to read config");
                } else {
                    String jsonDatasource = new String(buff, "UTF-8");
                    Json2Std rs = new Json2Std(jsonDatasource);
                    DataSourceDefine dsDefine;
                    // Only valid JSON yields a definition; anything else is logged with its text,
                    // and null is returned.
                    if (rs.isValidJson()) {
                        Map<String, Object> rawSource = rs.getResultMap();
                        dsDefine = new DataSourceDefine(rawSource);
                    } else {
                        Logger.e(DataSourceDefine.class, "Invalid DataSource Json :" + jsonDatasource);
                        dsDefine = null;

                    }
                    return dsDefine;
                }
            } catch (IOException e) {
                Logger.e(DataLayerBase.class, "IOException: " + e.getMessage());
            }
            return null;
        }

    }

    /**
     * 用于建立DataLayBase所必须的定义，可以这个定义加入个新的数据源
     */
    public static class DataLayerDefine{
        /**
         * Maps each source name to its definition. The values are DataSourceDefine objects, which
         * makeDataLayer accepts alongside raw maps.
         */
        private Map<String,Object> mDefine;

        public DataLayerDefine() {
            mDefine = new HashMap<String, Object>();
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * 加入一个数据源，这个数据源的类型，需要使用{@link DataSourceDefine#setType(String)}设置
         */
        public DataSourceDefine addDataSource(String aKey) {
            DataSourceDefine dsDefine = new DataSourceDefine();
            // Adding under an existing name replaces the earlier definition.
            mDefine.put(aKey, dsDefine);
            return dsDefine;
        }

        /**
         * 根据数据源的名字返回这个数据源的定义，你可以更改的修改Json的定义
         * @param aKey
         * @return
         */
        public DataSourceDefine getDataSource(String aKey) {

            // Null when no source was added under the name.
            return (DataSourceDefine) mDefine.get(aKey);
        }

        public Map<String, Object> getDefine() {
            return mDefine;
        }

    }

    // dataSource Map
    protected Map<String, IDataSource> mDataSourceMap;
    /**
     * Sources whose nextPageWithCompletion has been triggered but have not completed yet.
     * dataReady removes them and fires mDataReadyBlock when the list becomes empty.
     */
    protected List<Object> mTriggeredDataSources = new ArrayList<Object>();
    /**
     * Held by syncRetrieve while the synchronous block runs.
     */
    protected Lock mSynclock =  new ReentrantLock();
    protected static Map<String, Object> mGlobalBindArgument = new HashMap<String, Object>();

    public DataLayerBase() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 创建 DataLayer
     * @param aDataLayerDefine   DataLayer及所有数据源的定义
     * @return 返回创建的DataLayer
     */
    public static DataLayerBase buildDataLayer(DataLayerDefine aDataLayerDefine) {
        // Returns null as soon as makeDataLayer reports a non-combine source whose type built
        // nothing.
        DataLayerBase mDs = new DataLayerBase();
        if (!mDs.makeDataLayer(aDataLayerDefine.getDefine())) {
            return null;
        }

        return mDs;
    }

    /**
     * 根据json的InputStream创建DataLayer
     *
     * @param aContent json输入流
     */
    public static DataLayerBase buildDataLayer(InputStream aContent) {

        // Returns null on an IOException, a buffer-filling read, invalid JSON or a source that
        // failed to build; each of these makes makeDataLayer return false.
        DataLayerBase mDs = new DataLayerBase();
        if (!mDs.makeDataLayer(aContent)) {
            return null;
        }

        return mDs;
    }

    /**
     * 将参数应用到所有数据源 <br>
     * Example:<br>
     * dataLayer = DataLayerBase.buildDataLayer(DataLayerDefine);<br>
     * Map<String,Object> paramMap = new HashMap<String, Object>();<br>
     * paramMap.put("goodId",11717507); <br>
     * dataLayer.applyParam(paramMap); <br>
     *
     * @param aParamMap 参数结构体<br>
     */
    @Override
    public void applyParam(Map<String, Object> aParamMap) {
        // Does nothing before any source exists. Otherwise every source receives the same map
        // instance.
        if (null != mDataSourceMap && mDataSourceMap.size() > 0 ) {
            Iterator<Entry<String, IDataSource>> itr = mDataSourceMap
                    .entrySet().iterator();
            while (itr.hasNext()) {
                Map.Entry<String, IDataSource> entry = itr.next();
                IDataSource ds = entry.getValue();
                ds.applyParam(aParamMap);
            }
        }
    }

    @Override
    public void bindData(String dataSourceName, Map<String, String> bindObject,
                         String... dataLayerVariablesArray) {

    }

    /**
     * 绑定一个参数，并应用到所有数据源，同：{@link #applyParam(Map)}
     *
     * @param dataSource  参数名
     * @param paramValue  参数值
     */
    @Override
    public void bindParam(String dataSource, Object paramValue) {
        // The first argument is used as the parameter key in a one-entry map, which then goes to
        // every source through applyParam.
        Map<String, Object> paramMap = new HashMap<String, Object>();
        paramMap.put(dataSource, paramValue);
        applyParam(paramMap);
    }

    public void cancel() {

    }

    /**
     * 根据name获得已经在DataLayerBase中的 IDataSource 数据源。<Br>
     *
     * @param name 数据源名称
     * @return 返回name对应的数据源
     */
    @Override
    public IDataSource dataSourceForName(String name) {
        // Logs and returns null only while the map is unset. Once the map exists, an unknown name
        // returns null without a log.
        if (mDataSourceMap == null) {
            Logger.e(DataLayerBase.class, name + ": this source didn't exist");
            return null;
        } else {
            return mDataSourceMap.get(name);
        }
    }

    /**
     * @return 总是返回false
     */
    public boolean isDataReady() {
        /* UNSUPPORT now */
        return false;
    }


    /**
     * 判断 DataLayer 是否已经 ready 可用
     * @return 如果已有数据源则返回true，否则返回false
     */
    @Override
    public boolean isReady() {
        return mDataSourceMap != null && mDataSourceMap.size() > 0;
    }

    /**
     * 替换url中第一个${Config:文件名.配置键}占位符。
     * @param url
     * @return
     */
    private String formatUrl(String url){
        String pattern = "\\$\\{Config:([a-zA-Z0-9_]+)\\.([a-zA-Z0-9_\\.]+)\\}";
        Pattern r = Pattern.compile(pattern);
        Matcher m = r.matcher(url);
        // Only the first match is looked up. String.replace then swaps every literal copy of that
        // placeholder, but a different second placeholder is left as is.
        if(m.find()){
            String placeHolder = m.group(0).toString();
            String fileName = m.group(1).toString();
            String configKey = m.group(2).toString();
            String configValue =  SdkManager.sharedManager().getConfigReader().getConfig(fileName, configKey, "");
            url = url.replace(placeHolder, configValue);
        }
        return url;
    }
    /**
     * Members are looked up by name in the map, so they have to be added before the combine source
     * is built; makeDataLayer defers combine types for this. A name not in the map puts null into
     * the list.
     */
    private IDataSource makeCombineDataSource(List<String> dsNames) {
        List<IDataSource> dslist = new ArrayList<IDataSource>();
        for (String name : dsNames) {
            dslist.add(dataSourceForName(name));
        }
        return new CombineDataSource(dslist);
    }

    /**
     * Needs an "apiId" map with ns, name and languageSensitive. Unboxing a missing
     * languageSensitive value throws a NullPointerException.
     */
    protected IDataSource makeCacheProxyDataSource(Map<String, Object> dsDict) {
        String classId = MapHelper.getStringValueByKey(dsDict, "classId", "");
        Map<String, Object> apiId = (Map<String, Object>) dsDict.get("apiId");
        String ns = (String) apiId.get("ns");
        String name = (String) apiId.get("name");
        boolean languageSensitive = (Boolean) apiId.get("languageSensitive");
        Api api = new Api(ns, name, languageSensitive);

        String jsParser = MapHelper.getStringValueByKey(dsDict, "js_parser","");
        // classId不为空时优先于js_parser
        if(StringUtils.isEmpty(jsParser) || !StringUtils.isEmpty(classId)){
            jsParser = classId;
        }

        String url = null;
        String urlParamStr = null;
        Map<String, Object> urlParamMap = null;
        // "api" is either a plain URL string or a map holding "url" and an optional "param". A
        // string param is posted as a string; any other param value is used as a post dictionary.
        Object obj = dsDict.get("api");

        if( obj instanceof String) {
            url = (String) obj;
        } else  {
            Map<String, Object> apiItem = (Map<String, Object>) obj;
            url = (String) apiItem.get("url");

            Object param = apiItem.get("param");
            if( param instanceof String){
                urlParamStr = (String)param;
            } else {
                urlParamMap = (Map<String, Object>) param;
            }
        }

        url = formatUrl(url);
        HttpWrapper hw = new HttpWrapper(url);
        // The string form is tried first. A JSONException from either form is only logged as a
        // warning, and the proxy is still built without that body.
        if (urlParamStr != null) {
            try {
                hw.setPostString( urlParamStr );
            } catch ( JSONException e) {
                Logger.w(this.getClass(),e.getMessage()+"");
            }
        } else if(urlParamMap != null){
            try {
                hw.addPostDictionary(urlParamMap);
            } catch (JSONException e) {
                Logger.w(this.getClass(),e.getMessage()+"");
            }
        }
        Map<String, String> headerMap = (Map<String, String>) dsDict.get("header");
        if (null != headerMap) {
            hw.addHeader(headerMap);
        }

        CacheProxy chProxy = null;
        // "mode" defaults to list. Any other value, not only "detail", builds a detail request.
        String model = MapHelper.getStringValueByKey(dsDict, "mode", "list");
        if (model.equalsIgnoreCase("list")) {
            chProxy = CacheProxyFactory.initListRequestWithHttpWrapper(hw,
                    api, jsParser);
        } else {
            chProxy = CacheProxyFactory.initDetailRequestWithHttpWrapper(hw,
                    api, jsParser);
        }
        // "expire" defaults to 0. Increment mode is on only when "increment" is greater than 0, as
        // makeIncrementDataSource forces with 1.
        long timespan = MapHelper.getLongValueByKey(dsDict, "expire", 0L);
        chProxy.setExpire(timespan);
        int increase = MapHelper.getIntValueByKey(dsDict, "increment", 0);
        chProxy.setIncrementMode(increase > 0);

        // "request_field" gives the names the proxy uses for the paging parameters. An empty or
        // missing entry leaves that name unset here.
        Map<String, Object> requestField = (Map<String, Object>) dsDict
                .get("request_field");
        if (requestField != null) {
            String lastSql = MapHelper.getStringValueByKey(requestField,
                    "last_seq", "");
            String page = MapHelper
                    .getStringValueByKey(requestField, "page", "");
            String pageSize = MapHelper.getStringValueByKey(requestField,
                    "page_size", "");
            String start = MapHelper.getStringValueByKey(requestField, "start",
                    "");

            if (!StringUtils.isEmpty(lastSql)) {
                chProxy.setApiParamNameForLastSeq(lastSql);
            }
            if (!StringUtils.isEmpty(page)) {
                chProxy.setApiParamNameForPage(page);
            }
            if (!StringUtils.isEmpty(pageSize)) {
                chProxy.setApiParamNameForPageSize(pageSize);
            }
            if (!StringUtils.isEmpty(start)) {
                chProxy.setApiParamNameForStart(start);
            }
        }

        Map<String, Object> responseField = (Map<String, Object>) dsDict
                .get("response_field");
        // "key_field" and "sort_field" are passed on only when non-empty.
        if (responseField != null) {
            String keyField = MapHelper.getStringValueByKey(responseField,
                    "key_field", "");
            String sortField = MapHelper.getStringValueByKey(responseField,
                    "sort_field", "");
            if (!StringUtils.isEmpty(keyField)) {
                chProxy.setKeyField(keyField);
            }
            if (!StringUtils.isEmpty(sortField)) {
                chProxy.setSortField(sortField);
            }
        }

        // Defaults to 1. makeDataSource later sets the same value again on the wrapping data
        // source.
        int lastPageSymbol = MapHelper.getIntValueByKey(dsDict,
                "lastPageCondition", 1);
        chProxy.setLastPageCondition(lastPageSymbol);

        // Whatever MapHelper.getObjectByKey returns for "Encrypt" is passed through unchanged.
        List<String> encryptList = (List<String>) MapHelper.getObjectByKey(
                dsDict, "Encrypt");
        chProxy.setEncrypt(encryptList);

        IDataSource dataSource = new CacheProxyDataSource(chProxy);
        return dataSource;
    }

    /**
     * Builds a search-result source from "apiId" (same keys and unboxing rule as
     * makeCacheProxyDataSource), "wc" (default "") and "member_private".
     */
    protected IDataSource makeCacheProxySearchDataSource(Map<String, Object> dsDict) {

        //Init Api
        Map<String, Object> apiId = (Map<String, Object>) dsDict.get("apiId");
        String ns = (String) apiId.get("ns");
        String name = (String) apiId.get("name");
        boolean languageSensitive = (Boolean) apiId.get("languageSensitive");
        Api api = new Api(ns, name, languageSensitive);
        //Init Local Cache setting
        String wc = MapHelper.getStringValueByKey(dsDict, "wc", "");
        int temp = MapHelper.getIntValueByKey(dsDict, "member_private", 0);
        boolean isMemberPrivate = false;
        // Only a positive value turns the member-private flag on; for example, 0 or a missing key
        // leaves it false.
        if (temp > 0) {
            isMemberPrivate = true;
        }
        //Init CacheProxySearchDataSource
        CacheProxySearchResultDataSource chProxySearchDatasource = new CacheProxySearchResultDataSource(
                api, wc, isMemberPrivate);
        IDataSource dataSource = chProxySearchDatasource;

        return dataSource;
    }

    @Override
    public boolean makeDataLayer(InputStream aContent) {
        // Same single 2048-byte read as DataSourceDefine.loadFromJson, but it reports false
        // instead of null. A read that fills the buffer is rejected before any parsing.
        BufferedInputStream bis = new BufferedInputStream(aContent);
        byte[] buff = new byte[2048];
        try {
            if (bis.read(buff) == 2048 /* 如果一次性读入2048个字符 */) {
                Logger.e(DataLayerBase.class,"the allocate byte too small to read config");
                return false;
            } else {
                String jsonDatasource = new String(buff, "UTF-8");
                return makeDataLayer(jsonDatasource);
            }
        } catch (IOException e) {
            Logger.e(DataLayerBase.class, "IOException: " + e.getMessage());
            return false;
        }
    }

    @Override
    public boolean makeDataLayer(String aContent) {
        // Invalid JSON returns false before any source is added.
        Json2Std rs = new Json2Std(aContent);
        if (!rs.isValidJson()) {
            return false;
        }
        return makeDataLayer(rs.getResultMap());
    }

    /**
     * 根据数据源定义创建所有数据源。<Br>
     * dsDict的每个值可以是DataSourceDefine或者数据源定义的Map<Br>
     *
     * @param dsDict dsDict
     */
    public boolean makeDataLayer(Map<String, Object> dsDict) {
        // Combine definitions are held here and built only after the loop has added every other
        // source.
        Map<String, Map<String, Object>> combineDefines = new HashMap<String, Map<String, Object>>();
        Iterator<String> it = dsDict.keySet().iterator();
        while (it.hasNext()) {
            String key = it.next();
            // Each value is either a DataSourceDefine from DataLayerDefine or a raw map from
            // parsed JSON; both end up as a definition map.
            Object o = dsDict.get(key);
            Map<String, Object> define;
            if(o instanceof DataSourceDefine ){
                define = ((DataSourceDefine)o).getDefine();
            } else {
                define = (Map<String, Object>) o;
            }
            // Combine sources are built after their members so the member lookups succeed.
            if ("combine".equalsIgnoreCase((String) define.get("type"))) {
                combineDefines.put(key, define);
            } else {
                addDataSource(key, define);
                // Returns at the first failure. Sources added before it stay in the map, and the
                // remaining entries are never built.
                if (mDataSourceMap.get(key) == null) {
                    return false;
                }
            }

        }
        // All non-combine sources are in the map by now, so combine member lookups by name can
        // find them. Results of this pass are not checked.
        addDataSource(combineDefines);
        // A source whose type builds nothing fails the whole layer above.
        return true;
    }

    /**
     * Builds a source from its "type" (case-insensitive); an unknown or missing type yields null,
     * which addDataSource still stores under the name and makeDataLayer reports as a failure.
     */
    protected IDataSource makeDataSource(Map<String, Object> dsDict) {
        IDataSource dataSource = null;
        // The type is matched case-insensitively; a missing type matches nothing and gives null.
        String dsType = (String) dsDict.get("type");
        Log.d(TAG,
                "[makeDataSource] type="
                        + dsType);

        if ("db".equalsIgnoreCase(dsType)) {
            // "db" uses only the "sql" entry to build the source.
            String dbSql = (String) dsDict.get("sql");
            dataSource = new DbDataSource(dbSql);
        }else if ("cacheProxy".equalsIgnoreCase(dsType)) {
            dataSource = makeCacheProxyDataSource(dsDict);
        } else if ("cacheSearch".equalsIgnoreCase(dsType)){
            dataSource = makeCacheProxySearchDataSource(dsDict);
        } else if("PenddingRequest".equalsIgnoreCase(dsType)){
            // "PenddingRequest" reads "api_ns", "api_name" and "ref_type" directly from the
            // definition rather than from an apiId map.
            Api api = new Api((String)dsDict.get("api_ns"),(String)dsDict.get("api_name"));
            dataSource = new PendingRequestDataSource(api,(String)dsDict.get("ref_type"));
        } else if ("listMap".equalsIgnoreCase(dsType)) {
            // "listMap" takes its rows from the "data" list of maps.
            dataSource = new ListMapDataSource((List<Map<String, Object>>) dsDict
                    .get("data"), true);
        } else if ("combine".equalsIgnoreCase(dsType)){
            dataSource = makeCombineDataSource((List<String>)dsDict.get("list"));
        } else if("incrementCache".equalsIgnoreCase(dsType)){
            dataSource = makeIncrementDataSource(dsDict);
        } else {
            dataSource = null;
        }


        // Read as a string and parsed below. A non-numeric value makes Integer.valueOf throw a
        // NumberFormatException.
        String pageSize = MapHelper.getStringValueByKey(dsDict, "pagesize",
                null);
        // These shared settings are applied only to a source that was built; a null result is
        // returned as is.
        if (dataSource != null) {
            if (pageSize != null) {
                dataSource.setPageSize(Integer.valueOf(pageSize));
            }
            int lastPageSymbol = MapHelper.getIntValueByKey(dsDict,
                    "lastPageCondition", 1);
            dataSource.setLastPageCondition(lastPageSymbol);

            Map<String, String> aliasDict = (Map<String, String>) dsDict
                    .get("alias");
            if (null != aliasDict) {
                dataSource.setAlias(aliasDict);
            }

            Map<String, String> actionsDict = (Map<String, String>) dsDict
                    .get("action_field");
            if (null != actionsDict) {
                dataSource.setActionField(actionsDict);
            }

            // The full definition map is kept on the source along with the settings above.
            dataSource.setRawDefine(dsDict);

            String jsonFile = MapHelper.getStringValueByKey(dsDict,"js_convertor","");
            if(!StringUtils.isEmpty(jsonFile)){
                dataSource.setJsConvertorFile(jsonFile);
            }

        }

        return dataSource;
    }

    /**
     * Writes "increment"=1 and "mode"="list" into the caller's map before delegating. As a result,
     * the base proxy is always a list request in increment mode: a definition with mode "detail"
     * still becomes a list.
     */
    protected IDataSource makeIncrementDataSource(Map<String,Object> parms) {
        parms.put("increment",1);
        parms.put("mode","list");
        Map<String, Object> apiId = (Map<String, Object>) parms.get("apiId");
        String ns = (String) apiId.get("ns");
        String name = (String) apiId.get("name");
        boolean languageSensitive = (Boolean) apiId.get("languageSensitive");
        Api api = new Api(ns, name, languageSensitive);

        // The cast holds because makeCacheProxyDataSource returns a CacheProxyDataSource. That
        // proxy is then wrapped together with a second Api built from the same apiId.
        CacheProxyDataSource baseCache = (CacheProxyDataSource)makeCacheProxyDataSource(parms);
        return new CacheProxyIncrementDataSource(baseCache,api);
    }

    @Override
    public boolean moveToPosition(int aIndex) {
        // Moves every source to the same row and returns true only if all moves succeed. It does
        // not stop early. Example: A holds 5 rows and B holds 2; index 3 moves A, leaves B
        // unchanged and returns false.
        if (null == mDataSourceMap)
            return false;
        Iterator<Entry<String, IDataSource>> itr = mDataSourceMap.entrySet()
                .iterator();
        boolean ret = true;
        while (itr.hasNext()) {
            Map.Entry<String, IDataSource> entry = itr.next();
            IDataSource ds = entry.getValue();
            // Once ret is false it stays false, while the loop still moves the remaining sources.
            ret = moveToPosition(ds, aIndex) ? ret : false;
        }
        return ret;
    }

    private boolean moveToPosition(IDataSource ds, int aIndex) {
        if (null == ds)
            return false;
        IDataResult cont = ds.allResult();
        // Valid indexes run from 0 to total minus 1. Anything outside leaves the cursor where it
        // was and returns false.
        if (aIndex < 0 || aIndex >= cont.total()) {
            return false;
        }
        cont.moveTo(aIndex);
        return true;
    }

    @Override
    public boolean moveToPosition(String name, int aIndex) {
        if (null == mDataSourceMap)
            return false;

        IDataSource ds = mDataSourceMap.get(name);
        return moveToPosition(ds, aIndex);
    }

    @Override
    public boolean next() {
        // Advances every source one row, with the same all-or-false result as moveToPosition.
        if (null == mDataSourceMap)
            return false;
        Iterator<Entry<String, IDataSource>> itr = mDataSourceMap.entrySet()
                .iterator();
        boolean ret = true;
        while (itr.hasNext()) {
            Map.Entry<String, IDataSource> entry = itr.next();
            IDataSource ds = entry.getValue();
            ret = next(ds) ? ret : false;
        }
        return ret;
    }


    /**
     * Returns false for a missing source; otherwise it passes on the result of next on the
     * source's full result set.
     */
    private boolean next(IDataSource ds) {
        if (null == ds)
            return false;
        IDataResult cont = ds.allResult();
        return cont.next();
    }

    @Override
    public boolean next(String name) {
        if (null == mDataSourceMap)
            return false;

        IDataSource ds = mDataSourceMap.get(name);
        return next(ds);
    }

    /**
     * 重置所有数据源<Br>
     *
     * @return 数据源Map已创建则返回true，否则返回false
     */
    @Override
    public boolean reset() {

        // Returns false only while no map exists; otherwise it resets each source and returns
        // true.
        if (null == mDataSourceMap) {
            return false;
        }
        Iterator<Entry<String, IDataSource>> itr = mDataSourceMap.entrySet()
                .iterator();

        while (itr.hasNext()) {
            Map.Entry<String, IDataSource> entry = itr.next();
            IDataSource ds = entry.getValue();
            ds.reset();
        }

        return true;
    }

    @Override
    public boolean reset(String name) {
        // Returns true whenever the map exists, because the named source is reset without a null
        // check.
        if (null == mDataSourceMap) {
            return false;
        }
        IDataSource ds = mDataSourceMap.get(name);
        ds.reset();
        return true;
    }

    protected void setDataReadyBlock(VoidBlock v) {
        mDataReadyBlock = v;
    }


    /**
     * Records the ready block and starts with an empty pending list. It then runs syncBlock while
     * holding mSynclock, so blocks passed here do not overlap.
     */
    protected void syncRetrieve(VoidBlock syncBlock, VoidBlock onReadyBlock) {
        setDataReadyBlock(onReadyBlock);
        if( mTriggeredDataSources == null){
            mTriggeredDataSources = new ArrayList<Object>();
        } else {
            mTriggeredDataSources.clear();
        }
        mSynclock.lock();
        syncBlock.triggerBlock();
        mSynclock.unlock();
    }

    protected void asyncRetrieve(VoidBlock asyncBlock, VoidBlock onReadyBlock) {
    }

    /**
     * 同步请求指定数据源的数据
     * @param datasourceName 数据源名称
     * @param aDoNetworkImmediately 传给数据源的retrieveData
     * @return 请求的数据结果
     * @exception com.nd.smartcan.datalayer.exception.SdkException
     */
    @Override
    public IDataResult retrieveData(String datasourceName,
                                    boolean aDoNetworkImmediately) throws SdkException {
        // Binds global arguments into this layer before retrieving. The all-source and list
        // retrieval paths do the same, but the single-source async entry points do not.
        DataSourceGlobalArgument.bindGlobalArgument(this);
        // Precondition: the layer has been built and the name exists. There is no null check on
        // either the map or the source.
        IDataSource ds = mDataSourceMap.get(datasourceName);
        return ds.retrieveData(aDoNetworkImmediately);
    }

    /**
     * 同步请求所有数据源的数据
     * @param aDoNetwork 传给数据源的retrieveData
     * @return 包含每个数据源请求结果的Map
     * @exception com.nd.smartcan.datalayer.exception.SdkException
     */
    @Override
    public Map<String, IDataResult> retrieveData(boolean aDoNetwork)
            throws SdkException {
        DataSourceGlobalArgument.bindGlobalArgument(this);
        // Keyed by source name. An SdkException from any source propagates out and leaves the
        // remaining sources unrequested.
        Map<String, IDataResult> result = new HashMap<String, IDataResult>(
                mDataSourceMap.size());
        Iterator<Entry<String, IDataSource>> itr = mDataSourceMap.entrySet()
                .iterator();
        while (itr.hasNext()) {
            Map.Entry<String, IDataSource> entry = itr.next();
            IDataSource ds = entry.getValue();
            IDataResult r = ds.retrieveData(aDoNetwork);
            String dsName = entry.getKey();
            result.put(dsName, r);
        }
        return result;
    }

    /**
     * 请求所有数据源的下一页数据，不设置完成回调。
     */
    @Override
    public synchronized void retrieveData() {
        // A snapshot of the sources is passed with a null ready block, so completions only shrink
        // the pending list and fire nothing.
        List<IDataSource> dslist = new ArrayList<IDataSource>(mDataSourceMap.values());
        retrieveData(dslist, null);
    }

    protected synchronized void retrieveData(List<IDataSource> datasourceList,
                                             VoidBlock readyBlock) {
        DataSourceGlobalArgument.bindGlobalArgument(this);
        // Replaces any earlier ready block, so only the last caller's block is fired.
        mDataReadyBlock = readyBlock;
        for (IDataSource ds : datasourceList) {
            retrieveData(ds);
        }
    }

    private void retrieveData(IDataSource ds) {
        // The source is added before its request starts, so a completion that arrives during
        // nextPageWithCompletion can find and remove it.
        mTriggeredDataSources.add(ds);
        ds.nextPageWithCompletion(new IDataSource.IDataSourceComplete() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void completion(final IDataSource ds) {
                new Thread() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void run() {
                        dataReady(ds);
                    }
                }.run();
            }
        });
    }

    /**
     * Synchronized so that removals and the empty check do not interleave. Example: triggering [A,
     * B] leaves [A, B] pending; A's completion leaves [B]; B's completion empties the list and
     * fires the block. ArrayList.remove takes one occurrence per completion.
     */
    private synchronized void dataReady(IDataSource ds) {
        mTriggeredDataSources.remove(ds);
        if (mTriggeredDataSources.size() == 0 && mDataReadyBlock != null) {
            mDataReadyBlock.triggerBlock();
        }
    }


    /**
     * 以异步方式请求所有数据源，每个数据源完成时回调done()，所有数据源完成后回调allDone()
     * @param aRetrieveListener DataLayerRetrieveListener
     * @param aDoNetworkImmediately 传给数据源的retrieveDataAsync
     */
    @Override
    public void retrieveDataAsync(IDataLayerRetrieveListener aRetrieveListener,
                                  boolean aDoNetworkImmediately) {
        // One listener tracks every source, so allDone fires only after each of them has called
        // done.
        DataSourceGlobalArgument.bindGlobalArgument(this);
        BaseDataSourceRetrieveListener sdsl = new BaseDataSourceRetrieveListener(
                new ArrayList<IDataSource>(mDataSourceMap.values()), aRetrieveListener);
        Iterator<Entry<String, IDataSource>> itr = mDataSourceMap.entrySet()
                .iterator();
        while (itr.hasNext()) {
            Map.Entry<String, IDataSource> entry = itr.next();
            IDataSource ds = entry.getValue();
            retrieveDataAsync(ds, sdsl, aDoNetworkImmediately);
        }
    }

    /**
     * 在新线程中请求所有数据源，所有数据源处理完成后触发回调
     * @param v 完成回调
     */
    @Override
    public synchronized void retrieveDataAsync(final VoidBlock v) {
        // The sources are copied on the calling thread. The new thread then runs the synchronized
        // retrieveData(List, VoidBlock), which passes v as the ready block.
        final List<IDataSource> dslist = new ArrayList<IDataSource>(mDataSourceMap.values());
        new Thread() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void run() {
                retrieveData(dslist, v);
            }
        }.start();
    }

    /**
     * 以异步方式请求指定的数据源
     *
     * @param aDatasource           需要请求的数据源
     * @param aRetrieveListener    回调
     * @param aDoNetworkImmediately 传给数据源的retrieveDataAsync
     */
    @Override
    public void retrieveDataAsync(IDataSource aDatasource,
                                  IDataLayerRetrieveListener aRetrieveListener,
                                  boolean aDoNetworkImmediately) {
        // The listener tracks this one source only, so allDone follows right after its done. No
        // global arguments are bound on this path.
        BaseDataSourceRetrieveListener sdsl = new BaseDataSourceRetrieveListener(
                aDatasource, aRetrieveListener);
        retrieveDataAsync(aDatasource, sdsl, aDoNetworkImmediately);
    }

    private void retrieveDataAsync(IDataSource aDatasource,
                                   IDataSource.IDataSourceRetrieveListener aRetrieveListener,
                                   boolean aDoNetworkImmediately) {
        aDatasource.retrieveDataAsync(aRetrieveListener, aDoNetworkImmediately);
    }

    /**
     * 在新线程中请求指定的数据源列表，所有数据源处理完成后触发回调
     *
     * @param aDatasourceList 数据源列表
     * @param v 完成回调
     */
    @Override
    public synchronized void retrieveDataAsync(final List<IDataSource> aDatasourceList, final VoidBlock v) {
        new Thread() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void run() {
                retrieveData(aDatasourceList, v);
            }
        }.start();
    }

    /**
     * 以异步方式请求名字为dsName的数据源
     * @param dsName                 数据源名
     * @param aRetrieveListener     回调
     * @param aDoNetworkImmediately 传给数据源的retrieveDataAsync
     */
    @Override
    public void retrieveDataAsyncByDsName(String dsName,
                                          IDataLayerRetrieveListener aRetrieveListener,
                                          boolean aDoNetworkImmediately) {
        // An unknown name does nothing at all, so the listener never receives any callback.
        IDataSource ds = mDataSourceMap.get(dsName);
        if (ds != null) {
            BaseDataSourceRetrieveListener sdsl = new BaseDataSourceRetrieveListener(
                    ds, aRetrieveListener);
            retrieveDataAsync(ds, sdsl, aDoNetworkImmediately);
        }
    }

    /**
     * 根据字段名查询Action字段<Br>
     * @param aFieldName 字段名
     * @param dsName 数据源名
     * @param aUserInfo aUserInfo {@link com.nd.smartcan.datalayer.interfaces.IDataLayer#actionForField}
     * @return 该字段对应的Action操作，没有则返回空
     */
    @Override
    public IActionInterface actionForField(String aFieldName, String dsName,
                                           Object aUserInfo) {
        // Returns null when the source is missing or has no current result. fixPointer runs before
        // the lookup, like every field read here.
        IDataSource ds = mDataSourceMap.get(dsName);
        if (ds == null) {
            return null;
        }
        IDataResult contain = ds.result();
        if (contain == null) {
            Logger.e(DataLayerBase.class, dsName + ":" + aFieldName
                    + " has no value");
            return null;
        }
        contain.fixPointer();
        return contain.actionForField(aFieldName, aUserInfo);
    }

    /**
     * 查询某个字段在数据源中对应的名称<Br>
     * @param aFieldName 字段名
     * @param dsName 数据源名
     * @return 字段在数据源中对应的名称，没有数据源或结果时返回空字符串
     */
    @Override
    public String nameForField(String aFieldName, String dsName) {
        // Returns "" when the source or result is missing; otherwise it passes on the result's
        // name for the field.
        IDataSource ds = mDataSourceMap.get(dsName);
        if (ds == null) {
            return "";
        }
        IDataResult contain = ds.result();
        if (contain == null) {
            Logger.e(DataLayerBase.class, dsName + ":" + aFieldName
                    + " has no value");
            return "";
        }
        contain.fixPointer();
        return contain.nameForField(aFieldName);
    }

    /**
     * 将字段值按"|"分割为路径列表
     *
     * @param aFieldName 字段名
     * @param dsName 数据源名
     * @return 字段对应的路径列表
     */
    @Override
    public List<String> pathForField(String aFieldName, String dsName) {
        List<String> valueList = new ArrayList<String>();
        // Splits the value on "|". Example: "a|b|c" gives [a, b, c]; "" gives one empty element;
        // "||" gives an empty list, because split drops trailing empty strings and leaves length
        // 0.
        String value = valueForField(aFieldName, dsName);
        if (value != null) {
            String[] strs = value.split("\\|");
            int size = strs.length;
            if (size == 0) {
                return valueList;
            }
            for (int i = 0; i < size; i++) {
                valueList.add(strs[i]);
            }
        }

        return valueList;
    }

    /**
     * 返回i18n化过的字段值<Br>
     * @param keyword 字段名
     * @param dsName  数据源名
     * @return 字段值，没有数据源或结果时返回空字符串
     */
    @Override
    public String valueForField(String keyword, String dsName) {
        // The two-argument form reads with i18nStringForField and a default of "". The
        // three-argument form below uses stringForField with the caller's default.
        IDataSource ds = mDataSourceMap.get(dsName);
        if (ds == null) {
            return "";
        }
        IDataResult contain = ds.result();
        if (contain == null) {
            Logger.e(DataLayerBase.class, dsName + ":" + keyword
                    + " has no value");
            return "";
        }
        contain.fixPointer();
        String value = contain.i18nStringForField(keyword, "");

        return value;
    }

    @Override
    public String valueForField(String keyword, String dsName,
                                String defaultValue) {
        IDataSource ds = mDataSourceMap.get(dsName);
        if (ds == null) {
            return defaultValue;
        }
        IDataResult contain = ds.result();
        if (contain == null) {
            Logger.e(DataLayerBase.class, dsName + ":" + keyword
                    + " has no value");
            return defaultValue;
        }
        contain.fixPointer();
        String value = contain.stringForField(keyword, defaultValue);

        return value;
    }

    /**
     * 获取数据源对应字段的值，类型为 Int
     *
     * @param keyword 字段名
     * @param dsName 数据源名
     * @return the int value of field.
     */
    @Override
    public int valueForFieldForInt(String keyword, String dsName) {
        // Gives 0 for a missing source, a missing result, or, through intForField, a missing
        // field.
        IDataSource ds = mDataSourceMap.get(dsName);
        if (ds == null) {
            return 0;
        }
        IDataResult contain = ds.result();
        if (contain == null) {
            Logger.e(DataLayerBase.class, dsName + ":" + keyword
                    + " has no value");
            return 0;
        }
        contain.fixPointer();
        int value = contain.intForField(keyword, 0);

        return value;
    }

    /**
     * 获取数据源对应字段的值，类型为 Int
     *
     * @param keyword 字段名
     * @param dsName 数据源名
     * @param defaultValue  defaultValue
     * @return the int value of field.
     */
    @Override
    public int valueForFieldForInt(String keyword, String dsName,
                                   int defaultValue) {
        // Same lookup as the two-argument form, but each missing case gives the caller's default
        // instead of 0.
        IDataSource ds = mDataSourceMap.get(dsName);
        if (ds == null) {
            return defaultValue;
        }
        IDataResult contain = ds.result();
        if (contain == null) {
            Logger.e(DataLayerBase.class, dsName + ":" + keyword
                    + " has no value");
            return defaultValue;
        }
        contain.fixPointer();
        int value = contain.intForField(keyword, defaultValue);

        return value;
    }

    @Override
    public View viewForField(String aFieldName, String dsName) {
        return null;
    }

    /**
     * 根据定义创建数据源并添加，参照 {@link #makeDataSource}
     *
     * @param dsName   数据源名
     * @param dsDefine 数据源定义
     */
    @Override
    public void addDataSource(String dsName, Map<String, Object> dsDefine) {
        // Creates the map on first use. A null from makeDataSource is still stored under the name,
        // and makeDataLayer detects failure by reading it back.
        if (mDataSourceMap == null) {
            mDataSourceMap = new HashMap<String, IDataSource>();
        }
        IDataSource ds = makeDataSource(dsDefine);
        // Adding a name that already exists replaces that source.
        mDataSourceMap.put(dsName, ds);
    }

    @Override
    public void addDataSource(String dsName, IDataSource dataSource) {
        if (mDataSourceMap == null) {
            mDataSourceMap = new HashMap<String, IDataSource>();
        }
        // Stores the given instance as is, replacing any source under the same name.
        mDataSourceMap.put(dsName, dataSource);
    }

    @Override
    public void addDataSource(Map<String, Map<String, Object>> dsDict) {
        // Builds each entry through addDataSource(String, Map) without checking for null or
        // stopping, so a failed build leaves a null entry.
        Iterator<String> it = dsDict.keySet().iterator();
        while (it.hasNext()) {
            String key = it.next();
            addDataSource(key, dsDict.get(key));
        }

    }

    @Override
    public void setOptions(Map<String, Object> aOptions) {
        // The authorization option is logged only when options are given. The map, even a null
        // one, is passed to every source.
        if (aOptions != null)
            Log.d(TAG, "[setOptions] options[_maf_no_authorization]="
                    + aOptions.get("_maf_no_authorization"));
        if (null != mDataSourceMap) {
            Iterator<Entry<String, IDataSource>> itr = mDataSourceMap
                    .entrySet().iterator();
            while (itr.hasNext()) {
                Map.Entry<String, IDataSource> entry = itr.next();
                String k = entry.getKey();
                Log.d(TAG, "entry[" + k + "] setOption");
                IDataSource ds = entry.getValue();
                ds.setOptions(aOptions);
            }
        }
    }

    /**
     * Fired by dataReady when the pending list empties; set by syncRetrieve and by
     * retrieveData(List, VoidBlock), which may set it to null.
     */
    protected VoidBlock mDataReadyBlock;

}
