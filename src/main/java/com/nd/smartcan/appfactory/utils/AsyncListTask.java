/*
 * Runs a background computation for each element of a list on a caller-supplied Executor, then
 * reports each result and one final completion on the Android main thread. executeOnExecutor calls
 * onPreExecute on the calling thread and submits one FutureTask per item. When a task completes,
 * its done hook passes the result to postResult. postResult messages a main-looper handler that
 * calls finish, and counts down so the last item also queues allFinish.
 */
package com.nd.smartcan.appfactory.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.nd.sdp.imapp.fix.Hack;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.FutureTask;

public abstract class AsyncListTask<T, Result> {

    private List<T> mList;
    /**
     * Items still awaiting a result. It starts at the list size, or zero for a null list, and
     * postResult counts it down.
     */
    private int mCount;
    private Handler mInnerHandler;

    public AsyncListTask(List<T> list) {
        mList = list;
        // Bound to the main looper, so finish and allFinish run on the main thread whichever
        // worker thread posts them.
        mInnerHandler = new InnerHandler(Looper.getMainLooper());
        if (mList != null) {
            mCount = mList.size();
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 执行之前调度
     */
    public abstract void onPreExecute();


    /**
     * 具体耗时的异步方法,具体子类实现
     */
    public abstract Result doInBackground(T t);

    /**
     * 将单个执行结果返回调用者
     */
    public abstract void finish(T t, Result result);

    /**
     * 返回执行结果
     */
    public synchronized void postResult(T t, Result result) {
        // The single-item message is sent before the count-down, so for the last item finish is
        // queued ahead of allFinish on the same handler.
        mInnerHandler.obtainMessage(InnerHandler.POST_SINGLE_FINISH, new AsyncResult<>(this, t, result)).sendToTarget();
        // mCount is decremented from whichever executor thread calls done, under this object's
        // lock, so allFinish is posted exactly once.
        if (--mCount == 0) {
            mInnerHandler.obtainMessage(InnerHandler.POST_ALL_FINISH, new AsyncResult(this)).sendToTarget();
        }

    }

    /**
     * 所有T完成调用
     */
    public abstract void allFinish();


    public void executeOnExecutor(Executor executor) {
        onPreExecute();
        if (mList == null || mList.size() == 0) {
            // With nothing to run, allFinish is called directly on the calling thread instead of
            // through the handler, and mCount is never used.
            allFinish();
            return;
        }
        for (final T t : mList) {
            final WorkerCallable callable = new WorkerCallable(t);
            FutureTask<Result> futureTask = new FutureTask<Result>(callable) {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                protected void done() {
                    try {
                        // done runs after the task has completed, so get returns at once with the
                        // value or throws the wrapped failure.
                        final Result result = get();
                        postResult(t, result);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    } catch (ExecutionException e) {
                        e.printStackTrace();
                        // A failed doInBackground still reports its item, with a null result, so
                        // the count can reach zero.
                        postResult(t, null);
                    }
                }
            };
            executor.execute(futureTask);
        }
    }

    void executor() {
        throw new UnsupportedOperationException();
    }

    private static class AsyncResult<Object> {
        final AsyncListTask mTask;
        /**
         * Either the item followed by its result, which the handler reads as indexes 0 and 1, or
         * empty for the all-finish message.
         */
        final Object[] mData;

        AsyncResult(AsyncListTask task, Object... data) {
            mTask = task;
            mData = data;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    private static class InnerHandler extends Handler {

        static final int POST_SINGLE_FINISH = 0;
        static final int POST_ALL_FINISH = 1;

        public InnerHandler(Looper looper) {
            super(looper);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void handleMessage(Message msg) {
            AsyncResult result = (AsyncResult) msg.obj;
            if (msg.what == POST_SINGLE_FINISH) {
                result.mTask.finish(result.mData[0], result.mData[1]);
            } else if (msg.what == POST_ALL_FINISH) {
                result.mTask.allFinish();
            }
        }
    }

    public class WorkerCallable implements Callable<Result> {

        private T item ;

        WorkerCallable(T item){
            this.item = item ;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public Result call() throws Exception {
            // doInBackground runs on whatever thread the executor supplies, not on the handler's
            // thread.
            return doInBackground(item);
        }
    }


}
