package com.nd.android.skin;

import android.support.annotation.StyleRes;

/**
 * 修改 {@link android.content.Context#setTheme(int)} 方法的默认实现
 *
 */
public interface ISkinDelegate {

    /**
     * default setTheme impl : mContext.setTheme(theme);
     *
     * @param theme
     */
    void setSysTheme(@StyleRes int theme);
}
