/*
 * Renders one sent or received link message in the chat list as an icon, title, content text and
 * source line. setData hands the message to LinkItemPresenter, which fills the view through the
 * LinkItemPresenter.View methods here, such as setLinkTitle, setTextSpan, setLinkFrom, the
 * visibility setters and displayLinkImage. BaseChatItemViewHelper holds the bound message and the
 * shared bubble parts, which getData, read state, multi-select and head clicks all go through.
 * Tapping the bubble opens the link through LinkClickListener, and long-press menus come from the
 * template's link menus.
 */
package com.nd.module_im.im.widget.chat_listitem;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.R;
import com.nd.module_im.im.widget.ChatImageLoader;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.BaseChatItemViewHelper;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.impl.LinkItemPresenter;
import com.nd.module_im.viewInterface.chat.base.ChatItemView;
import com.nd.module_im.viewInterface.chat.base.MultiCheckModeListener;
import com.nd.module_im.viewInterface.chat.base.MultiSelectListener;
import com.nd.module_im.viewInterface.chat.base.TextCallback;
import com.nd.module_im.viewInterface.chat.longClick.IChatListLongClickMenu;
import com.nd.module_im.viewInterface.chat.longClick.IMessageLongClickMenuTemplate;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.core.im.messageImpl.LinkMessageImpl;
import nd.sdp.android.im.sdk.im.message.ILinkMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * 对应Link数据类型
 */
@SuppressLint("ViewConstructor")
public class ChatItemView_Link extends LinearLayout implements ChatItemContract,
        LinkItemPresenter.View,
        ChatItemView,
        MultiCheckModeListener {
    /**
     * Picks the send or receive layout and is passed to the read-state presenter.
     */
    private boolean isSend;
    private BaseChatItemViewHelper itemViewHelper;

    private ImageView iconView;
    private TextView titleView;
    private TextView contentView;
    private TextView fromView;
    private RelativeLayout contactLayout;
    LinkItemPresenter presenter;

    public ChatItemView_Link(Context context, boolean send) {
        super(context);
        this.isSend = send;
        int layoutId;
        if (send) {
            layoutId = R.layout.im_chat_list_item_link_send;
        } else {
            layoutId = R.layout.im_chat_list_item_link_receive;

        }
        // The helper gets the chosen layout and this view before initViews looks up the child
        // views by id.
        this.itemViewHelper = new BaseChatItemViewHelper(context, layoutId, this);
        this.presenter = new LinkItemPresenter(this);
        this.initViews();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void initViews() {
        iconView = (ImageView) findViewById(R.id.iv_link_icon);
        titleView = (TextView) findViewById(R.id.tv_link_title);
        contentView = (TextView) findViewById(R.id.tv_link_content);
        fromView = (TextView) findViewById(R.id.tv_link_from);
        contactLayout = (RelativeLayout) findViewById(R.id.contact_ln);

        itemViewHelper.setFailedIconClick(new LinkResendClickListener(this));
        itemViewHelper.setMultiCheckVisibility(View.VISIBLE);
    }

    @Override
    public List<IChatListLongClickMenu> getLongClickMenus(final IMessageLongClickMenuTemplate template) {
        return template.createLinkMenus(getData());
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
    public void displayLinkImage(String url) {
        ChatImageLoader.getInstance().displayImage(url, iconView, IMGlobalVariable.chatDisplayOptions);
    }

    @Override
    public ISDPMessage getData() {
        return itemViewHelper.getMessage();
    }

    public View getView() {
        return this;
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
        // Only LinkMessageImpl instances fill the link fields and get a click action; any other
        // message type gets the helper binding alone.
        if (data instanceof LinkMessageImpl) {
            final ILinkMessage msg = (ILinkMessage) data;
            // The content view's text size in pixels, truncated to int, is passed so the presenter
            // can size what it puts in the span.
            presenter.setData(msg, (int) contentView.getTextSize());
            contactLayout.setOnClickListener(new LinkClickListener(this, msg));
            // Stores the message on this view under the icon's id as a keyed tag, apart from the
            // plain tag.
            setTag(R.id.iv_link_icon, msg);
        }
    }

    @Override
    public void setFromVisibility(boolean visible) {
        fromView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setHeadClickListener(BaseChatItemViewHelper.HeadClickListener listener) {
        itemViewHelper.setHeadClickListener(listener);
    }

    @Override
    public void setLinkFrom(String url) {
        fromView.setText(url);
    }

    @Override
    public void setLinkTitle(String title) {
        titleView.setText(title);
    }

    @Override
    public void setLongClickListener(OnLongClickListener listener) {
        contactLayout.setOnLongClickListener(listener);
        // Tagging the bubble with this view lets the long-click handler get back to this item from
        // the bubble that was pressed.
        contactLayout.setTag(this);
        setOnLongClickListener(listener);
    }

    @Override
    public void setTextSpan(CharSequence text) {
        contentView.setText(text);
    }

    @Override
    public void setTitleVisibility(boolean visible) {
        titleView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
