/*
 * Shows a prepared list of long-press entries as a MaterialDialog item list. showLongClickMenus
 * drops the multi-select entry when no MultiSelectListener is given and turns the remaining
 * entries into labels in list order. On a tap it maps the tapped position back to the same index
 * in the list, hands the listener to a MenuItemMore, and runs the entry's onClick with the
 * message.
 */
package com.nd.module_im.viewInterface.chat.longClick;

import android.content.Context;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.module_im.R;
import com.nd.module_im.common.utils.ActivityUtil;
import com.nd.module_im.viewInterface.chat.base.MultiSelectListener;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Iterator;
import java.util.List;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

public class MessageLongClickMenuHelper {
    public MessageLongClickMenuHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private static String[] getMenuItemLabels(Context context, final List<? extends IChatListLongClickMenu> menus) {
        // The array index matches the list index, which lets onSelection use position to find the
        // tapped entry.
        final int SIZE = menus.size();
        String[] items = new String[SIZE];
        for (int i = 0; i < SIZE; i++) {
            items[i] = menus.get(i).getLabel(context);
        }

        return items;
    }

    /**
     * 去除更多多选的Item如果多选接口对象为空，则表示不需要或不允许多选
     */
    private static void removeMenuItemMore(List<IChatListLongClickMenu> list) {
        // Only the first MenuItemMore found is removed, and the list passed in is changed in
        // place.
        Iterator<IChatListLongClickMenu> ite = list.iterator();
        while (ite.hasNext()) {
            if (ite.next() instanceof MenuItemMore) {
                ite.remove();
                break;
            }
        }
    }

    /**
     * 显示列表长按选项菜单
     * 
     * @param context 上下文
     * @param currentRecord 操作的目标消息
     */
    public static MaterialDialog showLongClickMenus(final Context context, final ISDPMessage currentRecord,
                                                    final List<IChatListLongClickMenu> menus, final MultiSelectListener multiCallback)
    {
        if (null == menus || 0 == menus.size()) {
            return null;
        }
        // 隐藏键盘
        ActivityUtil.hideSoftInput(context);
        // 多选事件接口对象为空，则表示不需要或不允许多选
        if (null == multiCallback) {
            // This edits the caller's list, so a list taken from the builder loses the entry too.
            removeMenuItemMore(menus);
        }
        // Checked again because removing the only entry leaves nothing to show.
        if (0 == menus.size()) {
            return null;
        }
        String[] items = getMenuItemLabels(context, menus);

        MaterialDialog dialog = null;
        dialog = new MaterialDialog.Builder(context).items(items).itemsCallback(new MaterialDialog.ListCallback() {
            @Override
            public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {

                // position indexes the menus list directly, relying on the labels having been
                // built in the same order.
                IChatListLongClickMenu menuItem = menus.get(position);
                // The listener is attached at tap time, so the entry uses the listener given to
                // this call.
                if (menuItem instanceof MenuItemMore) {
                    // 设置多选对象
                    ((MenuItemMore) menuItem).setMultiCallback(multiCallback);
                }
                // 响应回调事件
                menuItem.onClick(context, currentRecord);
            }
        }).negativeText(R.string.im_chat_cancel).show();

        if(dialog != null){
            // Tags the dialog's view with the message, readable later through getTag.
            dialog.getView().setTag(currentRecord);
        }
        return dialog;
    }
}
