/*
 * File menu item: a click records an event and opens the local file explorer for a result with
 * request code 4100. Any two FileFunction instances compare equal, in line with their shared
 * class-name hash.
 */
package com.nd.module_im.viewInterface.chat.bottomMenu;

import android.content.Context;
import android.content.Intent;

import com.nd.android.sdp.module_file_explorer.LocalFileExplorerActivity;
import com.nd.module_im.R;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.sdp.android.common.res.StyleUtils;

/**
 * 发送文件(从本地选择)
 */
public class FileFunction extends BottomMenuItem {
    private void openFileExplorer(Context context) {
        Intent intent = new Intent(context, LocalFileExplorerActivity.class);
        // The explorer returns its pick to this activity under 4100, so the activity's result
        // handling must check that same code.
        StyleUtils.contextThemeWrapperToActivity(context).startActivityForResult(intent, 4100);
    }

    @Override
    public boolean equals(Object o) {
        return (o != null && o instanceof FileFunction) || super.equals(o);
    }

    @Override
    public int getAppResId() {
        return R.drawable.chat_bottom_icon_folder;
    }

    @Override
    public String getLabel(Context context) {
        return context.getString(R.string.im_chat_attach_file);
    }

    @Override
    public int hashCode() {
        return getClass().getName().hashCode();
    }

    @Override
    public void onClick(Context context) {
        EventAspect.triggerEvent("IM_talk_input", "发送文件");
        // With a null context the event is still recorded but no explorer opens.
        if (context != null) {
            openFileExplorer(context);
        }
    }
}
