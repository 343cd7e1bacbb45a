/*
 * Turns microblog attachment data into AttachInfo lists and computes the on-screen pixel sizes of
 * images and video thumbnails. The static block reads every size dimension once from the
 * application context when the class is first used, so AppFactory must already hold that context.
 * The list and layout-id methods read either the PostParam of a post being composed or the
 * addition JSON of a stored one. The resize methods then pick detail or list rules from the
 * attachment's width and height.
 */
package com.nd.android.weiboui.widget.weibo;

import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.nd.android.weiboui.R;
import com.nd.android.weiboui.bean.AttachInfo;
import com.nd.android.weiboui.bean.MicroblogImage;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.PostParam;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 项目名称：weiboUI
 * 类名称：MultiMediaDisplayProcess
 * 类描述：处理多媒体显示
 */
public class MultiMediaDisplayProcess {
    /**
     * 横向图片在列表中显示时的最大最小宽度、高度
     */
    protected static int mLandImageListMaxWidth = 0;
    protected static int mLandImageListMaxHeight = 0;
    protected static int mLandImageListMinHeight = 0;

    /**
     * 竖向图片在列表中显示时的最大最小宽度、高度
     */
    protected static int mPorImageListMaxHeight = 0;
    protected static int mPorImageListMaxWidth = 0;
    protected static int mPorImageListMinWidth = 0;

    /**
     * 正方形图片在列表中显示时的宽度
     */
    protected static int mSquareImageListWidth = 0;

    /**
     * 视频播放默认图片的宽高
     */
    protected static int mVideoImageWidth = 0;
    protected static int mVideoImageHeight = 0;

    static {
        // getDimensionPixelOffset truncates each dimension to whole pixels. These values are
        // computed once and shared by every later call.
        mLandImageListMaxWidth = AppFactory.instance().getApplicationContext().getResources().getDimensionPixelOffset(R.dimen.weibo_landimage_list_maxwidth);
        mLandImageListMaxHeight = AppFactory.instance().getApplicationContext().getResources().getDimensionPixelOffset(R.dimen.weibo_landimage_list_maxheight);
        mLandImageListMinHeight = AppFactory.instance().getApplicationContext().getResources().getDimensionPixelOffset(R.dimen.weibo_landimage_list_minheight);
        mPorImageListMaxHeight = AppFactory.instance().getApplicationContext().getResources().getDimensionPixelOffset(R.dimen.weibo_porimage_list_maxHeight);
        mPorImageListMaxWidth = AppFactory.instance().getApplicationContext().getResources().getDimensionPixelOffset(R.dimen.weibo_porimage_list_maxWidth);
        mPorImageListMinWidth = AppFactory.instance().getApplicationContext().getResources().getDimensionPixelOffset(R.dimen.weibo_porimage_list_minWidth);
        mSquareImageListWidth = AppFactory.instance().getApplicationContext().getResources().getDimensionPixelOffset(R.dimen.weibo_squareimage_list_width);
        mVideoImageWidth = AppFactory.instance().getApplicationContext().getResources().getDimensionPixelOffset(R.dimen.weibo_video_image_width);
        mVideoImageHeight = AppFactory.instance().getApplicationContext().getResources().getDimensionPixelOffset(R.dimen.weibo_video_image_width);
    }

    public MultiMediaDisplayProcess() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取微博中的补丁包id，如果没有为""
     * @param microblogInfo
     * @return
     */
    public static String generateLayoutIdIfExist(MicroblogInfoExt microblogInfo, boolean isPost){
        // microblogInfo is dereferenced without a check, so it must not be null. If no id is
        // found, the empty string created here is returned.
        String layoutId = new String();
        if (isPost) {
            PostParam postParam = microblogInfo.getPostParam();
            if (postParam != null && !TextUtils.isEmpty(postParam.getLayoutId())) {
                layoutId = postParam.getLayoutId();
            }
        } else {
            JSONObject additionObj = null;
            if (microblogInfo.getAddition() != null) {
                try {
                    // If the addition is not valid JSON, the stack trace is printed and
                    // additionObj stays null, so the method returns the empty string. optString
                    // also yields an empty string when layout_id is absent.
                    additionObj = new JSONObject(microblogInfo.getAddition());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (additionObj != null) {
                layoutId = additionObj.optString("layout_id");
            }
        }
        return layoutId;
    }

    /**
     * 获取微博中的媒体附件列表
     * @param microblogInfo
     * @param isPost
     * @param imageList
     * @param mediaList
     */
    public static void generateMultiMediaAttachList (@NonNull MicroblogInfoExt microblogInfo, boolean isPost,
                                                     @NonNull ArrayList<AttachInfo> imageList, @NonNull ArrayList<AttachInfo> mediaList) {
        // Despite the @NonNull annotations, nulls are checked here, and the lists are left
        // untouched when any argument is null.
        if(microblogInfo == null || imageList == null || mediaList == null){
            return;
        }

        // Both lists are cleared first, so their earlier contents are replaced, not appended to.
        // In both branches audio goes into mediaList before video, and images keep their source
        // order.
        imageList.clear();
        mediaList.clear();

        if (isPost) {
            PostParam postParam = microblogInfo.getPostParam();
            if (postParam != null) {
                if (postParam.getAudioInfo() != null) {
                    mediaList.add(postParam.getAudioInfo());
                }

                if (postParam.getVideoInfo() != null) {
                    mediaList.add(postParam.getVideoInfo());
                }

                if (postParam.getLocalImgPathList() != null) {
                    for (String fileName : postParam.getLocalImgPathList()) {
                        // Local images get type 0 and their file path as uri, with no width or
                        // height. Their sizes come from resizeImageSize with isNewPost, which
                        // decodes them from the file.
                        imageList.add(new AttachInfo(0, fileName));
                    }
                }
            }
        } else {
            JSONObject additionObj = null;
            if (microblogInfo.getAddition() != null) {
                try {
                    additionObj = new JSONObject(microblogInfo.getAddition());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            //增加音频数据
            String audioId = microblogInfo.getAudioId();
            if (!TextUtils.isEmpty(audioId)) {
                // This method tags audio as type 1, video as 2 and images as 0. optInt leaves
                // duration or size at 0 when the audio JSON lacks them.
                AttachInfo audioAttachInfo = new AttachInfo(1, audioId);
                if (additionObj != null && additionObj.has("audio")) {
                    JSONObject audioObj = additionObj.optJSONObject("audio");
                    if (audioObj != null) {
                        audioAttachInfo.duration = audioObj.optInt("duration");
                        audioAttachInfo.size = audioObj.optInt("size");
                    }
                }
                mediaList.add(audioAttachInfo);
            }

            //增加视频数据
            String videoId = microblogInfo.getVideoId();
            if (!TextUtils.isEmpty(videoId)) {
                AttachInfo videoAttachInfo = new AttachInfo(2, videoId);
                if (additionObj != null && additionObj.has("video")) {
                    JSONObject videoObj = additionObj.optJSONObject("video");
                    if (videoObj != null) {
                        videoAttachInfo.duration = videoObj.optInt("duration");
                        videoAttachInfo.size = videoObj.optInt("size");
                        // The thumbnail id and size come from the nested image object. These width
                        // and height values later drive resizeMicroBlogVideoImage in detail mode.
                        JSONObject imageObj = videoObj.optJSONObject("image");
                        if (imageObj != null) {
                            videoAttachInfo.videoThumbUri = imageObj.optString("imageid");
                            videoAttachInfo.width = imageObj.optInt("width");
                            videoAttachInfo.height = imageObj.optInt("height");
                        }
                    }
                }
                mediaList.add(videoAttachInfo);
            }

            //增加图片数据
            if(microblogInfo.getMicroblogImages() != null){
                for (MicroblogImage microblogImage : microblogInfo.getMicroblogImages()) {
                    AttachInfo attachInfo = new AttachInfo(0, microblogImage.getId(), microblogImage.getImageExt());
                    attachInfo.width = microblogImage.getImageWidth();
                    attachInfo.height = microblogImage.getImageHeight();
                    imageList.add(attachInfo);
                }
            }
        }

    }

    /**
     * 图片显示的分辨率调整
     *
     * @param maxWidth    微博中显示的图片的最大宽度
     * @param resWidth    原始图片的原始宽度
     * @param resHeight   原始图片的原始高度
     * @param isShowInDetail 微博中显示，区分在详情中显示，或是在列表中显示
     * @return 调整之后的宽度,调整之后的高度
     */
    private static int[] resizeImageSize(int maxWidth, int resWidth,int resHeight, boolean isShowInDetail) {
        // The detail rule only limits width, while the list rule limits both sides against
        // maxWidth.
        int[] timeLineMiniImageSize = isShowInDetail ? resizeImageSizeInDetail(maxWidth, resWidth,resHeight)
                : resizeImageSizeInList(maxWidth, resWidth, resHeight);

        return timeLineMiniImageSize;
    }

    /**
     * For a new post, inJustDecodeBounds reads only the image's dimensions from the local file,
     * without loading its pixels. Stored posts use the width and height filled in by
     * generateMultiMediaAttachList.
     */
    public static int[] resizeImageSize(AttachInfo attachInfo, int maxWidth, boolean isNewPost,
                                        boolean isShowInDetail){
        int originWidth, originHeight;
        if (isNewPost) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(attachInfo.getUri(), options);
            originWidth = options.outWidth;
            originHeight = options.outHeight;
        } else {
            originWidth = attachInfo.width;
            originHeight = attachInfo.height;
        }

        return resizeImageSize(maxWidth, originWidth, originHeight, isShowInDetail);
    }

    /**
     * 图片显示的分辨率调整(在微博详情界面的处理)
     *
     * @param maxWidth  微博中显示的图片的最大宽度
     * @param resWidth  原始图片的原始宽度
     * @param resHeight 原始图片的原始高度
     * @return 调整之后的宽度, 调整之后的高度
     */
    private static int[] resizeImageSizeInDetail(int maxWidth, int resWidth,int resHeight) {

        // Only the width is capped and the height follows the aspect ratio. With maxWidth 600, a
        // 1200x800 image becomes 600x400, a 400x900 image is kept as it is, and an unknown size
        // becomes 300x300.
        if (resWidth == 0 || resHeight == 0) { //有的地方返回0 ,调整宽高为最大宽度1/2
            resWidth = resHeight = maxWidth / 2;
        } else if (resWidth > maxWidth) {
            resHeight = (int) (maxWidth / ((float) resWidth / (float) resHeight));
            resWidth = maxWidth;
        }

        return new int[]{resWidth, resHeight};
    }

    /**
     * 图片显示的分辨率调整(在微博列表界面的处理)
     *
     * @param maxWidth  微博中显示的图片的最大宽度
     * @param resWidth  原始图片的原始宽度
     * @param resHeight 原始图片的原始高度
     * @return 调整之后的宽度, 调整之后的高度
     */
    private static int[] resizeImageSizeInList(int maxWidth, int resWidth,int resHeight){
        // With maxWidth 400, a 300x200 image is kept. If both sides exceed the limit, the aspect
        // ratio is dropped for a fixed 4:3 or 3:4 box: 800x600 gives 400x300 and 600x900 gives
        // 300x400.
        if (resWidth == 0 || resHeight == 0) { //有的地方返回0 ,调整宽高为最大宽度1/2
            resWidth = resHeight = maxWidth / 2;
        } else if (resWidth <= maxWidth && resHeight <= maxWidth) {
            // 未超出最大宽度，保持原尺寸
        } else if (resWidth > maxWidth && resHeight > maxWidth) {
            if (resWidth > resHeight) {
                resWidth = maxWidth;
                resHeight = resWidth * 3 / 4;
            } else {
                resWidth = 3 * maxWidth / 4;
                resHeight = maxWidth;
            }
        } else if (resWidth > resHeight) {
            // Only one side exceeds maxWidth here, and it is always the larger side, which is
            // scaled down to maxWidth keeping the ratio. With maxWidth 400, 600x300 gives 400x200
            // and 300x600 gives 200x400.
            resHeight = (int) (resHeight / ((float) resWidth / (float) maxWidth));
            resWidth = maxWidth;
        } else {
            resWidth = (int) (resWidth / ((float) resHeight / (float) maxWidth));
            resHeight = maxWidth;
        }

        return new int[]{resWidth, resHeight};
    }

    /**
     * 横向图片在微博列表界面的显示样式调整
     * @param initWidth
     * @param initHeight
     * @return
     */
    private static int[] resizeLandImageSize(int initWidth,int initHeight){
        // Width is fixed at the landscape maximum and height follows the aspect ratio, clamped
        // between the landscape min and max heights. With a width of 500 and heights limited to
        // 150..300, 1000x400 gives 500x200, while 1000x200 gives 100, which is raised to 150.
        int targetWidth = mLandImageListMaxWidth;
        int targetHeight = (int) ((float)targetWidth/initWidth*initHeight);

        if (targetHeight > mLandImageListMaxHeight) {
            targetHeight = mLandImageListMaxHeight;
        } else if (targetHeight < mLandImageListMinHeight) {
            targetHeight = mLandImageListMinHeight;
        }

        return new int[]{targetWidth,targetHeight};
    }


    /**
     * 竖向图片在微博列表界面的显示样式调整
     */
    private static int[] resizePortraitImageSize(int initWidth,int initHeight){
        // Mirrors the landscape rule: height is fixed at the portrait maximum and width follows
        // the ratio, clamped between the portrait min and max widths.
        int targetHeight = mPorImageListMaxHeight;
        int targetWidth = (int)((float)targetHeight/initHeight*initWidth);

        if (targetWidth > mPorImageListMaxWidth) {
            targetWidth = mPorImageListMaxWidth;
        }else if(targetWidth < mPorImageListMinWidth){
            targetWidth = mPorImageListMinWidth;
        }

        return new int[]{targetWidth,targetHeight};
    }
    /**
     * 正方形图片在微博列表界面的显示样式调整
     */
    private static int[] resizeSquareSize(){
        return new int[]{mSquareImageListWidth,mSquareImageListWidth};
    }

    /**
     * 微博详情中图片显示样式调整
     * @param attachInfo 附件数据
     */
    private static int[] resizeMicroBlogDetailImage(AttachInfo attachInfo){
        // Original sizes are scaled by screen width divided by 720, then capped at the screen
        // width minus both small margins, keeping the ratio. With a 1080 screen and 16 px margins,
        // the available width is 1048 and the factor is 1.5. An 800x600 image becomes 1200x900,
        // which is over the limit and so becomes 1048x786.
        Resources resources = AppFactory.instance().getApplicationContext().getResources();
        int screenWidth = resources.getDisplayMetrics().widthPixels;
        // 屏幕宽度除去左右边距
        int availableWidth = screenWidth - resources.getDimensionPixelOffset(R.dimen.weibo_margin_small) * 2;

        float screenFactor = resources.getDisplayMetrics().widthPixels / 720.0f; // 按720宽度的比例缩放
        int targetWidth = (int) (attachInfo.width * screenFactor);
        int targetHeight = (int) (attachInfo.height * screenFactor);

        // Only a fully unknown size (both zero) falls back to a square a third of the available
        // width; a single zero side passes through unchanged.
        if (targetWidth == 0 && targetHeight == 0) {
            targetWidth = targetHeight = availableWidth / 3;
        } else if (targetWidth > availableWidth) {
            targetHeight = (int) ((float) availableWidth / targetWidth * targetHeight);
            targetWidth = availableWidth;
        }
        return new int[]{targetWidth, targetHeight};
    }
    /**
     * 微博中图片显示样式调整
     * @param attachInfo 附件数据
     * @param isShowDetail 是否在详情界面显示
     */
    public static int[] resizeMicroBlogImage(AttachInfo attachInfo, boolean isShowDetail) {
        return  isShowDetail ? MultiMediaDisplayProcess.resizeMicroBlogDetailImage(attachInfo) :
                MultiMediaDisplayProcess.resizeMicroBlogListImage(attachInfo);
    }
    /**
     * 微博列表中图片显示样式调整
     */
    private static int[] resizeMicroBlogListImage(AttachInfo attachInfo){
        int initWidth = attachInfo.width;
        int initHeight = attachInfo.height;

        int[] result;
        // The width/height comparison picks the rule, so a 0x0 attachment counts as square and
        // gets the fixed square size.
        if(initWidth > initHeight){//横向图片
            result = resizeLandImageSize(initWidth,initHeight);
        }else if(initWidth < initHeight){//竖向图片
            result = resizePortraitImageSize(initWidth,initHeight);
        }else{
            result = resizeSquareSize();
        }
        return result;
    }

    public static int[] resizeMicroBlogVideoImage(AttachInfo attachInfo, boolean isShowDetail){
        // In a list, video thumbnails always take the fixed video dimensions. In detail, they
        // follow the detail image rule, using the thumbnail width and height from the video JSON.
        return isShowDetail ? resizeMicroBlogDetailImage(attachInfo) : new int[]{mVideoImageWidth, mVideoImageHeight};
    }
}
