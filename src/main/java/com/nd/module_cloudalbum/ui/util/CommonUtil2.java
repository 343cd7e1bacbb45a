/*
 * Collects static helpers for the album UI: reading image dimensions by bounds-only decoding,
 * turning image references into download URLs, relative and absolute date formatting, choosing a
 * user's display name, setting emoticon text, and querying connectivity. getUrlType classifies a
 * reference by its prefix, and getDownloadUrl and getFileDownloadUrl switch on that class.
 * getImageArea builds on the width and height readers, which both check the path with
 * PhotoFileUtil first.
 */
package com.nd.module_cloudalbum.ui.util;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.widget.TextView;

import com.nd.android.sdp.im.common.emotion.library.EmotionManager;
import com.nd.contentService.ContentService;
import com.nd.module_cloudalbum.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.commons.util.helper.DateUtil;
import com.nd.smartcan.content.CsManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.apache.commons.lang.time.FastDateFormat;

public class CommonUtil2 {

    /**
     * Size values read from CsManager's CS_FILE_SIZE entries, resolved once when the class loads.
     */
    public static final int FILE_SIZE_80 = CsManager.CS_FILE_SIZE.SIZE_80.getSize();
    public static final int FILE_SIZE_480 = CsManager.CS_FILE_SIZE.SIZE_480.getSize();
    public static final int FILE_SIZE_240 = CsManager.CS_FILE_SIZE.SIZE_240.getSize();
    public static final int FILE_SIZE_960 = CsManager.CS_FILE_SIZE.SIZE_960.getSize();

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    //c获取图片的面积大小
    public static int getImageArea(String imgPath) {
        // Both readers return 0 for a non-image path, so the area is then 0; a 1920 by 1080 image
        // gives 2073600.
        int width = getImageWidth(imgPath);
        int height = getImageHeight(imgPath);
        return width * height;
    }

    //    en -- default
//
//    zh-CN -- simple chinese
//
//    id -- Indonesian
//
//    th -- thailand
    public static String getLanguageCode() {
        // Maps the default locale's language to the codes listed above: "zh" to "zh-CN", "in"
        // (Java's legacy code for Indonesian) to "id", "th" unchanged, and every other language to
        // "en".
        String language = Locale.getDefault().getLanguage();

        if ("zh".equals(language)) {
            language = "zh-CN";
        } else if ("in".equals(language)) {
            language = "id";
        } else if ("th".equals(language)) {
            language = "th";
        }
        //其他语言一并用 en 作为代号
        else {
            language = "en";
        }

        return language;
    }


    public static String formatRelativeTime(Context context,
                                            long timeInMilliseconds) {
        // A time in the future is clamped to zero delta, so any future time shows the just-now
        // string.
        long delta = System.currentTimeMillis() - timeInMilliseconds;
        if (delta <= 0) {
            delta = 0;
        }

        if (delta < DateUtils.HOUR_IN_MILLIS) {
            // Under an hour the result is whole minutes, e.g. a delta of 125000 ms gives 2 plus
            // the minutes-ago suffix, and under one minute gives the just-now string.
            long minutes = delta / DateUtils.MINUTE_IN_MILLIS;
            return minutes == 0 ? context.getString(R.string.cloudalbum_just_now)
                    : (minutes + context.getString(R.string.cloudalbum_minutes_ago));
        }
        StringBuilder formatStr = new StringBuilder();
        Calendar nowCalenar = Calendar.getInstance();
        Calendar dateCalenar = Calendar.getInstance();
        dateCalenar.setTimeInMillis(timeInMilliseconds);
        int diffYear = nowCalenar.get(Calendar.YEAR)
                - dateCalenar.get(Calendar.YEAR);
        // Year is compared before day of year, so a time late on the last day of a year, viewed
        // early the next year, gets the full "yyyy-MM-dd HH:mm" form rather than the yesterday
        // string.
        if (diffYear > 0) {
            return formatStr.append(
                    FastDateFormat.getInstance("yyyy-MM-dd HH:mm", null, null)
                            .format(timeInMilliseconds)).toString();
        }
        int diffDay = nowCalenar.get(Calendar.DAY_OF_YEAR)
                - dateCalenar.get(Calendar.DAY_OF_YEAR);
        // Same day of the year returns only the today string with no time; one day earlier gives
        // yesterday, and anything older in the same year gives "MM-dd HH:mm".
        if (diffDay == 0) {
            return context.getString(R.string.cloudalbum_today);
        }

        if (diffDay == 1) {
            return context.getString(R.string.cloudalbum_yesterday);
        }

        return formatStr.append(
                FastDateFormat.getInstance("MM-dd HH:mm", null, null).format(
                        timeInMilliseconds)).toString();
    }

    public static String formatDateString(Context context, String dateString, String pattern) {
        // Parses with the default locale and time zone; an unparseable string is logged and yields
        // an empty string.
        SimpleDateFormat df = new SimpleDateFormat(pattern);
        try {
            Date date = df.parse(dateString);
            long timeInMilliseconds = date.getTime();
            return formatRelativeTime(context, timeInMilliseconds);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 获取用户昵称或实名，都没有，则返回 id
     */
    public static String getDisplayName(User user) {
        String name = null;

        if (user == null) {
            return null;
        }

        name = user.getNickName();

        // If there is no nickname, it tries "real_name" from the organisation extra info for
        // Chinese locales, or "real_name_full" for other locales. If that is still empty, it uses
        // the uid as a string. The result is null only when user is null.
        if (TextUtils.isEmpty(name)) {
            Map<String, Object> exook = user.getOrgExInfo();
            String language = getLanguageCode();
            if (language.startsWith("zh")) {
                if (exook != null && exook.containsKey("real_name")) {
                    name = String.valueOf(exook.get("real_name"));
                }
            } else {
                if (exook != null && exook.containsKey("real_name_full")) {
                    name = String.valueOf(exook.get("real_name_full"));
                }
            }
            if (TextUtils.isEmpty(name)) {
                if (TextUtils.isEmpty(name)) {
                    name = String.valueOf(user.getUid());
                }
            }
        }

        return name;
    }


    public static String toStringOrEmpty(Object obj) {
        // A null argument gives "" so callers can set or join text without a null check.
        if (obj == null) {
            return "";
        } else {
            return obj.toString();
        }
    }

    public static String getDownloadUrl(String url, int imageRangeWidth) {
        String downloadUrl = "";

        if (TextUtils.isEmpty(url)) {
            return "";
        }

        int urlType = getUrlType(url);
        switch (urlType) {
            case URL_TYPE_DENTRY:
                if (url.indexOf(URL_TYPE_DENTRY_PRE) >= 0) {
                    url = url.replace(URL_TYPE_DENTRY_PRE, "");
                }
                downloadUrl = imageRangeWidth > 0 ? ContentService.instance.getDownloadPictureUrl(url, imageRangeWidth)
                        : ContentService.instance.getDownloadFileUrl(url);
                break;
            case URL_TYPE_HTTP:
                downloadUrl = url;
                break;
            case URL_TYPE_PATH:
                if (url.indexOf(URL_TYPE_PATH_PRE) >= 0) {
                    downloadUrl = CsManager.getDownCsUrlByRange(null, url.replace(URL_TYPE_PATH_PRE, ""), null, null, null, null, null);
                }
                break;
            case URL_TYPE_RES:
                if (url.indexOf(URL_TYPE_RES_PRE) >= 0) {
                    downloadUrl = url;
                } else {
                    downloadUrl = "";
                }
                break;

            case URL_TYPE_UNKNOWN:
                downloadUrl = "";
                break;
            default:
                downloadUrl = imageRangeWidth > 0 ? ContentService.instance.getDownloadPictureUrl(url, imageRangeWidth)
                        : ContentService.instance.getDownloadFileUrl(url);
                break;
        }
        return downloadUrl;
    }

    /**
     * Empty input formats the current time with sdf. Otherwise the string is parsed as
     * "yyyy-MM-dd'T'HH:mm:ss.SSSZ" and rendered with sdf in GMT+8, and any exception yields "".
     */
    public static String formatDateFromString(String dentryDateString, SimpleDateFormat sdf) {
        try {
            String date;
            if (TextUtils.isEmpty(dentryDateString)) {
                date = DateUtil.getDateStringFromMillisecond(System.currentTimeMillis(), sdf);
            } else {
                Date parsed = DateUtil.stringToDate(dentryDateString, new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ"));
                // This changes the time zone of the caller's formatter as a side effect, and only
                // in this branch.
                sdf.setTimeZone(TimeZone.getTimeZone("GMT+8"));
                date = DateUtil.getDateString(parsed, sdf);
            }
            return date;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 显示带表情的文本
     */
    public static void setEmotionText(TextView textView, String emotionText) {
        // The spannable is passed to EmotionManager with the view's text size as both size
        // arguments and then set on the view; null or empty text clears the view.
        if (!TextUtils.isEmpty(emotionText)) {
            SpannableString spannableString = new SpannableString(emotionText);
            int textSize = (int) textView.getTextSize();
            EmotionManager.getInstance().decode(spannableString, textSize, textSize);

            textView.setText(spannableString);
        } else {
            textView.setText("");
        }
    }

    /**
     * 手机是否连接网络
     */
    public static boolean isNetworkAvailable(final Context context) {
        ConnectivityManager cm = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // A connection still being set up counts as available; no active network gives false.
        return activeNetwork != null && activeNetwork.isConnectedOrConnecting();

    }

    /**
     * 获取当前网络类型
     */
    public static int getNetworkType(Context context) {
        // Returns 0 with no active network, 1 for Wi-Fi, 3 for mobile whose extra info equals
        // "cmnet" ignoring case, and 2 for other mobile with non-empty extra info. Mobile with
        // empty extra info, and any other type, give 0.
        int netType = 0;
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo == null) {
            return netType;
        }
        int nType = networkInfo.getType();
        if (nType == ConnectivityManager.TYPE_MOBILE) {
            String extraInfo = networkInfo.getExtraInfo();
            if (!TextUtils.isEmpty(extraInfo)) {
                if (extraInfo.toLowerCase().equals("cmnet")) {
                    netType = 3;
                } else {
                    netType = 2;
                }
            }
        } else if (nType == ConnectivityManager.TYPE_WIFI) {
            netType = 1;
        }
        return netType;
    }

    // 在SD卡上Image宽度
    public static int getImageWidth(String imgpath) {
        if (!PhotoFileUtil.isImageFile(imgpath)) {
            return 0;
        }

        BitmapFactory.Options opts = new BitmapFactory.Options();
        // Only the header is decoded into opts, so no bitmap is allocated; outWidth is -1 if the
        // file cannot be decoded.
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imgpath, opts);
        return opts.outWidth;
    }

    // 在SD卡上Image高度
    public static int getImageHeight(String imgpath) {
        if (!PhotoFileUtil.isImageFile(imgpath)) {
            return 0;
        }

        // Same bounds-only decode as getImageWidth, reading outHeight instead.
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imgpath, opts);
        return opts.outHeight;
    }

    /**
     * Codes returned by getUrlType. URL_TYPE_OTHER has no case of its own in the download
     * switches, so it reaches their default branch, which treats the string as a dentry id.
     */
    public static final int URL_TYPE_UNKNOWN = -1; //未知类型
    public static final int URL_TYPE_DENTRY = 0;    //dentry://
    public static final int URL_TYPE_HTTP = 1;      //http 及 https
    public static final int URL_TYPE_PATH = 2;      //path://
    public static final int URL_TYPE_OTHER = 3;     //其他类型,按 dentry id 处理
    public static final int URL_TYPE_RES = 4;       //drawable://
    public static final String URL_TYPE_DENTRY_PRE = "dentry://";
    public static final String URL_TYPE_PATH_PRE = "path://";
    public static final String URL_TYPE_RES_PRE = "drawable://";

    /*判断图片地址的类型*/
    static public int getUrlType(String url) {
        if (TextUtils.isEmpty(url)) {
            return URL_TYPE_UNKNOWN;
        }

        if (url.startsWith(URL_TYPE_DENTRY_PRE)) {
            return URL_TYPE_DENTRY;
        } else if (url.startsWith(URL_TYPE_PATH_PRE)) {
            return URL_TYPE_PATH;
        } else if (url.startsWith(URL_TYPE_RES_PRE)) {
            return URL_TYPE_RES;
        } else {
            if (url.startsWith("http://") || url.startsWith("https://")) {
                return URL_TYPE_HTTP;
            } else {//其他地址
                return URL_TYPE_OTHER;
            }
        }
    }

    /**
     * 获取文件下载地址（不指定图片尺寸）
     */
    public static String getFileDownloadUrl(String url) {
        // Uses the same classification as getDownloadUrl but always asks for the plain file URL,
        // never a sized picture.
        String downloadUrl = "";

        if (TextUtils.isEmpty(url)) {
            return "";
        }

        int urlType = getUrlType(url);
        switch (urlType) {
            case URL_TYPE_DENTRY:
                if (url.indexOf(URL_TYPE_DENTRY_PRE) >= 0) {
                    url = url.replace(URL_TYPE_DENTRY_PRE, "");
                }

                downloadUrl = ContentService.instance.getDownloadFileUrl(url);
                break;
            case URL_TYPE_HTTP:
                downloadUrl = url;
                break;
            case URL_TYPE_PATH:
                if (url.indexOf(URL_TYPE_PATH_PRE) >= 0) {
                    downloadUrl = CsManager.getDownCsUrlByRange(null, url.replace(URL_TYPE_PATH_PRE, ""), null, null, null, null, null);
                }
                break;
            case URL_TYPE_RES:
                if (url.indexOf(URL_TYPE_RES_PRE) >= 0) {
                    downloadUrl = url;
                } else {
                    downloadUrl = "";
                }

                break;

            case URL_TYPE_UNKNOWN:
                downloadUrl = "";
                break;
            default:
                downloadUrl = ContentService.instance.getDownloadFileUrl(url);
                break;
        }
        return downloadUrl;
    }

    public static long parseDateToMillis(String date) throws ParseException {
        // Parses in the default time zone, and a ParseException reaches the caller. parse(String)
        // stops after a valid prefix, so trailing text is ignored.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(date).getTime();
    }

    public static String normalizeDateString(String dateString) {
        // Converts a string in the form "yyyy-MM-dd'T'HH:mm:ss.SSSZ" to "yyyy-MM-dd HH:mm:ss" in
        // the device time zone; if DateUtil returns null, the input is returned unchanged.
        SimpleDateFormat oldFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
        SimpleDateFormat newFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = DateUtil.stringToDate(dateString, oldFormat);
        String ret = date != null ? newFormat.format(date) : dateString;
        return ret;
    }
}
