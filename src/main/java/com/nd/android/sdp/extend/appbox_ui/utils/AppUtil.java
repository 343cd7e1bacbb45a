/*
 * Shared helpers for the app box screens: user identity from UCManager, error text,
 * installed-package lookup, a keyboard-hiding hit test, local name search over categories, toasts
 * and MD5 hex digests. The uid and nickname helpers feed the URL placeholder passes, and showToast
 * is the feedback path used by the launchers.
 */
package com.nd.android.sdp.extend.appbox_ui.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.nd.android.appbox.model.AppCategory;
import com.nd.android.appbox.model.AppCategoryItem;
import com.nd.android.sdp.extend.appbox_ui.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.frame.exception.DaoException;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

public class AppUtil {

    public AppUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取错误提示
     */
    public static String getErrorMsg(Context context, Throwable throwable) {
        String errorMsg = null;
        if (throwable != null) {
            // Only a DaoException gets a specific message. Other throwables, null, or an empty
            // specific message fall back to the default error string.
            if (throwable instanceof DaoException) {
                errorMsg = ErrMsgHelper.getDaoExceptionErrMsg(context, (DaoException) throwable);
            }
        }

        if (TextUtils.isEmpty(errorMsg)) {
            errorMsg = context.getString(R.string.appbox_default_err);
        }

        return errorMsg;
    }


    /**
     * Returns null for an empty name, or when the package manager throws, such as for a package
     * that isn't installed.
     */
    public static PackageInfo getInstalledPackage(Context context, String packageName) {
        PackageInfo packageInfo = null;
        if (!TextUtils.isEmpty(packageName)) {
            try {
                packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return packageInfo;
    }

    public static String getNickname() {
        // Falls back to the uid as text when there is no user or the nickname is empty, so with no
        // signed-in user the result is "0".
        return UCManager.getInstance().getCurrentUser() != null && UCManager.getInstance().getCurrentUser().getUser() != null && !TextUtils.isEmpty(UCManager.getInstance().getCurrentUser().getUser().getNickName()) ? UCManager.getInstance().getCurrentUser().getUser().getNickName() : "" + getUid();
    }

    public static long getUid() {
        // 0 stands for no signed-in user and is written into URLs as "0".
        return UCManager.getInstance().getCurrentUser() != null && UCManager.getInstance().getCurrentUser().getUser() != null ? UCManager.getInstance().getCurrentUser().getUser().getUid() : 0;
    }

    /**
     * 返回是否应该隐藏输入法软键盘的判断，当触摸位置不在给定的EditText上时，
     * 则表明输入法软键盘应当隐藏
     */
    public static boolean isShouldHideInput(View v, MotionEvent event) {
        boolean result = false;
        if (v != null && (v instanceof EditText)) {
            // getLocationInWindow fills this array with the view's left and top in window
            // coordinates.
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            //触摸位置不在EditText上
            result = !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        return result;
    }

    public static List<AppCategory> searchFromLocal(List<AppCategory> categorys ,String searchStr) {
        List<AppCategory> retEntityList = new ArrayList<AppCategory>();
        if (categorys != null && 0 != categorys.size()) {
            for (AppCategory entity : categorys) {
                List<AppCategoryItem> listSearch = null;
                List<AppCategoryItem> listEntity = entity.getCategoryItemList();
                if (listEntity != null && !listEntity.isEmpty()) {
                    for (AppCategoryItem itemEntity : listEntity) {
                        String name = itemEntity.getName();
                        // The match is a case-sensitive substring test on the item name, and items
                        // with an empty name never match.
                        if (!TextUtils.isEmpty(name) && itemEntity.getName().contains(
                                searchStr)) {
                            if (listSearch == null) {
                                listSearch = new ArrayList<AppCategoryItem>();
                            }
                            listSearch.add(itemEntity);
                        }
                    }
                }
                // Categories without a match are left out. Each kept category is a new object
                // holding only the matching items, so this method does not modify the input lists.
                if (listSearch != null) {
                    AppCategory categoryNew = new AppCategory();
                    categoryNew.setCategoryName(entity.getCategoryName());
                    categoryNew.setCategoryItemList(listSearch);
                    retEntityList.add(categoryNew);
                }
            }
        }

        return retEntityList;
    }

    public static void showToast(Context context, int resId) {
        // The context must be non-null here, because the resource is read before the String
        // overload's null check.
        showToast(context, context.getString(resId));
    }

    public static void showToast(Context context, String msg) {
        if (context != null) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }

    public static String strToMD5(String str) {
        String md5Str = "";
        if (TextUtils.isEmpty(str)) {
            md5Str = "";
        } else {
            StringBuffer sb = new StringBuffer();
            // getBytes encodes with the platform default charset.
            byte[] bytes = str.getBytes();
            try {
                byte[] digest = MessageDigest.getInstance("MD5").digest(bytes);
                for (int i = 0; i < digest.length; i++) {
                    // Masks to 0–255 so negative bytes print as at most two hex digits instead of
                    // a sign-extended int. For example, byte -1 gives "ff", and byte 10 gives "a",
                    // which is padded to "0a" below.
                    int unsignedByte = digest[i] & 0xff;
                    String hexString = Integer.toHexString(unsignedByte);
                    if (hexString.length() == 1) {
                        sb.append("0");
                    }
                    sb.append(hexString);
                }
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
            // The result is 32 lowercase hex characters, or an empty string if MD5 is unavailable.
            md5Str = sb.toString();
        }

        return md5Str;
    }
}
