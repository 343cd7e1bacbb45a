/*
 * Opens the flower-sending screen. buildIntent turns the string parameters of a page URI into
 * typed intent extras. startForResult and start first bind the launching activity to the shared
 * TaskCompleteDialog, so the dialog can later show over it, and then launch the screen.
 */
package com.nd.android.flower.send;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;

import com.nd.android.flower.activity.FlowerSendActivity;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.smartcan.appfactory.vm.PageUri;

public class FlowerSendNavigator {

    public static Intent buildIntent(@NonNull Context context, @NonNull PageUri pageUri){
        Intent intent = new Intent();
        Object user = pageUri.getParam().get("uid");

        intent.setClass(context, FlowerSendActivity.class);
        // All extras share one try block. A NumberFormatException, for example on uid "abc", skips
        // every extra after it, yet the intent is still returned pointing at the send screen.
        try {

            if (user != null) {
                // The uid must arrive as a String and becomes a long extra, e.g. "1001" gives
                // 1001L.
                intent.putExtra("flower_uid", Long.valueOf((String)user));
            }
            Object nickname = pageUri.getParam().get("nickname");
            if(null != nickname){
                intent.putExtra("flower_nick_name", (String)nickname);
            }
            Object flowerCount = pageUri.getParam().get("flowercount");
            if(null != flowerCount){
                intent.putExtra("flower_count", Integer.valueOf((String)flowerCount));
            }
            Object itemType = pageUri.getParam().get("itemtype");
            if (itemType != null) {
                // Unlike uid and flowercount, the item type goes through String.valueOf, so
                // non-String values such as an Integer are accepted too.
                intent.putExtra("item_type", Integer.valueOf(String.valueOf(itemType)));
            }
            Object extend = pageUri.getParam().get("extend");
            // Empty or non-String values are ignored. The value is URL-decoded, so "a%20b" is
            // stored as "a b".
            if (extend instanceof String && ((String)extend).length() > 0) {
                intent.putExtra("flower_extend", Uri.decode((String)extend));
            }

            Object showSuccessTip = pageUri.getParam().get("showSuccessTip");
            if(null != showSuccessTip){
                // Any text other than a case-insensitive "true" gives false.
                intent.putExtra("showSuccessTip", Boolean.parseBoolean(String.valueOf(showSuccessTip)));
            }

        } catch (NumberFormatException e){
            e.printStackTrace();
        }
        return intent;
    }

    public static void startForResult(Activity activity, PageUri pageUri, int requestCode){
        TaskCompleteDialog.getInstance().bindActivity(activity);
        activity.startActivityForResult(buildIntent(activity, pageUri), requestCode);
    }


    public static void start(Context context, @NonNull Intent intent){
        // The context may be a theme wrapper, so it is unwrapped to its activity before binding.
        // The caller's extras are kept and only the target class is set.
        TaskCompleteDialog.getInstance().bindActivity(StyleUtils.contextThemeWrapperToActivity(context));
        intent.setClass(context, FlowerSendActivity.class);
        context.startActivity(intent);
    }
}
