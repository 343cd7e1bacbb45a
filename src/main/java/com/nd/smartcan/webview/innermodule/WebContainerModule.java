/*
 * Exposes native operations to web page script through the JS module bridge: each JsMethod gets an
 * INativeContext and the JSON arguments, hands the work to the hosting Context (when it implements
 * IWebViewSettingListener or IAppFactoryInjectInterface) or to the container or activity reached
 * through that context, and answers through success, fail, notify, callListener or a returned
 * string. The scrollbar setting, page navigation, pull-to-refresh control and image viewer launch
 * are thin delegations. A snapshot first validates file_name and the host context, then posts to
 * the main looper to copy the web view's drawing cache into a bitmap and resolve a target file
 * under the album's web_snapshots folder. A SaveThread then writes the bitmap off the UI thread
 * and asks the media scanner to index it. Snapshot errors are standard error JSON from JsSdkError
 * under the module name sdp.webcontainer; when that lookup returns null, only a log line is
 * written and the page gets no callback.
 */
package com.nd.smartcan.webview.innermodule;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.helper.MafFileUtil;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.js.IJsModule;
import com.nd.smartcan.frame.js.INativeContext;
import com.nd.smartcan.frame.js.IWebViewContainerListener;
import com.nd.smartcan.frame.js.JsSdkError;
import com.nd.smartcan.frame.js.annotation.JsMethod;
import com.nd.smartcan.webview.activity.ImageViewerActivity;
import com.nd.smartcan.webview.webinterface.IAppFactoryInjectInterface;
import com.nd.smartcan.webview.webinterface.IWebViewSettingListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * webcontainer 内置js模块
 */
public class WebContainerModule implements IJsModule {

    private static final String FAILURE = "failure";
    private static final String SUCCESS = "success";
    private static final String REQUIRE_ARGUMENT = "REQUIRE_ARGUMENT";
    /**
     * Empty JSON object sent as the payload of every pull-to-refresh event.
     */
    protected static final String JSONOBJECT_NULL = "{}";
    /**
     * Holds the old and the new entry name in one comma-separated string; getEntryName returns it
     * unchanged.
     */
    public static final String MODULE_NAME = "webcontainer,sdp.webcontainer";
    /**
     * Module name passed to every JsSdkError lookup in the snapshot path.
     */
    public static final String NEW_MODULE_NAME = "sdp.webcontainer";
    private static final String TAG = "WebContainerModule";
    /**
     * Sub-folder created under the album directory to hold snapshots.
     */
    private static final String ABULM_NAME = "web_snapshots";// 保存目录
    /**
     * Extension appended to the page-supplied file name when the target path is built.
     */
    private static final String SNAP_TYPE = ".jpg";// 截屏类型

    public WebContainerModule() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getEntryName() {
        return MODULE_NAME;
    }

    /**
     * 获取webview 是否显示滚动条
     *
     * @param cxt:前端指令
     * @param args：获取参数
     */
    @JsMethod(sync = false)
    public void getWebViewSetting(INativeContext cxt, JSONObject args) {

        // Only a host context implementing IWebViewSettingListener can report the setting; any
        // other context gets the plain "failure" string.
        if (cxt.getContext() instanceof IWebViewSettingListener) {

            boolean isScrollVisible = ((IWebViewSettingListener) cxt.getContext()).getWebViewSetting();
            Logger.w(TAG, "---getWebViewSetting---: " + isScrollVisible);

            JSONObject json = new JSONObject();
            try {
                // The page receives an object such as {"scrollbar_visible":true}.
                json.put("scrollbar_visible", isScrollVisible);
            } catch (JSONException e) {
                Logger.e(TAG, "json对象设置失败:" + e.getMessage());
                cxt.fail(FAILURE);
            }

            cxt.success(json);
        } else {
            Logger.e(TAG, "传入的context没有实现IWebViewSettingListener！");
            cxt.fail(FAILURE);
        }
    }

    /**
     * 设置webview 是否显示滚动条
     *
     * @param cxt:前端指令
     * @param args：获取参数
     */
    @JsMethod(sync = false)
    public void setWebViewSetting(INativeContext cxt, JSONObject args) {

        String isScrollVisibleStr = null;
        try {
            // args.get throws when the key is absent, leaving the string null, so a missing key
            // ends up as false. Stringifying lets both a JSON boolean true and the string "true"
            // become "true".
            isScrollVisibleStr = args.get("scrollbar_visible").toString();
        } catch (JSONException e) {

            Logger.w(TAG, "前端没有设置scrollbar_visible，默认为true，即显示Webview的滚动条");
        }

        boolean isScrollVisible = convertIntoBoolean(isScrollVisibleStr);
        Logger.w(TAG, "---setWebViewSetting---: " + isScrollVisible);


        //如果不是实现IWebViewSettingListener这个接口的类，不行
        if (cxt.getContext() instanceof IWebViewSettingListener) {
            ((IWebViewSettingListener) cxt.getContext()).setWebViewSetting(isScrollVisible);
            cxt.success(SUCCESS);
        } else {
            Logger.e(TAG, "传入的context没有实现IWebViewSettingListener！");
            cxt.fail(FAILURE);
        }
    }

    /**
     * 字符串转换成boolean
     * @param str 字符串
     * @return true：字符串不为null且equal true；false：字符串为null或不为true
     */
    private boolean convertIntoBoolean(String str) {
        // The match is exact and case-sensitive: "true" gives true, while "TRUE", "1" or null give
        // false.
        if (str != null && str.equals("true")) {
            return true;
        }
        return false;
    }


    /**
     * 打开图片浏览页面
     */
    @JsMethod
    public void showWebImageViewer(INativeContext cxt, JSONObject args) {
        try {
            // Both img_list and index are required; a missing or mistyped value throws
            // JSONException, which is only printed, so the page gets no reply and no viewer opens.
            JSONArray arr = args.getJSONArray("img_list");
            int index = args.getInt("index");
            int i = 0;
            ArrayList<String> list = new ArrayList<String>();
            while (i < arr.length()) {
                list.add(arr.getString(i));
                i++;
            }
            Intent intent = new Intent(cxt.getContext(), ImageViewerActivity.class);
            // The cache directory is forwarded only when the native context holds a value for it,
            // and the cast expects a String.
            Object obj = cxt.getValue("sd_cache_dir");
            if (obj != null)
                intent.putExtra("sd_cache_dir", (String) obj);
            intent.putStringArrayListExtra("img_list", list);
            intent.putExtra("index", index);
            // NEW_TASK is needed because Android requires it when startActivity is called from a
            // Context that is not an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            cxt.getContext().startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开原生的另一个页面，跳转交给原生的wrapper层处理
     *
     * @param cxt  回调参数
     * @param args js传递的参数，内部包括path,要跳转的uri
     */
    @JsMethod(sync = true)
    public String goPage(INativeContext cxt, JSONObject args) {
        // Synchronous call: the string returned here is handed straight back to the script as the
        // call's result.
        String jsonReuslt = null;
        Context mcxt = cxt.getContext();
        //如果现在未注入，则跳出提示，需要注入。如果实现接口了，就强制转换成功
        if ((mcxt != null) && (mcxt instanceof IAppFactoryInjectInterface)) {
            jsonReuslt = ((IAppFactoryInjectInterface) cxt.getContext()).goPage(cxt, args);
        } else {
            // Fallback result when the host cannot navigate, so the page always receives JSON with
            // result false rather than null.
            jsonReuslt = "{\"result\":false,\"message\":\"未实现appfactory注入接口，需自行注入\"}";
            Logger.w(TAG, "未实现appfactory注入接口，需自行注入");
        }
        return jsonReuslt;
    }

    /**
     * 打开原生的另一个页面，并获取回调结果。
     * 跳转交给原生的wrapper层处理
     *
     * @param cxt  回调参数
     * @param args js传递的参数，内部包括path,要跳转的uri,并可得到这次调用的返回值
     */
    @JsMethod(sync = false)
    public void goPageForResult(INativeContext cxt, JSONObject args) {
        // Asynchronous variant: the host is expected to answer through cxt later. Without the
        // inject interface nothing answers the page and only a warning is logged.
        Context mcxt = cxt.getContext();
        //如果现在未注入，则跳出提示，需要注入。如果实现接口了，就强制转换成功
        if ((mcxt != null) && (mcxt instanceof IAppFactoryInjectInterface)) {
            ((IAppFactoryInjectInterface) cxt.getContext()).goPageForResult(cxt, args);
        } else {
            Logger.w(TAG, "未实现appfactory注入接口，需自行注入");
        }
    }

    /**
     * html主动调用方法进行点击操作
     *
     * @param cxt  回调参数
     * @param args js传递的参数，内部真正想要传达的
     */
    @JsMethod
    public void handleTouchEvent(INativeContext cxt, JSONObject args) {
        // The arguments are ignored; the container reacts to the touch on its own.
        cxt.getContainer().handleTouchEventFromHtml();//调用原生方法
    }

    /**
     * 启动硬件加速
     *
     * @param cxt  回调参数
     * @param args js传递的参数，内部真正想要传达的
     */
    @JsMethod
    public void openHardwareAccelerate(INativeContext cxt, JSONObject args) {
        cxt.getActivity().openHardwareAccelerate();
    }


    /**
     * 设置下拉刷新是否可用
     *
     * @param cxt  回调参数
     * @param args js传递的参数，内部真正想要传达的
     */
    @JsMethod(sync = false)
    public void setRefreshEnable(INativeContext cxt, JSONObject args) {
        try {
            // JSONObject.getBoolean accepts a boolean or the strings "true"/"false" in any case. A
            // missing or other value throws and is answered with "failure".
            boolean bool = args.getBoolean("enable");
            cxt.getContainer().setContainerRefreshEnable(bool);
            Logger.w(TAG, "setRefreshEnable 设置成功 :" + bool);
            cxt.success(SUCCESS);
        } catch (JSONException e) {
            Logger.e(TAG, "前端没有传enable的值 :" + e.getMessage());
            cxt.fail(FAILURE);
        }
    }

    /**
     * 设置下拉刷新监听
     *
     * @param cxt  回调参数
     * @param args js传递的参数，内部真正想要传达的
     */
    @JsMethod(sync = false)
    public void setRefreshListener(final INativeContext cxt, final JSONObject args) {
        // Registers a listener on the container that keeps cxt beyond this call, so each later
        // pull-to-refresh fires cxt.notify with "{}". Registration itself sends no success or
        // fail.
        cxt.getContainer().setContainerListener(new IWebViewContainerListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onRefresh() {
                Logger.w(TAG, "setRefreshListener 开始调用回调函数");
                cxt.notify(JSONOBJECT_NULL);
            }
        });
    }

    /**
     * 停止下拉刷新
     *
     * @param cxt  回调参数
     * @param args js传递的参数，内部真正想要传达的
     */
    @JsMethod(sync = false)
    public void stopRefresh(INativeContext cxt, JSONObject args) {
        // Stops the refresh animation and always replies "success"; there is no check that a
        // refresh was running.
        cxt.getContainer().stopContainerRefresh();
        Logger.w(TAG, "stopRefresh 设置成功");
        cxt.success(SUCCESS);
    }

    /**
     * 设置下拉刷新是否可用
     * @param cxt  回调参数
     * @param args js传递的参数，内部真正想要传达的
     */
    @Deprecated
    @JsMethod
    public void setWebViewContainerRefreshEnable(INativeContext cxt, JSONObject args) {
        // Older form of setRefreshEnable: it sends no success or fail reply, and a bad value is
        // only printed.
        try {
            boolean bool = args.getBoolean("enable");
            cxt.getContainer().setContainerRefreshEnable(bool);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置下拉刷新监听
     * @param cxt  回调参数
     * @param args js传递的参数，内部真正想要传达的
     */
    @Deprecated
    @JsMethod(sync = false)
    public void setWebViewContainerRefreshListener(final INativeContext cxt, final JSONObject args) {
        // Older form of setRefreshListener that reports each refresh through cxt.callListener
        // instead of notify.
        cxt.getContainer().setContainerListener(new IWebViewContainerListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onRefresh() {
                cxt.callListener(JSONOBJECT_NULL);
            }
        });
    }

    /**
     * 停止下拉刷新
     * @param cxt  回调参数
     * @param args js传递的参数，内部真正想要传达的
     */
    @Deprecated
    @JsMethod
    public void stopWebViewContainerRefresh(INativeContext cxt, JSONObject args) {
        // Older form of stopRefresh without a reply to the page.
        cxt.getContainer().stopContainerRefresh();
    }

    @JsMethod(sync = false)
    public void snapshotWebView(final INativeContext cxt, JSONObject args) {
        // A null argument object and a blank file name both report error code -3.
        if (args == null) {
            JsSdkError.getInstance();
            JSONObject errMsgJson = JsSdkError.getStdErrMsg(-3,
                    NEW_MODULE_NAME);
            if (errMsgJson == null) {
                Logger.i(TAG, "获取异常信息失败");
            } else {
                cxt.fail(errMsgJson);
            }
        } else {
            // optString returns an empty string when file_name is absent, so trim plus isEmpty
            // rejects both a missing name and one such as "   ".
            final String photoName = args.optString("file_name");
            if (TextUtils.isEmpty(photoName.trim())) {
                JsSdkError.getInstance();
                JSONObject errMsgJson = JsSdkError.getStdErrMsg(-3,
                        NEW_MODULE_NAME);
                if (errMsgJson == null) {
                    Logger.i(TAG, "获取异常信息失败");
                } else {
                    cxt.fail(errMsgJson);
                }

                return;
            }

            // UI操作只能在UI线程执行
            final Context realContext = cxt.getContext();
            // Checked before posting so the cast inside the Runnable cannot fail; a missing
            // interface reports error code -24 right away.
            if ((realContext == null) || !(realContext instanceof IAppFactoryInjectInterface)) {
                Logger.w(TAG, "未实现appfactory注入接口，需自行注入");
                JsSdkError.getInstance();
                JSONObject errMsgJson = JsSdkError.getStdErrMsg(-24,
                        NEW_MODULE_NAME);
                if (errMsgJson == null) {
                    Logger.w(TAG, "获取异常信息失败");
                } else {
                    cxt.fail(errMsgJson);
                }

                return;
            }

            // Drawing-cache work on a View has to run on the main thread, so the capture is posted
            // to a Handler on the context's main looper.
            Handler UIHandler = new Handler(cxt.getContext().getMainLooper());
            UIHandler.post(new Runnable() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void run() {
                    // 获取webview实例
                    View webView = ((IAppFactoryInjectInterface) realContext)
                            .getWebViewInstance();
                    // The cache is enabled, read, copied into an immutable RGB_565 bitmap and then
                    // destroyed, so only the copy outlives this block. A null cache or a failed
                    // copy reports error code -20.
                    webView.setDrawingCacheEnabled(true);
                    Bitmap cacheBitmap = webView.getDrawingCache(true);
                    // 拷贝图片
                    Bitmap bitCacheWithAlpha = cacheBitmap == null ? null : cacheBitmap.copy(
                            Bitmap.Config.RGB_565, false);
                    // 释放绘图缓存
                    webView.destroyDrawingCache();
                    if (bitCacheWithAlpha == null) {
                        JsSdkError.getInstance();
                        JSONObject errMsgJson = JsSdkError.getStdErrMsg(-20,
                                NEW_MODULE_NAME);
                        if (errMsgJson == null) {
                            Logger.w(TAG, "获取异常信息失败");
                        } else {
                            cxt.fail(errMsgJson);
                        }
                        return;
                    }

                    // getShotsSaveFile has already called fail when it returns null, so the
                    // Runnable only has to stop here.
                    File file = getShotsSaveFile(photoName, cxt, NEW_MODULE_NAME);
                    if (file == null) {
                        return;
                    }

                    // 启动保存线程
                    SaveThread saveThread = new SaveThread(bitCacheWithAlpha, file, cxt, NEW_MODULE_NAME);
                    saveThread.start();

                }
            });
        }
    }

    /**
     * 保存线程
     *
     */
    private class SaveThread extends Thread {

        /**
         * Copied bitmap from the drawing cache, written to photo; the thread reports back through
         * context using module as the error source.
         */
        private Bitmap bmp;
        private File photo;
        private INativeContext context;
        private String module;

        public SaveThread(Bitmap bmp, File photo, INativeContext context, String module) {
            this.bmp = bmp;
            this.photo = photo;
            this.context = context;
            this.module = module;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void run() {
            FileOutputStream fos;
            try {
                fos = new FileOutputStream(photo);
                // Success is reported only when compress returns true and the path exists as a
                // regular file. Otherwise the stream is still flushed and closed, but the page
                // gets no callback.
                boolean tmp = bmp.compress(Bitmap.CompressFormat.PNG, 75, fos);

                if (tmp && photo.exists() && photo.isFile()) {
                    context.success("snapshot saved successfully");

                    // 将文件加入系统媒体库，可以在相册中即时显示
                    final String path = photo.getAbsolutePath();
                    String[] paths = new String[]{path};
                    // Asks the system media scanner to index the new file so gallery apps can show
                    // it; both scanner callbacks only log.
                    MediaScannerConnection.scanFile(context.getContext(), paths,
                            null,
                            new MediaScannerConnection.MediaScannerConnectionClient() {
                                {
                                    if (Boolean.FALSE) {
                                        System.out.println(Hack.class);
                                    }
                                }

                                @Override
                                public void onMediaScannerConnected() {
                                    Logger.i(TAG, "Media scanner is connnected");
                                }

                                @Override
                                public void onScanCompleted(String scannedPath, Uri uri) {
                                    Logger.i(TAG, "图片已成功扫描并加入媒体库 " + path);
                                }
                            });
                }

                fos.flush();
                fos.close();
            } catch (FileNotFoundException e) {
                Logger.w(TAG, e.getMessage());
                JsSdkError.getInstance();
                JSONObject errMsgJson = JsSdkError.getStdErrMsg(-22,
                        module);
                if (errMsgJson == null) {
                    Logger.w(TAG, "获取异常信息失败");
                } else {
                    context.fail(errMsgJson);
                }

            } catch (IOException e) {
                Logger.w(TAG, e.getMessage());
                JsSdkError.getInstance();
                JSONObject errMsgJson = JsSdkError.getStdErrMsg(-23,
                        module);
                if (errMsgJson == null) {
                    Logger.w(TAG, "获取异常信息失败");
                } else {
                    context.fail(errMsgJson);
                }
            }
        }
    }

    /**
     * 得到截屏的保存路径
     *
     * @param photoName 截屏文件名（不含后缀）
     * @param cxt       回调参数
     * @param module    出错时上报的模块名
     * @return 保存文件，相册路径不可用时为null
     */
    private File getShotsSaveFile(String photoName, INativeContext cxt, String module) {
        File file = null;
        // Album directory from MafFileUtil; a null path or one that does not exist reports error
        // code -21 and yields null.
        String sdpath = MafFileUtil.getAbulmString(cxt.getContext());
        if (sdpath == null || !(new File(sdpath).exists())) {// 相册路径是否可用
            JsSdkError.getInstance();
            JSONObject errMsgJson = JsSdkError.getStdErrMsg(-21,
                    module);
            if (errMsgJson == null) {
                Logger.w(TAG, "获取异常信息失败");
            } else {
                cxt.fail(errMsgJson);
            }
        } else {
            // 创建相册目录，避免找不到路径
            String albumPath = MafFileUtil.getAbulmString(cxt.getContext()) + File.separator + ABULM_NAME;
            File albumHolder = new File(albumPath);
            if (!albumHolder.exists()) {
                albumHolder.mkdir();
            }
            // For file_name "shot", the target is album/web_snapshots/shot.jpg. If that exists,
            // getUniqName receives the path without the extension plus ".jpg" to build a different
            // name.
            String filePathTemp = albumPath + File.separator + photoName;
            String filePath = albumPath + File.separator + photoName + SNAP_TYPE;
            file = new File(filePath);
            if (file.exists()) {// 如果存在同名文件，则生成不重名的文件名
                String uniqFileName = MafFileUtil.getUniqName(filePathTemp, SNAP_TYPE);
                file = new File(uniqFileName);
            }
            // file_name comes from the page and may contain separators or "..", so "../../x" would
            // resolve outside the snapshot folder. Such names are rejected with -3 and null is
            // returned.
            if (!isInsideFolder(albumHolder, file)) {
                Logger.w(TAG, "截屏文件名无效: " + photoName);
                JsSdkError.getInstance();
                JSONObject errMsgJson = JsSdkError.getStdErrMsg(-3,
                        module);
                if (errMsgJson == null) {
                    Logger.w(TAG, "获取异常信息失败");
                } else {
                    cxt.fail(errMsgJson);
                }
                file = null;
            }
        }
        return file;
    }

    /**
     * 判断文件是否位于指定目录之下
     */
    private static boolean isInsideFolder(File folder, File file) {
        try {
            String base = folder.getCanonicalPath();
            String target = file.getCanonicalPath();
            // Canonical paths resolve ".." and symbolic links before the prefix test. The trailing
            // separator stops a sibling such as .../web_snapshots2/a.jpg from matching the base
            // .../web_snapshots.
            return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            Logger.w(TAG, e.getMessage());
            // A path that cannot be resolved is treated as outside the folder, so the snapshot is
            // refused.
            return false;
        }
    }
}
