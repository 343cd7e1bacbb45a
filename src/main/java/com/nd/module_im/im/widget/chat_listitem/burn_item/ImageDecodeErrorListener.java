/*
 * Reacts to a decode failure through the item holder given at construction. The holder's views are
 * read only when the error arrives, so it hides whatever progress view the holder has then and
 * shows the decode-failed toast.
 */
package com.nd.module_im.im.widget.chat_listitem.burn_item;

import android.view.View;

import com.nd.android.sdp.common.photoviewpager.callback.OnImageDecodeErrorListener;
import com.nd.module_im.R;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.sdp.imapp.fix.Hack;

/**
 * A burn-after-reading picture that cannot be decoded: the progress goes away and the user is told.
 */
class ImageDecodeErrorListener implements OnImageDecodeErrorListener {

    final ChatItemViewBurn_Picture.PictureExternalView holder;

    ImageDecodeErrorListener(ChatItemViewBurn_Picture.PictureExternalView holder) {
        this.holder = holder;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onDecodeError(String url, Exception e) {
        if (holder.progressView != null) {
            holder.progressView.setVisibility(View.GONE);
        }
        // The toast needs a Context, which comes from the root view; without one, only the
        // progress is hidden.
        if (holder.rootView != null) {
            ToastUtils.display(holder.rootView.getContext(), R.string.im_chat_picture_decode_failed);
        }
    }
}
