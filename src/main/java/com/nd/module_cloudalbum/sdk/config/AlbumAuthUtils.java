package com.nd.module_cloudalbum.sdk.config;

import android.text.TextUtils;

import com.nd.module_cloudalbum.ui.util.UserInfoUtil;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 当前用户与相册权限: who is signed in, which environment the album runs in, and what the user may
 * do with an owner's albums (only his own ones can be edited).
 */
public class AlbumAuthUtils {
    private static String environment = "";
    private static boolean portraitEnabled = false;

    public AlbumAuthUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void setEnvironment(String env) {
        environment = env == null ? "" : env;
    }

    public static void setPortraitEnabled(boolean enabled) {
        portraitEnabled = enabled;
    }

    /**
     * Whether the portrait (avatar) album may be used, as the component config says.
     */
    public static boolean canSetPortrait() {
        return portraitEnabled;
    }

    /**
     * Whether the extra personal album is shown beside the owner's albums; it goes with the
     * portrait album.
     */
    public static boolean isExtraAlbumEnabled() {
        return portraitEnabled;
    }

    /**
     * The signed-in user's uid as text, "" before sign-in.
     */
    public static String getCurrentUserId() {
        long uid = UserInfoUtil.getCurrentUserId();
        return uid > 0 ? String.valueOf(uid) : "";
    }

    public static String getCurrentUserIdString() {
        return getCurrentUserId();
    }

    public static String getCurrentUid() {
        return getCurrentUserId();
    }

    public static String getCurrentUri() {
        return getCurrentUserId();
    }

    public static String getUserId() {
        return getCurrentUserId();
    }

    /**
     * The user part of the key local records are kept under.
     */
    public static String getUserKey() {
        return getCurrentUserId();
    }

    /**
     * The scope part of the key local records are kept under: the environment.
     */
    public static String getScopeKey() {
        return environment;
    }

    public static String getAppId() {
        return environment;
    }

    public static String getOrgId() {
        String orgId = UserInfoUtil.getCurrentOrgId();
        return TextUtils.isEmpty(orgId) ? environment : orgId;
    }

    public static boolean isCurrentUser(String uid) {
        String current = getCurrentUserId();
        return !TextUtils.isEmpty(uid) && !TextUtils.isEmpty(current) && current.equals(uid.trim());
    }

    public static boolean isCurrentUri(String uri) {
        return isCurrentUser(uri);
    }

    /**
     * An owner given by uri is the current user when the uri is empty (the user's own albums) or
     * his uid.
     */
    public static boolean isOwnerCurrentUser(String ownerUri) {
        return TextUtils.isEmpty(ownerUri) || isCurrentUser(ownerUri);
    }

    public static boolean isOwner(String ownerUri) {
        return isOwnerCurrentUser(ownerUri);
    }

    public static boolean hasAuth(String ownerUri) {
        return isOwnerCurrentUser(ownerUri);
    }

    public static boolean hasEditPermission(String ownerUri) {
        return isOwnerCurrentUser(ownerUri);
    }

    /**
     * The portrait album can be opened by its owner only, and only where portraits are enabled.
     */
    public static boolean hasPortraitAccess(String ownerUri) {
        return portraitEnabled && isOwnerCurrentUser(ownerUri);
    }
}
