/*
 * Static helpers for the weibo UI. They format times, sizes, counts and view numbers for display,
 * and check tweet length and URL prefixes. They also load images and videos through the
 * content-service URL and the image loader's disk cache, and store and look up local media paths
 * by dentry id. Other helpers report a microblog, insert @-mentions into the compose box, and push
 * tab-badge state through the AppFactory event bus. The static badge counters on WeiboComponent
 * are shared state: disMissWeiboDynamicState clears the dynamic count and refreshTabBadgetState
 * reads it, and both publish under the same event name and page name.
 */
package com.nd.android.weiboui.utils.weibo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.support.annotation.DimenRes;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.sdp.common.photoviewpager.iml.ImageLoaderIniter;
import com.nd.android.sdp.im.common.emotion.library.EmotionManager;
import com.nd.android.sdp.im.common.emotion.library.view.EmotionAppcompatEditText;
import com.nd.android.sdp.photoviewpager.longclick.pojo.SaveClickItem;
import com.nd.android.weibo.bean.microblog.MicroblogReportInfo;
import com.nd.android.weibo.service.MicroblogServiceFactory;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.bean.AttachInfo;
import com.nd.android.weiboui.bean.AudioOrVideoLocalStorageInfo;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.SharedLinkInfo;
import com.nd.android.weiboui.business.dao.AudioOrVideoLocalStorageInfoDao;
import com.nd.android.weiboui.business.serviceExt.UserExt;
import com.nd.android.weiboui.utils.common.FastDateFormat;
import com.nd.android.weiboui.utils.common.InputMethodUtils;
import com.nd.android.weiboui.utils.common.StringUtil;
import com.nd.android.weiboui.utils.common.ToastUtils;
import com.nd.android.weiboui.widget.LoadDataProgressDialog;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.BadgetStatus;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.content.CsManager;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.weibo.GlobalSetting;
import com.nd.weibo.WeiboComponent;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import utils.ContentUtils;
import utils.LogUtils;
import utils.UrlUtils;
import utils.wbAtUtils.WbAtView;

@SuppressWarnings("deprecation")
public class WeiboUtil {

    /**
     * Used only as the log tag for the debug line in
     * AudioOrVideoLocalStorageOpAsync.onPostExecute.
     */
    private static final String TAG = WeiboUtil.class.getSimpleName();

    /**
     * Limit handed to ContentUtils by getWordCount and processLongTweet; judgeLengthIsOutOfRang
     * takes its own max instead.
     */
    public final static int MAX_SIZE_OF_TWEET = 140;
    /**
     * Protocol prefixes are compared against lower-cased URLs, so they must stay lower-case or the
     * checks never match.
     */
    public static final String HTTP_PROTOCOL = "http://";
    public static final String HTTPS_PROTOCOL = "https://";
    public static final String CMP_PROTOCOL = "cmp://";

    /**
     * Static map shared by every appendExtInfoAfterImageUrl call; it holds the single entry filled
     * in below.
     */
    private static Map<String, String> sImageExtInfo = new HashMap<String, String>();

    static {
        sImageExtInfo.put("profile", "remove");
    }

    private WeiboUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The query parameters come from sImageExtInfo, so with the current map every call passes the
     * profile=remove entry to UrlUtils.
     */
    public static String appendExtInfoAfterImageUrl(String orignUrl) {
        return UrlUtils.appendExtInfoAfterUrl(orignUrl, sImageExtInfo);
    }

    /**
     * 消除微博动态角标信息
     */
    public static void disMissWeiboDynamicState() {
        // Does nothing unless the follow-group feature is on; the dynamic counter is then zeroed
        // before the badge is rebuilt.
        if (WeiboComponent.PROPERTY_WEIBO_FOLLOW_GROUP_ENABLE) {
            WeiboComponent.WEIBO_DYNAMEIC_STATE_COUNT = 0;
            MapScriptable params = new MapScriptable();
            BadgetStatus badgetStatus = new BadgetStatus();
            // With the dynamic count now 0, the badge can only be the plain no-message dot driven
            // by WEIBO_NEWS_COUNT, or hidden.
            if (WeiboComponent.WEIBO_NEWS_COUNT > 0) {
                badgetStatus.setType(ProtocolConstant.TYPE_BADGET.NOT_MSG);
                badgetStatus.setIsVisible(true);
            } else {
                badgetStatus.setIsVisible(false);
            }
            params.put("key_handler_badget_change_event_param", badgetStatus);
            params.put("key_handler_badget_change_event_param_page_name", "weiboSquareList");
            // Uses the application context from GlobalSetting, so it can run without an Activity;
            // listeners pick the badge by the page name set above.
            AppFactory.instance().triggerEvent(GlobalSetting.applicationContext, "handler_badget_change_event", params);
        }
    }

    /**
     * Same as the four-argument overload, using the weibo cache options from GlobalSetting.
     */
    public static void displayImageByDentryId(String dentryId, CsManager.CS_FILE_SIZE fileSize, ImageView imageView) {
        displayImageByDentryId(dentryId, fileSize, imageView, GlobalSetting.getWeiboCacheOpt());
    }

    public static void displayImageByDentryId(String dentryId, CsManager.CS_FILE_SIZE fileSize, ImageView imageView, DisplayImageOptions defaultOpts) {
        // CsManager turns the dentry id and requested size into a download URL; ImageLoader then
        // loads it into the view asynchronously.
        ImageLoader.getInstance()
                .displayImage(CsManager.getDownCsUrlByRangeDen(dentryId, fileSize),
                        imageView, defaultOpts);
    }

    /**
     * Null or empty paths count as missing; File.exists is also true for a directory.
     */
    public static boolean fileIsExists(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }

        File f = new File(path);

        if (!f.exists()) {
            return false;
        }
        return true;
    }

    /**
     * Turns an epoch time into a relative or calendar label. A time in the future gives a negative
     * difference, which is clamped to 0 and shown as "just now".
     */
    public static String format2HumanTime(Context context, long _timeMillis) {
        long currentTimeInMillis = System.currentTimeMillis();
        long passedSince = currentTimeInMillis - _timeMillis;

        if (passedSince <= 0) {
            passedSince = 0;
        }

        String pattern = "";

        // Minutes are truncated. For example, 150,000 ms gives 2 minutes, and anything under
        // 60,000 ms gives 0, which shows "just now".
        if (passedSince < 60 * 60 * 1000) { // 一小时内
            long minues = passedSince / 60000;

            if (minues == 0) {
                return context.getResources().getString(R.string.weibo_just_now);
            } else {
                pattern = context.getResources().getString(R.string.weibo_minutes_before, minues);
                return pattern;
            }

        }

        StringBuilder sb = new StringBuilder();

        // Past one hour the label depends on calendar fields rather than elapsed time.
        Calendar calendarNow = Calendar.getInstance();
        Calendar calendarLast = Calendar.getInstance();
        calendarLast.setTimeInMillis(_timeMillis);

        // Any change of year selects the full date. For example, Dec 31 23:00 viewed on Jan 1 at
        // 01:00 shows yyyy-MM-dd HH:mm, not "yesterday".
        int daysDiff = calendarNow.get(Calendar.YEAR) - calendarLast.get(Calendar.YEAR);
        if (daysDiff > 0) {
            pattern = "yyyy-MM-dd HH:mm";
        } else {
            // Within the same year, the day-of-year difference picks the pattern: 0 uses the today
            // resource, 1 the yesterday resource, and anything else MM-dd HH:mm. The resource
            // strings are used directly as date patterns.
            daysDiff = calendarNow.get(Calendar.DAY_OF_YEAR) - calendarLast.get(Calendar.DAY_OF_YEAR);

            if (daysDiff == 0)
                // 今天
                pattern = context.getResources().getString(R.string.weibo_today_hm);
            else if (daysDiff == 1)
                // 昨天
                pattern = context.getResources().getString(R.string.weibo_yesterday_hm);
            else
                pattern = "MM-dd HH:mm";
        }

        sb.append(FastDateFormat.getInstance(pattern, null, null).format(_timeMillis));

        return sb.toString();
    }

    /**
     * Sizes are binary megabytes. Anything under 0.1 MiB (104,857.6 bytes) is shown as "0.1 M".
     * From 1024 MiB up, gigabytes are used: 1,610,612,736 bytes gives "1.5 G", while 5,242,880
     * gives "5.0 M". String.format uses the default locale, so the decimal mark can vary.
     */
    public static String formatMediaSize(long mediaSize) {
        if (mediaSize - 0.1 * 1024 * 1024 < 0) {
            return "0.1 M";
        }

        if (mediaSize / (1024 * 1024f) - 1024 >= 0) {
            return String.format("%.1f%s", mediaSize / (1024 * 1024f) / (1024.f), " G");
        }
        return String.format("%.1f%s", mediaSize / (1024 * 1024f), " M");
    }

    public static String getAutioOrVideoPath(AttachInfo attachInfo, boolean needHighQulity, boolean isFirst) {
        if (fileIsExists(attachInfo.getAudioOrVideoLocalStorageUri())) {
            return "file://" + attachInfo.getAudioOrVideoLocalStorageUri();
        } else {
            return PhotoViewUtil.getVideoUrl(attachInfo, isFirst, needHighQulity);
        }
    }

    /**
     * Up to 9999 the number is printed as is. Above that, Chinese locales divide by 10,000 and
     * others by 1,000, both by truncating integer division: 123,456 gives 12 with the zh format
     * and 123 with the default one.
     */
    public static String getCmtCountString(long number) {
        String retStr;
        if (number > 9999) {
            String languageType = AppFactory.instance().getAppLanguageType();
            // An app language of "default" falls back to the device locale's language code before
            // the zh check.
            if ("default".equalsIgnoreCase(languageType)) {
                languageType = Locale.getDefault().getLanguage();
            }
            if (!TextUtils.isEmpty(languageType) && languageType.contains("zh")) {
                long num = number / 10000;
                retStr = AppFactory.instance().getApplicationContext().getString(R.string.weibo_cmt_count_format_zh, num);
            } else {
                long num = number / 1000;
                retStr = AppFactory.instance().getApplicationContext().getString(R.string.weibo_cmt_count_format_default, num);
            }
            return retStr;
        } else {
            retStr = Long.toString(number);
        }
        return retStr;
    }

    /**
     * Walks the list in order and returns the mid of the first entry that is neither local (null
     * or mid <= 0) nor a partition item. An empty list, or one with no such entry, gives 0.
     */
    public static long getCurrentMicroblogMaxMid(List<MicroblogInfoExt> microblogList) {
        long mid = 0;
        for (int i = 0; i < microblogList.size(); i++) {
            MicroblogInfoExt microblog = microblogList.get(i);
            if (isLocalMicroblog(microblog)) {
                continue;
            }

            if (microblog.isUsePartition()) {
                continue;
            }
            mid = microblog.getMid();
            break;
        }
        return mid;
    }

    /**
     * 以_dimensResId为横向外边距，得到布局的宽度
     *
     * @param context
     * @param _dimensResId
     * @return
     */
    public static int getLayoutWithExceptMargin(Context context, @DimenRes int _dimensResId) {
        // Screen width minus the margin on both sides. For example, a 1080 px screen with a 48 px
        // margin gives 1080 - 96 = 984.
        Resources resources = context.getResources();

        DisplayMetrics dm = resources.getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        int ret = screenWidth - resources.getDimensionPixelOffset(_dimensResId) * 2;

        return ret;
    }

    /**
     * Reads the status bar height through the platform's internal dimen class by reflection. Null
     * resources or any failure along the way gives 0.
     */
    public static int getStateBarHeight(Resources resources) {
        int result = 0;
        try {
            if (resources != null) {
                Class<?> c = Class.forName("com.android.internal.R$dimen");
                Object obj = c.newInstance();
                Field field = c.getField("status_bar_height");
                // The static field's value is the resource id that getDimensionPixelSize then
                // resolves.
                int x = Integer.parseInt(field.get(obj).toString());
                result = resources.getDimensionPixelSize(x);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * 获取本地的微博输入长度
     *
     * @param content 输入的内容
     * @param remark  是否统计备注
     * @return
     */
    public static float[] getWordCount(String content, boolean remark) {
        // Element 0 of the returned array is the counted length, which judgeLengthIsOutOfRang
        // compares against its limit.
        return ContentUtils.getWordCount(content, remark, MAX_SIZE_OF_TWEET);
    }

    /**
     * Records which local file holds a dentry's media; queryResultSet reads it back via
     * AudioOrVideoLocalStorageOpAsync.
     */
    public static void insertAudioOrVideoLocalStoragePath(String dentryId, String localStorageUri) {
        AudioOrVideoLocalStorageInfoDao dao = new AudioOrVideoLocalStorageInfoDao();

        AudioOrVideoLocalStorageInfo storageInfo = new AudioOrVideoLocalStorageInfo();
        storageInfo.setDentryId(dentryId);
        storageInfo.setWeiboVideoLocalStoragePath(localStorageUri);

        dao.insertVideoLocalStorageInfo(storageInfo);
    }

    public static boolean isHavePostWeiboPermission() {
        // False while the permission config has not been set.
        return GlobalSetting.sPermissionConfig != null && GlobalSetting.sPermissionConfig.isHavePostWeiboPermission();
    }

    public static boolean isLocalMicroblog(MicroblogInfoExt microblog) {
        // A null entry or a non-positive mid is treated as local; getCurrentMicroblogMaxMid skips
        // such entries.
        return microblog == null || microblog.getMid() <= 0;
    }

    public static boolean isLongWeibo(MicroblogInfoExt microblog) {
        // Shared-link posts are never treated as long, even when truncated.
        return microblog != null && !SharedLinkInfo.isShareLink(microblog) && microblog.isTruncated();
    }

    public static boolean isValidCmpUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        return url.toLowerCase().startsWith(CMP_PROTOCOL);
    }

    /**
     * 判断是否是格式正确的网址
     *
     * @param url
     * @return
     */
    public static boolean isValidUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        String lowcase = url.toLowerCase();
        if (lowcase.startsWith(HTTP_PROTOCOL)
                || lowcase.startsWith(HTTPS_PROTOCOL)) {
            return true;
        }
        return false;
    }

    public static boolean isVideoCached(AttachInfo attachInfo, boolean needHighQulity,
                                        boolean isFirst) {
        String path = "";
        boolean contains = false;
        // Only type 2 attachments are considered. Any other type, or null, leaves the path empty,
        // so the result is false.
        if (attachInfo != null && attachInfo.type == 2) {
            if (fileIsExists(attachInfo.getAudioOrVideoLocalStorageUri())) {
                return true;
            } else {
                path = PhotoViewUtil.getVideoUrl(attachInfo, isFirst, needHighQulity);
            }
        }
        if (!TextUtils.isEmpty(path)) {
            // For a remote URL, the video counts as cached only if the image loader's disk cache
            // holds a non-empty file for that URL.
            File file = ImageLoaderIniter.INSTANCE.getPicDiskCache(path);
            if (file != null && file.exists() && file.length() > 0) {
                contains = true;
            }
        }

        return contains;
    }

    /**
     * 处理输入内容的长度
     *
     * @param ctx
     * @param content
     * @param max
     * @param normalColor
     * @param excessColor
     * @param tipText
     * @param tipView
     */
    public static void judgeLengthIsOutOfRang(Context ctx, final String content, int max,
                                              int normalColor, int excessColor, int tipText, TextView tipView) {
        // The count excludes the remark and may be fractional. With max 140 and a count of 138.4,
        // 1.6 is left and the view shows 140 - 138 = 2. With a count of 141.2, -1.2 is left, floor
        // gives -2, and the tip format receives 2.
        float[] len = WeiboUtil.getWordCount(content, false);

        float leftToPublish = max - len[0];
        if (leftToPublish >= 0) {
            tipView.setTextColor(normalColor);
            tipView.setText(String.valueOf(max - Math.round(len[0])));
        } else {
            tipView.setTextColor(excessColor);

            String tip = String.format(ctx.getResources().getString(tipText),
                    (int) -Math.floor(leftToPublish));

            tipView.setText(tip);
        }
    }

    public static String processLongTweet(String _content) {
        // Delegates to ContentUtils with the 140-character limit.
        return ContentUtils.processLongTweet(_content, MAX_SIZE_OF_TWEET);
    }

    /**
     * Runs the DAO lookup off the main thread. The callback fires on the main thread only when a
     * non-empty stored path is found; otherwise it never fires.
     */
    public static void queryResultSet(String dentryId, QueryResultCallback cb) {
        AudioOrVideoLocalStorageOpAsync task = new AudioOrVideoLocalStorageOpAsync(cb);
        task.execute(dentryId);
    }

    public interface QueryResultCallback {
        void OnQueryResult(String result);
    }

    /**
     * Reads a text asset and joins its lines with no separators, then trims the result. An empty
     * name or an IOException gives "".
     */
    public static String readJsonFromFile(@NonNull final String fileName) {
        StringBuilder sb = new StringBuilder();

        if (TextUtils.isEmpty(fileName)) {
            return sb.toString();
        }

        AssetManager am = GlobalSetting.applicationContext.getAssets();
        BufferedReader reader;
        try {
            reader = new BufferedReader(new InputStreamReader(am.open(fileName)));
            String line = "";
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // Drops any partly read text so a failed read returns an empty string rather than a
            // fragment.
            sb.delete(0, sb.length());
        }
        return sb.toString().trim();
    }

    /**
     * Sends the report on a new thread, because the service call blocks, with reason type 1, the
     * localized report text and the virtual org ids. The result toast is posted back to the
     * Activity's UI thread.
     */
    public static void report(final Activity activity, final String microblogId) {
        new Thread(new Runnable() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void run() {
                MicroblogReportInfo microblogReportInfo = null;
                try {
                    long oid = GlobalSetting.getVirtualOrgId();
                    long vid = GlobalSetting.getVirtualVOrgId();
                    microblogReportInfo = MicroblogServiceFactory.INSTANCE.getMicroblogService().reportMicroblog(microblogId, 1, activity.getResources().getString(R.string.weibo_report_weibo_content), oid, vid);
                } catch (DaoException e1) {
                    e1.printStackTrace();
                }

                // A DaoException leaves the result null, which is reported as failure.
                final boolean success = (microblogReportInfo != null);
                activity.runOnUiThread(new Runnable() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void run() {
                        if (success) {
                            ToastUtils.display(activity, R.string.weibo_report_success);
                        } else {
                            ToastUtils.display(activity, R.string.weibo_report_fail);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Thin delegate to ContentUtils, limited to the start..end span.
     */
    public static SpannableString resolveAll(Context context, String content, int start, int end, ContentUtils.IClickContentListener clickListener) {
        return ContentUtils.resolveAll(context, content, start, end, clickListener);
    }

    /**
     * Thin delegate to ContentUtils over the whole content.
     */
    public static SpannableString resolveAll(Context context, String content, ContentUtils.IClickContentListener clickListener) {
        return ContentUtils.resolveAll(context, content, clickListener);
    }

    /**
     * 解析表情
     *
     * @param content
     * @param textSize
     * @return
     */
    public static SpannableString resolveSmiley(String content, int textSize) {
        // textSize is passed for both size arguments of the emotion decoder, and the result is
        // cast to SpannableString.
        return (SpannableString) EmotionManager.getInstance().decode(content, textSize, textSize);
    }

    /**
     * Background DAO lookup used by queryResultSet; args[0] is the dentry id, and the stored path,
     * or null, goes to onPostExecute.
     */
    private static class AudioOrVideoLocalStorageOpAsync extends AsyncTask<String, Object, String> {
        /**
         * May be null; onPostExecute then only logs.
         */
        private QueryResultCallback mCallback;

        public AudioOrVideoLocalStorageOpAsync(QueryResultCallback _callback) {
            mCallback = _callback;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        protected String doInBackground(String... args) {
            AudioOrVideoLocalStorageInfoDao dao = new AudioOrVideoLocalStorageInfoDao();
            AudioOrVideoLocalStorageInfo videoInfo = dao.queryByDentryId(args[0]);
            return videoInfo == null ? null : videoInfo.getWeiboVideoLocalStoragePath();
        }

        @Override
        protected void onPostExecute(String localPath) {
            // Null or empty results are dropped, so callers receive only a real path.
            if (!TextUtils.isEmpty(localPath)) {
                LogUtils.d(TAG, "s: " + localPath);

                if (null != mCallback) {
                    mCallback.OnQueryResult(localPath);
                }
            }
        }
    }

    /**
     * 保存视频
     *
     * @param context
     */
    public static void saveVideo(final Context context, AttachInfo attachInfo, boolean needHighQulity, boolean isFirst) {
        String path = "";
        if (attachInfo != null && attachInfo.type == 2) {
            path = WeiboUtil.getAutioOrVideoPath(attachInfo, needHighQulity, isFirst);
        }
        saveVideo(context, path);
    }

    public static void saveVideo(final Context context, final String path) {
        // An empty path passes an empty File to SaveClickItem; otherwise the file is looked up in
        // the image loader's disk cache using the path as the key.
        new SaveClickItem().onClick(context, null, TextUtils.isEmpty(path) ? new File("") : ImageLoaderIniter.INSTANCE.getPicDiskCache(path), null);
    }


    /**
     * Treats a touch as a tap when the gesture stays small, then shows the keyboard for the
     * EditText. After that it runs the callback if one is set, or hides a visible smiley panel. It
     * returns false, so the view's own handling still runs.
     */
    public static class ShowInputTouchListener implements View.OnTouchListener {
        private EditText editText;
        private Context context;
        private LinearLayout mSmileyLayout;
        private OnTouchCallback mOnTouchCallback;
        /**
         * down_* is where the gesture started; up_* is the farthest point reached on each axis,
         * not the last position.
         */
        private float down_x = 0, down_y = 0, up_x = 0, up_y = 0;
        private static final int LIMIT = 20;

        public ShowInputTouchListener(Context _context, EditText _editText,
                                      LinearLayout smiley, OnTouchCallback cb) {
            this.editText = _editText;
            this.context = _context;
            this.mSmileyLayout = smiley;
            mOnTouchCallback = cb;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {

            switch (event.getAction()) {

                case MotionEvent.ACTION_DOWN:
                    down_x = event.getX();
                    down_y = event.getY();
                    // Starting the farthest point at the touch-down spot resets the displacement
                    // to zero for each new gesture.
                    up_x = down_x;
                    up_y = down_y;
                    break;
                case MotionEvent.ACTION_MOVE:
                    float current_x = event.getX();
                    // Only a larger distance from the start replaces the stored x. Moving to +30
                    // and then back to +5 still keeps +30.
                    if (Math.abs(current_x - down_x) > Math.abs(up_x - down_x)) {
                        up_x = current_x;
                    }
                    float current_y = event.getY();
                    if (Math.abs(current_y - down_y) > Math.abs(up_y - down_y)) {
                        up_y = current_y;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // A tap only needs one axis under 20 px: a swipe of 50 px across and 10 px
                    // down still shows the keyboard. Both axes must reach 20 px to count as a
                    // drag.
                    if (Math.abs(up_x - down_x) < LIMIT || Math.abs(up_y - down_y) < LIMIT) {
                        InputMethodUtils.showSoftInputMethod(context, editText);
                        if (mOnTouchCallback != null) {
                            // A callback takes precedence; the smiley panel is hidden only when no
                            // callback was given.
                            mOnTouchCallback.onTouch();
                        } else if (mSmileyLayout != null && mSmileyLayout.isShown()) {
                            mSmileyLayout.setVisibility(View.GONE);

                        }
                    }
                    break;
                default:
                    break;
            }
            return false;
        }
    }

    public interface OnTouchCallback {
        void onTouch();
    }

    /**
     * Reads the "uid" extra from a picker result. If the user is in the memory cache, the @-tag is
     * inserted at once; otherwise the user is fetched asynchronously. A non-numeric uid falls back
     * to 0. Exceptions, including the cast of context to Activity, are caught and printed.
     */
    public static void receiveAtUser(Context context, Intent data, EmotionAppcompatEditText mEdtContent) {
        if (context == null || data == null || mEdtContent == null) {
            return;
        }
        String uidStr = data.getStringExtra("uid");
        if (TextUtils.isEmpty(uidStr)) {
            return;
        }
        try {
            long uid = 0;
            try {
                uid = Long.parseLong(uidStr);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            User user = UserExt.getUserFromUcMemCache(uid);
            if (user != null) {
                String receiveName = UserExt.getNickName(user);
                String atName = WbAtView.getMTagString(receiveName, user.getUid());
                WbAtView.insertAtName(context, atName, mEdtContent);

            } else {
                receiveAtUserAsync((Activity) context, uid, mEdtContent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a blocking progress dialog, loads the user on the io scheduler and inserts the @-tag
     * on the main thread. The dialog is unlocked on either completion or error.
     */
    public static void receiveAtUserAsync(final Activity activity, final long uid, final EmotionAppcompatEditText edtContent) {
        final LoadDataProgressDialog mProgressDialog = new LoadDataProgressDialog(activity);
        mProgressDialog.lockLoadData_Block("");
        Observable.create(new Observable.OnSubscribe<User>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super User> subscriber) {
                // onNext is emitted before onCompleted, so the tag is inserted while the dialog is
                // still shown.
                subscriber.onNext(UserExt.getUserFromUc(uid, false));
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<User>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onCompleted() {
                mProgressDialog.unLockLoadData_Block();
            }

            @Override
            public void onError(Throwable e) {
                mProgressDialog.unLockLoadData_Block();
            }

            @Override
            public void onNext(User user) {
                String receiveName = UserExt.getNickName(user);
                String atName = WbAtView.getMTagString(receiveName, user.getUid());
                WbAtView.insertAtName(activity, atName, edtContent);

            }
        });
    }

    /**
     * Badge priority: a positive dynamic count shows its unread text as HAVE_MSG. Failing that, a
     * positive news count shows a " " message as NOT_MSG. Otherwise the badge is hidden.
     */
    public static void refreshTabBadgetState(Context context) {
        MapScriptable params = new MapScriptable();
        BadgetStatus badgetStatus = new BadgetStatus();
        if (WeiboComponent.WEIBO_DYNAMEIC_STATE_COUNT > 0) {
            String unreadDisplayText = StringUtil.getUnreadDisplayText(context, WeiboComponent.WEIBO_DYNAMEIC_STATE_COUNT);
            badgetStatus.setMessage(unreadDisplayText);
            badgetStatus.setType(ProtocolConstant.TYPE_BADGET.HAVE_MSG);
            badgetStatus.setIsVisible(true);
        } else if (WeiboComponent.WEIBO_NEWS_COUNT > 0) {
            badgetStatus.setMessage(" ");
            badgetStatus.setType(ProtocolConstant.TYPE_BADGET.NOT_MSG);
            badgetStatus.setIsVisible(true);
        } else {
            badgetStatus.setIsVisible(false);
        }
        params.put("key_handler_badget_change_event_param", badgetStatus);
        params.put("key_handler_badget_change_event_param_page_name",
                "weiboSquareList");
        AppFactory.instance().triggerEvent(GlobalSetting.applicationContext, "handler_badget_change_event", params);
    }

    /**
     * 设置微博浏览量
     */
    public static void setGlanceView(Context context, TextView tv, int glaces) {
        // Three ranges, each formatted with a pattern from resources. Below 1000, including
        // negatives, and from 1000 to 9999, the raw number is formatted.
        DecimalFormat fomart = new DecimalFormat();
        if (glaces < 1000) {
            fomart.applyPattern(context.getResources().getString(R.string.weibo_glances_num_less_thousand));
            tv.setText(fomart.format(glaces));
        } else if (glaces >= 1000 && glaces < 10000) {
            fomart.applyPattern(context.getResources().getString(R.string.weibo_glances_num_thousand));
            tv.setText(fomart.format(glaces));
        } else if (glaces >= 10000) {
            // From 10,000 up, the value is divided by 10,000 as a double. 30,000 is an exact
            // multiple, so it uses pattern _2 with 3.0; 25,000 uses pattern _1 with 2.5.
            if (glaces % 10000 == 0) {
                fomart.applyPattern(context.getResources().getString(R.string.weibo_glances_num_more_ten_thousand_2));
            } else {
                fomart.applyPattern(context.getResources().getString(R.string.weibo_glances_num_more_ten_thousand_1));
            }
            tv.setText(fomart.format((double) glaces / 10000));
        }
    }
}
