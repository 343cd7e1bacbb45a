/*
 * Home-menu entry built from data rather than fixed resources: it returns the icon, title and URL
 * given to its constructor and opens that URL through CommonUtils when clicked. It counts as equal
 * to another UrlMenuItem only when the icon, title and URL all match.
 */
package com.nd.module_im.viewInterface.homeMenu;

import android.content.Context;
import android.support.annotation.NonNull;

import com.nd.module_im.common.utils.CommonUtils;

/**
 * 对应 menu 中的 url 类型的 menuItem
 */
public class UrlMenuItem extends BottomMenuItem {
    /**
     * Drawable id returned as is by getIconRes.
     */
    private int iconRes;
    private String title;
    /**
     * Opened on click; it is also one of the three values compared in equals.
     */
    private String url;

    /**
     * Title and url are marked non-null, and equals depends on both.
     */
    public UrlMenuItem(int iconRes, @NonNull String title, @NonNull String url) {
        this.iconRes = iconRes;
        this.title = title;
        this.url = url;
    }

    @Override
    public int getIconRes() {
        return iconRes;
    }

    @Override
    public String getTitle(Context context) {
        // The stored title is returned as is, and the context is not used.
        return title;
    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public void onClick(Context context) {
        // The context and the stored URL go to the handler unchanged.
        CommonUtils.handleUrlEventCMPAndHttp(context, url);
    }

    @Override
    public String getKey() {
        return "";
    }

    /**
     * 判断是否相等，包含 iconRes、title、url 三个数值，三者都相等才可以
     */
    @Override
    public boolean equals(Object o) {
        // A null argument or any object that is not a UrlMenuItem is never equal.
        if (o == null || !(o instanceof UrlMenuItem)) {
            return false;
        } else {
            UrlMenuItem menuItem = (UrlMenuItem) o;

            // If this item's url or title is null, the result is false, even when the item is
            // compared with itself.
            if (url != null && title != null) {
                // For example, two items built with the same icon id, title and URL are equal,
                // while items that differ only in icon id are not.
                if (url.equals(menuItem.url) && title.equals(menuItem.title) && iconRes == menuItem.iconRes) {
                    return true;
                }
            }
        }

        return false;
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }
}
