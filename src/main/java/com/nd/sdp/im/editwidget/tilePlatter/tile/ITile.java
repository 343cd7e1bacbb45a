package com.nd.sdp.im.editwidget.tilePlatter.tile;

import com.nd.sdp.im.editwidget.tilePlatter.tileView.ITileView;

/**
 * One item of a platter (a picture, a video, an audio ...); it follows the host's life cycle.
 */
public interface ITile {
    ITileView getView();

    void initData();

    boolean isEditable();

    void setEditable(boolean editable);

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestory();
}
