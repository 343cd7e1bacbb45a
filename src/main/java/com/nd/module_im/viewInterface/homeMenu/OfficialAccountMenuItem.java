/*
 * Home-menu entry that logs a tracking event and opens SearchPspActivity to find and add official
 * accounts.
 */
package com.nd.module_im.viewInterface.homeMenu;

import android.content.Context;
import android.content.Intent;

import com.nd.module_im.R;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.psp.ui.activity.SearchPspActivity;

public class OfficialAccountMenuItem extends BottomMenuItem {
    @Override
    public int getIconRes() {
        return R.drawable.chat_search_icon_public;
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.im_psp_add_psp);
    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public void onClick(Context context) {
        EventAspect.triggerEvent("IM_home_more", "添加公众号");

        // Only a non-null context starts the search screen; the event is logged either way.
        if (context != null) {
            context.startActivity(new Intent(context, SearchPspActivity.class));
        }
    }

    @Override
    public String getKey() {
        return "official";
    }
}
