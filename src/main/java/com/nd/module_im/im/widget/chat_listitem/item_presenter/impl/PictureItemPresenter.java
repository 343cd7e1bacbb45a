/*
 * Binds a picture chat message to its row view. setData takes the message's original picture and
 * picks one of three paths: a smiley image, a GIF handled by showGif, or an ordinary image loaded
 * from a local file or a remote URL. Sizing goes through getImageParam, which fits images to a
 * thumbnail width of a quarter of the screen and clamps their height. The loader listeners in this
 * package call back into getImageParam with decoded bitmap sizes and write the result through the
 * shared mView field. setData must run before getPictureFile, because getPictureFile casts the
 * stored message.
 */
package com.nd.module_im.im.widget.chat_listitem.item_presenter.impl;

import android.content.Context;
import android.text.TextUtils;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.nd.android.sdp.im.common.emotion.library.EmotionManager;
import com.nd.module_im.AvatarSizes;
import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.common.utils.DisplayUtil;
import com.nd.module_im.common.utils.IMStringUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;

import nd.sdp.android.im.sdk.exception.IMException;
import nd.sdp.android.im.sdk.im.file.IPictureFile;
import nd.sdp.android.im.sdk.im.message.IPictureMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

public class PictureItemPresenter {

    private final int mScreenWidth;
    private final int mScreenHeight;
    /**
     * Thumbnails are drawn a quarter of the screen width wide, and mThumbHeight, which is 50dp in
     * pixels, is the smallest height getImageParam allows.
     */
    private final int mThumbWidth;
    private int mThumbHeight;

    private ISDPMessage mMessage;
    /**
     * This field is package-visible so the loader listeners can apply layout params to the same
     * view.
     */
    View mView;
    /**
     * Remote GIFs at or below this many bytes are loaded in full by showGif. Larger ones make
     * showGif return false, and setData then shows a static preview instead.
     */
    private static final int MAX_THUMB_FILE_SIZE = 50 * 1024; // 50 kb

    public interface View {

        void displayImage(String uri, ImageLoadingListener listener);

        void displayImage(String uri);

        void displayImageWithUtil(String uri, com.nostra13.universalimageloader.core.assist.ImageLoadingListener listener);

        void setTagUri(String uri);

        RelativeLayout.LayoutParams getImageViewLayoutParams();

        void setGifIconVisibility(boolean visibility);

        void setImageParam(RelativeLayout.LayoutParams param);

        void goneShap();
    }

    public PictureItemPresenter(Context context, View view) {
        mView = view;
        mScreenWidth = context.getResources().getDisplayMetrics().widthPixels;
        mScreenHeight = context.getResources().getDisplayMetrics().heightPixels;
        mThumbWidth = mScreenWidth / 4;
        mThumbHeight = DisplayUtil.dip2px(context, 50);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Sets an exact size with no clamping; it is used only for smiley images.
     */
    private RelativeLayout.LayoutParams getGifParams(int width, int height) {
        LayoutParams param = mView.getImageViewLayoutParams();
        param.height = height;
        param.width = width;
        return param;
    }

    /**
     * Mutates and returns the view's own LayoutParams object. Example on a 1080x1920 screen with a
     * 150px thumb height: a 540x2000 image becomes width 270 and height 270*2000/540 = 1000. That
     * height lies between 150 and 1920, so it stays.
     */
    final LayoutParams getImageParam(int width, int height, boolean isRealSize) {

        LayoutParams param = mView.getImageViewLayoutParams();
        // A missing dimension falls back to the thumbnail size, which also keeps the division
        // below from dividing by zero.
        if (width == 0) {
            width = mThumbWidth;
        }
        if (height == 0) {
            height = mThumbHeight;
        }
        int realWidth;
        int realHeight;
        if (width != mThumbWidth) {
            realWidth = mThumbWidth;
            realHeight = mThumbWidth * height / width;
            // Only narrow images that are scaled up have their height capped at the screen width.
            // For example, a 100x500 image on a 1080-wide screen scales to 270x1350 and is cut to
            // 1080.
            if (width < mThumbWidth && realHeight > mScreenWidth) {
                realHeight = mScreenWidth;
            }
        } else {
            realWidth = width;
            realHeight = height;
        }
        if (realHeight < mThumbHeight) {
            realHeight = mThumbHeight;
        }
        if (realHeight > mScreenHeight) {
            realHeight = mScreenHeight;
        }

        // Both branches return the same object; this one only skips reassigning values that are
        // already equal.
        if (param.width == realWidth && param.height == realHeight) {
            return param;
        }
        param.width = realWidth;
        param.height = realHeight;
        return param;
    }

    private ImageLoadingListener mLoadingListenerResize = new ResizeLoadingListener(this);

    private ImageLoadingListener mLoadingListenerRescale = new RescaleLoadingListener(this);

    public static final String TAG_GIF = "gif";
    public static final String TAG_SMILEY = "smiley";

    /**
     * Zero dimensions default to 80. A local file is preferred, then a smiley URL, then a small
     * remote GIF. The method returns false when the URL is empty or the remote GIF is over the
     * size limit.
     */
    private boolean showGif(ISDPMessage imMessage, IPictureFile picFile) throws IMException {

        boolean ret = false;
        String localPath = picFile.getLocalPath();
        int height;
        int width = picFile.getWidth() == 0 ? 80 : picFile.getWidth();
        if (picFile.getHeight() == 0) {
            height = 80;
        } else {
            height = picFile.getHeight();
        }
        if (!TextUtils.isEmpty(localPath) && new File(localPath).exists()) {

            localPath = "file://" + localPath;
            mView.displayImage(localPath);

            LayoutParams param = getImageParam(width, height, true);
            mView.setImageParam(param);
            ret = true;
        } else {
            String url = picFile.getUrl();
            if (TextUtils.isEmpty(url)) {
                Logger.e("chatLog", "show gif message error with empty path and url:" + imMessage.toString());
                return false;
            }

            if (url.startsWith(SMILEY_PREFIX)) {

                mView.goneShap();

                localPath = EmotionManager.getInstance().decodePic(url);
                // The image is scaled to the thumbnail width with its aspect ratio kept, e.g. the
                // 80x80 default becomes mThumbWidth square.
                LayoutParams param = getGifParams(mThumbWidth, height * mThumbWidth / width);
                mView.setImageParam(param);
                mView.displayImage(localPath);
                ret = true;
            } else if (picFile.getFilesize() <= MAX_THUMB_FILE_SIZE) {
                //如果gif图大小小于等于阈值时，展示原图
                String uri = IMStringUtils.getFullImageUrl(picFile.getUrl(), AvatarSizes.imageSize);
                // The metadata size is applied now, and GifLoadingListener resizes the view again
                // once the real bitmap dimensions are known.
                mView.displayImageWithUtil(uri, gifImageloadingListener);
                LayoutParams param = getImageParam(width, height, true);
                mView.setImageParam(param);
                ret = true;
            }
        }

        return ret;
    }

    private com.nostra13.universalimageloader.core.assist.ImageLoadingListener gifImageloadingListener = new GifLoadingListener(this);

    public String getDisplayUri(IPictureFile message, boolean isGif, int imageSize) {

        String uri;
        String localPath = message.getLocalPath();
        if (!TextUtils.isEmpty(localPath) && new File(localPath).exists()) {
            uri = "file://" + localPath;
        } else {
            localPath = message.getPath();

            if (!TextUtils.isEmpty(localPath) && new File(localPath).exists()) {
                uri = "file://" + localPath;
            } else {
                if (TextUtils.isEmpty(message.getUrl())) {
                    return null;
                }
                uri = IMStringUtils.getFullImageUrl(message.getUrl(), imageSize);
                //gif图的远程地址追加ext参数
                if (isGif && !uri.startsWith("assets")) {
                    uri += "&ext=jpg";
                }
            }
        }
        return uri;
    }

    /**
     * Resets the view's params to wrap_content and returns null when the view has none.
     */
    public RelativeLayout.LayoutParams getInitLayoutParam() {

        LayoutParams param = mView.getImageViewLayoutParams();
        if (param != null) {
            param.height = LayoutParams.WRAP_CONTENT;
            param.width = LayoutParams.WRAP_CONTENT;
        }
        return param;
    }

    /**
     * Precondition: setData must already have stored a message that implements IPictureMessage, or
     * the cast fails.
     */
    public IPictureFile getPictureFile() {

        final IPictureMessage pictureMessage = (IPictureMessage) mMessage;
        return pictureMessage.getOriPicture();
    }

    public void setData(ISDPMessage message) {
        this.mMessage = message;

        try {
            IPictureFile picFile = getPictureFile();
            // Smileys are checked before the MIME type, so a smiley URL wins even for GIF files.
            if (showSmiley(message)) {
                mView.setTagUri(TAG_SMILEY);
                return;
            }

            boolean isGif = picFile.getMimeType() != null && picFile.getMimeType().contains(TAG_GIF);
            if (isGif) {
                if (showGif(message, picFile)) {
                    mView.setTagUri("gif");
                    return;
                }
            }

            String displayUri = getDisplayUri(picFile, isGif, AvatarSizes.imageSize);
            // The GIF icon is shown only for remote GIF previews that showGif declined; local
            // files get no icon.
            if (displayUri != null && !displayUri.startsWith("file://")) {
                if (isGif) {
                    mView.setGifIconVisibility(true);
                }
            }

            // When the size is known it is set before loading, and the rescale listener only
            // switches the scale type. When the size is unknown, the resize listener sizes the
            // view after decoding.
            if (picFile.getWidth() != 0 && picFile.getHeight() != 0) {
                LayoutParams param = getImageParam(picFile.getWidth(), picFile.getHeight(), false);
                mView.setImageParam(param);
                mView.displayImage(displayUri, mLoadingListenerRescale);
            } else {
                mView.displayImage(displayUri, mLoadingListenerResize);
            }

            // The tag is set to the display URI, which is null when neither a file nor a URL
            // exists.
            mView.setTagUri(displayUri);
        } catch (IMException e) {
            e.printStackTrace();
            Logger.e("chatLog", "invalid picture message:" + mMessage.toString() +
                    ",conversationId" + mMessage.getConversationId() +
                    ",currentUri:" + IMGlobalVariable.getCurrentUri());
        }
    }

    private static final String SMILEY_PREFIX = "smiley://";

    protected boolean showSmiley(ISDPMessage message) {
        boolean ret = false;

        IPictureFile picFile = getPictureFile();
        String localPath = picFile.getLocalPath();
        int height;
        int width = picFile.getWidth() == 0 ? 80 : picFile.getWidth();
        if (picFile.getHeight() == 0) {
            height = 80;
        } else {
            height = picFile.getHeight();
        }
        if (!TextUtils.isEmpty(localPath)) {
            // 有本地路径，不是表情
        } else {
            String url = picFile.getUrl();
            if (TextUtils.isEmpty(url)) {
                Logger.e("chatLog", "show gif message error with empty path and url:" + message.toString());
                return false;
            }

            if (url.startsWith(SMILEY_PREFIX)) {

                mView.goneShap();

                localPath = EmotionManager.getInstance().decodePic(url);
                LayoutParams param = getGifParams(mThumbWidth, height * mThumbWidth / width);
                mView.setImageParam(param);
                mView.displayImage(localPath);
                ret = true;
            }
        }

        return ret;
    }
}
