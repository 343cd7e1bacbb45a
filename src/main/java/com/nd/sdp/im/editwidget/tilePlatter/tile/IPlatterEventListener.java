package com.nd.sdp.im.editwidget.tilePlatter.tile;

/**
 * Listener a platter keeps for its events; no event is sent through it yet.
 */
public interface IPlatterEventListener {
}
