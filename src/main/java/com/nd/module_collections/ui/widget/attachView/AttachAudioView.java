/*
 * A centred TextView that shows a voice favourite's duration and toggles playback on the shared
 * AudioPlayer singleton. A click while that player is playing stops it, whatever started it.
 * Otherwise the click plays the content's audio from its content service download url.
 */
package com.nd.module_collections.ui.widget.attachView;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.nd.contentService.ContentService;
import com.nd.module_collections.sdk.bean.Favorite;
import com.nd.module_collections.ui.utils.AudioPlayer;
import com.nd.sdp.imapp.fix.Hack;

/**
 * A voice favourite: shows its length; a click plays it, a second click stops it.
 */
public class AttachAudioView extends TextView implements View.OnClickListener {
    private final AttachViewFactory.onAttachActionListener listener;
    private Favorite favorite;

    public AttachAudioView(Context context, AttachViewFactory.onAttachActionListener listener) {
        super(context);
        this.listener = listener;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        setGravity(Gravity.CENTER);
        setBackgroundColor(0xFFE0F0FF);
        setOnClickListener(this);
    }

    public void setAttachInfo(Favorite favorite) {
        this.favorite = favorite;
        // Reads content without a null check, so the favourite must have content. A duration of 12
        // shows as 12''.
        setText(favorite.content.duration + "''");
    }

    @Override
    public void onClick(View v) {
        // Clicks before setAttachInfo are ignored. A listener that returns true consumes the
        // click. With no listener, or a listener that returns false, playback toggles.
        if (favorite == null || (listener != null && listener.onAttachItemClick(v, favorite))) {
            return;
        }
        AudioPlayer player = AudioPlayer.getInstance();
        if (player.isPlaying()) {
            player.stopPlayback();
        } else {
            player.play(ContentService.instance.getDownloadFileUrl(favorite.content.audio));
        }
    }
}
