/*
 * Renders one sent or received multi-forward message, which bundles several forwarded messages, as
 * a bubble with a title, a summary and an optional picture. setData reads these from the
 * IAssociateMessage and fills the views directly, decoding emotion codes in the summary. Tapping
 * the bubble opens MultiForwardMsgActivity for the bundle. The host activity decides whether that
 * screen shows its menu. BaseChatItemViewHelper owns the bound message and the shared bubble parts
 * used for read state, multi-select, head clicks and resend.
 */
package com.nd.module_im.im.widget.chat_listitem;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.sdp.im.common.emotion.library.EmotionManager;
import com.nd.module_im.AvatarSizes;
import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.R;
import com.nd.module_im.common.utils.IMStringUtils;
import com.nd.module_im.im.activity.MultiForwardMsgActivity;
import com.nd.module_im.im.chatlist.MultMsgMenuProvider;
import com.nd.module_im.im.widget.ChatImageLoader;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.BaseChatItemViewHelper;
import com.nd.module_im.viewInterface.chat.base.ChatItemView;
import com.nd.module_im.viewInterface.chat.base.MultiCheckModeListener;
import com.nd.module_im.viewInterface.chat.base.MultiSelectListener;
import com.nd.module_im.viewInterface.chat.base.TextCallback;
import com.nd.module_im.viewInterface.chat.longClick.IChatListLongClickMenu;
import com.nd.module_im.viewInterface.chat.longClick.IMessageLongClickMenuTemplate;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.sdk.im.file.IPictureFile;
import nd.sdp.android.im.sdk.im.message.IAssociateMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * 多条转发 消息Itemview
 */
public class ChatItemView_MultiForward extends LinearLayout implements View.OnClickListener,
        ChatItemContract,
        ChatItemView,
        MultiCheckModeListener {
    private TextView titleView;
    private TextView contentView;
    private ImageView imageView;
    private View contactLayout;
    final BaseChatItemViewHelper itemViewHelper;
    /**
     * Picks the send or receive layout and is passed to the read-state presenter.
     */
    private boolean isSend;

    public ChatItemView_MultiForward(Context context, boolean send) {
        super(context);
        this.isSend = send;
        this.itemViewHelper = new BaseChatItemViewHelper(context,
                send ? R.layout.im_chat_list_item_multi_forward_send
                        : R.layout.im_chat_list_item_multi_forward_receive, this);
        // Multi-select visibility is set on the helper before the child views are looked up.
        this.itemViewHelper.setMultiCheckVisibility(View.VISIBLE);
        this.initViews();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void initViews() {
        titleView = (TextView) findViewById(R.id.tv_multi_forward_title);
        contentView = (TextView) findViewById(R.id.tv_multi_forward_content);
        contactLayout = findViewById(R.id.contact_ln);
        imageView = (ImageView) findViewById(R.id.ivImage);

        itemViewHelper.setFailedIconClick(new MultiForwardResendListener(this));
        // This view is its own click listener, so onClick handles taps on the bubble.
        contactLayout.setOnClickListener(this);
    }

    @Override
    public List<IChatListLongClickMenu> getLongClickMenus(final IMessageLongClickMenuTemplate template) {
        return template.createMultiForwardMenus(getData());
    }

    @Override
    public void setMultiCheckMode(boolean multi, MultiSelectListener listener) {
        itemViewHelper.setMultiCheck(multi, listener);
    }

    @Override
    public void refresh() {
        itemViewHelper.quitView();
    }

    @Override
    public ISDPMessage getData() {
        return itemViewHelper.getMessage();
    }

    public View getView() {
        return this;
    }

    @Override
    public void onClick(View v) {
        IAssociateMessage associateMessage = (IAssociateMessage) itemViewHelper.getMessage();
        Activity activity = StyleUtils.contextThemeWrapperToActivity(v.getContext());
        boolean isResend = false;
        if (activity instanceof MultMsgMenuProvider) {
            isResend = ((MultMsgMenuProvider) activity).enableMultMsgActivityMenu();
        }
        MultiForwardMsgActivity.startAssociateActivityWithMenu(v.getContext(), associateMessage.getTitle(), associateMessage, isResend);
    }

    @Override
    public void setChatItemHeadLongClick(TextCallback listener) {
        itemViewHelper.setChatItemHeadLongClick(listener);
    }

    @Override
    public void setConversationId(String conversationId) {
        itemViewHelper.setMessageReadPresenter(conversationId, isSend);
    }

    @Override
    public void setData(@NonNull ISDPMessage data) {
        itemViewHelper.setData(data);
        IAssociateMessage msg = (IAssociateMessage) data;
        titleView.setText(msg.getTitle());
        // The text size is used as both the width and height of decoded emotions, so they match
        // the summary's line height.
        final int measuredInUnit = (int) contentView.getTextSize();
        String strContent = msg.getSummary();
        // An empty summary clears the text, so a recycled view does not keep the previous
        // message's summary.
        if (!TextUtils.isEmpty(strContent)) {
            final CharSequence content = EmotionManager.getInstance().decode(strContent, measuredInUnit, measuredInUnit);
            contentView.setText(content);
        } else {
            contentView.setText(null);
        }

        String imageUrl = null;
        IPictureFile imgMsg = msg.getImg();
        if (imgMsg == null) {
            imageView.setVisibility(View.GONE);
        } else {
            if (!TextUtils.isEmpty(imgMsg.getUrl())) {
                imageUrl = IMStringUtils.getFullImageUrl(imgMsg.getUrl(), AvatarSizes.thumbnailSize);
            } else {
                imageUrl = "file://" + imgMsg.getPath();
            }

            if (!TextUtils.isEmpty(imageUrl)) {
                ChatImageLoader.getInstance().displayImage(imageUrl, imageUrl, imageView, IMGlobalVariable.chatDisplayOptions);
                imageView.setVisibility(View.VISIBLE);
            } else {
                imageView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void setHeadClickListener(BaseChatItemViewHelper.HeadClickListener listener) {
        itemViewHelper.setHeadClickListener(listener);
    }

    @Override
    public void setLongClickListener(OnLongClickListener listener) {
        // Only the bubble gets the long-click listener here, and no tag is set on it.
        contactLayout.setOnLongClickListener(listener);
    }
}
