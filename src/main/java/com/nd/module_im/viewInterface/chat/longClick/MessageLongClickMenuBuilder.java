/*
 * Collects the long-press menu entries that apply to one chat message. The constructor binds the
 * message. Each buildMenuItem method tests that message against feature switches from IMComConfig,
 * its send status, its type or its conversation. When the tests pass it appends its entry to a
 * shared list, and it returns the builder so calls can be chained, so the order of the chained
 * calls is the order of the entries. build hands back that same list, which the menu helper and
 * the pop-menu adapter then show and may trim.
 */
package com.nd.module_im.viewInterface.chat.longClick;

import android.content.Context;
import android.text.TextUtils;

import com.nd.android.sdp.im.common.emotion.library.EmotionManager;
import com.nd.module_im.appFactoryComponent.IMComConfig;
import com.nd.module_im.common.utils.CommonUtils;
import com.nd.module_im.im.util.MessageUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.core.im.messageImpl.PictureMessageImpl;
import nd.sdp.android.im.core.im.messageImpl.SmileyMessageImpl;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;
import nd.sdp.android.im.sdk.im.enumConst.MessageStatus;
import nd.sdp.android.im.sdk.im.file.IPictureFile;
import nd.sdp.android.im.sdk.im.file.ISDPFile;
import nd.sdp.android.im.sdk.im.message.IPictureMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.ITextMessage;

public class MessageLongClickMenuBuilder {
    /**
     * Filled in call order by the buildMenuItem methods. Each call may add one more entry, so
     * calling the same method twice adds its item twice.
     */
    private List<IChatListLongClickMenu> mMenus = new ArrayList<IChatListLongClickMenu>();
    private ISDPMessage mMessage;

    public MessageLongClickMenuBuilder(ISDPMessage msg) {
        mMessage = msg;
        // Boolean.FALSE unboxes to false, so this body never runs; it only references the Hack
        // class.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 判断收藏回执中的表情是否可收藏
     */
    private boolean isEmotionCollectable(IPictureMessage pictureMsg) {
        boolean isCollectable = false;
        // Only the original picture is checked; without it, or with an empty URL, the result stays
        // false.
        IPictureFile picture = pictureMsg.getOriPicture();
        if (null != picture) {
            String url = picture.getUrl();
            if (!TextUtils.isEmpty(url)) {
                url = url.replace("smiley://", "");
                isCollectable = EmotionManager.getInstance().isEmotionCollectable(url);
            }
        }

        return isCollectable;
    }

    /**
     * 检查消息的文本内容是否为空
     * 
     * @param msg 消息
     * @return 内容是否为空
     */
    private boolean isMessageContentEmpty(ISDPMessage msg) {
        // Text is taken through MessageUtils.toPlainText, so a message whose plain form is null or
        // "" counts as empty.
        String content = MessageUtils.toPlainText(msg);
        if (TextUtils.isEmpty(content)) {
            return true;
        }
        return false;
    }

    /**
     * 检查是否合法
     */
    private boolean isPictureMessageLegal(ISDPMessage msg) {
        boolean empty = true;
        // The cast assumes a picture message; both callers check instanceof IPictureMessage before
        // calling.
        IPictureMessage picMsg = (IPictureMessage)msg;
        ISDPFile file = picMsg.getOriPicture();
        if (null != file) {
            String localPath = file.getUrl();
            if (!TextUtils.isEmpty(localPath) && !localPath.startsWith("smiley://")) {
                empty = false;
            }
        }
        return !empty;
    }

    /**
     * 构建长按菜单项
     */
    public List<IChatListLongClickMenu> build() {
        // Returns the live list, not a copy; entries added by later build calls, or removed by the
        // show methods, appear in it too.
        return mMenus;
    }

    /**
     * 创建菜单项：享到待办
     */
    public MessageLongClickMenuBuilder buildMenuItem2Todo() {
        if (IMComConfig.isTodoAvaiable()) {
            // 过滤掉空消息的情况
            if (!(mMessage instanceof ITextMessage && isMessageContentEmpty(mMessage))) {
                mMenus.add(new MenuItem2Todo());
            }
        }

        return this;
    }

    /**
     * 创建菜单项：表情包-“添加到表情”
     */
    public MessageLongClickMenuBuilder buildMenuItemAddToSmiley() {
        if (IMComConfig.hasSmileyMall()) {
            // 只有可收藏的表情才能被“添加到表情”
            if (isEmotionCollectable((PictureMessageImpl) mMessage)) {
                mMenus.add(new MenuItemAddToSmiley());
            }
        }

        return this;
    }

    /**
     * 分配，ERP
     */
    public MessageLongClickMenuBuilder buildMenuItemAssign() {
        if (IMComConfig.isERPAvaiable()) {
            // When the conversation cannot be found, no entry is added.
            IConversation imc = _IMManager.instance.getConversation(mMessage.getConversationId());
            if (null != imc) {
                // 只允许在点对点聊天中分配消息
                if (MessageEntity.PERSON == imc.getChatterEntity()) {
                    mMenus.add(new MenuItemAssign());
                }
            }
        }

        return this;
    }

    // 音频转文字功能只在中文环境开启
    public MessageLongClickMenuBuilder buildMenuItemAudioToText() {
        // Only the system language is checked; any message passed here gets the entry.
        if ("zh-CN".equalsIgnoreCase(CommonUtils.getCurrSysLanguage())) {
            mMenus.add(new MenuItemAudioToText());
        }
        return this;
    }

    /**
     * 创建菜单项：收藏
     */
    public MessageLongClickMenuBuilder buildMenuItemCollection() {
        if (IMComConfig.isCollectionAvailable()) {
            // Only messages that were sent successfully or received qualify; messages with any
            // other status get no entry.
            if (mMessage.getStatus() == MessageStatus.SEND_SUCCESS
                    || mMessage.getStatus() == MessageStatus.RECEIVED) {
                // Non-picture messages pass straight through; picture messages must pass
                // isPictureMessageLegal, so stickers get no entry.
                if (!(mMessage instanceof IPictureMessage) || isPictureMessageLegal(mMessage)) {
                    mMenus.add(new MenuItemCollection());
                }
            }
        }

        return this;
    }

    /**
     * 创建菜单项：复制
     */
    public MessageLongClickMenuBuilder buildMenuItemCopy() {
        // 过滤掉空消息的情况
        if (!(mMessage instanceof ITextMessage && isMessageContentEmpty(mMessage))) {
            mMenus.add(new MenuItemCopy());
        }

        return this;
    }

    /**
     * 创建菜单项：删除
     */
    public MessageLongClickMenuBuilder buildMenuItemDelete() {
        // Messages flagged by isSearch get no delete entry.
        if (!mMessage.isSearch()) {
            mMenus.add(new MenuItemDelete());
        }

        return this;
    }

    /**
     * 创建菜单项：转发
     */
    public MessageLongClickMenuBuilder buildMenuItemForward() {
        if (mMessage.getStatus() == MessageStatus.SEND_SUCCESS
                || mMessage.getStatus() == MessageStatus.RECEIVED) {
            // 过滤不可转发的表情包
            if (!(mMessage instanceof SmileyMessageImpl) || ((SmileyMessageImpl) mMessage).isForwardable()) {
                mMenus.add(new MenuItemForward());
            }
        }

        return this;
    }

    /**
     * 创建菜单项：转发到我的网盘
     */
    public MessageLongClickMenuBuilder buildMenuItemForwardNetDisk() {
        if (IMComConfig.isNetDiskAvailable()) {
            if (mMessage.getStatus() == MessageStatus.SEND_SUCCESS
                    || mMessage.getStatus() == MessageStatus.RECEIVED) {
                if (!(mMessage instanceof IPictureMessage) || isPictureMessageLegal(mMessage)) {
                    mMenus.add(new MenuItemForwardNetDisk());
                }
            }
        }

        return this;
    }

    /**
     * 创建菜单项：更多，提供多选转发消息等功能
     */
    public MessageLongClickMenuBuilder buildMenuItemMore() {
        // A missing conversation suppresses the entry.
        IConversation imc = _IMManager.instance.getConversation(mMessage.getConversationId());
        if (null != imc) {
            // 应用、公众号等代理作为发送者时不支持多选
            MessageEntity msgType = MessageEntity.getType(mMessage.getSender());
            if (null != msgType && MessageEntity.APP_AGENT != msgType
                    && MessageEntity.FRIEND_AGENT != msgType
                    && MessageEntity.GROUP_AGENT != msgType
                    && MessageEntity.PSP_AGENT != msgType) {
                mMenus.add(new MenuItemMore());
            }
        }

        return this;
    }

    /**
     * 创建菜单项: 撤回
     */
    public MessageLongClickMenuBuilder buildMenuItemRecall() {
        // Both conditions are required: not a search result, and sent by the current user.
        if (!mMessage.isSearch() && mMessage.isFromSelf()) {
            if (mMessage.getStatus() == MessageStatus.SEND_SUCCESS
                    || mMessage.getStatus() == MessageStatus.RECEIVED) {
                mMenus.add(new MenuItemRecall());
            }
        }

        return this;
    }

    /**
     * 创建菜单项：保存到手机
     */
    public MessageLongClickMenuBuilder buildMenuItemSave(Context context) {
        MenuItemSave saveBtn = new MenuItemSave();
        // The same MenuItemSave instance that decides validity is the one added, and the Context
        // is used only for that check.
        if (saveBtn.isValid(context, mMessage)) {
            mMenus.add(saveBtn);
        }

        return this;
    }

    /**
     * 创建菜单项：分享
     */
    public MessageLongClickMenuBuilder buildMenuItemShare() {
        // 过滤掉空消息的情况
        if (!(mMessage instanceof ITextMessage && isMessageContentEmpty(mMessage))) {
            mMenus.add(new MenuItemShare());
        }

        return this;
    }
    /**
     * 表情包-“查看表情包专辑”
     */
    public MessageLongClickMenuBuilder buildMenuItemViewSmileyAlbum() {
        if (IMComConfig.hasSmileyMall()) {
            // 只有可收藏的表情才能“查看表情包专辑”
            if (isEmotionCollectable((PictureMessageImpl) mMessage)) {
                mMenus.add(new MenuItemViewSmileyAlbum());
            }
        }

        return this;
    }
}
