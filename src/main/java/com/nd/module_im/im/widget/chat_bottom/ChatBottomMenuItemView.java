package com.nd.module_im.im.widget.chat_bottom;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.module_im.R;
import com.nd.sdp.imapp.fix.Hack;

/**
 * One cell of the chat's function panel: an icon over its label. Functions may add their own
 * views (badges) to the cell or to the icon's box.
 */
public class ChatBottomMenuItemView extends RelativeLayout {

    private final RelativeLayout mLogoParent;
    private final ImageView mIvLogo;
    private final TextView mTvLabel;

    public ChatBottomMenuItemView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.im_chat_bottom_menu_item, this, true);
        mLogoParent = (RelativeLayout) findViewById(R.id.rl_bottom_menu_logo);
        mIvLogo = (ImageView) findViewById(R.id.iv_bottom_menu_logo);
        mTvLabel = (TextView) findViewById(R.id.tv_bottom_menu_label);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setLabelAndIcon(String label, @DrawableRes int iconRes) {
        mTvLabel.setText(label);
        mIvLogo.setImageResource(iconRes);
    }

    /**
     * @return the box around the icon, for badges
     */
    public RelativeLayout getLogoParent() {
        return mLogoParent;
    }
}
