/*
 * An immutable-by-default settings holder that parsed box views share. It carries the image URL
 * getter, the click callbacks, an optional extra decoder, a default placeholder image and default
 * colours. A colour of 0 means "not set", and BoxView falls back to a resource in that case. Views
 * find their Config through the static getConfigable, which climbs the view tree to the nearest
 * Configable and asks it for the Config.
 */
package com.nd.android.sdp.im.boxparser.library;

import android.support.annotation.ColorInt;
import android.view.View;
import android.view.ViewParent;

import com.nd.sdp.imapp.fix.Hack;

public final class Config {
    public static final int  WEIGHT_SUM =6;
    public static final int COL_H_PADDING =2;
    public static final int ROW_PADDING_H =5;//水平方向每个col的上下间距,即 row的上下间距
    public static final int ROW_PADDING_V =5;//垂直方向每个col的水平间距

    /**
     * This starts as the library placeholder. ConfigBuilder overwrites it only with a nonzero
     * resource id.
     */
    private int mDefaultImg =R.drawable.default_pic;//默认占位图
    private OnImageClick mOnImageClick;
    private OnSpanClick mOnSpanClick;
    private ImageUrlGetter mImageUrlGetter;
    private ExtraDecoder mExtraDecoder;

    private int mArrowResId=0;
    /**
     * A value of 0 means no colour was chosen. BoxView then uses msg_box_view_bg instead.
     */
    @ColorInt
    private int mDefaultBgColor=0;
    @ColorInt
    private int mDefaultHrColor=0;
    @ColorInt  private int mDefaultButtonColor = 0;


    public Config(ImageUrlGetter imageUrlGetter,OnImageClick onImageClick,OnSpanClick onSpanClick,@ColorInt int defaultBgColor,@ColorInt int defaultHrColor,@ColorInt int defaultButtonColor){
        mOnImageClick =onImageClick;
        mOnSpanClick =onSpanClick;
        mImageUrlGetter =imageUrlGetter;
        mDefaultBgColor=defaultBgColor;
        mDefaultHrColor=defaultHrColor;
        mDefaultButtonColor = defaultButtonColor;
        if(Boolean.FALSE){
            System.out.println(Hack.class);
        }
    }

    public int getArrowResId() {
        return mArrowResId;
    }

    public int getDefaultBgColor() {
        return mDefaultBgColor;
    }

    public int getDefaultButtonColor() {
        return mDefaultButtonColor;
    }

    public int getDefaultHrColor() {
        return mDefaultHrColor;
    }

    public int getDefaultImg() {
        return mDefaultImg;
    }

    public ExtraDecoder getExtraDecoder() {
        return mExtraDecoder;
    }

    public ImageUrlGetter getImageUrlGetter() {
        return mImageUrlGetter;
    }

    public OnImageClick getOnImageClick() {
        return mOnImageClick;
    }

    public OnSpanClick getOnSpanClick() {
        return mOnSpanClick;
    }

    public void setArrowResId(int mArrowResId) {
        this.mArrowResId = mArrowResId;
    }

    public void setDefaultImg(int defaultImg) {
        this.mDefaultImg = defaultImg;
    }

    public void setExtraDecoder(ExtraDecoder extraDecoder) {
        this.mExtraDecoder = extraDecoder;
    }

    public static Config getConfig(View view){
        return getConfigable(view).getConfig();
    }

    /**
     * A view that is itself Configable is returned as is. Otherwise the loop climbs parents until
     * one implements Configable. The view must therefore be attached below a Configable, because
     * the loop has no other exit.
     */
    public static Configable getConfigable(View view){
        ViewParent parent;
        if(view instanceof Configable){
            parent = (ViewParent) view;
        }else{
            parent = view.getParent();
            while (!(parent instanceof Configable)) {
                parent=parent.getParent();
            }
        }
        return (Configable) parent;
    }
}
