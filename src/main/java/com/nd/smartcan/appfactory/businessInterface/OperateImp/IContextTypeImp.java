/*
 * Runs every registered startup task in parallel on the configured task executor, but only when
 * called from an Activity whose class name contains SplashActivity. It then blocks the caller
 * until all tasks finish, and logs and reports the total elapsed time. It also resolves an
 * app-specific folder under the external storage root, creating it when absent. callTask reads the
 * task list and executor from the AppFactory singleton, so that configuration must exist before
 * the call. Each guard logs a warning and returns instead of throwing.
 */
package com.nd.smartcan.appfactory.businessInterface.OperateImp;

import android.app.Activity;
import android.content.Context;

import com.nd.android.smartcan.datacollection.DataCollection;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.AppFactoryConfig;
import com.nd.smartcan.appfactory.businessInterface.IRunnableWithContext;
import com.nd.smartcan.appfactory.businessInterface.Operate.IContextType;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.datatransfer.utils.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

/**
 * [依赖关系名称]
 * IContextTypeImp
 * <p>
 * [概要说明]
 * 接口实现类，具体操作为开启线程池执行所有任务
 *
 */
public class IContextTypeImp implements IContextType {
    /**
     * Log tag shared by every warning and timing message in this class.
     */
    private final String TAG = "IContextTypeImp";

    public IContextTypeImp() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 接口实现方法，调用所依赖任务
     *
     * @param context 启动调用的上下文
     */
    @Override
    public void callTask(Context context) {
        // A null context returns before AppFactory is touched, so no task runs and no timing is
        // reported.
        if (context == null) {
            Logger.w(TAG, "context is null ");
            return;
        }
        AppFactoryConfig apfConfig = AppFactory.instance()
                .getApfConfig();
        ArrayList<IRunnableWithContext> task = AppFactory
                .instance().getTask();
        if (task == null) {
            Logger.w(TAG, "AppFactory.instance().getTask() is null ");
            return;
        }
        if (apfConfig == null) {
            Logger.w(TAG, "apfConfig is null ");
            return;
        }
        // Any other context, including an application context or a different Activity, passes
        // through with no effect. The test is a substring match on the class name, so a class
        // named MySplashActivityTwo also qualifies.
        if (context instanceof Activity && context.getClass().getName().contains("SplashActivity")) {
            // Locking on AppFactory.class serializes concurrent callers. The lock is held across
            // the await below, so a second splash launch waits until the whole first batch has
            // finished.
            synchronized (AppFactory.class) {
                // The size is read once, so the latch count and the loop agree. With zero tasks
                // nothing is submitted, awaited or reported.
                int size = task.size();
                if (size > 0) {
                    long start_all = System.currentTimeMillis();
                    // One count per task. With 3 tasks the latch starts at 3, and await returns
                    // once each runnable has passed through its finally block.
                    final CountDownLatch countDownLatch = new CountDownLatch(
                            size);
                    // The runnables capture only the application context, not the Activity that
                    // started the call.
                    final Context appContext = context.getApplicationContext();
                    for (int i = 0; i < size; i++) {
                        // The task is held in a final local so the anonymous Runnable can capture
                        // it.
                        final IRunnableWithContext runTask = task.get(i);
                        apfConfig.mTaskExecutor.execute(new Runnable() {
                            {
                                if (Boolean.FALSE) {
                                    System.out.println(Hack.class);
                                }
                            }

                            @Override
                            public void run() {
                                // The catch covers Exception only. An Error thrown by a task still
                                // reaches countDown in the finally block.
                                try {
                                    long start = System.currentTimeMillis();
                                    // Per-task time covers only this call, not the time the
                                    // runnable waited in the executor queue.
                                    runTask.call(appContext);
                                    Logger.i(TAG,
                                            "callTask "
                                                    + runTask.getClass()
                                                    .getName()
                                                    + " 调用耗时 "
                                                    + (System.currentTimeMillis() - start));
                                } catch (Exception e) {
                                    // A failing task is logged with its class name and message,
                                    // and it does not stop the other tasks.
                                    Logger.w(TAG,
                                            " callTask 调用异常"
                                                    + runTask.getClass()
                                                    .getName()
                                                    + "-------------------"
                                                    + e.getMessage());
                                } finally {
                                    // The countDown runs in finally, so a task that throws an
                                    // Exception or an Error still releases the latch.
                                    countDownLatch.countDown();
                                }
                            }
                        });
                    }
                    try {
                        // Blocks the calling thread until every task has counted down, so a task
                        // that never returns keeps this call waiting.
                        countDownLatch.await();
                    } catch (InterruptedException e) {
                        // On interruption the wait ends early while unfinished tasks keep running.
                        // The total reported below then covers only the time waited so far.
                        Logger.w(TAG,
                                " callTask countDownLatch.await() -------------------"
                                        + e.getMessage());
                    }
                    long end_all = System.currentTimeMillis();
                    long duri_all = end_all - start_all;
                    Logger.i(TAG, "callTask  总的调用耗时 " + duri_all);
                    // The total wall-clock time is sent as a string once per batch, under a fixed
                    // category and key.
                    DataCollection.stopMethodTracing(
                            context,
                            "appFactoryPerformance",
                            "app_life_timebusiness_all_just_one",
                            duri_all + "");

                }
            }
        }

    }


    /**
     * 接口实现方法，取得sd根目录
     *
     * @param context 取得sd根目录上下文
     * @return scard 根目录路径
     */
    @Override
    public String getAppRootSdCardDir(Context context) {
        // The result is the storage root joined with the package name. For example, root
        // /storage/emulated/0 and package com.example.app give
        // /storage/emulated/0/com.example.app.
        if (context == null) {
            Logger.w(TAG, "getAppRootSdCardDir context 参数是空");
            return null;
        }
        File sdPath = FileUtils.getSDPath();
        if (sdPath == null) {
            Logger.w(TAG, "getAppRootSdCardDir sd卡不可用");
            return null;
        }
        String packageName = context.getPackageName();
        String up_data = sdPath.getPath() + File.separator + packageName;
        File mkPath = new File(up_data);
        // exists is checked first because mkdirs returns false when the folder is already there,
        // which would otherwise be reported as a failure. mkdirs also creates any missing parent
        // folders.
        if (!mkPath.exists()) {
            if (!mkPath.mkdirs()) {
                Logger.w(TAG,
                        "getAppRootSdCardDir sd卡创建文件夹失败,要创建的路径是 " + up_data);
                return null;
            }
        }
        return mkPath.getPath();
    }
}
