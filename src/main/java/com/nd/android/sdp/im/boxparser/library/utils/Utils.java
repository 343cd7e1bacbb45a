/*
 * Static helpers for the parser: sizing against the screen width, reading an element's inline
 * style into a map, converting dp to pixels, decoding one XML entity, and setting up the shared
 * image loader once.
 */
package com.nd.android.sdp.im.boxparser.library.utils;

import android.content.Context;
import android.support.annotation.NonNull;

import com.nd.sdp.imapp.fix.Hack;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.util.HashMap;

import org.jsoup.nodes.Element;

public class Utils {

    public Utils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static int colNotExactlyWidth (Context context, int width) {
        // The width is divided by 6 before multiplying, so the remainder is lost. For example,
        // 1080 pixels and width 2 give 180 * 2 = 360, but 1000 pixels give 166 * 2 = 332.
        return context.getResources().getDisplayMetrics().widthPixels / 6 * width;
    }

    /**
     * Pairs are split on ";" and then ":". Only pieces with exactly one colon are kept, so "a:b:c"
     * is dropped, and keys and values are not trimmed: "color: red" maps "color" to " red". An
     * empty style attribute yields an empty map.
     */
    public static HashMap<String, String> getStyles (Element e) {
        HashMap<String, String> result = new HashMap<>();
        String style = e.attr("style");
        String[] item = style.split(";");
        for (String s : item) {
            String[] property = s.split(":");
            if (property.length == 2) {
                result.put(property[0], property[1]);
            }
        }

        return result;
    }

    public static float dp2px(Context context, int dpValue) {
        // The 0.5 is added but the result stays a float, so density 2 and 10 dp give 20.5.
        return context.getResources().getDisplayMetrics().density * dpValue + 0.5f;
    }

    public static String unescapeXml(String escaped) {
        // Only "&amp;" is decoded, and null becomes an empty string.
        return escaped == null ? "" :escaped.replaceAll("&amp;", "&");
    }

    public static void initImageLoader(@NonNull Context context) {
        // Only the first call configures the loader; later calls return without touching it,
        // whatever context they pass.
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(context);
            builder.threadPriority(Thread.NORM_PRIORITY - 2);
            builder.denyCacheImageMultipleSizesInMemory();
            builder.diskCacheFileNameGenerator(new Md5FileNameGenerator());
            // 50 MB
            builder.diskCacheSize(50 * 1024 * 1024);
            builder.tasksProcessingOrder(QueueProcessingType.LIFO);
            builder.writeDebugLogs();
            ImageLoaderConfiguration configuration = builder.build();
            ImageLoader.getInstance().init(configuration);
        }
    }
}
