package com.nd.sdp.im.transportlayer.listener;

public interface ConnectionListener {
}
