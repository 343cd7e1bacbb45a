package com.nd.android.weiboui.widget.gif;

/**
 * Asked by GifCacheManager before it frees the frames of a key.
 */
public interface ICheckUsingKeyInterface {

    boolean isKeyUsing(Object key);
}
