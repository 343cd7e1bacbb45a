/*
 * Wraps a DataLayerBase holding one data source, registered as "base", to fetch a single record as
 * a T object. The constructor writes the Api, the type "cacheProxy" and the mode "detail" into the
 * given DataSourceDefine. The define is turned into a map only when getDataLayer first builds the
 * layer, and every public operation goes through that method. The synchronous get methods read the
 * "base" entry of retrieveData and convert it with getPojo. Asynchronous retrieval goes through
 * one reused InnerDetailListener, which builds T and forwards each event to the caller's
 * IDataRetrieveListener, posting to its Handler when one is supplied.
 */
package com.nd.smartcan.frame.dao.CacheDefine;

import android.os.Handler;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.language.Json2Std;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.datalayer.DataLayerBase;
import com.nd.smartcan.datalayer.cache.Api;
import com.nd.smartcan.datalayer.exception.SdkException;
import com.nd.smartcan.datalayer.interfaces.IDataLayer;
import com.nd.smartcan.datalayer.interfaces.IDataResult;
import com.nd.smartcan.datalayer.interfaces.IDataSource;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.frame.model.DataSourceDefine;

import java.util.Map;

public class DetailDataLayer<T> {

    /**
     * Key that names the only data source; get uses it to pick that source's result out of the map
     * retrieveData returns.
     */
    protected static final String DATASOURCE_NAME = "base";
    private final static String TAG = "DetailDataLayer";
    private DataSourceDefine mDataDefine = null;
    private InnerDetailListener mDetailListener = null;
    private IDataLayer mDataLayer = null;
    private Class<T> mTClass = null;

    /**
     * The caller's define is changed in place by setPrivateField, so the same object carries the
     * api id, type and mode afterwards.
     */
    public DetailDataLayer(Api api, DataSourceDefine dataDefine, Class<T> t) {
        mDataDefine = dataDefine;
        mTClass = t;
        setPrivateField(api);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * DataSourceDefine 转为 map
     */
    private Map<String, Object> getMapFormDataSourceDefine(DataSourceDefine dataDefine) {
    	Logger.d(TAG,"getMapFormDataSourceDefine start");
    	// Jackson's convertValue maps the bean's properties straight into a Map without writing a
    	// JSON string first; ListDataLayer does the same job by writing and re-reading JSON text.
    	Map<String, Object> stringObjectMap = Json2Std.getObectMapper().convertValue(dataDefine, Map.class);
    	Logger.d(TAG,"getMapFormDataSourceDefine end");
        return stringObjectMap;
    }

    /**
     * A null define is only logged and left unset, and nothing here stops the later lazy build
     * from using it.
     */
    private void setPrivateField(Api api) {
        if (mDataDefine == null) {
            Logger.e(TAG, "DataLayer define error");
            return;
        }

        // 设置ApiId
        mDataDefine.setApiId(api);
        // 设置DataLayer类型
        mDataDefine.setType("cacheProxy"); // 固定为 cacheProxy

        // 设置DataLayer mode字段
        mDataDefine.setMode("detail");
    }

    public void applyParam(Map<String, Object> param) {
    	getDataLayer().applyParam(param);
    }

    /**
     * Same as get(false). An SdkException from the layer is logged and rethrown wrapped in a
     * DaoException, so callers deal with one exception type.
     */
    public T get() throws DaoException {
        Map<String, IDataResult> result = null;

		try {
			result = getDataLayer().retrieveData(false);
		} catch (SdkException e) {
			Logger.w(TAG,"get:"+e.getMessage() );
			throw new DaoException(e);
		}
       
        
        return result.get(DATASOURCE_NAME).getPojo(mTClass);
    }

    /**
     * isForce is passed unchanged to retrieveData. The "base" entry of the result is then
     * converted to T with the class given to the constructor.
     */
    public T get(boolean isForce) throws DaoException {
    	Map<String, IDataResult> result = null;
        try {
			result = getDataLayer().retrieveData(isForce);
		} catch (SdkException e) {
			Logger.w(TAG,"get:"+e.getMessage() );
			throw new DaoException(e);
		}
        return result.get(DATASOURCE_NAME).getPojo(mTClass);
    }

    /**
     * Builds the layer on the first call and returns that same instance afterwards. Any later
     * change to mDataDefine does not reach the layer, because the map is taken once.
     */
    public IDataLayer getDataLayer() {
    	Logger.d(TAG,"getDetailDataLayer start");
        if (mDataLayer == null) {
        	Logger.d(TAG,"new DataLayerBase");
            mDataLayer = new DataLayerBase();
            mDataLayer.addDataSource(DATASOURCE_NAME, getMapFormDataSourceDefine(mDataDefine));
        }
        Logger.d(TAG,"getDetailDataLayer end");
        return mDataLayer;
    }

    public DataSourceDefine getDataSourceDefine() {
        return mDataDefine;
    }

    /**
     * Only one InnerDetailListener exists per wrapper, and it keeps the class from its first
     * creation. Each call points it at the newest callback listener, so any callback that comes in
     * after a later async call goes to the newer listener.
     */
    protected IDataLayer.IDataLayerRetrieveListener getDetailListener(IDataRetrieveListener<T> callBackListener) {
        if (mDetailListener == null) {
            mDetailListener = new InnerDetailListener(callBackListener, mTClass);
        }
        mDetailListener.setCallBackListener(callBackListener);
        return mDetailListener;
    }

    public void reset() {
        getDataLayer().reset();
    }

    /**
     * The listener may be raw-typed here, and it is handed to getDetailListener as it is.
     */
    public void retrieveDataAsync(IDataRetrieveListener listener, boolean isForce) {
        getDataLayer().retrieveDataAsync(getDetailListener(listener), isForce);
    }

    public void setOptions(Map<String, Object> option) {
        getDataLayer().setOptions(option);
    }

    /**
     * Adapts the data layer's untyped callbacks into typed ones. It converts each IDataSource into
     * a T before handing it on.
     */
    public static class InnerDetailListener<T> implements IDataLayer.IDataLayerRetrieveListener {
        private IDataRetrieveListener<T> mCallBackListener = null;
        private Class<T> mTClass = null;

        public InnerDetailListener(IDataRetrieveListener<T> callBackListener, Class<T> t) {
            mCallBackListener = callBackListener;
            mTClass = t;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * The do* helpers wrap each forwarded callback in start and end log lines. They run either
         * directly or inside a posted Runnable.
         */
        private void doDone() {
        	Logger.d(TAG,"Done start");
        	mCallBackListener.done();
        	Logger.d(TAG,"Done end");
        }

        private void doOnCacheDataRetrieve(T dataSet, boolean isComplete) {
        	Logger.d(TAG,"onCacheDataRetrieve start");
        	mCallBackListener.onCacheDataRetrieve(dataSet, isComplete);
        	Logger.d(TAG,"onCacheDataRetrieve end");
        }

        private void doOnException(Exception exception) {
        	Logger.d(TAG,"onException start");
        	mCallBackListener.onException(exception);
        	Logger.d(TAG,"onException end");
        }

        private void doOnServerDataRetrieve(T dataSet) {
        	Logger.d(TAG,"onServerDataRetrieve start");
        	mCallBackListener.onServerDataRetrieve(dataSet);
            Logger.d(TAG,"onServerDataRetrieve end");
        }

        /**
         * Moves the cursor of the whole result once with next() and converts that record. Any
         * records after the first are not read, and the return value of next() is not checked.
         */
        private T makeDetailDataSet(IDataSource ds) {
            Logger.d(TAG,"makeDetailDataSet start");
            IDataResult dr = ds.allResult();
            dr.next();
            if (dr.resultDictionary() != null) {
                Logger.i(TAG, dr.resultDictionary().toString());
            }
            T t = dr.getPojo(mTClass);
            Logger.d(TAG,"makeDetailDataSet end");
            return t;
        }

        /**
         * Left empty, so only done is passed on to the caller.
         */
        @Override
        public void allDone() {

        }

        @Override
        public void done(IDataSource ds) {
            // A non-null Handler makes the callback run on that Handler's looper through post.
            // Without one it runs on whatever thread the data layer calls from.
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
                        doDone();
                    }
                });
            } else {
                doDone();
            }
        }

        @Override
        public void onCacheDataRetrieve(IDataSource ds, IDataResult errorMessage, final boolean isComplete, SdkException exception) {
            // The item is built before posting, so the conversion runs on the data layer's thread
            // and only delivery moves to the Handler. The errorMessage and exception arguments are
            // not used on the cache path.
            final T item = makeDetailDataSet(ds);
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
                        doOnCacheDataRetrieve(item, isComplete);
                    }
                });
            } else {
                doOnCacheDataRetrieve(item, isComplete);
            }
        }

        @Override
        public void onServerDataRetrieve(IDataSource ds, IDataResult errorMessage, final SdkException exception) {
            Handler handler = mCallBackListener.getCallBackLooperHandler();
            // An exception is reported as a DaoException and no data is built; without one, server
            // data is delivered.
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
                            doOnException(new DaoException(exception));
                        }
                    });
                } else {
                    doOnException(new DaoException(exception));
                }
            } else {

                // When a refresh result is present it is swapped in before conversion, so the item
                // delivered on this path comes from the refreshed result.
                if (ds.hasRefreshResult())
                    ds.useRefreshResult();

                final T item = makeDetailDataSet(ds);

                if (handler != null) {
                    handler.post(new Runnable() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void run() {
                            doOnServerDataRetrieve(item);
                        }
                    });
                } else {
                    doOnServerDataRetrieve(item);
                }
            }
        }

        /**
         * Called by getDetailListener on every async retrieval to change where this shared
         * listener delivers.
         */
        public void setCallBackListener(IDataRetrieveListener<T> callBackListener) {
            mCallBackListener = callBackListener;
        }
    }
}
