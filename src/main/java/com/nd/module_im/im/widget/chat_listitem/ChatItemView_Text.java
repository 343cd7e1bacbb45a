/*
 * Renders one chat text message as a list item, using the sent or received bubble layout chosen at
 * construction. `setData` stores the message in `BaseChatItemViewHelper` and in a keyed view tag,
 * then passes it to `TextItemPresenter`. The view callbacks `setMessageText(String)`,
 * `setRealContent` and `setTextSpan` receive text back and put it into `messageTv`; the `String`
 * overload first goes through `MultiLanguageItemPresenter`. The failed icon's click reads the
 * tagged message and asks the text presenter to resend it. `refresh` releases the helper and
 * closes the text presenter.
 */
package com.nd.module_im.im.widget.chat_listitem;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.module_im.R;
import com.nd.module_im.common.utils.CommonUtils;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.BaseChatItemViewHelper;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.impl.MultiLanguageItemPresenter;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.impl.TextItemPresenter;
import com.nd.module_im.viewInterface.chat.base.ChatItemView;
import com.nd.module_im.viewInterface.chat.base.MultiCheckModeListener;
import com.nd.module_im.viewInterface.chat.base.MultiSelectListener;
import com.nd.module_im.viewInterface.chat.base.TextCallback;
import com.nd.module_im.viewInterface.chat.longClick.IChatListLongClickMenu;
import com.nd.module_im.viewInterface.chat.longClick.IMessageLongClickMenuTemplate;
import com.nd.module_im.viewInterface.chat.longClick.template.BurnP2PMessageLongClickMenuTemplate;
import com.nd.sdp.android.common.res.utils.CommonSkinUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * The only constructor takes `(Context, boolean)`, so this view can't be inflated from XML; the
 * lint warning for that is suppressed.
 */
@SuppressLint("ViewConstructor")
public class ChatItemView_Text extends LinearLayout implements ChatItemContract, MultiLanguageItemPresenter.View, TextItemPresenter.View, ChatItemView, MultiCheckModeListener {
    protected TextView messageTv;
    private RelativeLayout contentLn;
    /**
     * Set by `setLongClickListener`, which also installs it on the whole item.
     */
    View.OnLongClickListener longClickListener;
    /**
     * Last raw content given to `setMessageText(String)`; it stays null until that runs.
     */
    private String textContent;
    /**
     * Field initializers run before the constructor body, so this listener exists by the time
     * `initViews` passes it to `TextMovementMethod`.
     */
    private OnLongClickListener defaultLongClickListener = new DefaultLongClickListener(this);
    protected BaseChatItemViewHelper itemViewHelper;
    private boolean isSend;
    private TextItemPresenter textPresenter;
    private MultiLanguageItemPresenter multiLanguagePresenter;

    public ChatItemView_Text(Context context, boolean isSend) {
        super(context);
        this.isSend = isSend;
        // The helper is built first because `setMultiForwardInvisible` and `initViews` both use
        // it. `initViews` also looks up views by id on this view, which the helper receives
        // together with the layout id.
        itemViewHelper = createViewHelper(context, isSend);
        setMultiForwardInvisible(VISIBLE);
        initViews();
        textPresenter = new TextItemPresenter(this, isSend);
        multiLanguagePresenter = new MultiLanguageItemPresenter(this);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /*====private methods====*/

    private void initViews() {
        messageTv = (TextView) findViewById(R.id.tv_chatcontent_send);
        contentLn = (RelativeLayout) findViewById(R.id.contact_ln);
        // The movement method gets the default long-click listener, so long presses on the text
        // itself are still handled.
        TextMovementMethod textMovementMethod = new TextMovementMethod(defaultLongClickListener);
        messageTv.setMovementMethod(textMovementMethod);
        itemViewHelper.setFailedIconClick(new ResendClickListener());
    }

    /**
     * This is called from the constructor, so an override runs before the subclass's own fields
     * are set. Example: `isSend` true selects `im_chat_list_item_text_send`.
     */
    @NonNull
    public BaseChatItemViewHelper createViewHelper(Context context, boolean isSend) {
        int resId = isSend ? R.layout.im_chat_list_item_text_send : R.layout.im_chat_list_item_text_receive;
        return new BaseChatItemViewHelper(context, resId, this);
    }

    @Override
    public List<IChatListLongClickMenu> getLongClickMenus(IMessageLongClickMenuTemplate template) {
        // Burn-after-reading messages ignore the passed template and always get the burn menu set.
        IMessageLongClickMenuTemplate template1 = getData().isBurn() ? new BurnP2PMessageLongClickMenuTemplate() : template;
        return template1.createTextMenus(getData());
    }

    /**
     * The message overload hands the message to `TextItemPresenter`; the `String` overload below
     * handles plain text instead.
     */
    protected void setMessageText(ISDPMessage message) {
        textPresenter.setData(getContext(), message);
    }

    /*====public methods====*/

    @Override
    public void setMultiCheckMode(boolean isMulti, MultiSelectListener listener) {
        itemViewHelper.setMultiCheck(isMulti, listener);
    }

    @Override
    public void refresh() {
        // Releases helper state and closes the presenter so a recycled item keeps nothing from its
        // previous message.
        itemViewHelper.quitView();
        textPresenter.close();
    }

    /*====get and set methods====*/

    public RelativeLayout getContentLn() {
        return contentLn;
    }

    @Override
    public ISDPMessage getData() {
        return itemViewHelper.getMessage();
    }

    public TextView getMessageTv() {
        return messageTv;
    }

    public String getTextContent() {
        return textContent;
    }

    public View getView() {
        return this;
    }

    @Override
    public void setChatItemHeadLongClick(TextCallback textCallback) {
        itemViewHelper.setChatItemHeadLongClick(textCallback);
    }

    @Override
    public void setConversationId(String conversationId) {
        itemViewHelper.setMessageReadPresenter(conversationId, isSend);
    }

    @Override
    public void setData(@NonNull ISDPMessage message) {
        // The helper gets the message first because `getData` reads it from there. The tag is
        // keyed by the text view id so `ResendClickListener` can read it back.
        itemViewHelper.setData(message);
        setTag(R.id.tv_chatcontent_send, message);
        setMessageText(message);
    }

    @Override
    public void setHeadClickListener(BaseChatItemViewHelper.HeadClickListener listener) {
        itemViewHelper.setHeadClickListener(listener);
    }

    @Override
    public void setLongClickListener(OnLongClickListener listener) {
        this.longClickListener = listener;
        setOnLongClickListener(listener);
    }

    @Override
    public void setMessageText(String content) {
        // The raw content is kept, then handed with the current message to the multi-language
        // presenter.
        this.textContent = content;
        multiLanguagePresenter.replaceRawMessage(getData(), content);
    }

    public void setMultiForwardInvisible(int invisible) {
        itemViewHelper.setMultiCheckVisibility(invisible);
    }

    @Override
    public void setRealContent(CharSequence content) {
        // Null or empty content is ignored, so the view keeps its previous text.
        if (!TextUtils.isEmpty(content)) {
            messageTv.setText(content);
        }
    }


    @Override
    public void setTextSpan(SpannableString spannableString, @ColorRes int appendSpanColor) {
        // The color resource is resolved through the skin utility. The text size is truncated to
        // int pixels before appending, e.g. 42.7f becomes 42.
        int color = CommonSkinUtils.getColor(getContext(), appendSpanColor);
        CommonUtils.appendSpan(getContext(), spannableString, (int) messageTv.getTextSize(), color);
        setRealContent(spannableString);
    }

    /*====inner class====*/

    /**
     * 重发消息点击监听
     */
    private class ResendClickListener implements View.OnClickListener {

        private ResendClickListener() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onClick(View v) {
            // Reads the message tagged in `setData`; a click before any `setData` yields null.
            ISDPMessage message = (ISDPMessage) ChatItemView_Text.this.getTag(R.id.tv_chatcontent_send);
            textPresenter.doReSend(message);
        }

    }

}
