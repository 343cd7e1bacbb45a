/*
 * Waits for AppFactory's initial tasks, then leaves the splash screen: onCreate registers a
 * listener whose done callback posts goNextPage to the UI thread. goNextPage calls callTask and
 * opens the page named by the "launcher" environment value, or shows a dialog whose button
 * finishes the activity. A static flag records a successful jump so that the next onPause finishes
 * the activity once.
 */
package com.nd.smartcan.appfactory.delegate;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Log;

import com.nd.android.smartcan.datacollection.DataCollection;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.vm.InitialTaskManager;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.core.restful.LogHandler;

/**
 * SplashActivity的delegate类
 */
public class SplashActivityDelegate {
    /** 日志标识 */
    private static final String TAG = "SplashActivityDelegate";
    /**
     * Static, so every activity and delegate shares it; only goNextPage sets it, and onPause
     * clears it after acting on it.
     */
    private static boolean isSuccessGoNext = false;

    public SplashActivityDelegate() {
        // Boolean.FALSE unboxes to false, so this body never runs and only keeps a reference to
        // Hack; the same guard recurs in the blocks below.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * onCreate的代码均写在此方法中
     *
     * @param gotoNextPageMesage 找不到下一个页面的提示信息
     */
    public static void onCreate(final Activity activity, final int gotoNextPageMesage,
                                final int confirmMessage) {
        Log.i("appPerformance", "动态换肤等待开始----------------------");
        //在这里注册IInitailTaskListener
        AppFactory.instance().setInitialTaskListener(new InitialTaskManager.IInitailTaskListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void done(boolean bSuccess) {
                Log.i("appPerformance", "IInitailTaskListener begin ----------------------");
                //不论是否完成，均执行跳转
                if (!bSuccess) {
                    // bSuccess only decides this warning; navigation runs either way.
                    Log.w(TAG, "Some initial task have not done");
                }

                // Posting makes goNextPage run on the UI thread, whatever thread calls done, since
                // it shows a dialog or starts a page.
                activity.runOnUiThread(new Runnable() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void run() {
                        Log.i("appPerformance", "IInitailTaskListener runOnUiThread ----------------------");
                        goNextPage(activity, gotoNextPageMesage, confirmMessage);
                    }
                });
            }
        });

    }

    /**
     * 调用AppFactory的加载接口加载下一个Page
     *
     * @param activity 当前的Activity
     * @param gotoNextPageErrorMessage 找不到下一个页面的提示信息
     */
    private static void goNextPage(final Activity activity, final int gotoNextPageErrorMessage, final int confirmMessage) {
        Log.i("appPerformance", "动态换肤等待结束----------------------");
        // Runs before the launcher URL is read, so it happens on both the jump and the dialog
        // path.
        AppFactory.instance().callTask(activity);
        //获取Launcher URL
        String launcherUrl = AppFactory.instance().getEnvironment("launcher");
        LogHandler.i(TAG, " launcherUrl value is " + launcherUrl);
        // Both checks must pass: a null or "" value goes to the dialog without building a PageUri,
        // and a URL that isValidPageUrl rejects goes there too.
        if (!TextUtils.isEmpty(launcherUrl)
                && AppFactory.instance().isValidPageUrl(new PageUri(launcherUrl))) {
            //能获取到下一个跳转页面的URL执行页面跳转
            isSuccessGoNext = true;
            // The flag is set before goPage so that onPause, when it next runs, finishes this
            // activity.
            DataCollection.stopMethodTracing(activity, "appFactoryPerformance", "app_life_timesplash_end_gopage_next", "" + System.currentTimeMillis());
            AppFactory.instance().goPage(activity, launcherUrl);
        } else {
            //未获取到下一个页面的地址，弹框提示后结束当前页面
            isSuccessGoNext = false;
            // The activity stays open until the positive button is pressed, which dismisses the
            // dialog and then finishes the activity.
            new AlertDialog.Builder(activity)
                    .setMessage(gotoNextPageErrorMessage)
                    .setPositiveButton(confirmMessage,
                            new DialogInterface.OnClickListener() {
                                {
                                    if (Boolean.FALSE) {
                                        System.out.println(Hack.class);
                                    }
                                }

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (dialog != null) {
                                        dialog.dismiss();
                                    }
                                    activity.finish();
                                }
                            })
                    .create()
                    .show();
        }
        Log.w("appPerformance", " end SplashActivity  onPostExecute " + launcherUrl);

    }

    public static void onPause(Activity activity) {
        // After a failed lookup the flag is false, so the dialog's activity is not finished here;
        // resetting it means one success causes one finish.
        if (isSuccessGoNext) {
            Log.w("SplashActivity", "onPause finish self ");
            activity.finish();
            isSuccessGoNext = false;
        }

    }

}
