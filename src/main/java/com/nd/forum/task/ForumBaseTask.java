/*
 * Runs one load of a section list for a Callback and reports the outcome back on the UI thread.
 * onPreExecute calls onStart. doInBackground runs fetchSectionList, which checks the network and
 * asks the callback's own loadData for the data. onPostExecute passes the result to deliverResult,
 * which calls onSuccess or onError and then onFinished. The succeeded flag and the error field
 * carry the outcome from the background step to the UI step.
 */
package com.nd.forum.task;

import android.content.Context;

import com.common.android.utils.concurrent.NdTinyHttpAsyncTask;
import com.nd.android.forum.bean.section.ForumSectionList;
import com.nd.schoollife.common.utils.NetworkUtil2;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

import lib.dependency.nd.com.forumui.R;

/**
 * 加载版块列表任务。
 */
public class ForumBaseTask extends NdTinyHttpAsyncTask {
    private LoadMode loadMode;
    private boolean succeeded = false;
    private DaoException error;
    /**
     * Volatile because clearCallback may set it to null on the UI thread while the background step
     * reads it.
     */
    private volatile ForumBaseTask.Callback callback;
    private Context context;

    public ForumBaseTask(Context context, Callback callback, LoadMode loadMode) {
        super();
        this.callback = callback;
        this.loadMode = loadMode;
        this.context = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 后台线程中执行
     */
    @Override
    protected Object doInBackground(Object[] params) {
        return fetchSectionList(params);
    }

    /**
     * UI线程中执行
     */
    protected void deliverResult(ForumSectionList result) {
        if (callback != null) {
            if (succeeded) {
                callback.onSuccess(result, loadMode);
            } else {
                callback.onError(error, loadMode);
            }
            callback.onFinished(succeeded, loadMode);
            // Dropping the context and callback after delivery means each task reports at most
            // once and keeps no reference to its caller afterwards.
            context = null;
            callback = null;
            super.onPostExecute(result);
        }
    }

    @Override
    protected void onPostExecute(Object o) {
        deliverResult((ForumSectionList) o);
    }

    @Override
    protected void onPreExecute() {
        if (callback != null) {
            callback.onStart(loadMode);
        }
        super.onPreExecute();
    }

    /**
     * 加载数据的模式。
     */
    public static enum LoadMode {
        // 是分页加载
        LOAD_MORE,
        // 是刷新列表
        LOAD_REFRESH,
        // 初始化加载
        LOAD_INIT,
        // 只加载缓存
        LOAD_CACHE;

        LoadMode() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    public static interface Callback {

        public void onSuccess(ForumSectionList result, LoadMode loadMode);

        public void onError(DaoException error, LoadMode loadMode);

        public void onStart(LoadMode loadMode);

        public void onFinished(boolean succeeded, LoadMode loadMode);

        public ForumSectionList loadData(LoadMode loadMode) throws DaoException;
    }

    protected ForumSectionList fetchSectionList(Object... param) {
        // Reading the callback into a local once keeps a concurrent clearCallback from nulling it
        // between the null check and the loadData call.
        final ForumBaseTask.Callback cb = callback;
        if (null == cb) {
            return null;
        }
        ForumSectionList result = null;
        succeeded = false;
        try {
            // Cache-only loads skip the network check. Any other mode fails fast when offline,
            // with code -2 and a network error message, which onError then receives.
            if (loadMode != LoadMode.LOAD_CACHE && !NetworkUtil2.isNetworkAvailable(context)) {
                throw new DaoException(-2, context.getString(R.string.forum_network_error));
            }
            result = cb.loadData(loadMode);
            succeeded = true;
        } catch (DaoException e) {
            e.printStackTrace();
            error = e;
        }
        return result;
    }

    public void clearCallback() {
        callback = null;
    }
}
