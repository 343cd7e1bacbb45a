/*
 * Entry point for content shared from other apps with `ACTION_SEND`. It turns a shared stream into
 * a file or image share, or shared text into a text or link message. Each case opens the contact
 * picker, and then this activity closes. When no user is logged in, it opens the login page and
 * leaves the share's action and extras in static fields, so `launch` can replay the share later.
 * Those fields are kept while `awaitingLogin` is true, and are cleared whenever this activity is
 * destroyed while it is false.
 */
package com.nd.module_im.search_v2.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.nd.module_im.common.utils.SelectContactManager;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;

import java.io.File;
import java.io.IOException;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.MessageFactory;

public class ShareInSelectContactActivity extends Activity {
    private static final String KEY_SH_URL = "url";

    /**
     * Shared across instances: this is the last share's extras and action, set in every
     * `onCreate`.
     */
    public static Bundle pendingExtras;
    public static String pendingAction;
    public static boolean awaitingLogin = false;

    public ShareInSelectContactActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * `FLAG_ACTIVITY_NEW_TASK` lets `context` be a non-Activity context. The replay uses whatever
     * pending action and extras were last stored.
     */
    public static void launch(Context context) {
        Intent i = new Intent(context, ShareInSelectContactActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.setAction(pendingAction);
        i.putExtras(pendingExtras);
        context.startActivity(i);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {

        super.onSaveInstanceState(outState);
    }

    /**
     * Resolves a content Uri through MediaStore's DATA column and reads the first row. A missing
     * column throws, and the caller's catch block absorbs it.
     */
    protected String getFilePathFromUri(Uri img_uri) {

        Cursor cursor = this.managedQuery(img_uri, new String[] {MediaStore.MediaColumns.DATA}, null, null, null);
        int img_index = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);

        cursor.moveToFirst();
        String real_path = cursor.getString(img_index);
        return real_path;
    }

    /**
     * Checks, on canonical paths, whether `path` lies inside this app's own data directory.
     * Resolving the canonical path removes ".." segments and symlinks first. The added separator
     * stops a sibling folder such as "<dataDir>2" from matching the "<dataDir>" prefix. If the
     * path cannot be resolved, it counts as private.
     */
    private boolean isInPrivateDataDir(String path) {
        try {
            String canonical = new File(path).getCanonicalPath();
            String dataDir = new File(getApplicationInfo().dataDir).getCanonicalPath();
            return canonical.equals(dataDir) || canonical.startsWith(dataDir + File.separator);
        } catch (IOException e) {
            return true;
        }
    }

    private void handleShareIntent() {
        UCManager uc = UCManager.getInstance();
        // With no user logged in, the share is put off. Setting `awaitingLogin` keeps `onDestroy`
        // from clearing the pending fields.
        if (uc.getCurrentUser() == null) {
            awaitingLogin = true;
            AppFactory.instance().goPage(this, "cmp://com.nd.sdp.uc_component/login");
            finish();
            return;
        }
        Bundle extras;
        String str = null;
        Intent intent = this.getIntent();
        if (null != intent && null != intent.getAction()) {
            if (intent.getAction().equals(Intent.ACTION_SEND)) {
                extras = intent.getExtras();
                ISDPMessage sdpMsg = null;
                if (extras == null) {
                    finish();
                    return;
                }
                if (extras.containsKey(Intent.EXTRA_STREAM)) {
                    Uri inUri = (Uri) extras.get(Intent.EXTRA_STREAM);
                    if (null != inUri) {
                        try {
                            if ("content".equals(inUri.getScheme())) {
                                str = getFilePathFromUri(inUri);
                            } else {
                                str = inUri.getPath();
                            }
                            // Shared paths inside this app's private data directory are dropped
                            // without opening the picker.
                            if (str != null && isInPrivateDataDir(str)) {
                                finish();
                                return;
                            }
                            BitmapFactory.Options opts = new BitmapFactory.Options();
                            // Only the image size is read, and no pixels are decoded. A width or
                            // height of -1 means the file could not be read as an image.
                            opts.inJustDecodeBounds = true;
                            BitmapFactory.decodeFile(str, opts);
                            if (opts.outWidth == -1 || opts.outHeight == -1) { // 文件分享
                                SelectContactManager.startSelectContactActivityBySendFile(this, str);
                            } else { // 图片分享
                                SelectContactManager.startSelectContactActivityBySendImage(this, str);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else if (extras.containsKey(Intent.EXTRA_TEXT)) {
                    String sharedText = extras.getString(Intent.EXTRA_TEXT);
                    String url = null;
                    String title = null;
                    try {
                        // When the "url" extra is present, the share becomes a link message. The
                        // url fills both of the first two arguments, the subject is used as the
                        // title, and the text is used as the body. Otherwise it becomes plain
                        // text.
                        if (extras.containsKey(KEY_SH_URL)) {
                            url = extras.getString(KEY_SH_URL);
                            if (extras.containsKey(Intent.EXTRA_SUBJECT)) {
                                title = extras.getString(Intent.EXTRA_SUBJECT);
                            }
                            sdpMsg = MessageFactory.createLinkMessage(url, url, null, title, sharedText, null).create();
                        } else {
                            sdpMsg = MessageFactory.createTextMessage(sharedText).create();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        // If building the message failed, it returns right here and skips the
                        // `finish()` at the end.
                        if (sdpMsg == null) {
                            return;
                        }
                        // 选择会话窗口
                        SelectContactManager.startSelectContactActivityByForward(this, sdpMsg, 2);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        }

        // This is reached for non-SEND actions, null extras on other paths, streams that were
        // handled, and text that was forwarded, so the activity never stays on screen.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The pending share stays stored only while a login is outstanding, so `launch` can replay
        // it afterwards.
        if (!awaitingLogin) {
            pendingAction = null;
            pendingExtras = null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The share is stored before it is handled, so the login branch of `handleShareIntent` can
        // still reach it.
        pendingExtras = getIntent().getExtras();
        pendingAction = getIntent().getAction();
        handleShareIntent();
    }

}
