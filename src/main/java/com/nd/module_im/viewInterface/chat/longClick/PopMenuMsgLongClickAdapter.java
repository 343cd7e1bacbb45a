/*
 * Shows long-press entries as a BlurPopMenu at the touch point and remembers which message and
 * menu are on screen. Each showLongClickMenus call that has entries to show replaces the stored
 * message and menu, so dismissDialog, isDialogShowing and getCurrRelationMsg refer to the latest
 * such call. Entries become PopMenuItem objects whose Runnable attaches the multi-select listener
 * to a MenuItemMore and then runs the entry's onClick.
 */
package com.nd.module_im.viewInterface.chat.longClick;

import android.app.Dialog;
import android.content.Context;

import com.nd.module_im.common.utils.ActivityUtil;
import com.nd.module_im.viewInterface.chat.base.MultiSelectListener;
import com.nd.module_popmenu.BlurPopMenu;
import com.nd.module_popmenu.model.PopMenuItem;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

public class PopMenuMsgLongClickAdapter {

    /**
     * Null until a menu with entries has been shown; dismissDialog and isDialogShowing check for
     * null before using it.
     */
    private BlurPopMenu mBlurPopMenu ;
    private ISDPMessage mMessage; // 当前关联的消息条目

    public PopMenuMsgLongClickAdapter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Same rule as in MessageLongClickMenuHelper: removes the first MenuItemMore from the caller's
     * list in place.
     */
    private static void removeMenuItemMore(List<IChatListLongClickMenu> list) {
        Iterator<IChatListLongClickMenu> ite = list.iterator();
        while (ite.hasNext()) {
            if (ite.next() instanceof MenuItemMore) {
                ite.remove();
                break;
            }
        }
    }

    /**
     * 关闭对话框
     */
    public void dismissDialog(){
        if(mBlurPopMenu!=null)
            mBlurPopMenu.dismiss();
    }

    /**
     * 获得当前popmenmu关联的消息
     */
    public ISDPMessage getCurrRelationMsg(){
        return mMessage;
    }

    /**
     * 是否在显示
     */
    public boolean isDialogShowing() {
        // False before any menu has been shown.
        return mBlurPopMenu==null? false: mBlurPopMenu.isShowing();
    }

    /**
     * 显示列表长按选项菜单
     *
     * @param context   上下文
     * @param multiCallback     多选——回调
     */
    public Dialog showLongClickMenus(final Context context, final ISDPMessage currentRecord,
                                     final List<IChatListLongClickMenu> menus, final MultiSelectListener multiCallback
            , int touchX , int touchY)
    {
        if (null == menus || 0 == menus.size()) {
            return null;
        }
        // 隐藏键盘
        ActivityUtil.hideSoftInput(context);
        // 多选事件接口对象为空，则表示不需要或不允许多选
        if (null == multiCallback) {
            removeMenuItemMore(menus);
        }
        if (0 == menus.size()) {
            return null;
        }

        // menus 转换成List<PopMenuItem>
        mMessage = currentRecord;
        mBlurPopMenu = new BlurPopMenu(context);
        List<PopMenuItem> menuItems = new ArrayList<>();
        for (final IChatListLongClickMenu menu : menus) {
            // Label and icon come from the entry itself. The Runnable closes over this entry and
            // over this call's message and listener.
            PopMenuItem popMenuItem = new PopMenuItem(menu.getLabel(context)
                    , menu.getIConResId(), new Runnable() {
                @Override
                public void run() {
                    if (menu instanceof MenuItemMore) {
                        // 设置多选对象
                        ((MenuItemMore) menu).setMultiCallback(multiCallback);
                    }

                    // 响应回调事件
                    menu.onClick(context, currentRecord);
                }
            });
            menuItems.add(popMenuItem);
        }

        mBlurPopMenu.bindMenuItems(menuItems);
        // The context is converted to its Activity for display, and touchX and touchY give the
        // position.
        mBlurPopMenu.showWithBlur(StyleUtils.contextThemeWrapperToActivity(context), touchX, touchY);
        // Returned as a Dialog, so callers can dismiss it directly as well as through
        // dismissDialog.
        return mBlurPopMenu;
    }
}
