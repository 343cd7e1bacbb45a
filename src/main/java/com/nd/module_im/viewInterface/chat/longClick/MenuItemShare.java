/*
 * Shares a text, rich-text or picture message with other apps through Android share intents.
 * onClick sends smiley pictures through the CheckEmotionMsgValidPresenter first, and the presenter
 * reports back through the progress and check-result callbacks. Other messages, and smiley
 * pictures that pass the check, reach shareMessage. Text has its emotion codes decoded and goes to
 * CommonUtils.shareContent, while pictures are found on disk or in the image loader's disc cache
 * and sent with ACTION_SEND. Messages of other types are ignored.
 */
package com.nd.module_im.viewInterface.chat.longClick;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.nd.android.sdp.im.common.emotion.library.EmotionManager;
import com.nd.module_im.AvatarSizes;
import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.R;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.common.utils.ActivityUtil;
import com.nd.module_im.common.utils.CommonUtils;
import com.nd.module_im.common.utils.IMStringUtils;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.im.presenter.ICheckEmotionMsgValidPresenter;
import com.nd.module_im.im.presenter.impl.CheckEmotionMsgValidPresenter;
import com.nd.module_im.im.util.MessageUtils;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

import nd.sdp.android.im.core.im.imUtils.IMFileUtils;
import nd.sdp.android.im.sdk.im.file.IPictureFile;
import nd.sdp.android.im.sdk.im.message.IPictureMessage;
import nd.sdp.android.im.sdk.im.message.IRichMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.ITextMessage;

public class MenuItemShare implements ICheckEmotionMsgValidPresenter.IView, IChatListLongClickMenu {
    ICheckEmotionMsgValidPresenter mPresenter = new CheckEmotionMsgValidPresenter(this);
    private static final String ND_IM_TEXT = "content";
    private ProgressDialog mProgressDialog;
    /**
     * Set only by getLabel and used as the share subject and the chooser title, so getLabel has to
     * run before a share or both values are null.
     */
    private String mLabel;

    public MenuItemShare() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getLabel(Context context) {
        mLabel = context.getString(R.string.im_chat_share);
        return mLabel;
    }

    @Override
    public int getIConResId() {
        return R.drawable.chat_popup_longpress_button_share;
    }

    @Override
    public void onClick(Context context, ISDPMessage message) {
        // The event is reported before the null check, so it is raised even for a click that then
        // does nothing.
        EventAspect.triggerEvent("IM_talk_news", "\u5206\u4eab");
        if (context == null || message == null) {
            return;
        }
        if (MessageUtils.isSmileyPicture(message)) {
            mPresenter.checkForward(context, (IPictureMessage) message);
        } else {
            shareMessage(context, message);
        }
    }

    private void shareMessage(Context context, ISDPMessage message){
        if (message instanceof ITextMessage || message instanceof IRichMessage) {
            String strPlainText = MessageUtils.toPlainText(message);
            shareText(strPlainText, context);
        } else if (message instanceof IPictureMessage) {
            IPictureMessage pictureMessage = (IPictureMessage) message;
            sharePicture(pictureMessage, context);
        }
    }
    private void sharePicture(IPictureMessage message, Context context) {
        if (message == null || message.getOriPicture() == null || context == null) {
            return;
        }

        IPictureFile file = message.getOriPicture();
        String path = file.getPath();

        // 首先检测本地文件是否存在
        if ((path == null) || !(new File(path).exists())) {
            // 本地文件不存在，从缓存获取
            String url = IMStringUtils.getFullImageUrl(file.getUrl(), AvatarSizes.PICTURE_SIZE);

            // When the original file is missing locally, the disc-cache path for the full URL at
            // the picture size is tried. If that cache file does not exist either, path is
            // cleared, which leads to the file-not-exist toast.
            path = ImageLoader.getInstance().getDiscCacheFileAbsPath(IMGlobalVariable
                    .chatDisplayOptions, url);
            File cacheFile = new File(path);
            // 若缓存也不存在，直接提示
            if (!cacheFile.exists()) {
                path = null;
            }
        }

        if (TextUtils.isEmpty(path)) {
            ToastUtils.display(context, R.string.im_chat_org_file_not_exist);
        } else {
            if ((file.getMimeType() != null) && !path.endsWith(file.getMimeType())) {
                // 如果有可能，加入后缀
                String newPath = path + "." + file.getMimeType();
                if (!(new File(newPath).exists())) {
                    IMFileUtils.copyFile(path, newPath);
                }
                path = newPath;
            }

            // 若文件存在，分享文件
            if (!path.startsWith("file://")) {
                path = "file://" + path;
            }
            Uri uri = Uri.parse(path);
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            intent.putExtra(Intent.EXTRA_SUBJECT, mLabel);
            // The new-task flag lets the chooser start even when the context is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(Intent.createChooser(intent, mLabel));
        }
    }

    private void shareText(String strPlainText, Context context) {
        // Emotion codes in the plain text are decoded to text before sharing, and mLabel serves as
        // both the title and the subject.
        strPlainText = EmotionManager.getInstance().decodeToText(context, strPlainText);
        CommonUtils.shareContent(context, strPlainText, mLabel, mLabel);
    }

    /**
     * The previous dialog is passed back to the helper, and cancelling the dialog cancels the
     * presenter's check.
     */
    @Override
    public void showProgress(Context context) {
        String str = context.getString(R.string.im_chat_shareing);
        mProgressDialog = ActivityUtil.showProgressDialogCancelable(
                StyleUtils.contextThemeWrapperToActivity(context), mProgressDialog, null, str);
        mProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                mPresenter.cancel();
            }
        });


    }

    @Override
    public void dismissProgress() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void onGetCheckResultError(Context context, Throwable throwable) {
        ToastUtils.display(context, R.string.im_chat_cant_share_smiley);
    }

    /**
     * A successful check continues down the normal share path. A failure shows the cannot-share
     * text, with failMessage in parentheses when it is present.
     */
    @Override
    public void onGetCheckResult(Context context, ISDPMessage message, boolean success, String
            failMessage) {
        if (success) {
            shareMessage(context, message);
            return;
        }
        if (TextUtils.isEmpty(failMessage)) {
            ToastUtils.display(context, R.string.im_chat_cant_share_smiley);
        } else {
            ToastUtils.display(context, String.format("%s(%s)", context.getString(R.string
                    .im_chat_cant_share_smiley), failMessage));
        }
    }

}
