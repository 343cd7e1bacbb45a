/*
 * Group chat screen whose messages are not kept. It swaps in its own presenter and shows a
 * centered placeholder while the presenter reports no messages. It also changes the input hint and
 * builds the BurnMsgGroup top menu. It turns off the picture-list button and the multi-message
 * menu. initPresenter stores one presenter object in three fields, so the parent classes' group
 * and chat code drive the same instance.
 */
package com.nd.module_im.im.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.nd.android.sdp.photoviewpager.longclick.PluginPictureLongClickListener;
import com.nd.android.sdp.photoviewpager.longclick.pojo.QRDetectClickItem;
import com.nd.module_im.R;
import com.nd.module_im.im.presenter.IChatFragment_BurnMsgGroupPresenter;
import com.nd.module_im.im.presenter.impl.ChatFragment_BurnMsgGroupPresenter;
import com.nd.module_im.viewInterface.chat.topMenu.ChatTopMenuManager;
import com.nd.module_im.viewInterface.chat.topMenu.ChatTopMenuType;
import com.nd.module_im.viewInterface.chat.topMenu.IChatTopMenu;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.core.im.messageImpl.PictureKeyMessage;
import nd.sdp.android.im.core.orm.messageDb.PictureKeyTableOperator;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * 不保存消息的群聊
 *
 */
public class ChatFragment_BurnMsgGroup extends ChatFragment_Group implements IChatFragment_BurnMsgGroupPresenter.IView {

    /**
     * Same object as the inherited mGroupPresenter and mChatPresenter after initPresenter, kept
     * under its own interface type.
     */
    private IChatFragment_BurnMsgGroupPresenter mBurnMsgGroupPresenter;


    /**
     * Placeholder inside mRlContent; null means it is not attached, which keeps repeated add and
     * remove calls from doubling or failing.
     */
    private View mLayoutEmptyMessage;

    public ChatFragment_BurnMsgGroup() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void addEmptyMessageTip(){
        if(mLayoutEmptyMessage == null){
            // Inflated with the module theme and attachToRoot false, so it is added separately
            // below with RelativeLayout params.
            mLayoutEmptyMessage = StyleUtils.getThemeInflater(getContext(), R.style.im_chat_IMModuleTheme)
                    .inflate(R.layout.im_layout_burn_msg_group_chat_empty, mRlContent, false);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // Centers the placeholder inside the content area.
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            mRlContent.addView(mLayoutEmptyMessage, layoutParams);
        }
    }

    @Override
    public void removeEmptyMessageTip(){
        if(mLayoutEmptyMessage != null){
            mRlContent.removeView(mLayoutEmptyMessage);
            // Cleared so a later addEmptyMessageTip inflates and attaches a fresh view.
            mLayoutEmptyMessage = null;
        }
    }

    @Override
    protected void initPresenter() {
        mBurnMsgGroupPresenter = new ChatFragment_BurnMsgGroupPresenter();
        // The view is attached before the shared fields are set, so parent code never sees an
        // unattached presenter.
        mBurnMsgGroupPresenter.onViewAttached(this);
        //赋值给父类
        mGroupPresenter = mBurnMsgGroupPresenter;
        mChatPresenter = mBurnMsgGroupPresenter;
    }

    @Override
    protected void initView() {
        // super.initView runs first so mBottomView exists before its edit text is changed.
        super.initView();
        //修改不保存群消息输入框的提示文字
        EditText editText = mBottomView.getEditText();
        editText.setHint(R.string.im_chat_burn_msg_group_chat_edit_tip);
        editText.setHintTextColor(getContext().getResources().getColor(R.color.im_chat_burn_msg_group_empty_tip_color));
    }

    @Override
    public List<IChatTopMenu> genTopMenus() {
        final ChatTopMenuManager topMenuManager = ChatTopMenuManager.getInstance();
        return topMenuManager.buildChatTopMenu(ChatTopMenuType.BurnMsgGroup);
    }

    @Override
    public List<PictureKeyMessage> getMessagesWithPicture() {
        // Stays null, not an empty list, when the presenter has no messages, so callers must
        // handle null.
        List<PictureKeyMessage> picMsgs = null;
        if(mBurnMsgGroupPresenter.getSdpMessages()!= null && !mBurnMsgGroupPresenter.getSdpMessages().isEmpty()){
            picMsgs = new ArrayList<>();
            for (ISDPMessage sdpMessage : mBurnMsgGroupPresenter.getSdpMessages()) {
                //判断多图列表是否应该出现
                PictureKeyMessage message = PictureKeyTableOperator.getPictureKeyByMessage(sdpMessage);
                if (message != null && isPictureMessageValid(message.getUrl())) {
                    picMsgs.add(message);
                }
            }
        }
        return picMsgs;
    }

    @Override
    public int getEmotionType() {
        return 6;
    }

    @Override
    public boolean isNeedPicListButton() {
        return false;
    }

    @Override
    public boolean enableMultMsgActivityMenu() {
        return false;
    }

    @Override
    public PluginPictureLongClickListener getLongClickListener() {
        // Long-pressing a picture offers only the QR detection item.
        return new PluginPictureLongClickListener.Builder()
                .addLongClickItem(new QRDetectClickItem())
                .build();
    }
}
