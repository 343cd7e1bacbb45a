/*
 * A fluent builder for Config. Each setter stores one value and returns the builder so that calls
 * can be chained. createConfig then passes the stored values to the Config constructor. The
 * colours start at 0, which Config users treat as unset. The extra decoder and the arrow resource
 * are not covered here and must be set on the built Config.
 */
package com.nd.android.sdp.im.boxparser.library;

import android.support.annotation.ColorInt;

import com.nd.sdp.imapp.fix.Hack;

public class ConfigBuilder {
    private int mDefaultImg;
    private OnImageClick mOnImageClick;
    private OnSpanClick mOnSpanClick;
    private ImageUrlGetter mImageUrlGetter;
    private int mDefaultBgColor=0;
    private int mDefaultHrColor;
    private int mDefaultButtonColor;

    public ConfigBuilder(){
        mDefaultHrColor=0;
        mDefaultButtonColor =0;
        mDefaultBgColor =0;
        if(Boolean.FALSE){
            System.out.println(Hack.class);
        }
    }

    /**
     * The default image is applied only when it is nonzero. A builder that never called
     * setDefaultImg leaves Config's own default_pic placeholder in place.
     */
    public Config createConfig(){
        Config config = new Config(mImageUrlGetter, mOnImageClick,
                mOnSpanClick,mDefaultBgColor,mDefaultHrColor,mDefaultButtonColor);
        if(mDefaultImg !=0){
            config.setDefaultImg(mDefaultImg);
        }
        return config;
    }

    /**
     * Use 0 to keep the fallback background resource that BoxView applies.
     */
    public ConfigBuilder setDefaultBgColor(@ColorInt int defaultBgColor) {
        this.mDefaultBgColor = defaultBgColor;
        return this;
    }

    public ConfigBuilder setDefaultButtonColor(@ColorInt  int defaultButtonColor) {
        this.mDefaultButtonColor = defaultButtonColor;
        return this;
    }

    public ConfigBuilder setDefaultHrColor(@ColorInt int defaultHrColor) {
        this.mDefaultHrColor = defaultHrColor;
        return this;
    }

    /**
     * A value of 0 is ignored by createConfig.
     */
    public ConfigBuilder setDefaultImg(int defaultImg) {
        this.mDefaultImg = defaultImg;
        return this;
    }

    public ConfigBuilder setImageUrlGetter(ImageUrlGetter imageUrlGetter) {
        this.mImageUrlGetter = imageUrlGetter;
        return this;
    }

    public ConfigBuilder setOnImageClick(OnImageClick onImageClick) {
        this.mOnImageClick = onImageClick;
        return this;
    }

    public ConfigBuilder setOnSpanClick(OnSpanClick onSpanClick) {
        this.mOnSpanClick = onSpanClick;
        return this;
    }
}
