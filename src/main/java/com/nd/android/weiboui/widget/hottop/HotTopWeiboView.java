package com.nd.android.weiboui.widget.hottop;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;

/**
 * A hot top row that stands for a microblog (top type 1); shown like the other rows.
 */
public class HotTopWeiboView extends HotTopOtherView {

    public HotTopWeiboView(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static HotTopWeiboView createHotTopView(Context context) {
        return new HotTopWeiboView(context);
    }
}
