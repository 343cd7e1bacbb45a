package com.nd.module_im.im.widget.chat_bottom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Menu bar that can stand in for the chat input (an official account's menu): it is prepared
 * when shown and its open sub menus are closed when hidden.
 */
public abstract class IBottomMenuView extends LinearLayout {
    public IBottomMenuView(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public IBottomMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public abstract void prepare();

    public abstract void collapseItems();

    public void onMenuShow() {
        prepare();
    }

    public void onMenuHide() {
        collapseItems();
    }
}
