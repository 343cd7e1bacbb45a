/*
 * Feeds a grid of bottom-menu entries: each IBottomFunction in the list becomes a
 * ChatBottomMenuItemView showing its label and icon, and the function then attaches its own
 * content into the view's logo area. Whenever a list is present, the count is fixed at eight
 * slots, so positions past the list's end yield a blank item view and a null item.
 */
package com.nd.module_im.im.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nd.android.sdp.im_plugin_sdk.IBottomFunction;
import com.nd.module_im.im.widget.chat_bottom.ChatBottomMenuItemView;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class BottomFunctionAdapter extends BaseAdapter {

    private Context mContext;
    private List<IBottomFunction> mFunctions;

    public BottomFunctionAdapter(Context context, List<IBottomFunction> functions) {
        this.mContext = context;
        this.mFunctions = functions;
        //永不执行，仅引用 Hack 类
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int getCount() {
        // A null list gives zero rows. Otherwise eight rows are reported whatever the list size,
        // e.g. three functions fill slots 0 to 2 and slots 3 to 7 are drawn as empty views.
        return mFunctions == null ? 0 : 8;
    }

    @Override
    public Object getItem(int position) {
        return mFunctions == null ? null : position < mFunctions.size() ? mFunctions.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChatBottomMenuItemView chatBottomMenuItemView = (ChatBottomMenuItemView) convertView;
        if (chatBottomMenuItemView == null) {
            chatBottomMenuItemView = new ChatBottomMenuItemView(mContext);
        }
        if (position < mFunctions.size()) {
            IBottomFunction function = mFunctions.get(position);
            // Only a function with a nonzero app resource id gets a label, an icon and its
            // attached content in the view.
            if (function.getAppResId() != 0) {
                chatBottomMenuItemView.setLabelAndIcon(function.getLabel(mContext), function.getAppResId());
                function.addSelfToParentView(mContext, chatBottomMenuItemView, chatBottomMenuItemView.getLogoParent());
            }
        }
        return chatBottomMenuItemView;
    }
}
