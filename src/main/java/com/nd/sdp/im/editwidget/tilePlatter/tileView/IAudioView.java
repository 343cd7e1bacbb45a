package com.nd.sdp.im.editwidget.tilePlatter.tileView;

/**
 * The view of an audio tile shows whether its audio plays.
 */
public interface IAudioView {
    void onPlayStart();

    void onPlayStop();

    void onPlayCompleted();
}
