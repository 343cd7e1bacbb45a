/*
 * Floating icon on a home screen that shows a remotely supplied image and opens a page when
 * tapped. updateIcon stores the info, then either shows the view and loads the icon with Glide or
 * hides the whole view. The click handler set in initView calls gotoPage, which reads the stored
 * info and asks AppFactory to open its page URL.
 */
package com.nd.sdp.android.module.mutual.view.widget;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.nd.sdp.android.module.mutual.R;
import com.nd.sdp.android.module.mutual.model.EleFloatIconInfo;
import com.nd.smartcan.appfactory.AppFactory;

public class HomeFloatingView extends FrameLayout{

    //View
    private ImageView mDvFloatImg;
    private ImageView mDvImgLoading;

    private EleFloatIconInfo mFloatIconInfo;
    /**
     * Kept from the constructor for Glide and for page navigation.
     */
    private Context mContext;

    public HomeFloatingView(Context context) {
        super(context);
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.ele_mf_layout_float_view, this, true);
        initView();
    }

    public HomeFloatingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.ele_mf_layout_float_view, this, true);
        initView();
    }

    public HomeFloatingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.ele_mf_layout_float_view, this, true);
        initView();
    }

    private void initView(){
        mDvFloatImg = (ImageView) findViewById(R.id.mf_dv_float_img);
        mDvImgLoading = (ImageView) findViewById(R.id.mf_dv_loading);
        mDvFloatImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoPage();
            }
        });
    }

    public void bindInfo(EleFloatIconInfo eleFloatIconInfo){
        mFloatIconInfo = eleFloatIconInfo;
    }

    public void gotoPage(){
        // Does nothing until info carrying a page URL has been bound.
        if(mFloatIconInfo != null && mFloatIconInfo.getCmpUrl() != null){
            // The URL is passed on as it is, so percent-encoded characters reach the page intact.
            String  url = mFloatIconInfo.getCmpUrl();
            AppFactory.instance().goPage(mContext,url);
        }
    }

    public void updateIcon(EleFloatIconInfo eleFloatIconInfo){
        bindInfo(eleFloatIconInfo);
        // Binds first, so a tap uses the latest info. A show type of 1 shows the view and any
        // other value hides it; the type is unboxed, so it must not be null.
        if (eleFloatIconInfo.getShowType().intValue() == 1){
            setVisibility(VISIBLE);
            // With no icon URL the image is left untouched, so a previously loaded icon stays on
            // screen.
            if (eleFloatIconInfo.getIconUrl() != null) {
                // The default drawable shows while loading and replaces the icon if loading fails.
                Glide.with(mContext)
                        .load(Uri.parse(eleFloatIconInfo.getIconUrl()))
                        .placeholder(R.drawable.ele_mf_icon_float_default)
                        .error(R.drawable.ele_mf_icon_float_default)
                        .crossFade()
                        .into(mDvFloatImg);
                // Records the requested URL on the image view as its tag.
                mDvFloatImg.setTag(eleFloatIconInfo.getIconUrl());
            }
        }else{
            setVisibility(GONE);
        }
    }
}
