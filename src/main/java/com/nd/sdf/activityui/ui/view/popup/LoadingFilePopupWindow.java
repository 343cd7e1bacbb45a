/*
 * Shows a popup with a spinning loading image and a message. The constructor builds the content
 * right away, so setContent and dismiss can be called as soon as the window exists, and dismiss
 * stops the spin before closing.
 */
package com.nd.sdf.activityui.ui.view.popup;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nd.sdf.activityui.R;
import com.nd.sdp.imapp.fix.Hack;

public class LoadingFilePopupWindow extends PopupWindow
{


    private Activity mAppActivity;
    private ImageView mIvLoading;

    private TextView mTvMsg;


    /**
     * 创建弹出窗的新实例。
     */
    public LoadingFilePopupWindow(Activity appActivity, View anchor, int widthPixels, int heightPixels)
    {
        super(anchor, widthPixels, heightPixels);
        this.mAppActivity = appActivity;
        onCreate();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    private void onCreate()
    {


        setOutsideTouchable(true);
        // A background drawable is set together with outside touch so that a tap outside the popup
        // can dismiss it.
        setBackgroundDrawable(new BitmapDrawable());


        View view = LayoutInflater.from(mAppActivity).inflate(R.layout.act_fragment_loading, null);
        setContentView(view);


        mIvLoading = (ImageView)view.findViewById(R.id.iv_fragent_loading);
        Animation roatanim = AnimationUtils.loadAnimation(mAppActivity, R.anim.act_activity_list_loading);
        mIvLoading.setAnimation(roatanim);

        // 设置文本信息
        mTvMsg = (TextView)view.findViewById(R.id.tv_fragent_loading_message);


        setContentView(view);

    }

    @Override
    public void dismiss()
    {
        // Clears the rotation set in onCreate before the window is closed.
        mIvLoading.clearAnimation();
        super.dismiss();
    }

    /**
     * The visibility applies only to the loading image while the message stays visible, so passing
     * View.GONE shows the text alone.
     */
    public void setContent(String msg, int visibility)
    {
        mTvMsg.setText(msg);

        mIvLoading.setVisibility(visibility);
    }

}
