/*
 * Static helpers for the IM module that measure the screen, read loosely typed values, check
 * network and storage state, resize bitmaps and derive a cached device id. They also route URLs to
 * events, component pages or a web view, and turn message text into spans for links, phone
 * numbers, keywords and emotions. appendSpan and changeToSpan both attach MyUrlSpan, whose click
 * sends the URL back through handleUrlEventCMPAndHttp, so span building and URL routing form one
 * path. Other helpers share sharing intents and map search results or conversation URIs to contact
 * cache types. The one piece of shared state is the static device id cache.
 */
package com.nd.module_im.common.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.v7.widget.AppCompatButton;
import android.telephony.TelephonyManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.webkit.URLUtil;
import android.widget.Toast;

import com.nd.android.sdp.dm.DownloadManager;
import com.nd.android.sdp.dm.pojo.BaseDownloadInfo;
import com.nd.android.sdp.dm.pojo.IDownloadInfo;
import com.nd.android.sdp.im.common.emotion.library.EmotionManager;
import com.nd.module_im.R;
import com.nd.module_im.common.helper.link.KeywordLinkifier;
import com.nd.module_im.contactCache.ContactCacheType;
import com.nd.module_im.im.widget.span.ClickActionSpan;
import com.nd.module_im.im.widget.span.PhoneCallAction;
import com.nd.module_im.search_v2.entity.AgentSearchResult;
import com.nd.module_im.search_v2.entity.GroupSearchResult;
import com.nd.module_im.search_v2.entity.PspSearchResult;
import com.nd.module_im.search_v2.entity.SearchResult;
import com.nd.module_im.search_v2.entity.UserSearchResult;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ClientResourceUtils;

import java.io.File;
import java.lang.reflect.Method;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;

import nd.sdp.android.im.core.utils.MD5ArithmeticUtils;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

/**
 * 通用工具类
 */
public class CommonUtils {

    // 链接内容字段
    public static final String ND_IM_LINK = "url";
    // 文本消息内容
    private static final String ND_IM_TEXT = "content";


    /**
     * Marker searched for in database exception text; getDaoExceptionMessage returns what follows
     * it.
     */
    public static final String DAO_EXCEPTION_MESSAGE = "message=";
    public static final String URL_WWW = "www.";
    /**
     * Filled lazily by getDeviceID and then reused for the life of the process.
     */
    public static String mDevicesID = null;

    //跳到表情包主界面
    public static final String PAGE_VIEW_SMILEY_ALBUM = "cmp://com.nd.social.emotionmall/emotionmall_package_page?code={code}";
    //跳到表情包详情界面
    public static final String PAGE_VIEW_SMILEY_DETAIL = "cmp://com.nd.social.emotionmall/emotionmall_emotion_page?code={code}";
    //跳到表情包商城的下载表情包界面
    public static final String ADD_SMILEY = "cmp://com.nd.social.emotionmall/emotionmall_package_page?code={code}";

    public CommonUtils() {
        // Boolean.FALSE unboxes to false, so the print never runs; the branch only refers to
        // Hack.class.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取navigation bar的高度
     * @param context
     * @return
     */
    public static int getNavigationBarHeight(Context context){
        // The real height includes the navigation bar and the metrics height leaves it out, so
        // their difference is the bar height; for example 1920 - 1794 gives 126 pixels.
        int realDpi = getWindowDpi(context);
        int dpi = getScreenHeight(context);
        return realDpi - dpi;
    }

    /**
     * 获取屏幕真实高度（含导航栏）
     * @param context
     * @return
     */
    public static int getWindowDpi(Context context){
        // The real metrics are read by reflection; if the lookup or the call throws, the error is
        // printed and 0 is returned.
        Display display = ((WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics dm=new DisplayMetrics();
        int realHeight=0;
        try {
            Class<?> c = Class.forName("android.view.Display");
            Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
            method.invoke(display, dm);
            realHeight=dm.heightPixels;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return realHeight;
    }

    /**
     * 获取屏幕高度
     * @param context
     * @return
     */
    public static int getScreenHeight(Context context){
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMerics = new DisplayMetrics();
        // getMetrics reports the usable display area, which omits the navigation bar, unlike
        // getWindowDpi.
        manager.getDefaultDisplay().getMetrics(outMerics);
        return outMerics.heightPixels;
    }

    /**
     * Stays -1 when the reflective lookup fails. Otherwise it reads the status_bar_height field of
     * the internal dimen class as a resource id and resolves it to pixels.
     */
    public static int getStatusBarHeight(Context context){
        int statusBarHeight = -1;
        try {
            Class<?> clazz = Class.forName("com.android.internal.R$dimen");
            Object object = clazz.newInstance();
            String height = clazz.getField("status_bar_height").get(object).toString();
            int temp = Integer.parseInt(height);
            statusBarHeight = context.getResources().getDimensionPixelSize(temp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusBarHeight;
    }


    //把存入map图的value转成string类型
    public static String getStringFromMap(Map map,String key){
        String ret=null;
        // A missing key and a key mapped to null both give null, not the string "null".
        if(map == null || key == null || map.get(key) == null){
            return ret;
        }
        ret=map.get(key).toString();
        return ret;
    }

    //把存入map图的value转成int类型
    public static int getIntFromMap(Map map,String key){
        int ret=0;
        if(map == null || key == null){
            return ret;
        }
        // A missing key yields null here; the toString call then throws inside the try, so the
        // result stays 0. Text that is not an integer, such as "12a", also gives 0.
        Object value=map.get(key);
        try{
            ret=Integer.parseInt(value.toString());
        }catch(Exception ee){
        }
        return ret;
    }

    //把String类型转成int类型
    public static int getInt(String str){
        int ret=0;
        try{
            // Null, empty or non-numeric input falls back to 0, so a real 0 cannot be told apart
            // from a failed parse.
            ret=Integer.parseInt(str);
        }catch(Exception ee){
        }
        return ret;
    }

    /**
     * 校验是否有sd卡
     *
     * @return
     */

    public static boolean isExitsSdcard() {
        return (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) ? true : false;
    }

    /**
     * 是否wifi连接中
     *
     * @param context
     * @return
     */
    public static boolean isWiFiActive(Context context) {
        // The application context is used so the lookup does not depend on the caller's lifetime.
        ConnectivityManager connectivity = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity == null) {
            return false;
        }

        NetworkInfo[] info = connectivity.getAllNetworkInfo();
        if (info != null) {
            for (int i = 0; i < info.length; i++) {
                // Networks are matched by type name, ignoring case, and only one that is both WiFi
                // and connected counts.
                if (info[i].getTypeName().equalsIgnoreCase("WIFI") && info[i].isConnected()) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * Checks that every character of tar appears in src in the same order, with gaps allowed. tar
     * needs at least one character because its first one is read before the loop. Trace: src
     * "abcde" and tar "ace" match a at 0, c at 2 and e at 4, so the result is true.
     */
    public static boolean fuzzyMatch(String src,String tar){
        char pre=tar.charAt(0);
        int posSrc=0;
        int posTar=0;
        int srclen=src.length();
        int tarlen=tar.length();

        while(true){
            // Stops early when fewer source characters remain than target characters still
            // unmatched. This also keeps posSrc inside src, because the loop has no other bound.
            if(srclen-posSrc<tarlen-posTar){
                return false;
            }
            // Each matching source character moves the target cursor forward; each loop pass moves
            // the source cursor forward whether or not it matched.
            if( pre==src.charAt(posSrc)){
                posTar++;
                if(posTar==tarlen){
                    return true;
                }
                pre=tar.charAt(posTar);
            }

            posSrc++;
        }
    }



    /**
     * 判断当前网络是否已连接
     *
     * @param context
     * @return
     */
    public static boolean isNetWorkConnected(Context context) {
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // Reports isAvailable for the active network, which is not the same check as
            // isConnected; with no active network the result is false.
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                return mNetworkInfo.isAvailable();
            }
        }
        return false;
    }

    public static int millsec2Sec(long millsec) {
        // The long is divided as a float and floored, so 2500 ms gives 2 and 999 ms gives 0.
        double sec = Math.floor(millsec / 1000.0F);
        return Double.valueOf(sec).intValue();
    }

    public static void displayToast(Context context, int resid) {
        try {
            // Any exception from building or showing the toast is printed instead of being thrown
            // to the caller.
            Toast.makeText(context, resid, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void displayToast(Context context, String msg) {
        try {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        } catch (Exception ee) {
        }
    }

    public static void callPhoneNumber(Context ctx, String phoneNumber) {
        try {

            // ACTION_CALL dials at once; when the start fails, for example because the call
            // permission is missing, a toast about the disabled call permission is shown instead.
            ctx.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber)));
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.display(ctx, R.string.im_chat_call_authority_disabled);
        }
    }

    public static String getTopActivity(Context ctx) {
        ActivityManager manager = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the top task is asked for; its top activity's full class name is returned, or ""
        // when the list is null.
        List<ActivityManager.RunningTaskInfo> runningTaskInfo = manager.getRunningTasks(1);
        String className = "";
        if (runningTaskInfo != null) {
            className = runningTaskInfo.get(0).topActivity.getClassName();
        }
        return className;
    }

    public static Bitmap zoomImg(Bitmap bm, float scale) {
        try {
            int width = bm.getWidth();
            int height = bm.getHeight();
            // 取得想要缩放的matrix参数
            Matrix matrix = new Matrix();
            // The same factor is used on both axes, so 0.5 turns a 200x100 bitmap into 100x50.
            matrix.postScale(scale, scale);
            // 得到新的图片
            bm = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true);
        } catch (OutOfMemoryError e) {
            // On OutOfMemoryError the input bitmap is returned unscaled.
            e.printStackTrace();
        }

        return bm;
    }


    public static Bitmap zoomImg(Bitmap bm, int newWidth, int newHeight) {
        try {
            int width = bm.getWidth();
            int height = bm.getHeight();
            // 设置想要的大小
            int newWidth1 = newWidth;
            int newHeight1 = newHeight;
            // 计算缩放比例
            float scaleWidth = ((float) newWidth1) / width;
            // Each axis gets its own factor, so the aspect ratio can change; 200x100 to 50x50 uses
            // 0.25 across and 0.5 down.
            float scaleHeight = ((float) newHeight1) / height;
            // 取得想要缩放的matrix参数
            Matrix matrix = new Matrix();
            matrix.postScale(scaleWidth, scaleHeight);
            // 得到新的图片
            bm = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true);
        } catch (OutOfMemoryError e) {
            // On OutOfMemoryError the input bitmap is returned at its original size.
            e.printStackTrace();
        }

        return bm;
    }

    /**
     * 获取设备标识符
     *
     * @param context
     * @return
     */
    @SuppressWarnings("unused")
    public static String getDeviceID(Context context) {
        // The id is computed only while the cache is empty. If MD5 is unavailable the cache stays
        // null, so the next call tries again.
        if (TextUtils.isEmpty(mDevicesID)) {
                // 取设备号的MD5作为标识
                String id = "" + ((TelephonyManager) context.getSystemService(context.TELEPHONY_SERVICE)).getDeviceId();
                // A non-empty telephony id is stored as its MD5 digest; an empty one stores the
                // fixed NO_DEVICES_ID marker.
                if (!TextUtils.isEmpty(id)) {
                    try {
                        mDevicesID = MD5ArithmeticUtils.getMd5(id);
                    } catch (NoSuchAlgorithmException e) {
                        e.printStackTrace();
                    }
                } else {
                    mDevicesID = "NO_DEVICES_ID";
                }
        }
        return mDevicesID;
    }

    /**
     * Returns true only when the URL was handled: an event was fired or a valid page was opened.
     * It returns false for null input or an unknown URL.
     */
    public static boolean handleUrlEventAndCMP(Context context, String url) {
        if (url == null || context == null) {
            return false;
        }
        if (url.startsWith("event://")) {
            // For an event URL, the host path becomes the event id and the query parameters are
            // passed as the event data map.
            String eventId = RequestUtils.getHostPath(url);
            Map<String, String> params = RequestUtils.getUriParams(url);
            MapScriptable eventData = new MapScriptable();
            eventData.putAll(params);
            AppFactory.instance().triggerEvent(context, eventId, eventData);
            return true;
        }else{
            // Any other URL is opened only if the app factory recognises it; otherwise a warning
            // is logged and a toast suggests checking the version.
            boolean valid = AppFactory.instance().urlAvailable(url);
            if(valid){
                AppFactory.instance().goPage(context, url);
            }else{
                Logger.w("CommonUtils", "handleUrlEventAndCMP uri is not valid, uri=" + url);
                displayToast(context, R.string.im_chat_fun_not_support_check_version);
            }
            return valid;
        }
    }


    /**
     * 处理Url事件事件
     *
     * @param context
     * @param url
     */
    public static boolean handleUrlEventCMPAndHttp(Context context, String url) {
        if (url == null || context == null) {
            return false;
        }

        if (URLUtil.isNetworkUrl(url) || url.toLowerCase().startsWith(URL_WWW)) {
            WebViewManager.openUrl(context, url, null);
        } else {
            if (!handleUrlEventAndCMP(context, url)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 从数据库异常信息中提取message字段内容
     *
     * @param message
     * @return
     */
    public static String getDaoExceptionMessage(String message) {
        if (!TextUtils.isEmpty(message)) {
            // Example: "code=5, message=disk full, table=t" returns "disk full". Without a comma
            // after the marker the rest of the string is kept, and text without the marker comes
            // back unchanged.
            int index = message.indexOf(DAO_EXCEPTION_MESSAGE);
            if (index != -1) {
                index = index + DAO_EXCEPTION_MESSAGE.length();
                int endIndex = message.indexOf(',', index);
                if (endIndex != -1) {
                    message = message.substring(index, endIndex);
                } else {
                    message = message.substring(index);
                }
            }
        }

        return message;
    }

    /**
     * 获取本地存储的文件
     */

    public static File getDownloadFile(Context context, String fileId) {
        IDownloadInfo iDownloadInfo = null;
        try {
            // A failed lookup is printed and treated like an unknown file id.
            iDownloadInfo = DownloadManager.INSTANCE.getDownloadInfo(context, BaseDownloadInfo.class, fileId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        File imageFile = null;
        // A file is returned only when the download record has a state and a non-empty path, and
        // the file at that path exists and is not empty; otherwise the result is null.
        if (iDownloadInfo != null && iDownloadInfo.getState() != null && !TextUtils.isEmpty(iDownloadInfo.getFilePath())) {
            imageFile = new File(iDownloadInfo.getFilePath());
            if ((!imageFile.exists()) || (imageFile.length() <= 0)) {
                imageFile = null;
            }
        }
        return imageFile;

    }

    public static boolean isSmileyMessage(String content) {

        return !TextUtils.isEmpty(content) && content.startsWith("smiley://");
    }

    /**
     * 表情包主页
     *
     * @param context     若果是跟其它app间做的界面跳转,这里的参数是参数的上下文环境,
     *                    如果是在自己的框架里面进行跳转的,这里的参数是指当前类的实例
     * @param smileyAibum 表情包的packageId
     */

    public static void gotoViewSmileyAlbum(Context context, String smileyAibum) {
        // The {code} placeholder in the page template is replaced by the album id before
        // navigation.
        String url = PAGE_VIEW_SMILEY_ALBUM.replace("{code}", smileyAibum);
        AppFactory.instance().goPage(context, url);
    }

    /**
     * 表情详情页
     *
     * @param context
     * @param smileyId 表情id
     */
    public static void gotoViewSmileyDetail(Context context, String smileyId) {
        // Uses the detail template, so the id fills {code} in the emotion page URL.
        String url = PAGE_VIEW_SMILEY_DETAIL.replace("{code}", smileyId);
        AppFactory.instance().goPage(context, url);
    }

    public static SpannableString getHtml(SpannableString spanTextDesc, String preText) {
        if (TextUtils.isEmpty(preText)) {
            return spanTextDesc;
        }
        // URLs are found in preText but the spans go on spanTextDesc. Match ends are clamped to
        // spanTextDesc's length, so the two texts are expected to share positions.
        Matcher mtcContent = UrlUtils.WEB_URL.matcher(preText);
        int spanTextLen = spanTextDesc.length();
        while (mtcContent.find()) {
            int start = mtcContent.start();
            int end = mtcContent.end();
            String strTemp = mtcContent.group();
            // The span gets the URL as returned by UrlUtils.makeUrl, while it covers the text as
            // typed.
            strTemp = UrlUtils.makeUrl(strTemp);
            final URLSpan span = new MyUrlSpan(strTemp);
            spanTextDesc.setSpan(span, start, Math.min(end, spanTextLen),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return spanTextDesc;
    }

    public static Spannable appendSpan(Context ctx,
                                       Spannable spanTextDesc, int iEmotionSize, @ColorInt int iHighLightColor) {
        // 增加链接显示
        Matcher mtcContent = UrlUtils.WEB_URL.matcher(spanTextDesc);
        while (mtcContent.find()) {
            int start = mtcContent.start();
            int end = mtcContent.end();
            String strTemp = mtcContent.group();
            // Each link gets both a clickable MyUrlSpan and the highlight colour over the same
            // range.
            spanTextDesc.setSpan(new MyUrlSpan(strTemp), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanTextDesc.setSpan(new ForegroundColorSpan(iHighLightColor), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // 增加拨打电话链接显示
        Matcher mtcContentPhone = UrlUtils.PHONE_URL.matcher(spanTextDesc);
        while (mtcContentPhone.find()) {
            int start = mtcContentPhone.start();
            int end = mtcContentPhone.end();
            String strTemp = mtcContentPhone.group();
            // Phone numbers get a span that starts a call through PhoneCallAction, plus the same
            // highlight colour.
            spanTextDesc.setSpan(new ClickActionSpan(new PhoneCallAction(ctx,
                            strTemp)), start, end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanTextDesc.setSpan(new ForegroundColorSpan(iHighLightColor), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // 增加关键字高亮显示
        KeywordLinkifier.INSTANCE.linkify(iHighLightColor, spanTextDesc);

        // 增加表情处理
        EmotionManager.getInstance().decode(spanTextDesc, (int) (iEmotionSize * 1.3),
                (int) (iEmotionSize * 1.3));
        // Emotions are decoded last, at 1.3 times the given size; a size of 20 draws 26 by 26.
        return spanTextDesc;
    }


    // 静态内部类
    static class MyUrlSpan extends URLSpan {
        /**
         * URL span whose click goes through handleUrlEventCMPAndHttp, so event, component and web
         * URLs all open in the app.
         */
        public MyUrlSpan(String url) {
            super(url);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onClick(View widget) {
            // 有tag时只清除tag，不处理本次点击
            if (widget.getTag() != null) {
                // A view with a non-null tag has only its tag cleared; the click is not handled,
                // and the next click opens the URL.
                widget.setTag(null);
            } else {
                handleUrlEventCMPAndHttp(widget.getContext(), getURL());
            }
        }
    }

    public static SpannableStringBuilder changeToSpan(Context ctx, String content,
                                                      int iEmotionSize,
                                                      int iHighLightColor) {
        SpannableStringBuilder strMessageBuilder = new SpannableStringBuilder();

        // Emotion decoding builds the base text first; link and phone ranges are then found in the
        // raw content and copied into the builder at the same positions.
        strMessageBuilder.append(EmotionManager.getInstance().decode(content, iEmotionSize, iEmotionSize));

        // ALL_PATTERN_URL finds URL and phone candidates together; each match is checked below to
        // decide which kind it is.
        Matcher match = UrlUtils.ALL_PATTERN_URL.matcher(content);
        int start = 0;
        int end = 0;
        while (match.find()) {
            start = match.start();
            end = match.end();

            String strTemp = content.substring(start, end);
            SpannableString strMessage = new SpannableString(strTemp);
            if (UrlUtils.isUrl(strTemp)) { // 链接
                // For a URL, getHtml receives the match as both target and source, so their
                // positions agree, and the whole match is then coloured.
                strMessage = getHtml(strMessage, strTemp);
                strMessage.setSpan(new ForegroundColorSpan(iHighLightColor), 0,
                        strTemp.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if (UrlUtils.isPhone(strTemp)) { // 电话
                // A 10-character number with no hyphen goes through isTelPhone; both outcomes,
                // like every other phone match, get a call span and the highlight colour.
                if (strTemp.length() == 10 && strTemp.indexOf("-") == -1) { // 座机
                    if (UrlUtils.isTelPhone(strTemp)) {
                        strMessage.setSpan(new ClickActionSpan(new PhoneCallAction(ctx,
                                        strTemp)), 0, strTemp.length(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        strMessage.setSpan(new ForegroundColorSpan(iHighLightColor), 0, strTemp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else {
                        strMessage.setSpan(new ClickActionSpan(new PhoneCallAction(ctx,
                                        strTemp)), 0, strTemp.length(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        strMessage.setSpan(new ForegroundColorSpan(iHighLightColor), 0, strTemp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                } else {
                    strMessage.setSpan(new ClickActionSpan(new PhoneCallAction(ctx,
                                    strTemp)), 0, strTemp.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    strMessage.setSpan(new ForegroundColorSpan(iHighLightColor), 0, strTemp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            // replace puts the styled piece over the same range of the builder. This assumes the
            // range there holds the same characters as in content, because the offsets come from
            // content.
            strMessageBuilder.replace(start, end, strMessage);
        }

        // 增加关键字高亮显示
        KeywordLinkifier.INSTANCE.linkify(iHighLightColor, strMessageBuilder);
        return strMessageBuilder;
    }

    public static String getCurrSysLanguage() {
        // Reads the accept-language value from the client resource utilities rather than from the
        // device locale.
        return ClientResourceUtils.getAppMafAcceptLanguage();
    }

    /**
     * 分享消息
     *
     * @param context       当前context
     * @param text          文本内容
     * @param subject       标题
     * @param chooserTitle  弹出的选择框title
     */
    public static void shareContent(Context context, String text, String subject, String chooserTitle) {
        // Shares plain text: the content goes in the standard text extra and the custom "content"
        // extra, but not in the "url" extra.
        shareContent(context, text, subject, chooserTitle, false);
    }

    /**
     * 分享链接
     *
     * @param context       当前context
     * @param url           链接
     * @param subject       标题
     * @param chooserTitle  弹出的选择框title
     */
    public static void shareLink(Context context, String url, String subject, String chooserTitle) {
        // Shares a link: the URL is also put in the "url" extra for receivers that read that
        // field.
        shareContent(context, url, subject, chooserTitle, true);
    }

    /**
     *
     * @param context
     * @param content   内容
     * @param subject   标题
     * @param chooserTitle    弹出的选择框title
     * @param isLink   是否是链接类型
     */
    private static void shareContent(Context context, String content, String subject, String chooserTitle, boolean isLink){
        // Does nothing when the context is null or the content is empty; an empty subject is left
        // out of the intent.
        if (context != null && !TextUtils.isEmpty(content)) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            if (!TextUtils.isEmpty(subject)) {
                intent.putExtra(Intent.EXTRA_SUBJECT, subject);
            }
            intent.putExtra(Intent.EXTRA_TEXT, content);
            if(isLink){
                intent.putExtra(CommonUtils.ND_IM_LINK, content);   // url 在此字段中
            }
            intent.putExtra(CommonUtils.ND_IM_TEXT, content);
            // An empty chooser title falls back to the module's share string.
            context.startActivity(Intent.createChooser(intent, TextUtils.isEmpty(chooserTitle) ? context.getString(R.string.im_chat_share) : chooserTitle));
        }
    }

    /**
     * 设置有SupportBackgroundTintList（控件某些状态下有颜色属性的）的按钮颜色
     * @param button 控件
     * @param context 上下文
     * @param defaultColorId 默认情况颜色
     * @param pressedColorId 按下后颜色
     */
    public static void setCompatButtonSupportBackgroundTintList(AppCompatButton button, Context context, @ColorRes int defaultColorId, @ColorRes int pressedColorId){
        // colors[i] pairs with states[i]: pressed colour first, default colour second.
        int[] colors = { context.getResources().getColor(pressedColorId), context.getResources().getColor(defaultColorId)};
        int[][] states = new int[2][];
        states[0] = new int[] { android.R.attr.state_pressed};
        // The empty state set matches any state, so it must stay last or it would hide the pressed
        // entry.
        states[1] = new int[0];
        ColorStateList colorList = new ColorStateList(states, colors);
        button.setSupportBackgroundTintList(colorList);
    }


    /**
     * 判断 当先页面是否是指定Activity
     * @param context
     * @param className     判断的Activity的名字
     * @return
     */
    public static boolean isTopActivity(Context context,Class<?> className){
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Looks only at the top task and compares its top activity with the fully qualified class
        // name.
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = am.getRunningTasks(1);

        if(runningTaskInfos.size()>0){
            String cn = runningTaskInfos.get(0).topActivity.getClassName();
            if(cn.equals(className.getName())){
                return true;
            }
        }
        return false;
    }

    public static ContactCacheType getContactCacheTypeFromSearchResult(SearchResult searchResultEntity) {
        ContactCacheType type;
        // Unknown subclasses and null fall through to USER, since instanceof is false for null.
        if (searchResultEntity instanceof UserSearchResult) {
            type = ContactCacheType.USER;
        } else if (searchResultEntity instanceof GroupSearchResult) {
            type = ContactCacheType.GROUP;
        } else if (searchResultEntity instanceof PspSearchResult) {
            type = ContactCacheType.PSP;
        } else if (searchResultEntity instanceof AgentSearchResult) {
            type = ContactCacheType.AGENT;
        } else {
            type = ContactCacheType.USER;
        }
        return type;
    }

    public static ContactCacheType getContactCacheTypeFromUri(String uri) {
        ContactCacheType type;
        // The conversation URI is turned into an entity kind first; a kind that is not listed maps
        // to USER.
        MessageEntity messageEntity = MessageEntity.getType(uri);
        if (MessageEntity.PERSON == messageEntity) {
            type = ContactCacheType.USER;
        } else if (messageEntity == MessageEntity.ANONYMOUS) {
            type = ContactCacheType.ANONYMOUS;
        } else if (MessageEntity.PUBLIC_NUMBER == messageEntity) {
            type = ContactCacheType.PSP;
        } else if (MessageEntity.APP_AGENT == messageEntity || MessageEntity.FILE_ASSISTANT == messageEntity
                || MessageEntity.PSP_AGENT == messageEntity || MessageEntity.FRIEND_AGENT == messageEntity
                || MessageEntity.GROUP_AGENT == messageEntity) {
            type = ContactCacheType.AGENT;
        } else {
            type = ContactCacheType.USER;
        }
        return type;
    }

    /**
     * Whether a looked-up display name is a real name or only the id (no name was found).
     */
    public enum DisplayNameStatus {
        DISPLAY,
        MISSING
    }

    /**
     * @return MISSING when the name is empty or just the numeric id, DISPLAY otherwise
     */
    public static DisplayNameStatus getIdDisplayNameStatus(String name) {
        // Example: "10086" and "" give MISSING, "Tom" gives DISPLAY.
        if (TextUtils.isEmpty(name) || TextUtils.isDigitsOnly(name)) {
            return DisplayNameStatus.MISSING;
        }
        return DisplayNameStatus.DISPLAY;
    }

    /**
     * @return what is shown for a person whose name is not known: the id, or "?" without one
     */
    public static String getMissingDisplayName(String name) {
        // Returns "?" for null or empty input; any other text is returned unchanged.
        return TextUtils.isEmpty(name) ? "?" : name;
    }
}
