/*
 * Holds shared helpers of the forum screens. Failed calls become SquareErrorBean objects whose
 * message feeds showErrorToast, which falls back to a caller's default text. Section images start
 * as the default drawable and then load through the image loader from a content id or a full
 * address. getDefaultHeaderPath writes a solid-colour PNG into the cache once and returns its
 * path, and LengthLimitWatcher trims an EditText to a maximum length.
 */
package com.nd.schoollife.ui.common.helpers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ImageView;

import com.nd.schoollife.common.bean.SquareErrorBean;
import com.nd.schoollife.common.utils.ToastUtil2;
import com.nd.schoollife.ui.ImageUrlUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import lib.dependency.nd.com.forumui.R;

/**
 * Shared UI steps of the forum screens: error beans and toasts, section images, input limits.
 */
public class ForumUiHelper {
    private static final String DEFAULT_HEADER_FILE = "forum_default_header.png";

    public ForumUiHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The error of a failed call, with the server's code and message where it gave them.
     */
    public static SquareErrorBean toSquareErrorBean(Exception e) {
        SquareErrorBean bean = new SquareErrorBean();
        // Only a DaoException carrying extra error info supplies a server code and message; any
        // other exception leaves the code null.
        if (e instanceof DaoException && ((DaoException) e).getExtraErrorInfo() != null) {
            bean.setErrorCode(((DaoException) e).getExtraErrorInfo().getCode());
            bean.setMsg(((DaoException) e).getExtraErrorInfo().getMessage());
        }
        // An empty server message falls back to the exception's own message; a null exception
        // gives a bean with both fields null.
        if (TextUtils.isEmpty(bean.getMsg()) && e != null) {
            bean.setMsg(e.getMessage());
        }
        return bean;
    }

    /**
     * Toasts the message of an error result, else the given default text.
     */
    public static void showErrorToast(Context context, Object result, String defaultMsg) {
        String msg = null;
        // A bean or an exception yields a message; any other result, null included, leaves msg
        // null so the default text is shown.
        if (result instanceof SquareErrorBean) {
            msg = ((SquareErrorBean) result).getMsg();
        } else if (result instanceof Exception) {
            msg = toSquareErrorBean((Exception) result).getMsg();
        }
        ToastUtil2.show(context, TextUtils.isEmpty(msg) ? defaultMsg : msg);
    }

    private static String toImageUrl(String imageId) {
        // Text containing "://" is taken as a ready address and empty text is returned as is;
        // anything else is treated as a content id and turned into its small thumbnail address.
        if (TextUtils.isEmpty(imageId) || imageId.contains("://")) {
            return imageId;
        }
        return ImageUrlUtils.getSmallThumbUrl(imageId);
    }

    /** shows a section's image (a content service id or an address) */
    public static void displayImage7(long fid, String imageId, ImageView view) {
        displayImage6(fid, imageId, view, null);
    }

    public static void displayImage6(long fid, String imageId, ImageView view, ImageLoadingListener listener) {
        // The default drawable is set first so the view shows it while loading and keeps it when
        // the id is empty, instead of whatever image the view held before.
        view.setImageResource(R.drawable.forum_default_section_header);
        if (!TextUtils.isEmpty(imageId)) {
            ImageLoader.getInstance().displayImage(toImageUrl(imageId), view, listener);
        }
    }

    public static void displayForumImage(long fid, String imageId, ImageView view) {
        displayImage6(fid, imageId, view, null);
    }

    /**
     * A file holding the default section image, written on first use.
     */
    public static String getDefaultHeaderPath(Context context) {
        File file = new File(context.getCacheDir(), DEFAULT_HEADER_FILE);
        // The file is created once per cache directory; later calls only return its path, and it
        // is made again if the cache is cleared.
        if (!file.exists()) {
            Bitmap bitmap = Bitmap.createBitmap(160, 160, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.rgb(0x38, 0xad, 0xff));
            FileOutputStream out = null;
            try {
                out = new FileOutputStream(file);
                // PNG is lossless, so the quality value of 100 has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (IOException e) {
                // The path is returned even when the write fails.
                e.printStackTrace();
            } finally {
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return file.getAbsolutePath();
    }

    /**
     * Cuts the text of an edit box to maxLength characters and says so.
     */
    public static class LengthLimitWatcher implements TextWatcher {
        private final Context mContext;
        private final int mMaxLength;
        private final EditText mEditText;

        /**
         * The watcher holds the EditText it is added to so it can move that box's cursor after a
         * cut.
         */
        public LengthLimitWatcher(Context context, int maxLength, EditText editText) {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
            mContext = context;
            mMaxLength = maxLength;
            mEditText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Removes everything past maxLength: with a limit of 10, pasting 15 characters keeps
            // the first 10. The delete calls afterTextChanged again, but the length then equals
            // the limit, so it stops there.
            if (s.length() > mMaxLength) {
                s.delete(mMaxLength, s.length());
                // Moves the cursor to the end, since the cut may have removed the part where it
                // was.
                mEditText.setSelection(s.length());
                ToastUtil2.show(mContext, mContext.getString(R.string.forum_input_length_limit, mMaxLength));
            }
        }
    }
}
