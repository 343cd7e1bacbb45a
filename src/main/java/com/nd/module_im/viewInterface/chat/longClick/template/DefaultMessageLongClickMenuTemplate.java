/*
 * Builds the standard long-press menu for each kind of chat message, with one method per content
 * type. Each method checks that the message is non-null and that its content type matches the
 * method; otherwise it returns a new empty list. getMessageType parses the type from the message's
 * content-type string. On a match the method chains item builders on a fresh
 * MessageLongClickMenuBuilder and returns the list from build(). The burn-after-reading templates
 * extend this class, override some methods and reuse getMessageType, and they inherit the rest
 * unchanged.
 */
package com.nd.module_im.viewInterface.chat.longClick.template;

import android.content.Context;

import com.nd.module_im.viewInterface.chat.longClick.IChatListLongClickMenu;
import com.nd.module_im.viewInterface.chat.longClick.IMessageLongClickMenuTemplate;
import com.nd.module_im.viewInterface.chat.longClick.MessageLongClickMenuBuilder;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk.im.enumConst.ContentType;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * 默认消息长按菜单模版类
 */
public class DefaultMessageLongClickMenuTemplate implements IMessageLongClickMenuTemplate {

    public DefaultMessageLongClickMenuTemplate() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 创建富文本消息菜单
     * 复制、转发、分享、撤回、创建协作、添加到记事、删除、更多
     * @param message
     * @return
     */
    @Override
    public List<IChatListLongClickMenu> createRichMenus(ISDPMessage message){
        // Checking for null before getMessageType keeps that call from dereferencing null. A
        // message of any other type gets an empty list, never another type's menu; every method in
        // this class uses the same guard.
        if(message == null || ContentType.RICH != getMessageType(message)){
            return new ArrayList<>();
        }
        return new MessageLongClickMenuBuilder(message)
                .buildMenuItemCopy()
                .buildMenuItemForward()
                .buildMenuItemShare()
                .buildMenuItemRecall()
                .buildMenuItemAssign()
                .buildMenuItem2Todo()
                .buildMenuItemDelete()
                .buildMenuItemMore()
                .build();
    }


    /**
     * 创建图片消息菜单
     * 转发、转发到网盘、分享、撤回、收藏、添加表情、查看表情专辑、添加到记事、删除、更多
     * @param message
     * @return
     */
    @Override
    public List<IChatListLongClickMenu> createPictureMenus(ISDPMessage message){
        if(message == null || ContentType.PICTURE != getMessageType(message)){
            return new ArrayList<>();
        }
        // Picture is the only type here that adds the smiley items, and it shares the
        // forward-to-net-disk item with file messages.
        return new MessageLongClickMenuBuilder(message)
                .buildMenuItemForward()
                .buildMenuItemForwardNetDisk()
                .buildMenuItemShare()
                .buildMenuItemRecall()
                .buildMenuItemCollection()
                .buildMenuItemAddToSmiley()
                .buildMenuItemViewSmileyAlbum()
                .buildMenuItem2Todo()
                .buildMenuItemDelete()
                .buildMenuItemMore()
                .build();
    }


    /**
     * 创建文本消息菜单
     * 复制、转发、分享、撤回、创建协作、收藏、添加到记事、删除、更多
     * @param message
     * @return
     */
    @Override
    public List<IChatListLongClickMenu> createTextMenus(ISDPMessage message){
        if(message == null || ContentType.TEXT != getMessageType(message)){
            return new ArrayList<>();
        }
        // Text builds the same chain as rich messages plus one collection item, placed between
        // assign and to-do.
        return new MessageLongClickMenuBuilder(message)
                .buildMenuItemCopy()
                .buildMenuItemForward()
                .buildMenuItemShare()
                .buildMenuItemRecall()
                .buildMenuItemAssign()
                .buildMenuItemCollection()
                .buildMenuItem2Todo()
                .buildMenuItemDelete()
                .buildMenuItemMore()
                .build();
    }


    /**
     * 创建语音消息菜单
     * 转发、撤回、收藏、语音转文字、添加到记事、删除、更多
     * @param message
     * @return
     */
    @Override
    public List<IChatListLongClickMenu> createAudioMenus(ISDPMessage message){
        if(message == null || ContentType.AUDIO != getMessageType(message)){
            return new ArrayList<>();
        }
        // Audio has no copy, share or assign items; its one type-specific item is audio-to-text,
        // chained between collection and to-do.
        return new MessageLongClickMenuBuilder(message)
                .buildMenuItemForward()
                .buildMenuItemRecall()
                .buildMenuItemCollection()
                .buildMenuItemAudioToText()
                .buildMenuItem2Todo()
                .buildMenuItemDelete()
                .buildMenuItemMore()
                .build();
    }


    /**
     * 构建文件消息菜单
     * 转发、转发到网盘、撤回、收藏、添加到记事、删除、更多
     * @param message
     * @return
     */
    @Override
    public List<IChatListLongClickMenu> createFileMenus(ISDPMessage message){
        if(message == null || ContentType.FILE != getMessageType(message)){
            return new ArrayList<>();
        }
        // File keeps forward-to-net-disk but, unlike pictures, has no share or smiley items.
        return new MessageLongClickMenuBuilder(message)
                .buildMenuItemForward()
                .buildMenuItemForwardNetDisk()
                .buildMenuItemRecall()
                .buildMenuItemCollection()
                .buildMenuItem2Todo()
                .buildMenuItemDelete()
                .buildMenuItemMore()
                .build();
    }


    /**
     * 创建视频消息菜单
     * 转发，撤回，保存，收藏，删除，更多
     * @param message
     * @return
     */
    @Override
    public List<IChatListLongClickMenu> createVideoMenus(Context context, ISDPMessage message){
        // This is the only builder here that takes a Context, and it passes it to the save item;
        // no other type builds save.
        if(message == null || ContentType.VIDEO != getMessageType(message)){
            return new ArrayList<>();
        }
        return new MessageLongClickMenuBuilder(message)
                .buildMenuItemForward()
                .buildMenuItemRecall()
                .buildMenuItemSave(context)
                .buildMenuItemCollection()
                .buildMenuItemDelete()
                .buildMenuItemMore()
                .build();
    }


    /**
     * 构建链接消息菜单
     * 转发、撤回、收藏、删除、更多
     * @param message
     * @return
     */
    @Override
    public List<IChatListLongClickMenu> createLinkMenus(ISDPMessage message){
        if(message == null || ContentType.LINK != getMessageType(message)){
            return new ArrayList<>();
        }
        // Link and multi-forward messages build the identical five-item chain.
        return new MessageLongClickMenuBuilder(message)
                .buildMenuItemForward()
                .buildMenuItemRecall()
                .buildMenuItemCollection()
                .buildMenuItemDelete()
                .buildMenuItemMore()
                .build();
    }


    /**
     * 创建合并转发消息菜单
     * 转发、撤回、收藏、删除、更多
     * @param message
     * @return
     */
    @Override
    public List<IChatListLongClickMenu> createMultiForwardMenus(ISDPMessage message){
        // Merged-forward messages are matched by the ASSOCIATE content type, not by a type named
        // after forwarding.
        if(message == null || ContentType.ASSOCIATE != getMessageType(message)){
            return new ArrayList<>();
        }
        return new MessageLongClickMenuBuilder(message)
                .buildMenuItemForward()
                .buildMenuItemRecall()
                .buildMenuItemCollection()
                .buildMenuItemDelete()
                .buildMenuItemMore()
                .build();
    }


    /**
     * 创建抖屏菜单
     * 删除、更多
     * @param message
     * @return
     */
    @Override
    public List<IChatListLongClickMenu> createShakeMenus(ISDPMessage message){
        // Shake messages are matched by the CONTROL content type and get only delete and more.
        if(message == null || ContentType.CONTROL != getMessageType(message)){
            return new ArrayList<>();
        }
        return new MessageLongClickMenuBuilder(message)
                .buildMenuItemDelete()
                .buildMenuItemMore()
                .build();
    }


    /**
     * 构建PC文件菜单
     * 删除、更多
     * @param message
     * @return
     */
    @Override
    public List<IChatListLongClickMenu> createPCFileMenus(ISDPMessage message){
        // PC file messages are matched by the STREAM content type, not FILE, so they never get the
        // file menu's forward or net-disk items.
        if(message == null || ContentType.STREAM != getMessageType(message)){
            return new ArrayList<>();
        }
        return new MessageLongClickMenuBuilder(message)
                .buildMenuItemDelete()
                .buildMenuItemMore()
                .build();
    }


    /**
     * 创建表情菜单
     * 删除、更多
     * @param message
     * @return
     */
    @Override
    public List<IChatListLongClickMenu> createSmileyMenus(ISDPMessage message){
        if(message == null || ContentType.SMILEY != getMessageType(message)){
            return new ArrayList<>();
        }
        return new MessageLongClickMenuBuilder(message)
                .buildMenuItemDelete()
                .buildMenuItemMore()
                .build();
    }


    /**
     * 构建单聊系统消息菜单
     * 删除
     * @param message
     * @return
     */
    @Override
    public List<IChatListLongClickMenu> createSystemP2PMenus(ISDPMessage message){
        // The system and box menus are the only ones here with a single delete item and no more
        // item.
        if(message == null || ContentType.SYSTEM != getMessageType(message)){
            return new ArrayList<>();
        }
        return new MessageLongClickMenuBuilder(message)
                .buildMenuItemDelete()
                .build();
    }


    /**
     * 构建个人至个人的盒子的菜单
     * @param message
     * @return
     */
    @Override
    public List<IChatListLongClickMenu> createBoxMenus(ISDPMessage message){
        // Box messages, like system ones, can only be deleted from this menu.
        if(message == null || ContentType.BOX != getMessageType(message)){
            return new ArrayList<>();
        }
        return new MessageLongClickMenuBuilder(message)
                .buildMenuItemDelete()
                .build();
    }


    /**
     * 创建文章菜单
     * 转发、收藏、删除、更多
     * @param message
     * @return
     */
    @Override
    public List<IChatListLongClickMenu> createSystemPsPArticleMenus(ISDPMessage message){
        // Articles get forwarding and collection but no recall item, like the delete-only types.
        if(message == null || ContentType.ARTICLE != getMessageType(message)){
            return new ArrayList<>();
        }
        return new MessageLongClickMenuBuilder(message)
                .buildMenuItemForward()
                .buildMenuItemCollection()
                .buildMenuItemDelete()
                .buildMenuItemMore()
                .build();
    }


    /**
     * 获取消息类型
     *
     * @param message
     * @return
     */
    protected ContentType getMessageType(ISDPMessage message) {
        // Parses the message's content-type string into a ContentType. The message must be
        // non-null, which each caller shown checks first. It is protected so the burn templates
        // share the same parsing.
        return ContentType.getTypeByString(message.getContentType());
    }
}
