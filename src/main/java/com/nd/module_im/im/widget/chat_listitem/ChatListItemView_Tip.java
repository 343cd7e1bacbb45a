/*
 * Shows a tip-style message as a single text line under a time divider. setData stores the
 * message, updates the divider and subscribes to the message text, replacing any earlier
 * subscription. TipContentAction receives the text for this view, and refresh cancels the pending
 * subscription. The view offers no long-click menu, and its head-click, head-long-click and
 * long-click setters do nothing.
 */
package com.nd.module_im.im.widget.chat_listitem;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.module_im.R;
import com.nd.module_im.im.util.MessageUtils;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.BaseChatItemViewHelper;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.impl.MultiLanguageItemPresenter;
import com.nd.module_im.viewInterface.chat.base.ChatItemView;
import com.nd.module_im.viewInterface.chat.base.TextCallback;
import com.nd.module_im.viewInterface.chat.longClick.IChatListLongClickMenu;
import com.nd.module_im.viewInterface.chat.longClick.IMessageLongClickMenuTemplate;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Subscription;

public class ChatListItemView_Tip extends LinearLayout implements MultiLanguageItemPresenter.View, ChatItemView{
    protected TextView contentView;

    ISDPMessage message;
    Subscription subscription;
    protected MessageTimeDivider timeDivider;

    private MultiLanguageItemPresenter presenter;

    public ChatListItemView_Tip(Context context) {
        super(context);
        initView(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public List<IChatListLongClickMenu>  getLongClickMenus(IMessageLongClickMenuTemplate template){
        // Returns null rather than an empty list, so callers must handle a missing menu.
        return null;
    }

    /**
     * Inflates im_chat_list_item_system into this layout and builds the presenter; it is called
     * from the constructor.
     */
    public void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.im_chat_list_item_system, this, true);
        contentView = (TextView) findViewById(R.id.tvTitle);
        timeDivider = (MessageTimeDivider) findViewById(R.id.timeDivider);

        presenter = new MultiLanguageItemPresenter(this);

    }

    @Override
    public void refresh() {
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    @Override
    public ISDPMessage getData() {
        return message;
    }

    public View getView() {
        return this;
    }

    @Override
    public void setChatItemHeadLongClick(TextCallback headLongClick) {

    }

    @Override
    public void setData(@NonNull ISDPMessage data) {
        // Stored before the subscription, because getMessageText below reads this field.
        this.message = data;

        timeDivider.setData(data);

        if (subscription != null) {
            subscription.unsubscribe();
        }
        // Cancelling first keeps text from a previously bound message from being delivered after a
        // rebind.
        subscription = MessageUtils.getMessageText(getContext(), message).subscribe(new TipContentAction(this));
    }

    /**
     * 设置消息显示的实际内容
     *
     * @param content 显示文本内容
     */
    @Override
    public void setRealContent(CharSequence content) {
        // Null or empty text is skipped, leaving the earlier text in place.
        if (!TextUtils.isEmpty(content)) {
            contentView.setText(content);
        }
    }

    @Override
    public void setHeadClickListener(BaseChatItemViewHelper.HeadClickListener headClickListener){
    }

    /**
     * Long presses are not wired for tips.
     */
    @Override
    public void setLongClickListener(OnLongClickListener listener) {

    }

}
