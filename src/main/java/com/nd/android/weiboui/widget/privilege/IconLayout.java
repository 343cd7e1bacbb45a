/*
 * A tappable frame holding one centred ImageView that shows the icon of a LayoutBean template.
 * Taps are debounced through NoDoubleClickListener and reported to the optional IIconStateChanged
 * with the current bean. setChoosed only stores the selected state. The picture changes when
 * setImageFromDrawbleId runs: it picks the pressed or the normal icon name, drops ".png" and
 * resolves the result as a drawable resource of the application package.
 */
package com.nd.android.weiboui.widget.privilege;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.nd.android.weiboui.bean.multipicture.LayoutBean;
import com.nd.android.weiboui.widget.NoDoubleClickListener;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.weibo.GlobalSetting;

/**
 * clink事件的处理类
 */
public class IconLayout extends FrameLayout {

    //icon模板对象
    private LayoutBean layoutBean =  null;
    /**
     * Optional. When it is null, taps are ignored.
     */
    private IIconStateChanged listener;
    private ImageView imageView;
    /**
     * Read only by setImageFromDrawbleId, so changing it does not redraw the icon by itself.
     */
    private boolean isChoosed = false;

    private NoDoubleClickListener clickListener = new NoDoubleClickListener() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        protected void onNoDoubleClick(View v) {
            if(listener != null){
                // Reports whatever bean the field holds at tap time, so a later setLayoutBean
                // changes what is reported.
                listener.onIconPressed(layoutBean);
            }
        }
    };

    public IconLayout(Context context, @NonNull LayoutBean bean, @Nullable IIconStateChanged listener) {
        super(context);
        // The constructor builds the image view but loads no icon; setImageFromDrawbleId must be
        // called for anything to show.
        initImageView(context);
        layoutBean = bean;
        this.listener = listener;
        setOnClickListener(clickListener);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void initImageView(Context context){
        imageView = new ImageView(context);
        // Wrap-content size with centre gravity keeps the drawable at its own size in the middle
        // of the frame.
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        imageView.setScaleType(ImageView.ScaleType.CENTER);
        imageView.setLayoutParams(params);
        this.addView(imageView);
    }

    public LayoutBean getLayoutBean() {
        return layoutBean;
    }

    public boolean isChoosed() {
        return isChoosed;
    }

    public void setChoosed(boolean choosed) {
        isChoosed = choosed;
    }

    public void setImageFromDrawbleId() {
        // Both icon names must be non-empty, even though only one of them is used for the current
        // state.
        if(layoutBean != null && (!TextUtils.isEmpty(layoutBean.getIcon())) && (!TextUtils.isEmpty(layoutBean.getPressedIcon()))){
            String name;
            if(isChoosed) {
                // replace removes every ".png" in the name, not only a trailing one. For example,
                // "icon.png" becomes "icon".
                name = layoutBean.getPressedIcon().replace(".png","");
            }else{
                name = layoutBean.getIcon().replace(".png","");
            }
            // Looks the name up among the drawables of the application package, using
            // GlobalSetting.applicationContext.
            int drawbleId = GlobalSetting.applicationContext.getResources().getIdentifier(name, "drawable", GlobalSetting.applicationContext.getPackageName());
            // When no resource matches, the previous background is left in place.
            if(drawbleId != 0){        //等于0为找不到
                Drawable drawable = getResources().getDrawable(drawbleId);
                // The icon is set as the background, so the centre scale type does not apply to
                // it.
                imageView.setBackgroundDrawable(drawable);
            }
        }
    }

    public interface IIconStateChanged{
        void onIconPressed(LayoutBean bean);
    }

    public void setLayoutBean(LayoutBean layoutBean) {
        this.layoutBean = layoutBean;
    }

    public void setListener(IIconStateChanged listener) {
        this.listener = listener;
    }
}
