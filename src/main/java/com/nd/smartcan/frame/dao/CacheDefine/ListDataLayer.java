/*
 * Wraps a DataLayerBase holding one "list"-mode data source, registered as "base", and returns its
 * records as List<T>. retrieveData steps a cursor through the result, and nextPage converts each
 * item of the next page, with String targets turned into JSON text. retrieveDataAsync and
 * nextPageAsync share one InnerListListener. In merge mode, which is the default, the listener
 * adds records to one long-lived list, and when the "_maf_merge_previous_data" option is "false"
 * it builds a fresh list from the callback's result argument. After a server exception the
 * listener also skips the next done.
 */
package com.nd.smartcan.frame.dao.CacheDefine;

import android.os.Handler;
import android.util.Log;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.datalayer.DataLayerBase;
import com.nd.smartcan.datalayer.cache.Api;
import com.nd.smartcan.datalayer.exception.SdkException;
import com.nd.smartcan.datalayer.interfaces.IDataLayer;
import com.nd.smartcan.datalayer.interfaces.IDataObject;
import com.nd.smartcan.datalayer.interfaces.IDataResult;
import com.nd.smartcan.datalayer.interfaces.IDataSource;
import com.nd.smartcan.datalayer.tools.PojoConverter;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.frame.model.DataSourceDefine;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ListDataLayer<T> {

    protected static final String DATASOURCE_NAME = "base";
    /**
     * nextPage compares the class name with this value to decide whether each item becomes JSON
     * text instead of a converted POJO.
     */
    private static final String STRING_TYPE = "java.lang.String";
    private final static String TAG = "ListDataLayer";
    private IDataLayer mDataLayer = null;
    private DataSourceDefine mDataDefine = null;
    private InnerListListener mListListener = null;
    private Class<T> mTClass = null;

    public ListDataLayer(Api api, DataSourceDefine dataDefine, Class<T> t) {
        mDataDefine = dataDefine;
        mTClass = t;
        setPrivateField(api);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Jackson mapper owned by this wrapper and used only to turn the define into a map.
     */
    private ObjectMapper mObjectMapper = new ObjectMapper();

    /**
     * DataSourceDefine 转为 map
     */
    private Map<String, Object> getMapFormDataSourceDefine(DataSourceDefine mDataDefine) {
        // Converts the define by writing it to a JSON string and reading that back as a Map. On a
        // Jackson failure it logs and returns an empty map, so the layer is then registered with
        // an empty definition instead of throwing.
        String jsonFormDataSourceDefine;
        try {
            jsonFormDataSourceDefine = mObjectMapper.writeValueAsString(mDataDefine);
            return mObjectMapper.readValue(jsonFormDataSourceDefine, Map.class);
        } catch (JsonProcessingException e) {
            Logger.w(TAG, "getMapFormDataSourceDefine" + e.getMessage());
        } catch (IOException e) {
            Logger.w(TAG, "getMapFormDataSourceDefine" + e.getMessage());
        }
        return new HashMap<String, Object>();
    }

    private void setPrivateField(Api api) {
        if (mDataDefine == null) {
            // A null define is only logged, so the api id, type and mode stay unset.
            Logger.e(getClass(), "DataLayer define error");
            return;
        }
        // 设置ApiId
        mDataDefine.setApiId(api);
        // 设置DataLayer类型
        mDataDefine.setType("cacheProxy");
        // 设置DataLayer mode字段
        mDataDefine.setMode("list");
    }

    public void applyParam(Map<String, Object> param) {
        getDataLayer().applyParam(param);
    }

    /**
     * Lazily builds the layer once, and every public method goes through here. The define map is
     * taken on the first call only.
     */
    public IDataLayer getDataLayer() {
        if (mDataLayer == null) {
            mDataLayer = new DataLayerBase();
            mDataLayer.addDataSource(DATASOURCE_NAME, getMapFormDataSourceDefine(mDataDefine));
        }
        return mDataLayer;
    }

    public DataSourceDefine getDataSourceDefine() {
        return mDataDefine;
    }


    /**
     * One listener is kept for the life of this wrapper. Its accumulated list and error flag carry
     * over between async calls, and only the callback target is swapped on each call.
     */
    public IDataLayer.IDataLayerRetrieveListener getListListener(IListDataRetrieveListener<T> callBackListener) {
        if (mListListener == null) {
            mListListener = new InnerListListener(callBackListener, mTClass);
        }
        mListListener.setCallBackListener(callBackListener);
        return mListListener;
    }

    /**
     * Asks the data source directly for the next page. A null result or a null item list gives an
     * empty list instead of an error, and an SdkException is logged and rethrown as a
     * DaoException.
     */
    public List<T> nextPage(boolean isForce) throws DaoException {
        try {
            IDataSource ds = getDataLayer().dataSourceForName(DATASOURCE_NAME);
            IDataResult dr = ds.nextPage(isForce);
            List<T> list = new ArrayList<T>();
            if (dr != null) {
                List<IDataObject> dataObjectList = dr.allItems();
                if (dataObjectList != null) {
                    for (IDataObject item : dataObjectList) {
                        Map<String, Object> map = item.resultMap();
                        // Compares by class name because T is erased at runtime. For a String
                        // target, an item map {id=1} becomes the text {"id":1} through JSONObject.
                        if (mTClass.getName().equals(STRING_TYPE)) {
                            // The unchecked cast holds only because this branch runs when T is
                            // String.
                            list.add((T) new JSONObject(map).toString());
                        } else {
                            // Each element is converted from its own item's map.
                            list.add(PojoConverter.map2pojo(map, mTClass));
                        }
                    }
                }
            }
            return list;
        } catch (SdkException e) {
            Logger.w(TAG, "nextPage" + e.getMessage());
            throw new DaoException(e);
        }
    }

    /**
     * The page result reaches the shared listener. In merge mode, makeListDataSet adds only the
     * records past the cursor, so the caller receives the whole list gathered so far.
     */
    public void nextPageAsync(IListDataRetrieveListener<T> listener) {
        IDataSource ds = getDataLayer().dataSourceForName(DATASOURCE_NAME);
        ds.nextPageAsync(getListListener(listener));
    }

    public void reset() {
        getDataLayer().reset();
    }

    /**
     * Each next() moves the cursor of the "base" result, and getPojo reads the current record. The
     * list order therefore follows the cursor, and ds and map.get(DATASOURCE_NAME) refer to the
     * same result.
     */
    public List<T> retrieveData(boolean isForce) throws DaoException {
        try {
            Map<String, IDataResult> map = getDataLayer().retrieveData(isForce);
            IDataResult ds = map.get(DATASOURCE_NAME);
            List<T> list = new ArrayList<T>();
            while (ds.next()) {
                list.add(map.get(DATASOURCE_NAME).getPojo(mTClass));
            }
            return list;
        } catch (SdkException e) {
            Logger.w(TAG, "retrieveData" + e.getMessage());
            throw new DaoException(e);
        }
    }

    public void retrieveDataAsync(IListDataRetrieveListener<T> listener, boolean isForce) {
        getDataLayer().retrieveDataAsync(getListListener(listener), isForce);
    }

    public void setOptions(Map<String, Object> paramMap) {
        getDataLayer().setOptions(paramMap);
    }


    public static class InnerListListener<T> implements IDataLayer.IDataLayerRetrieveListener {
        /**
         * Set when a server error is reported, so the done() that follows is skipped. It is
         * cleared at the start of each retrieve callback.
         */
        private boolean isError = false;
        /**
         * Merge mode returns this same list object to every callback and later clears or extends
         * it. A caller that keeps the reference will see it change on later deliveries.
         */
        private List<T> mModelList = new ArrayList<T>();
        private IListDataRetrieveListener<T> mCallBackListener = null;
        private Class<T> mTClass = null;

        public InnerListListener(IListDataRetrieveListener<T> callBackListener, Class<T> t) {
            mCallBackListener = callBackListener;
            mTClass = t;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * A null result gives a new empty map. Otherwise whatever getGlobal returns is passed
         * through as it is.
         */
        private Map<String, Object> getGlobalFromDataResult(IDataResult dataResult) {
            Map<String, Object> map = new HashMap<String, Object>();
            if (dataResult == null) {
                Log.d(TAG, "[getGlobalFromDataResult] dr is null");
            } else {
                map = dataResult.getGlobal();
            }
            return map;
        }

        /**
         * The list is cleared only when the result's cursor is at its start. Otherwise the loop
         * goes on from where the last call stopped: for example, with 10 records already read and
         * the cursor after the tenth of 20, it adds the remaining 10, so the list holds 20.
         */
        private List<T> makeListDataSet(IDataSource ds) {
            IDataResult dr = ds.allResult();
            if (dr.isPointerAtBegin()) {
                mModelList.clear();
            }

            while (dr.next()) {
                Logger.i(getClass(), dr.resultDictionary().toString());
                T m = dr.getPojo(mTClass);
                mModelList.add(m);
            }
            return mModelList;
        }

        /**
         * Builds a new list on each call from the result passed in. A null result or a count of 0
         * or less gives an empty list, and conversions that return null are dropped.
         */
        private List<T> makeListDataSetFromDataResult(IDataResult dataResult) {
            List<T> modeList = new ArrayList<T>();
            if (dataResult == null || dataResult.count() <= 0) {
                Log.d(TAG, "[makeListDataSetFromDataResult] dr is null");
            } else {
                Log.d(TAG, "[makeListDataSetFromDataResult] result count = " + dataResult.count());
                dataResult.moveTo(-1);
                do {
                    T m = dataResult.getPojo(mTClass);
                    if (m != null) {
                        modeList.add(m);
                    }
                } while (dataResult.next());
            }
            return modeList;
        }

        /**
         * Merging is on unless the option's toString() is exactly "false". Boolean.FALSE turns it
         * off, while "FALSE" or "no" leave it on.
         */
        private boolean mergePrevious(IDataSource ds) {
            boolean isMerge = true;
            Map<String, Object> options = ds.getOptions();
            if (options != null) {
                Object obj = options.get("_maf_merge_previous_data");
                if (obj != null) {
                    String mergeStr = obj.toString();
                    // 默认合并到上一对象中
                    if (mergeStr.equals("false")) {
                        isMerge = false;
                    }
                }
            }
            return isMerge;
        }

        @Override
        public void allDone() {

        }

        /**
         * Skipped after a server error, so the caller gets onException without a following
         * done().
         */
        @Override
        public void done(IDataSource ds) {
            if (isError) {
                return;
            }
            Handler handler = mCallBackListener.getCallBackLooperHandler();
            if (handler != null) {
                handler.post(new Runnable() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void run() {
                        mCallBackListener.done();
                    }
                });
            } else {
                mCallBackListener.done();
            }
        }

        @Override
        public void onCacheDataRetrieve(IDataSource ds, IDataResult errorMessage, final boolean isComplete, SdkException exception) {
            // Clears any error flag left from an earlier server failure, so a later done is not
            // skipped.
            isError = false;
            boolean isMerge = mergePrevious(ds);
            Log.d(TAG, "[onCacheDataRetrieve] isMerge:" + isMerge);
            List<T> item;
            // Merge mode reads from the data source's whole result. The non-merge path uses the
            // errorMessage argument as the page result, and takes its global map from it as well.
            if (isMerge) {
                item = makeListDataSet(ds);
            } else {
                item = makeListDataSetFromDataResult(errorMessage);
            }
            Map<String, Object> global;
            if (isMerge) {
                global = ds.allResult().getGlobal();
            } else {
                global = getGlobalFromDataResult(errorMessage);
            }
            // Final copies that let the posted Runnable capture the list and the global map.
            final List<T> list = item;
            final Map<String, Object> value = global;
            Handler handler = mCallBackListener.getCallBackLooperHandler();

            if (handler != null) {
                handler.post(new Runnable() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void run() {
                        mCallBackListener.onCacheDataRetrieve(list, value, isComplete);
                    }
                });
            } else {
                mCallBackListener.onCacheDataRetrieve(item, global, isComplete);
            }
        }

        @Override
        public void onServerDataRetrieve(IDataSource ds, IDataResult errorMessage, final SdkException exception) {
            // Reset at the start, so one failure only affects the done that comes right after it.
            isError = false;
            Handler handler = mCallBackListener.getCallBackLooperHandler();

            // An exception is delivered as a DaoException and sets isError, which suppresses the
            // next done().
            if (exception != null) {
                if (handler != null) {
                    handler.post(new Runnable() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void run() {
                            mCallBackListener.onException(new DaoException(exception));
                        }
                    });
                } else {
                    mCallBackListener.onException(new DaoException(exception));
                }
                // Set right after the exception is posted or delivered, before this callback
                // returns. The data layer's next done() call is then skipped.
                isError = true;
            } else {
                boolean isMerge = mergePrevious(ds);
                Log.d(TAG, "isMerge:" + isMerge);
                // A refresh result is swapped in only when merging. In non-merge mode the
                // errorMessage result is converted as given.
                if (isMerge && ds.hasRefreshResult()) {
                    Log.d(TAG, "useRefreshResult");
                    ds.useRefreshResult();
                }
                List<T> item;
                if (isMerge) {
                    item = makeListDataSet(ds);
                } else {
                    item = makeListDataSetFromDataResult(errorMessage);
                }
                Map<String, Object> global;
                if (isMerge) {
                    global = ds.allResult().getGlobal();
                } else {
                    global = getGlobalFromDataResult(errorMessage);
                }
                final List<T> list = item;
                final Map<String, Object> value = global;
                if (handler != null) {
                    handler.post(new Runnable() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void run() {
                            mCallBackListener.onServerDataRetrieve(list, value);
                        }
                    });
                } else {
                    mCallBackListener.onServerDataRetrieve(item, global);
                }
            }
        }

        /**
         * Called by getListListener on every async request to change where results are delivered.
         */
        public void setCallBackListener(IListDataRetrieveListener<T> callBackListener) {
            mCallBackListener = callBackListener;
        }
    }
}
