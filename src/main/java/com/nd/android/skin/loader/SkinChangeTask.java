/*
 * Loads the Resources for a skin on a background thread and hands them to SkinManager on the UI
 * thread. onPreExecute reports onStart and records a start time. doInBackground either picks the
 * app's own resources when given no argument, or builds Resources from a skin file whose path is
 * the single argument, reusing weakly cached instances per path. It stores the path, resources and
 * package name in fields. onPostExecute reports the elapsed time through DataCollection, then
 * passes those fields to SkinManager.notifySkinUpdate before calling onSuccess, or calls onFailed.
 */
package com.nd.android.skin.loader;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.nd.android.skin.listener.ILoaderListener;
import com.nd.android.skin.util.PackageUtils;
import com.nd.android.smartcan.datacollection.DataCollection;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import java.io.File;
import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class SkinChangeTask extends AsyncTask<String, Void, Boolean> {

    /**
     * Static and shared by all tasks, keyed by skin file path. Weak references let an unused
     * skin's Resources be collected, after which the file is loaded again.
     */
    private static Map<String, WeakReference<Resources>> sCache = new HashMap<String, WeakReference<Resources>>();
    private ILoaderListener mLoaderListener;
    private Context mContext;
    private Resources mResources;
    private String mSkinPath;
    private String mPackageName;
    private long beginTimeMillis = 0;

    public SkinChangeTask(Context context, ILoaderListener listener) {
        mContext = context;
        mLoaderListener = listener;

        Logger.i("skin","SkinChangeTask new SkinChangeTask  ");
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected Boolean doInBackground(String... params) {
        try {
            // With no argument, the marker path "default_skin_path" is paired with the app's own
            // resources and package name.
            if (params.length == 0) {
                Logger.i("skin","SkinChangeTask 没有传入皮肤路径，使用默认皮肤 1");
                mSkinPath = "default_skin_path";
                mResources = mContext.getResources();
                Logger.i("skin","SkinChangeTask 没有传入皮肤路径，使用默认皮肤 2");
                mPackageName = mContext.getPackageName();
                Logger.i("skin","SkinChangeTask 没有传入皮肤路径，使用默认皮肤 3");
                return true;
            } else if (params.length == 1) {
                mSkinPath = params[0];
                Logger.i("skin","SkinChangeTask 切换皮肤，路径是  " + mSkinPath);
                // An empty path or a missing file fails the task, so the listener gets onFailed.
                if (TextUtils.isEmpty(mSkinPath) || !new File(mSkinPath).exists()) {
                    Logger.i("skin","SkinChangeTask 皮肤文件不存在，要还的皮肤文件地址是 " + mSkinPath);
                    return false;
                }

                // The entry counts as a hit only while its weak reference has not been cleared.
                mResources = sCache.get(mSkinPath) == null ? null : sCache.get(mSkinPath).get();
                if (mResources == null) {
                    // A new AssetManager gets the skin file added through the non-public
                    // addAssetPath method.
                    AssetManager asset = AssetManager.class.newInstance();
                    Method addAssetPath = asset.getClass().getMethod("addAssetPath", String.class);
                    addAssetPath.invoke(asset, mSkinPath);

                    Resources res = mContext.getResources();
                    // Reuses the app's display metrics and configuration so density and
                    // configuration qualifiers resolve the same way as in the app.
                    mResources = new Resources(asset, res.getDisplayMetrics(), res.getConfiguration());
                    sCache.put(mSkinPath, new WeakReference<Resources>(mResources));
                }
                // The skin's package name is read from the file itself, not from the app context.
                mPackageName = PackageUtils.getPackageName(mContext,mSkinPath);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Also reached when two or more arguments are passed.
        return false;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        long end = System.currentTimeMillis();
        // Elapsed time runs from the timestamp taken in onPreExecute to the end of loading.
        DataCollection.stopMethodTracing(mContext, "appFactoryPerformance","app_life_time_skin_loader_wait",(end -beginTimeMillis) +"");
        Logger.i("skin","SkinChangeTask new SkinChangeTask  onPostExecute");
        if (result) {
            // SkinManager receives the new resources before the listener's onSuccess runs.
            SkinManager.getInstance().notifySkinUpdate(mSkinPath, mResources,mPackageName);
            if (mLoaderListener != null) {
                mLoaderListener.onSuccess();
            }
        } else {
            if (mLoaderListener != null) {
                mLoaderListener.onFailed();
            }
        }

    }

    @Override
    protected void onPreExecute() {
        if (mLoaderListener != null) {
            mLoaderListener.onStart();
        }
        beginTimeMillis = System.currentTimeMillis();
    }
}
