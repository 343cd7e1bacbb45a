/*
 * Displays chat room cover avatars on top of AbstractAvatarManager. displayAvatar resolves a
 * display URI, picks the circle or normal options, and passes both to the Universal Image Loader
 * with an AvatarLoadingListener. That listener calls back into isTargetMatch, isTargetMatchEnabled
 * and loadDefaultAvatar to draw a circular default image for circle avatars. init builds the two
 * option sets, each with its own disk cache folder under the external cache dir and with memory
 * caching off. Every size maps to the same room cover URL.
 */
package com.nd.android.im.chatroom_ui.presenter;

import android.view.View;
import android.widget.ImageView;

import com.nd.android.im.chatroom_sdk.sdk.utils.CSUtils;
import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.im.widget.CircleProcessor;
import com.nd.module_im.viewInterface.common.AbstractAvatarManager;
import com.nd.sdp.im.common.utils.rx.RxJavaUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.content.CsManager;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

import rx.Observable;
import rx.Subscription;

public class ChatRoomAvatarStrategy extends AbstractAvatarManager {

    public ChatRoomAvatarStrategy(int defaultAvatarRes) {
        super(defaultAvatarRes);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Decodes and rounds the default avatar through DefaultAvatarOnSubscribe on the default
     * schedulers, then hands it to an AvatarSubscriber that sets it on the view. The returned
     * Subscription lets the listener cancel the load when the real image arrives.
     */
    final Subscription loadDefaultAvatar(View targetView) {
        return Observable.create(new DefaultAvatarOnSubscribe(this, targetView))
                .compose(RxJavaUtils.applyDefaultSchedulers())
                .subscribe(new AvatarSubscriber(this, targetView));
    }

    /**
     * Requiring the exact URI keeps callbacks for some other image shown in the same view from
     * touching it.
     */
    final boolean isTargetMatch(String uri, String url, View view) {
        return uri.equals(url)
                && view != null
                && view instanceof ImageView;
    }

    final boolean isTargetMatchEnabled(String uri, String url, View view, boolean circle) {
        return isTargetMatch(uri, url, view) && circle;
    }
    /**
     * 载入头像
     *
     * @param url     图片url
     * @param view    展示图片的view
     * @param circle  是否展示成圆形
     * @param options 展示时参数设置
     */
    @Override
    public void displayAvatar(String url, ImageView view, boolean circle, CsManager.CS_FILE_SIZE sizeEnum, DisplayImageOptions options) {
        // Any Exception from building the URI or from the loader is logged and not rethrown.
        try {
            // A null options argument falls back to the circle or normal set built in init.
            if (options == null) {
                options = getOption(circle);
            }
            String displayUri;
            // Both branches end in the same cover URL, because getDisplayUri ignores the size.
            if (sizeEnum != null) {
                displayUri = getDisplayUri(url, sizeEnum);
            } else {
                displayUri = getDisplayUri(url);
            }
            ImageLoader.getInstance().displayImage(displayUri,
                    view, options, new AvatarLoadingListener(this, displayUri, circle));
        } catch (Exception e) {
            Logger.e("AbstractAvatarManager", "displayAvatar error : " + e.toString());
        }
    }

    /**
     * 获取需要清除的缓存
     */
    @Override
    protected String[] getClearUri(String uri) {
        // Returns the original and 80-size URIs for cache clearing. Since the size is ignored,
        // both entries are the same string.
        String uriOrigin = getDisplayUri(uri),
                uri80 = getDisplayUri(uri, CsManager.CS_FILE_SIZE.SIZE_80);
        return new String[]{uriOrigin, uri80};
    }

    /**
     * 将头像url转化成展示时的uri
     *
     * @param avatarUrl 头像url
     * @return 展示的uri
     */
    @Override
    public String getDisplayUri(String avatarUrl) {
        return getDisplayUri(avatarUrl, CsManager.CS_FILE_SIZE.SIZE_320);
    }

    @Override
    public String getDisplayUri(String url, CsManager.CS_FILE_SIZE sizeEnum) {
        // A null URL becomes the empty string, which the options' showImageForEmptyUri turns into
        // the default avatar.
        if(url == null){
            return "";
        }
        return CSUtils.getRoomCoverUrl(url);
    }

    /**
     * 初始化
     *
     * @param defaultAvatarRes 默认头像
     */
    @Override
    protected void init(int defaultAvatarRes) {
        // Memory caching is off for both option sets. cacheOnDisk comes from the base class.
        cacheInMemory = false;

        // getExternalCacheDir can return null. In that case no cache folders are assigned here,
        // and the options below get no custom disc cache.
        File dir = IMGlobalVariable.getContext().getExternalCacheDir();
        if (dir != null) {
            mCircleDiskCacheFile = new File(dir, "chatRoomCircleCache");
            mNormalDiskCacheFile = new File(dir, "chatRoomNormalCache");
            if (!mCircleDiskCacheFile.exists()) {
                mCircleDiskCacheFile.mkdirs();
            }
            if (!mNormalDiskCacheFile.exists()) {
                mNormalDiskCacheFile.mkdirs();
            }
        }

        // The circle set has no showImageOnLoading, which is why AvatarLoadingListener draws a
        // circular default itself. CircleProcessor rounds each decoded bitmap.
        DisplayImageOptions.Builder circleImageOptionsBuilder = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(defaultAvatarRes)
                .showImageOnFail(defaultAvatarRes)
                .cacheOnDisk(cacheOnDisk)
                .cacheInMemory(cacheInMemory)
                .preProcessor(new CircleProcessor())
                .setNeedCheckExpired(true);
        if (mCircleDiskCacheFile != null) {
            circleImageOptionsBuilder.discCache(new UnlimitedDiscCache(mCircleDiskCacheFile));
        }
        mCircleDisplayOptions = circleImageOptionsBuilder.build();

        // The normal set shows the default avatar while loading, for an empty URI and on failure,
        // and applies no rounding.
        DisplayImageOptions.Builder normalImageOptionsBuilder = new DisplayImageOptions.Builder()
                .showImageOnLoading(defaultAvatarRes)
                .showImageForEmptyUri(defaultAvatarRes)
                .showImageOnFail(defaultAvatarRes)
                .resetViewBeforeLoading(false)
                .cacheInMemory(cacheInMemory)
                .cacheOnDisk(cacheOnDisk)
                .setNeedCheckExpired(true);
        if (mNormalDiskCacheFile != null) {
            normalImageOptionsBuilder.discCache(new UnlimitedDiscCache(mNormalDiskCacheFile));
        }
        mNormalDisplayOptions = normalImageOptionsBuilder.build();
    }
}
