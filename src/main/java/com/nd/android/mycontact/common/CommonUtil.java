/*
 * Static helpers for the org tree pages: locale and layout direction, dip to pixel conversion,
 * icons for tree rows and menu items, and labels built from User and Organization extra info.
 * Organization lookups go through the VORGManager singleton.
 */
package com.nd.android.mycontact.common;

import android.content.Context;
import android.support.v4.text.TextUtilsCompat;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.ImageView;

import com.nd.android.smartcan.vorg.VORGManager;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.Organization;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.commons.util.language.MapHelper;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;
import java.util.Locale;

/**
 * Small helpers of the org tree pages: user and org labels, layout direction, icons.
 */
public final class CommonUtil {

    private CommonUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static int getLayoutDirection() {
        // Reads the default locale on each call, so the result follows a change of system locale.
        return TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault());
    }

    public static String getCurrSysLanguage() {
        Locale locale = Locale.getDefault();
        // Example: English in the US gives "en-US"; a locale with no country gives just "en".
        return TextUtils.isEmpty(locale.getCountry()) ? locale.getLanguage()
                : locale.getLanguage() + "-" + locale.getCountry();
    }

    public static int dip2px(Context context, int dip) {
        // Adding 0.5 before the cast rounds positive values to nearest: 10 dip at density 1.5
        // gives 15.5 and so 15; at density 2.75, 27.5 + 0.5 gives 28.
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * The expand icon of a tree row: level 1 is expanded, any other level collapsed.
     */
    public static void setImageViewDrawable(ImageView imageView, int level) {
        // Uses the platform arrow drawables, so any level other than 1, including 0, gets the down
        // arrow.
        imageView.setImageResource(level == 1 ? android.R.drawable.arrow_up_float : android.R.drawable.arrow_down_float);
    }

    public static void setMenuItemDrawable(MenuItem item, int drawableId) {
        // A null item is skipped.
        if (item != null) {
            item.setIcon(drawableId);
        }
    }

    public static long[] listToArray(List<Long> list) {
        // A null list gives null; each Long is unboxed, so a null element throws.
        if (list == null) {
            return null;
        }
        long[] array = new long[list.size()];
        for (int i = 0; i < array.length; i++) {
            array[i] = list.get(i);
        }
        return array;
    }

    /**
     * Name first, then the nick name and the org code in brackets when they add something.
     */
    public static String getMainTitle(Context context, String name, String nickName, String orgCode) {
        // Example: ("Ann", "Annie", "A01") gives "Ann (Annie) A01". An empty nick name, or one
        // equal to the name, is dropped, and a null name starts from an empty string.
        StringBuilder title = new StringBuilder(name == null ? "" : name);
        if (!TextUtils.isEmpty(nickName) && !TextUtils.equals(nickName, name)) {
            title.append(" (").append(nickName).append(")");
        }
        if (!TextUtils.isEmpty(orgCode)) {
            title.append(" ").append(orgCode);
        }
        return title.toString();
    }

    public static String getUsrName(User user) {
        return UserHelper.getUserDisplayName(user);
    }

    public static String getUserOrgId(User user) {
        // Both user lookups read the user's org extra info map and give an empty string when the
        // key is missing.
        return MapHelper.getStringValueByKey(user.getOrgExInfo(), "org_user_code", "");
    }

    public static String getUserNodeName(User user) {
        return MapHelper.getStringValueByKey(user.getOrgExInfo(), "node_name", "");
    }

    public static String getOrgName(Organization org) {
        if (org == null) {
            return "";
        }
        // A non-empty full name from the extra info wins; otherwise the plain org name is used.
        String fullName = MapHelper.getStringValueByKey(org.getOrgExinfo(), "org_full_name", "");
        return TextUtils.isEmpty(fullName) ? org.getOrgName() : fullName;
    }

    public static Organization getOrganization(long orgId) throws DaoException {
        // A DaoException from the manager passes to the caller.
        return VORGManager.getInstance().getOrganization(orgId);
    }

    /**
     * True when the app runs on a virtual organization.
     */
    public static boolean isVOrgAvaible() {
        return !TextUtils.isEmpty(VORGManager.getInstance().getVORGName());
    }
}
