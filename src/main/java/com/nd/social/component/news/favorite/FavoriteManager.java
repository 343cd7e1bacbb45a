/*
 * Runs favorite queries, additions and cancellations through CollectUtils off the main thread,
 * using AsyncTasks on one shared thread pool. Each public static method creates a new task and
 * starts it on that pool. Each task's onPostExecute turns its result into an (info, succeeded)
 * pair for the optional FavoriteCallback.
 */
package com.nd.social.component.news.favorite;

import android.os.AsyncTask;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.social.news.R;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import utils.CollectUtils;

public class FavoriteManager {
    /**
     * 收藏业务回调
     */
    public interface FavoriteCallback {
        /**
         * 回调函数
         *
         * @param info      收藏信息
         * @param succeeded 操作是否成功
         */
        void onResult(CollectUtils.FavoriteInfo info, boolean succeeded);
    }

    /**
     * A cached pool shared by every task, so several favorite operations can run at once, with no
     * ordering between them.
     */
    private static ExecutorService executor = Executors.newCachedThreadPool();

    /**
     * 获取收藏信息
     *
     * @param itemId   收藏的唯一ID
     * @param callback 回调
     */
    public static void queryFavorite(String itemId, FavoriteCallback callback) {
        new GetFavoriteTask(callback).executeOnExecutor(executor, itemId);
    }


    /**
     * 添加收藏
     *
     * @param itemId   收藏的唯一ID
     * @param title    标题
     * @param author   作者/来源
     * @param summary  摘要
     * @param img_url  图片链接
     * @param callback 回调
     */
    public static void addFavorite(String itemId, String title,
                                   String author, String summary,
                                   String img_url, FavoriteCallback callback) {
        // The varargs order is itemId, title, summary, author, img_url, which differs from this
        // method's parameter order. AddFavoriteTask passes indices 1 to 3 in this order to
        // CollectUtils.doFavorite.
        new AddFavoriteTask(callback)
                .executeOnExecutor(executor, itemId, title, summary,
                                   author, img_url);
    }

    /**
     * 取消收藏
     *
     * @param fid      收藏的ID
     * @param callback 回调
     */
    public static void cancelFavorite(long fid, FavoriteCallback callback) {
        new CancelFavoriteTask(callback).executeOnExecutor(executor, fid);
    }

    /**
     * 取消收藏的异步任务
     */
    static class CancelFavoriteTask extends AsyncTask<Long, Integer, Boolean> {

        private FavoriteCallback callback;

        /**
         * @param callback 回调
         */
        public CancelFavoriteTask(FavoriteCallback callback) {
            this.callback = callback;
        }

        @Override
        protected Boolean doInBackground(Long... params) {
            // Exactly one id is required. Any other count gives a null result, which onPostExecute
            // reports as a failure.
            if (null != params && params.length == 1) {
                return CollectUtils.cancelFavorite(params[0]);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Boolean succeeded) {
            super.onPostExecute(succeeded);

            if (callback != null) {
                // A null result, from wrong parameters, counts as false.
                callback.onResult(null, succeeded != null && succeeded);
            }
        }
    }

    /**
     * 收藏查询的异步任务
     */
    static class GetFavoriteTask extends AsyncTask<String, Integer, CollectUtils.FavoriteInfo> {

        private FavoriteCallback callback;

        /**
         * @param callback 回调
         */
        public GetFavoriteTask(FavoriteCallback callback) {
            this.callback = callback;
        }

        @Override
        protected CollectUtils.FavoriteInfo doInBackground(String... params) {
            if (null != params && params.length == 1) {
                // The query uses the fixed component id "com.nd.social.news". Any other parameter
                // count returns null.
                return CollectUtils.getFavoriteInfo("com.nd.social.news", params[0]);
            }

            return null;
        }

        @Override
        protected void onPostExecute(CollectUtils.FavoriteInfo info) {
            super.onPostExecute(info);

            if (callback != null) {
                // succeeded is always true here, even when info is null, so callers must check
                // info itself.
                callback.onResult(info, true);
            }
        }
    }

    /**
     * 添加收藏的异步任务
     */
    static class AddFavoriteTask extends AsyncTask<String, Integer, CollectUtils.FavoriteInfo> {

        private FavoriteCallback callback;

        /**
         * @param callback 回调
         */
        public AddFavoriteTask(FavoriteCallback callback) {
            this.callback = callback;
        }

        @Override
        protected CollectUtils.FavoriteInfo doInBackground(String... params) {
            // Exactly five strings are required; any other count gives a null result and the
            // callback reports a failure.
            if (null != params && params.length == 5) {
                // 获取本地显示的模块名
                String newsNameLocal = AppFactory.instance()
                                                 .getApplicationContext()
                                                 .getString(R.string.news_module_display_name);

                return CollectUtils.doFavorite("com.nd.social.news",
                                               params[0], newsNameLocal,
                                               "news_default_icon.png",
                                               "cmp://com.nd.social.news/newsDetail?newsid=" + params[0],
                                               params[1], params[2], params[3],
                                               R.drawable.news_menu_item_def_img, params[4]);
            }

            return null;
        }

        @Override
        protected void onPostExecute(CollectUtils.FavoriteInfo info) {
            super.onPostExecute(info);

            if (callback != null) {
                // Success requires a returned info object that also reports the item as a
                // favorite.
                boolean succeeded = info != null && info.isFavorite();

                callback.onResult(info, succeeded);
            }
        }
    }
}
