package com.nd.hy.android.video.player.model;

/** How the play request came in: a component page uri (CMP) or an event. */
public enum MessageType {
    CMP, EVENT
}
