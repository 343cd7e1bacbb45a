/*
 * Dispatches taps in a grid of bottom-bar functions. The tapped adapter item is cast to
 * IBottomFunction, and its onClick receives the Activity unwrapped from the pager's themed
 * context.
 */
package com.nd.module_im.im.widget.chat_bottom;

import android.view.View;
import android.widget.AdapterView;

import com.nd.android.sdp.im_plugin_sdk.IBottomFunction;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.imapp.fix.Hack;

class FunctionItemClickListener implements AdapterView.OnItemClickListener{
    final ChatBottomViewPager chatBottomViewPager;
    FunctionItemClickListener(ChatBottomViewPager chatBottomViewPager){
        this.chatBottomViewPager = chatBottomViewPager;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter's items must be IBottomFunction instances. Another type throws
        // ClassCastException here, outside the try; a null item is skipped.
        IBottomFunction bottomFunction = (IBottomFunction) parent.getAdapter().getItem(position);
        if (bottomFunction != null){
            // Any exception from the function's handler is printed and swallowed, so one failing
            // function cannot crash the chat screen.
            try {
                bottomFunction.onClick(StyleUtils.contextThemeWrapperToActivity(chatBottomViewPager.getContext()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
