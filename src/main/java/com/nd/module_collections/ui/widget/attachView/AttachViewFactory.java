package com.nd.module_collections.ui.widget.attachView;

import android.content.Context;
import android.view.View;

import com.nd.module_collections.sdk.bean.ContentType;
import com.nd.module_collections.sdk.bean.Favorite;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Builds the attachment view of a voice or video favourite.
 */
public final class AttachViewFactory {

    public interface onAttachActionListener {
        /** Returns true when the click is handled and the view should do nothing more. */
        boolean onAttachItemClick(View view, Favorite favorite);
    }

    private AttachViewFactory() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static View createAttachView(Context context, Favorite favorite, onAttachActionListener listener) {
        if (ContentType.getTypeByString(favorite.content_type) == ContentType.VIDEO) {
            return new AttachVideoView(context, listener);
        }
        return new AttachAudioView(context, listener);
    }
}
