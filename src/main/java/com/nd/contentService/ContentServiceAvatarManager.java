/*
 * Shows a user's avatar in an ImageView through Universal Image Loader. Every displayAvatar
 * overload fills in defaults for the placeholder drawable, circle mode and size, then forwards to
 * the six-argument version. That version builds the avatar URI from the uid and size, picks the
 * given or default DisplayImageOptions, and starts the load. If the avatar load fails, its
 * listener loads the placeholder drawable into the same view with the same options. The
 * getDisplayOptions overloads build those options, and getDisplayUri chooses between the current
 * user's and another user's avatar URL.
 */
package com.nd.contentService;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nd.contentService.utils.ContentServiceCircleProcessor;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.content.CsManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public final class ContentServiceAvatarManager {
    /**
     * Every options builder below enables disk caching through this constant, as well as memory
     * caching.
     */
    private static final boolean cacheOnDisk = true;

    public ContentServiceAvatarManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * @param uid
     *            用户uid
     * @param imageview
     *            用于显示ImageView
     */
    public static void displayAvatar(long uid, ImageView imageview) {
        // Defaults to the circular placeholder, circle mode and SIZE_80.
        displayAvatar(uid, imageview, R.drawable.contentservice_ic_circle_default, true,
                CsManager.CS_FILE_SIZE.SIZE_80);
    }

    /**
     * @param uid
     *            用户uid
     * @param imageview
     *            用于显示ImageView
     * @param defaultResId
     *            默认头像
     */
    public static void displayAvatar(long uid, ImageView imageview, int defaultResId) {
        displayAvatar(uid, imageview, defaultResId, true, CsManager.CS_FILE_SIZE.SIZE_80);
    }

    /**
     * @param uid
     *            用户uid
     * @param imageview
     *            用于显示ImageView
     * @param defaultResId
     *            默认头像
     * @param fileSize
     *            图片大小
     */
    public static void displayAvatar(long uid, ImageView imageview, int defaultResId,
            CsManager.CS_FILE_SIZE fileSize) {
        displayAvatar(uid, imageview, defaultResId, true, fileSize);
    }

    /**
     * @param uid
     *            用户uid
     * @param imageview
     *            用于显示ImageView
     * @param defaultResId
     *            默认头像
     * @param isCircle
     *            是否圆角
     * @param fileSize
     *            图片大小
     */
    public static void displayAvatar(long uid, ImageView imageview, int defaultResId,
            boolean isCircle, CsManager.CS_FILE_SIZE fileSize) {

        // Passing null options makes the six-argument version build them from isCircle and
        // defaultResId.
        displayAvatar(uid, imageview, defaultResId, isCircle, null, fileSize);
    }

    /**
     * @param uid
     *            用户uid
     * @param imageview
     *            用于显示ImageView
     * @param defaultResId
     *            默认头像
     * @param isCircle
     *            是否圆角
     * @param displayImageOptions
     *            图片加载参数
     * @param fileSize
     *            图片大小
     */
    public static void displayAvatar(long uid, ImageView imageview, int defaultResId,
            boolean isCircle, DisplayImageOptions displayImageOptions, CsManager.CS_FILE_SIZE fileSize) {
        try {
            // A null fileSize throws NullPointerException inside getDisplayUri, which the catch
            // below logs, so nothing is loaded.
            String displayUri = getDisplayUri(uid, fileSize);
            // Caller-supplied options are used as given, so their own placeholder images apply and
            // defaultResId is used only for the failure fallback URI.
            DisplayImageOptions lastDisplayOptions = displayImageOptions;
            if (lastDisplayOptions == null) {
                lastDisplayOptions = getDisplayOptions(isCircle, defaultResId);
            }

            final String flDisplayUri = displayUri;
            final int flDefaultResId = defaultResId;
            final String flDefaultDisplayUri = "drawable://" + flDefaultResId;
            final DisplayImageOptions flDisplayOptions = lastDisplayOptions;

            ImageLoader.getInstance().displayImage(displayUri, imageview, lastDisplayOptions,
                    new ImageLoadingListener() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void onLoadingCancelled(String imageUri, View view) {
                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view,
                                Bitmap loadedImage) {

                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                            // Only a failure of the avatar URI triggers the fallback. If the
                            // drawable fallback itself fails, its URI differs, so there is no
                            // retry loop, and the fallback load has no listener in any case.
                            if (flDisplayUri.equals(imageUri)) {
                                // The instanceof check already rejects null, and the view must be
                                // an ImageView for the drawable to be displayed into it.
                                if (view != null && view instanceof ImageView) {
                                    ImageLoader.getInstance().displayImage(flDefaultDisplayUri,
                                            (ImageView) view, flDisplayOptions);
                                }
                            }

                        }

                        @Override
                        public void onLoadingProgress(long current, long total) {
                        }

                        @Override
                        public void onLoadingStarted(String uri, View view) {
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e("ContentServiceAvatarManager", "displayAvatar error: " + e.getMessage());
        }
    }

    /**
     * @param uid
     *            用户uid
     * @param imageview
     *            用于显示ImageView
     * @param fileSize
     *            图片大小
     */
    public static void displayAvatar(long uid, ImageView imageview, CsManager.CS_FILE_SIZE fileSize) {
        displayAvatar(uid, imageview, R.drawable.contentservice_ic_circle_default, true, fileSize);
    }

    /**
     * @param uid
     *            用户uid
     * @param imageview
     *            用于显示ImageView
     * @param isCircle
     *            是否圆角
     * @param fileSize
     *            图片大小
     */
    public static void displayAvatar(long uid, ImageView imageview, boolean isCircle,
            CsManager.CS_FILE_SIZE fileSize) {
        int defaultResId = isCircle ? R.drawable.contentservice_ic_circle_default
                : R.drawable.contentservice_ic_default;
        displayAvatar(uid, imageview, defaultResId, isCircle, fileSize);

    }

    /**
     * @param uid
     *            用户uid
     * @param imageview
     *            用于显示ImageView
     * @param isCircle
     *            是否圆角
     * @param displayImageOptions
     *            图片加载参数
     * @param fileSize
     *            图片大小
     */
    public static void displayAvatar(long uid, ImageView imageview, boolean isCircle,
            DisplayImageOptions displayImageOptions, CsManager.CS_FILE_SIZE fileSize) {
        int defaultResId = isCircle ? R.drawable.contentservice_ic_circle_default
                : R.drawable.contentservice_ic_default;
        displayAvatar(uid, imageview, defaultResId, isCircle, displayImageOptions, fileSize);

    }

    /**
     * 配置DisplayImageOptions参数
     *
     * @param isCircle
     *            是否圆角
     * @return DisplayImageOptions
     */
    public static DisplayImageOptions getDisplayOptions(boolean isCircle) {
        int defaultResId = isCircle ? R.drawable.contentservice_ic_circle_default
                : R.drawable.contentservice_ic_default;

        // Chooses the circular placeholder for circle mode and the plain placeholder otherwise.
        return getDisplayOptions(isCircle, defaultResId);
    }

    /**
     * 配置DisplayImageOptions参数
     *
     * @param isCircle
     *            是否圆角
     * @param defaultResId
     *            默认头像
     * @return DisplayImageOptions
     */
    public static DisplayImageOptions getDisplayOptions(boolean isCircle, int defaultResId) {
        // Both variants show defaultResId while loading, for an empty URI and on failure, and both
        // cache in memory and on disk. Only the circle variant runs ContentServiceCircleProcessor
        // before caching, and only the plain variant sets resetViewBeforeLoading(false).
        DisplayImageOptions options = isCircle ? new DisplayImageOptions.Builder()
                .showImageOnLoading(defaultResId).showImageForEmptyUri(defaultResId)
                .showImageOnFail(defaultResId).cacheInMemory(true).cacheOnDisk(cacheOnDisk)
                .preProcessor(new ContentServiceCircleProcessor()).setNeedCheckExpired(true).build()
                : new DisplayImageOptions.Builder().showImageOnLoading(defaultResId)
                        .showImageForEmptyUri(defaultResId).showImageOnFail(defaultResId)
                        .resetViewBeforeLoading(false).cacheInMemory(true).cacheOnDisk(cacheOnDisk)
                        .setNeedCheckExpired(true).build();
        return options;
    }

    /**
     * 配置DisplayImageOptions参数
     *
     * @param isCircle
     *            是否圆角
     * @param defaultResId
     *            默认头像
     * @param isCheckExpired
     *            是否需要进行过期时间检测
     * @return DisplayImageOptions
     */
    public static DisplayImageOptions getDisplayOptions(boolean isCircle, int defaultResId, boolean isCheckExpired) {
        // Identical to the two-argument builder except that setNeedCheckExpired takes
        // isCheckExpired instead of a fixed true.
        DisplayImageOptions options = isCircle ? new DisplayImageOptions.Builder()
                .showImageOnLoading(defaultResId).showImageForEmptyUri(defaultResId)
                .showImageOnFail(defaultResId).cacheInMemory(true).cacheOnDisk(cacheOnDisk)
                .preProcessor(new ContentServiceCircleProcessor()).setNeedCheckExpired(isCheckExpired).build()
                : new DisplayImageOptions.Builder().showImageOnLoading(defaultResId)
                        .showImageForEmptyUri(defaultResId).showImageOnFail(defaultResId)
                        .resetViewBeforeLoading(false).cacheInMemory(true).cacheOnDisk(cacheOnDisk)
                        .setNeedCheckExpired(isCheckExpired).build();
        return options;
    }

    /**
     * 配置DisplayImageOptions参数
     *
     * @param isCircle
     *            是否圆角
     * @param isCheckExpired
     *            是否需要进行过期时间检测
     * @return DisplayImageOptions
     */
    public static DisplayImageOptions getDisplayOptions(boolean isCircle, boolean isCheckExpired) {
        int defaultResId = isCircle ? R.drawable.contentservice_ic_circle_default
                : R.drawable.contentservice_ic_default;
        return getDisplayOptions(isCircle, defaultResId, isCheckExpired);
    }

    /**
     * @param uid
     *            用户uid
     * @return 头像地址
     */
    public static String getDisplayUri(long uid) {
        // Uses SIZE_80, the same default size as the short displayAvatar overloads.
        return getDisplayUri(uid, CsManager.CS_FILE_SIZE.SIZE_80);
    }

    /**
     * @param uid
     *            用户uid
     * @param fileSize 图片大小
     * @return 头像地址
     */
    public static String getDisplayUri(long uid, CsManager.CS_FILE_SIZE fileSize) {
        String displayUri = "";
        boolean isCurrentUser = false;
        try {
            // If no user is signed in or any step of this chain throws, isCurrentUser stays false
            // and the other-user URL is used.
            isCurrentUser = UCManager.getInstance().getCurrentUser().getUser().getUid() == uid ? true : false;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only the signed-in user's own uid uses CsManager.getRealAvatar; every other uid goes
        // through UCManager.getAvatarWithUid with the size in pixels from fileSize.
        displayUri = isCurrentUser ?
                CsManager.getRealAvatar(uid,  null, fileSize.getSize()) :
                UCManager.getInstance().getAvatarWithUid(uid ,null ,fileSize.getSize());

        return displayUri;
    }

}
