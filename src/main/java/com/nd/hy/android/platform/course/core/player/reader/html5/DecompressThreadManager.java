/*
 * Keeps one extraction per archive path and fans its result out to every interested listener. The
 * first addTask for a path starts a DecompressThread; later calls while it still runs only add
 * another listener. Listeners are held through weak references, so a destroyed screen is not kept
 * alive by a pending extraction. Worker callbacks are posted to the main looper. There the archive
 * is passed to FileCryptHelper.encode, the task is dropped, live listeners are notified and the
 * listener list is discarded. getInstance must be called before anything else, since it creates
 * both maps.
 */
package com.nd.hy.android.platform.course.core.player.reader.html5;

import android.os.Handler;
import android.os.Looper;

import com.nd.hy.android.platform.course.core.player.FileCryptHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DecompressThreadManager implements DecompressThread.OnDecompressThreadCallback {

    private static DecompressThreadManager mInstance;
    /**
     * Keyed by zip path; an entry stays until the posted completion runs, so exists reports true
     * for the whole extraction.
     */
    private static Map<String, DecompressThread> mDecompressionTask;
    /**
     * Put alongside the task entry in addTask and removed in the same posted runnable, which the
     * else branch of addTask relies on.
     */
    private static Map<String, List<WeakReference<DecompressListener>>> mDecompressionListener;
    public static final String FLAG_OK = "ok";


    public static DecompressThreadManager getInstance(){
        if (mInstance == null){
            mInstance = new DecompressThreadManager();
            mDecompressionTask = new ConcurrentHashMap<>();
            mDecompressionListener = new ConcurrentHashMap<>();
        }
        return mInstance;
    }
    public void addTask(String zipPath, DecompressListener decompressListener){
        if(!exists(zipPath)) {
            DecompressThread decompressThread = new DecompressThread(zipPath, this);
            mDecompressionTask.put(zipPath, decompressThread);
            // A fresh list per path, seeded with the caller's listener.
            List decompressListenerSet=new ArrayList();
            decompressListenerSet.add(new WeakReference<DecompressListener>(decompressListener));
            mDecompressionListener.put(zipPath, decompressListenerSet);
            decompressThread.start();
        }
        else
        {
            mDecompressionListener.get(zipPath).add(new WeakReference<DecompressListener>(decompressListener));
        }
    }
    /**
     * Empties both maps; a thread still running later reports a path whose listener list is gone,
     * which the null check in the callbacks absorbs.
     */
    public void cleanTask()
    {
        mDecompressionTask.clear();
        mDecompressionListener.clear();
    }

    public boolean exists(String zipPath){
        if(mDecompressionTask.containsKey(zipPath)){
            return true;
        }
        return false;
    }

    @Override
    public void onComplete(final String zipPath, final String destDir) {

        //回调到主线程
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Called on both success and error, after the worker has finished with the
                // archive.
                FileCryptHelper.encode(zipPath);
                mDecompressionTask.remove(zipPath);
                List<WeakReference<DecompressListener>> listeners = mDecompressionListener.get(zipPath);
                // Null when cleanTask emptied the map before this runnable ran.
                if (listeners != null)
                for (WeakReference<DecompressListener> weakRef : listeners)
                {

                    // The referent may already have been collected with its screen; such entries
                    // are skipped.
                    if(weakRef != null && weakRef.get() != null){
                        weakRef.get().onComplete(destDir);
                    }
                }
                mDecompressionListener.remove(zipPath);

            }
        });


    }

    @Override
    public void onError(final String zipPath, final Exception e) {

        //回调到主线程
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                FileCryptHelper.encode(zipPath);
                mDecompressionTask.remove(zipPath);
                List<WeakReference<DecompressListener>> listeners = mDecompressionListener.get(zipPath);
                if (listeners != null)
                for (WeakReference<DecompressListener> weakRef : listeners)
                {

                    if(weakRef != null && weakRef.get() != null){
                        weakRef.get().onError(e);
                    }
                }
                mDecompressionListener.remove(zipPath);

            }
        });


    }
}
