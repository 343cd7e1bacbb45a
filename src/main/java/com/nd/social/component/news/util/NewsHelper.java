/*
 * Static helpers for the news module. It builds one shared set of image display options with a
 * size-limited disk cache, loads content-service images through it, sends badge updates to two
 * page names, and checks whether the locale is Arabic.
 */
package com.nd.social.component.news.util;

import android.content.Context;
import android.os.Build;
import android.widget.ImageView;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.BadgetStatus;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.content.CsManager;
import com.nd.social.news.R;
import com.nd.social.nnv.library.util.PropertySp;
import com.nostra13.universalimageloader.cache.disc.impl.TotalSizeLimitedDiscCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.util.Locale;

public class NewsHelper {
    private static DisplayImageOptions displayOptions;

    public synchronized static DisplayImageOptions getDisplayOptions(Context context) {
        if (null == displayOptions) {
            // Built once under the class lock, so the context in later calls is ignored. The disk
            // cache lives in the "store" cache directory and is capped at 64*1024*1024 =
            // 67,108,864 bytes.
            displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
                                                              .cacheOnDisk(true)
                                                              .imageScaleType(ImageScaleType.NONE_SAFE)
                                                              .considerExifParams(true)
                                                              .discCache(new TotalSizeLimitedDiscCache(
                                                                      StorageUtils.getIndividualCacheDirectory(context,
                                                                                                               "store"),
                                                                      64 * 1024 * 1024))
                                                              .build();
        }

        return displayOptions;
    }

    /**
     * 通过存储服务获取文件
     *
     * @param fileSize  小: CS_FILE_SIZE.SMALL   大: CS_FILE_SIZE.MEIUM
     */
    public static void displayCsImage(Context context, String fid,
                                      CsManager.CS_FILE_SIZE fileSize,
                                      ImageView imageView) {
        // The download URL is derived from the file id and the requested size.
        String imageUrl = CsManager.getDownCsUrlByRangeDen(fid, fileSize);

        ImageLoader.getInstance().displayImage(imageUrl, imageView,
                                               NewsHelper.getDisplayOptions(context));
    }

    public static void updateBadge(Context c, boolean visible, int count) {
        MapScriptable mapScriptable = new MapScriptable();

        BadgetStatus badgetStatus = new BadgetStatus();
        badgetStatus.setType(ProtocolConstant.TYPE_BADGET.HAVE_MSG);

        String message = String.valueOf(count);
        // Counts above 99 use the resource string formatted with 99; for example, 150 and 1000
        // show the same text, and 99 shows "99".
        if (count > 99) {
            message = c.getString(R.string.news_message_count_more, 99);
        }

        // Hiding the badge also resets the stored news count to 0.
        if (!visible) {
            PropertySp.getInstance(c).putInt("PROPERTY_NEWS_COUNT", 0);
        }

        badgetStatus.setMessage(message);
        badgetStatus.setIsVisible(visible);

        // The same map is sent twice. The second put replaces only the page name, so both pages
        // get the same badge status.
        mapScriptable.put("key_handler_badget_change_event_param", badgetStatus);
        mapScriptable.put("key_handler_badget_change_event_param_page_name", "newsHomePage");
        AppFactory.instance()
                  .triggerEvent(c, "handler_badget_change_event", mapScriptable);

        mapScriptable.put("key_handler_badget_change_event_param_page_name", "newsHomePageLocal");
        AppFactory.instance()
                  .triggerEvent(c, "handler_badget_change_event", mapScriptable);
    }

    /**
     * 当前的locale是否为阿拉伯语
     */
    public static boolean isArabicLocale() {
        String language = Locale.getDefault().getLanguage();
        boolean isArabic = false;
        // Matches any language code that contains "ar".
        if (null != language) {
            // 只需判断语言代码中是否出现ar
            isArabic = language.contains("ar");
        }

        // Arabic is reported only on API 17 (JELLY_BEAN_MR1) or later; older devices always get
        // false.
        if (isArabic && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return true;
        }

        return false;
    }
}
