/*
 * Reads the logged-in user's details from the UCManager singleton. Each getter first calls
 * isUserLogin and returns "" when there is no current user, then reads the user again from a fresh
 * getInstance call.
 */
package com.nd.hy.android.share.util;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;

public class UCManagerUtil
{

    public UCManagerUtil()
    {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static boolean isUserLogin()
    {
        try {
            UCManager userManager = UCManager.getInstance();
            // "Logged in" means only that getCurrentUser returns non-null.
            if (null != userManager.getCurrentUser()) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            // Any failure inside UCManager is rethrown unchecked, so every getter below can throw
            // too.
            throw new RuntimeException(e);
        }
    }

    public static String getUserToken()
    {
        if (isUserLogin()) {
            return UCManager.getInstance().getCurrentUser().getMacToken()
                    .getAccessToken();
        } else {
            return "";
        }
    }

    public static String getUserId()
    {
        if (isUserLogin()) {
            // Appending "" converts the numeric uid to its decimal text.
            return UCManager.getInstance().getCurrentUser().getUser().getUid()
                    + "";
        } else {
            return "";
        }
    }

    public static String getNickName()
    {
        if (isUserLogin()) {
            // Appending "" turns a null nickname into the text "null" rather than returning null.
            return UCManager.getInstance().getCurrentUser().getUser()
                    .getNickName()
                    + "";
        } else {
            return "";
        }
    }

    public static String getUserAvatar()
    {
        if (isUserLogin()) {
            // Asks for the avatar with "" and 0 as its two arguments.
            return UCManager.getInstance().getCurrentUser().getUser()
                    .getAvatar("", 0);
        } else {
            return "";
        }
    }

}
