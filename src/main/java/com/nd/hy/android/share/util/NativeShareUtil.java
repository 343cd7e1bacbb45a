/*
 * Shares text and an optional local image through Android's ACTION_SEND chooser. shareMsg offers
 * every installed handler and attaches the image as a stream only when the path names an existing
 * file. shareMsgWithSinaweiboAndWechat first queries the matching activities and keeps only those
 * in the Weibo or WeChat packages, dropping WeChat's favorites screen. It builds one explicit
 * intent per kept activity and shows a chooser whose main intent is the first, with the rest as
 * extra entries. When nothing is left or the launch fails, it shows a short toast instead.
 */
package com.nd.hy.android.share.util;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Parcelable;
import android.widget.Toast;

import com.nd.sdp.imapp.fix.Hack;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 本地第三方分享
 */
public class NativeShareUtil
{

    /**
     * Weibo is matched as a package name prefix, while WeChat must match exactly.
     */
    private static final String ID_SINA_WEIBO = "com.sina.weibo";
    private static final String ID_WECHAT = "com.tencent.mm";
    /**
     * Activity class names compared with each resolved activity: the first is skipped entirely,
     * the second receives text only.
     */
    private static final String ADD_FAVORITE_NAME = "com.tencent.mm.ui.tools.AddFavoriteUI";
    private static final String SHARE_IMAGE_NAME = "com.tencent.mm.ui.tools.ShareImgUI";

    public NativeShareUtil()
    {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    // /通过Intent.ACTION_SEND发送消息
    public static void shareMsg(
            Context context, String activityTitle, String stringTitle,
            String stringContent, String imgPath)
    {
        Intent intent = new Intent(Intent.ACTION_SEND);
        // A non-empty path that does not name an existing file falls back to plain text, so the
        // intent carries only text extras.
        if (null != imgPath && !imgPath.equals("")) {
            File imgFile = new File(imgPath);
            if (imgFile.exists() && imgFile.isFile()) {
                intent.setType("image/jpg");
                Uri uri = Uri.fromFile(imgFile);
                intent.putExtra(Intent.EXTRA_STREAM, uri);
            } else {
                intent.setType("text/plain");
            }
        } else {
            intent.setType("text/plain");
        }
        // Title and content go out the same way whether an image was attached or not; the content
        // is set under both "Kdescription" and EXTRA_TEXT.
        intent.putExtra(Intent.EXTRA_SUBJECT, stringTitle);
        intent.putExtra("Kdescription", stringContent);
        intent.putExtra(Intent.EXTRA_TEXT, stringContent);
        // Unlike the filtered variant, no ActivityNotFoundException is caught here.
        context.startActivity(Intent.createChooser(intent, activityTitle));
    }

    public static void shareMsgWithSinaweiboAndWechat(
            Context context,
            String activityTitle, String stringTitle,
            String stringContent, String imgPath)
    {

        Intent intent = new Intent(Intent.ACTION_SEND);
        if (null != imgPath && !imgPath.equals("")) {
            // The query type depends only on whether a path was given, not on whether the file
            // exists, so with a path only image handlers are listed.
            intent.setType("image/jpg");
        } else {
            intent.setType("text/plain"); // 纯文本
        }
        // 排除微信的收藏
        final PackageManager pm = context.getPackageManager();
        // Lists every activity that accepts the intent above; an empty list goes straight to the
        // error toast.
        final List<ResolveInfo> matches = pm.queryIntentActivities(intent, 0);
        if (!matches.isEmpty()) {
            final List<Intent> targetedShareIntents = new ArrayList<Intent>();
            for (ResolveInfo resInfo : matches) {
                ActivityInfo info = resInfo.activityInfo;
                if (info.name.equals(ADD_FAVORITE_NAME)) {
                    continue;
                }
                if (info.packageName.startsWith(ID_SINA_WEIBO)
                        || info.packageName.equals(ID_WECHAT)) {
                    final Intent targetedShare = new Intent(Intent.ACTION_SEND);

                    // The image is offered to every kept target except ShareImgUI, which takes the
                    // text branch. If the file is missing, this intent gets no type and no stream,
                    // only the text extras.
                    if (null != imgPath && !imgPath.equals("") && !info.name.equals(SHARE_IMAGE_NAME)) {
                        File imgFile = new File(imgPath);
                        if (imgFile.exists() && imgFile.isFile()) {
                            targetedShare.setType("image/jpg");
                            Uri uri = Uri.fromFile(imgFile);
                            targetedShare.putExtra(Intent.EXTRA_STREAM, uri);
                        }
                    } else {
                        targetedShare.setType("text/plain");
                        // 分享纯文字
                    }
                    targetedShare.putExtra(Intent.EXTRA_SUBJECT, stringTitle);
                    targetedShare.putExtra("Kdescription", stringContent);
                    targetedShare.putExtra(Intent.EXTRA_TEXT, stringContent);

                    // An explicit component makes each intent open exactly that activity instead
                    // of being resolved again.
                    targetedShare.setComponent(new ComponentName(info.packageName, info.name));
                    targetedShareIntents.add(targetedShare);

                }
            }
            if (targetedShareIntents.isEmpty()) {
                showErrorMsg(context);
            } else {
                // The first targeted intent becomes the chooser's main entry and is removed, so it
                // is not listed twice; with three kept targets, one is main and two become initial
                // intents.
                Intent chooserIntent = Intent.createChooser(
                        targetedShareIntents.remove(0), activityTitle);
                if (null == chooserIntent) {
                    showErrorMsg(context);
                } else {
                    chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS,
                            targetedShareIntents
                                    .toArray(new Parcelable[targetedShareIntents
                                            .size()]));
                    // A chooser launch that still finds no activity falls back to the same toast.
                    try {
                        context.startActivity(chooserIntent);
                    } catch (ActivityNotFoundException ex) {
                        showErrorMsg(context);
                    }
                }

            }
        } else {
            showErrorMsg(context);
        }
    }

    /**
     * Shows the same fixed English short toast for every failure path in this class.
     */
    private static void showErrorMsg(Context context)
    {
        Toast.makeText(context, "Can't find share component to share",
                Toast.LENGTH_SHORT).show();
    }
}
