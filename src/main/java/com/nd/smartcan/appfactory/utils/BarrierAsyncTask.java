package com.nd.smartcan.appfactory.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * The class executes barrier and runq.
 * Barrier is a task which is executed on a background thread.
 * Runq is a serial of tasks which is held until the barrier finishes and then executed by default <code>Executor</code>.
 */
public class BarrierAsyncTask implements Executor {
    private Lock mLock = new ReentrantLock();
    private boolean mBarrierDone = false;
    private ArrayList<Runnable> prepareRunnable = new ArrayList<Runnable>();
    public BarrierAsyncTask(final Runnable barrierTask){
        new Thread(new Runnable() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void run() {
                barrierTask.run();
                // The barrier is marked finished under the lock, so every later call to execute
                // sends work straight to the default executor.
                mLock.lock();
                mBarrierDone = true;
                mLock.unlock();
                mHandler.sendEmptyMessage(0);
            }
        }).start();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    private Handler mHandler = new Handler(Looper.getMainLooper()){
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void handleMessage(Message msg) {
            if(msg.what == 0){
               // prepareRunnable is iterated on the main thread; callers no longer add to it
               // once the barrier is marked finished.
               for(Runnable task:prepareRunnable){
                   mDefaultExecutor.execute(task);
               }
            }

        }
    };
    /**
     * One core thread and a queue of 16: extra threads are created only after 16 tasks are queued.
     */
    private Executor mDefaultExecutor = new ThreadPoolExecutor(1,Integer.MAX_VALUE,1000, TimeUnit.MILLISECONDS,new ArrayBlockingQueue(16));

    @Override
    public void execute(Runnable runnable) {
        // Before the barrier finishes, the task is queued for later.
        mLock.lock();
        if(!mBarrierDone){
            prepareRunnable.add(runnable);
            mLock.unlock();
        }else {
            mLock.unlock();
            mDefaultExecutor.execute(runnable);
        }
    }
}
