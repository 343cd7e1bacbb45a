/*
 * Keeps HTTP requests that could not be sent in two SQLite tables so they can be resent later. A
 * master table has one row per pending API: its namespace and name, a related cache API, and
 * whether login is needed. A detail table has one row per stored request, linked to its master row
 * through pendingType. sendRequest sends at once and falls back to savePendingRequest, which
 * stores the row and starts a worker that runs sendPendingJob. Listing, counting and deleting are
 * limited to the instance's API and reference.
 */
package com.nd.smartcan.datalayer.pending;

import android.database.Cursor;
import android.os.Message;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.database.ISQLiteDb;
import com.nd.smartcan.commons.util.language.Json2Std;
import com.nd.smartcan.commons.util.language.StringUtils;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.IHttpClientInterface;
import com.nd.smartcan.datalayer.cache.Api;
import com.nd.smartcan.datalayer.cache.CacheProxyDb;
import com.nd.smartcan.datalayer.db.DbManager;
import com.nd.smartcan.datalayer.interfaces.ICallbackable;
import com.nd.smartcan.datalayer.network.HttpWrapper;
import com.nd.smartcan.datalayer.tools.ActionCallBack;
import com.nd.smartcan.datalayer.tools.MemberWrapper;
import com.nd.smartcan.datalayer.tools.WorkerThread;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PendingRequest {
    public interface HttpComplete {
        void completion(HttpWrapper httpClient);
    }

    private static final String kMasterTable = "pendingRequest_mstr";
    private static final String kDetailTable = "pendingRequest_det";
    /**
     * Shared instance that daemonInstance creates on first use; the factory methods always build
     * new instances instead.
     */
    static PendingRequest mDaemonInstance;
    // Serialises replay runs so that stored rows are not sent by two workers at once
    private static final Object sSendPendingLock = new Object();
    /**
     * Every query matches the master row by this API's ns and name, so it must be set (initWithApi
     * does this) before any other method is called.
     */
    private Api mPendingApi;
    /**
     * Written to the master row as needLogin 1 or 0; in sendRequest it also queues the request
     * without trying it when nobody is logged in.
     */
    private boolean mNeedLogin;
    /**
     * Stored in the master row as cp_api_ns/cp_api_name; its cache is expired after a successful
     * send or replay.
     */
    private Api mRelateCacheApi;
    /**
     * Default ref filter for allPendingJob(), listPendingJobPage and total; listPendingJob
     * replaces it whenever it is given a non-null ref.
     */
    private String mReferenceType;
    private ISQLiteDb mDb;
    /**
     * When true, savePendingRequest always inserts a new detail row, even if the key already
     * exists.
     */
    private boolean mDuplicate = true;

    public PendingRequest() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    // Escapes single quotes so the value can be placed inside an SQL string literal
    private static String escapeSql(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    private boolean allowDuplicate() {
        return mDuplicate;
    }

    /**
     * Returns the master seq for this API. If the row exists, its needLogin and related cache API
     * are updated to match this instance. Otherwise a new row is inserted and its seq is read
     * back. It returns 0 if the query or the insert fails.
     */
    private int createPendingTypeIfNotExist(IHttpClientInterface httpClient) {
        int seq = 0;
        int nNeedLogin = isNeedLogin() ? 1 : 0;
        if (httpClient != null) {
            httpClient.getFinalUrl();
        }
        Api relateCacheApi = getRelateCacheApi();
        // With no related cache API set, an empty Api is stored instead, so the string
        // concatenation below always has an object to read ns and name from.
        if (relateCacheApi == null) {
            relateCacheApi = new Api();
        }
        String strSql = "select seq from " + kMasterTable +
                " where api_ns='" + mPendingApi.ns + "' and api_name='" +
                mPendingApi.name + "'";
        try {
            Cursor cursor = getDb().rawQuery(strSql, null);
            if (cursor != null && cursor.moveToFirst()) {
                seq = cursor.getInt(0);
                cursor.close();
                strSql = "update " + kMasterTable + " set needLogin=" +
                        nNeedLogin + ",cp_api_ns='" +
                        relateCacheApi.ns + "',cp_api_name='" +
                        relateCacheApi.name + "'" +
                        " where seq=" + seq;
                getDb().execSQL(strSql);
                return seq;
            }
            strSql = "insert into " + kMasterTable +
                    "(api_ns,api_name,cp_api_ns,cp_api_name,needLogin) values " +
                    "('" + mPendingApi.ns + "'," +
                    "'" + mPendingApi.name + "'," +
                    "'" + relateCacheApi.ns + "'," +
                    "'" + relateCacheApi.name + "'," +
                    nNeedLogin +
                    ")";
            getDb().execSQL(strSql);
            // The new row's seq is taken as the largest seq in the table after the insert.
            strSql = "select max(seq) from " + kMasterTable;
            cursor = getDb().rawQuery(strSql, null);
            if (cursor != null) {
                int nSeq = cursor.moveToFirst() ? cursor.getInt(0) : 0;
                seq = nSeq;
                cursor.close();
            }
        } catch (Exception e) {
            Logger.w(getClass(), "" + e.getMessage());
        }
        return seq;
    }

    /**
     * Double-checked locking, so at most one shared instance is created even when threads race on
     * the first call.
     */
    public static PendingRequest daemonInstance() {
        if (mDaemonInstance == null) {
            synchronized (PendingRequest.class) {
                if (mDaemonInstance == null) {
                    mDaemonInstance = new PendingRequest();
                }
            }
        }
        return mDaemonInstance;
    }

    /**
     * Fetches the database from DbManager on first use and reuses it afterwards.
     */
    private ISQLiteDb getDb() {
        if (mDb == null) {
            mDb = DbManager.instance().getDb();
        }
        return mDb;
    }

    /**
     * Looks up the master seq for this API without creating it; 0 means no row was found or the
     * query failed.
     */
    private int getPendingType() {
        int seq = 0;
        StringBuffer strSql = new StringBuffer();
        strSql.append("select seq from " + kMasterTable +
                " where api_ns='" + mPendingApi.ns + "' and api_name='" +
                mPendingApi.name + "'");
        try {
            Cursor cursor = getDb().rawQuery(strSql.toString(), null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    seq = cursor.getInt(0);
                }
                cursor.close();
            }
        } catch (Exception e) {
            Logger.w(getClass(), "" + e.getMessage());
        }

        return seq;
    }

    public static PendingRequest initWithApi(Api pendingApi) {
        return initWithApi(pendingApi, true);
    }

    /**
     * Every factory resets the reference, needLogin and the related cache API; callers set
     * needLogin and the cache API afterwards with the setters if they need them.
     */
    public static PendingRequest initWithApi(Api pendingApi,
                                             boolean allowDuplicate) {
        PendingRequest instance = new PendingRequest();
        instance.setApi(pendingApi);
        instance.setReferenceType(null);
        instance.setNeedLogin(false);
        instance.setRelateCacheApi(null);
        instance.setAllowDuplicate(allowDuplicate);
        return instance;
    }

    public static PendingRequest initWithApi(Api pendingApi, String ref) {
        return initWithApi(pendingApi, ref, true);
    }

    public static PendingRequest initWithApi(Api pendingApi, String ref,
                                             boolean allowDuplicate) {
        PendingRequest instance = new PendingRequest();
        instance.setApi(pendingApi);
        instance.setReferenceType(ref);
        instance.setNeedLogin(false);
        instance.setRelateCacheApi(null);
        instance.setAllowDuplicate(allowDuplicate);
        return instance;
    }

    /**
     * Joins master and detail rows for this API and parses each detail row's fields JSON into a
     * map, newest detail seq first. A null or empty ref means no ref filter, and pageSize 0 or
     * less means no limit.
     */
    private List<Map<String, Object>> listPendingJob(String referenceType,
                                                     int pageIndex, int pageSize) {
        // Side effect: a non-null ref, even an empty one, becomes the instance's stored reference
        // for later calls.
        if (referenceType != null) {
            setReferenceType(referenceType);
        }
        String strRef = "";
        if (!StringUtils.isEmpty(referenceType)) {
            strRef = " and ref='" + escapeSql(referenceType) + "' ";
        }
        String strLimit = "";
        if (pageSize > 0) {
            // pageIndex is zero-based: pageIndex 2 with pageSize 10 gives limit 10 offset 20,
            // which is rows 21 to 30.
            strLimit = " limit " + pageSize + " offset  " + (pageIndex * pageSize);
        }
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        StringBuffer strSql = new StringBuffer();
        strSql.append("select * from " + kMasterTable + "," + kDetailTable +
                " where pendingType=" + kMasterTable + ".seq and api_ns='"
                + mPendingApi.ns + "' and api_name='" +
                mPendingApi.name + "' " + strRef +
                " order by " + kDetailTable + ".seq desc "
                + strLimit);
        try {
            Cursor cursor = getDb().rawQuery(strSql.toString(), null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    String strJson;
                    do {
                        strJson = cursor.getString(cursor.getColumnIndex("fields"));
                        Json2Std js2 = new Json2Std(strJson);
                        Map<String, Object> mapItem = js2.getResultMap();
                        list.add(mapItem);
                    } while (cursor.moveToNext());
                }
                cursor.close();
            }
        } catch (Exception e) {
            Logger.w(getClass(), "" + e.getMessage());
        }
        return list;
    }

    public List<Map<String, Object>> allPendingJob() {
        return listPendingJob(getReferenceType(), 0, 0);
    }

    public List<Map<String, Object>> allPendingJob(String ref) {
        return listPendingJob(ref, 0, 0);
    }

    /**
     * Detail rows are removed before their master row. If no master row exists, pendingType is 0
     * and the statements match seq 0.
     */
    public void deleteAllPendingJob() {
        int pendingType = getPendingType();
        String strSql = "delete from " + kDetailTable +
                " where pendingType=" + pendingType;
        getDb().execSQL(strSql);
        strSql = "delete from " + kMasterTable + " where seq=" +
                pendingType;
        getDb().execSQL(strSql);
    }

    /**
     * Matches only the detail seq, so it is not limited to this instance's API.
     */
    public void deletePendingByInnerSeq(int innerSeq) {
        String strSql = "delete from " + kDetailTable +
                " where seq=" + innerSeq;
        getDb().execSQL(strSql);
    }

    public void deletePendingByKey(String key) {
        int pendingType = getPendingType();
        String strSql = "delete from " + kDetailTable +
                " where pendingType=" + pendingType + " and key='" + escapeSql(key) + "'";
        getDb().execSQL(strSql);
    }

    public void deletePendingByReference(String referenceType) {
        int pendingType = getPendingType();
        String strSql = "delete from " + kDetailTable +
                " where pendingType=" + pendingType + " and ref='" + escapeSql(referenceType) + "'";
        getDb().execSQL(strSql);
    }

    /**
     * Returns true when at least one detail row under this API's master row has the given key. It
     * returns false when there is no master row or the query fails.
     */
    public boolean existPendingRequestKey(String key) {
        boolean hasPendingRequest = false;
        int pendingType = getPendingType();
        if (pendingType > 0) {
            StringBuffer strSql = new StringBuffer();
            strSql.append("select count(*) from " + kDetailTable +
                    " where pendingType = " + pendingType
                    + " and key='" + escapeSql(key) + "'");
            try {
                Cursor cursor = getDb().rawQuery(strSql.toString(), null);
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        int count = cursor.getInt(0);
                        if (count > 0) {
                            hasPendingRequest = true;
                        }
                    }
                    cursor.close();
                }
            } catch (Exception e) {
                Logger.w(getClass(), "" + e.getMessage());
            }
        }
        return hasPendingRequest;
    }

    public Api getApi() {
        return mPendingApi;
    }

    public String getReferenceType() {
        return mReferenceType;
    }

    public Api getRelateCacheApi() {
        return mRelateCacheApi;
    }

    public boolean isNeedLogin() {
        return mNeedLogin;
    }

    /**
     * Uses the stored reference, with the same zero-based paging as listPendingJob.
     */
    public List<Map<String, Object>> listPendingJobPage(int pageIndex,
                                                        int pageSize) {
        return listPendingJob(getReferenceType(), pageIndex, pageSize);
    }

    /**
     * Starts a one-shot worker that needs the network and replays every stored request through
     * sendPendingJob. The empty map is the worker's default parameter, which the callback takes
     * from msgResp.obj.
     */
    public void notifyJob() {
        Map<String, Object> params = new HashMap<>();
        WorkerThread worker = WorkerThread.workerWithName(
                "sendPendingJob");

        ICallbackable handler = new ICallbackable() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public Object handleCallBack(Message msg, Message msgResp) {
                Map<String, Object> params = (Map<String, Object>) msgResp.obj;
                synchronized (sSendPendingLock) {
                    sendPendingJob(params);
                }
                return null;
            }
        };
        ActionCallBack action = new ActionCallBack(handler, null);
        worker.setJobEntry(action);
        worker.setNeedNetwork(true);
        worker.setQuitOnFinished(true);
        worker.setTimeInterval(3600);
        worker.setDefaultParam(params);

        worker.startThread();
    }

    /**
     * Makes sure the master row exists, then writes the request's method, post fields, final URL,
     * key and ref into a detail row, and schedules a replay.
     */
    public void savePendingRequest(IHttpClientInterface httpClient,
                                   String pendingRequestKey, String referenceType) {

        // This must come before existPendingRequestKey, which returns false when getPendingType
        // finds no master row.
        int pendingType = createPendingTypeIfNotExist(httpClient);
        boolean hasPendingRequest = existPendingRequestKey(pendingRequestKey);
        String methodString = escapeSql(httpClient.getMethodString());
        String paramJson = escapeSql(httpClient.getPostFields());
        String url = escapeSql(httpClient.getFinalUrl());
        String key = escapeSql(pendingRequestKey);
        String ref = escapeSql(referenceType);
        String strSql;
        // An existing key is updated in place only when duplicates are disallowed; every other
        // case inserts a new row.
        if (hasPendingRequest && !allowDuplicate()) {
            strSql = "update " + kDetailTable + " set fields='"
                    + paramJson + "',ref='" + ref
                    + "',method='" + methodString + "',url='" + url
                    + "'" + " where pendingType=" + pendingType
                    + " and key='" + key + "'";
        } else {
            strSql = "insert into " + kDetailTable
                    + "(pendingType,key,ref,url,method,fields)"
                    + " values (" + pendingType + "," + "'"
                    + key + "'," + "'"
                    + ref + "'," + "'" + url
                    + "','" + methodString
                    + "','" + paramJson + "')";
        }
        getDb().execSQL(strSql);
        // Call Async pendingJob
        notifyJob();
    }

    /**
     * Replays detail rows under every master row that the login state allows, across all APIs, not
     * just this instance's. Each sent row is marked deleted=1; after the loops, all marked rows
     * are removed. It returns true when no marked rows remain, and false if that check fails.
     */
    public boolean sendPendingJob(Map<String, Object> map) {
        // A logged-out user replays only needLogin=0 APIs; after login, rows with needLogin 0 or 1
        // are both replayed.
        String canLoginType = "0";
        if (MemberWrapper.instance().isLogin()) {
            canLoginType = "0,1";
        }
        Logger.i(getClass(), "b0");
        String strSql = "select * from " + kMasterTable + " where needLogin in (" +
                canLoginType + ") ";
        try {
            Logger.i(getClass(), "bb0:" + strSql);
            Cursor cursor = getDb().rawQuery(strSql, null);
            if (cursor != null) {
                // A single Api object is reused for every master row, and its ns and name are
                // overwritten on each pass.
                Api cacheApi = new Api();
                if (cursor.moveToFirst()) {
                    do {
                        cursor.getString(cursor.getColumnIndex("api_name"));
                        int pendingType = cursor.getInt(cursor.getColumnIndex("seq"));
                        cacheApi.ns = cursor.getString(cursor.getColumnIndex("cp_api_ns"));
                        cacheApi.name = cursor.getString(cursor.getColumnIndex("cp_api_name"));
                        String strSqlDetail = "select * from " + kDetailTable +
                                " where pendingType=" + pendingType;
                        try {
                            Cursor cursor2 = getDb().rawQuery(strSqlDetail.toString(), null);
                            if (cursor2 != null) {
                                if (cursor2.moveToFirst()) {
                                    do {
                                        int seq = cursor2.getInt(cursor2.getColumnIndex("seq"));
                                        String json = cursor2.getString(cursor2.getColumnIndex("fields"));
                                        String method = cursor2.getString(cursor2.getColumnIndex("method"));
                                        String url = cursor2.getString(cursor2.getColumnIndex("url"));
                                        HttpWrapper fetcher = new HttpWrapper(url);
                                        fetcher.setMethod(method);
                                        fetcher.addPostJsonMap(json);
                                        fetcher.sendRequest();
                                        // Failed requests stay unmarked, so they are tried again
                                        // on the next replay.
                                        if (!fetcher.isError()) {
                                            String strSqlUpdate = "update " + kDetailTable +
                                                    " set deleted=1 where seq="
                                                    + seq;
                                            getDb().execSQL(strSqlUpdate);
                                            setCacheProxyExpire(cacheApi);
                                        }
                                    } while (cursor2.moveToNext());
                                } else {

                                    strSql = "delete from " + kMasterTable + " where seq=" + pendingType;
                                    getDb().execSQL(strSql);

                                }
                                cursor2.close();
                            }
                        } catch (Exception e) {
                            Logger.w(getClass(), "" + e.getMessage());
                        }
                    } while (cursor.moveToNext());
                }
                cursor.close();
            }
        } catch (Exception e) {
            Logger.w(getClass(), "" + e.getMessage());
        }
        // Runs even when the reads above failed, and removes every row marked as sent.
        getDb().execSQL("delete from " + kDetailTable + " where deleted=1");
        try {
            String strSqlCheckIfClean = "select count(*) from " + kDetailTable + " where deleted=1";
            Cursor cursor = getDb().rawQuery(strSqlCheckIfClean, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int nCount = cursor.getInt(0);
                    if (nCount == 0) {
                        cursor.close();
                        return true;
                    }
                }
                cursor.close();
            }
        } catch (Exception e) {
            Logger.w(getClass(), "" + e.getMessage());
        }
        return false;
    }

    public boolean sendRequest(IHttpClientInterface httpClient,
                               String pendingRequestKey) {
        return sendRequest(httpClient, pendingRequestKey, getReferenceType());
    }

    /**
     * Sends at once unless login is required and missing. On a send error, or when login is
     * missing, the request is stored for replay and false is returned. On success, the related
     * cache is expired and true is returned.
     */
    public boolean sendRequest(IHttpClientInterface httpClient,
                               String pendingRequestKey, String referenceType) {
        boolean isSend = false;
        if (isNeedLogin() && !MemberWrapper.instance().isLogin()) {
            // write to pending
            savePendingRequest(httpClient, pendingRequestKey, referenceType);
        } else {
            httpClient.sendRequest();
            if (httpClient.isError()) {
                savePendingRequest(httpClient, pendingRequestKey, referenceType);
            } else {
                setCacheProxyExpire();
                isSend = true;
            }
        }
        return isSend;
    }

    public void setAllowDuplicate(boolean allowDuplicate) {
        mDuplicate = allowDuplicate;
    }

    public void setApi(Api api) {
        mPendingApi = api;
    }

    public void setCacheProxyExpire() {
        setCacheProxyExpire(getRelateCacheApi());
    }

    /**
     * Marks the given API's cached data as expired in CacheProxyDb.
     */
    public void setCacheProxyExpire(Api relateCacheApi) {
        CacheProxyDb.instance().setExpireForApi(relateCacheApi);
    }

    public void setNeedLogin(boolean needLogin) {
        mNeedLogin = needLogin;
    }

    public void setReferenceType(String referenceType) {
        mReferenceType = referenceType;
    }

    public void setRelateCacheApi(Api relateCacheApi) {
        mRelateCacheApi = relateCacheApi;
    }

    /**
     * Counts with the same join and ref filter as listPendingJob, using the stored reference, so
     * it matches the number of rows that paging can return; it returns 0 on error.
     */
    public int total() {
        String strRef = "";
        if (getReferenceType() != null && !getReferenceType().equals("")) {
            strRef = " and ref='" + escapeSql(getReferenceType()) + "' ";
        }
        String strSql = "select count(*) from " + kMasterTable + "," + kDetailTable +
                " where pendingType=" + kMasterTable + ".seq and api_ns='"
                + mPendingApi.ns + "' and api_name='" +
                mPendingApi.name + "' " + strRef;
        int nCount = 0;
        try {
            Cursor cursor = getDb().rawQuery(strSql, null);
            if (cursor != null) {
                nCount = cursor.moveToFirst() ? cursor.getInt(0) : 0;
                cursor.close();
            }

        } catch (Exception e) {
            Logger.w(getClass(), "" + e.getMessage());
        }
        return nCount;
    }

}
