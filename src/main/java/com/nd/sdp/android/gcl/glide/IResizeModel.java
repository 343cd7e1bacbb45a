package com.nd.sdp.android.gcl.glide;

/**
 * An image model whose URL depends on the size of the view it is shown in.
 */
public interface IResizeModel {
    String buildUrl(int viewWidth, int viewHeight);
}
