/*
 * Renders one chat list row for a box message, laying the message's markup out either inside an
 * avatar bubble or as a full-width box. setData stores the message and asks the presenter for
 * content. The real markup comes back through setRealContent, and setViewData then picks the
 * layout from the message's display style. The view also serves as the box library's image URL
 * source and click handler. URL clicks go through a 500 ms throttle that is subscribed only while
 * the view is attached, and a sender-name lookup is cancelled and restarted whenever the row is
 * rebound.
 */
package com.nd.module_im.im.widget.chat_listitem;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.sdp.im.boxparser.library.BoxContent;
import com.nd.android.sdp.im.boxparser.library.BoxView;
import com.nd.android.sdp.im.boxparser.library.Config;
import com.nd.android.sdp.im.boxparser.library.ConfigBuilder;
import com.nd.android.sdp.im.boxparser.library.ImageUrlGetter;
import com.nd.android.sdp.im.boxparser.library.OnImageClick;
import com.nd.android.sdp.im.boxparser.library.OnSpanClick;
import com.nd.module_im.AvatarSizes;
import com.nd.module_im.R;
import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.module_im.common.utils.IMStringUtils;
import com.nd.module_im.contactCache.ContactCacheManager;
import com.nd.module_im.contactCache.ContactCacheType;
import com.nd.module_im.im.util.MessageUtils;
import com.nd.module_im.im.util.ThemeUtils;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.BaseChatItemViewHelper;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.impl.MultiLanguageItemPresenter;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.itemStragedy.BoxReceiveStragedy;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.itemStragedy.BoxSendStragedy;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.itemStragedy.IBoxStragedy;
import com.nd.module_im.viewInterface.chat.base.ChatItemView;
import com.nd.module_im.viewInterface.chat.base.MultiCheckModeListener;
import com.nd.module_im.viewInterface.chat.base.MultiSelectListener;
import com.nd.module_im.viewInterface.chat.base.TextCallback;
import com.nd.module_im.viewInterface.chat.longClick.IChatListLongClickMenu;
import com.nd.module_im.viewInterface.chat.longClick.IMessageLongClickMenuTemplate;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.android.common.res.utils.CommonSkinUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;
import nd.sdp.android.im.sdk.im.message.IBoxMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Subscription;
import rx.subjects.PublishSubject;

/**
 * SDP消息聊天框
 */
public class ChatItemView_Box extends
                              LinearLayout implements ImageUrlGetter, OnImageClick, OnSpanClick, MultiLanguageItemPresenter.View,
        ChatItemView, MultiCheckModeListener {

    /**
     * Tag built from the class's simple name.
     */
    private static final String TAG           = ChatItemView_Box.class.getSimpleName();

    private BoxView             boxView;
    private MessageTimeView     timeView;
    private MessageTimeDivider  timeDivider;
    private BoxContent          boxContent;
    private CardView            cardView;

    private RelativeLayout      bubbleLayout;

    TextView                     nameView;
    private ImageView           avatarView;
    private View                contentPlaceHolder;
    /**
     * Chosen once in the constructor from isSend; only its data id is used here, passed to
     * boxContent when loading bubble-style markup.
     */
    private IBoxStragedy        strategy;

    private MultiLanguageItemPresenter presenter;
    private LinearLayout        boxContainer;
    private Subscription        clickSubscription;
    /**
     * Carries clicked span URLs from onClick(String) to the throttled subscriber; URLs pushed
     * while detached reach no subscriber and are dropped.
     */
    private PublishSubject<String> clickSubject = PublishSubject.create();
    /**
     * Kept so a rebind or refresh can cancel a pending name lookup before its result lands on a
     * reused row.
     */
    Subscription                userNameSubscription;
    CheckBox                    checkBox;
    CheckBox                    boxCheckBox;
    private View multiForwardClick;

    /**
     * Message currently bound by setData; setViewData reads it, so setData must run before
     * setRealContent.
     */
    IBoxMessage boxMessage;
    boolean multiChecked;

    public ChatItemView_Box(Context context, @LayoutRes int layoutId, boolean isSend) {
        super(context);
        // 设置消息聊天框样式！
        final LayoutInflater inflater = StyleUtils.getThemeInflater(context, R.style.im_chat_IMModuleTheme);
        inflater.inflate(layoutId, this, true);
        // Send and receive rows share this class and differ only by layout and strategy.
        if (isSend) {
            strategy = new BoxSendStragedy();
        } else {
            strategy = new BoxReceiveStragedy();
        }
        // avatarClickListener is a field initializer, so it is already set when initViews attaches
        // it here.
        initViews();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public View getView() {
        return this;
    }

    @Override
    public List<IChatListLongClickMenu> getLongClickMenus(IMessageLongClickMenuTemplate menuTemplate) {
        // Menus are built from the bound message, so they reflect whatever setData last stored.
        return menuTemplate.createBoxMenus(getData());
    }

    @Override
    public void setMultiCheckMode(boolean isCheck, MultiSelectListener multiSelectListener) {
        checkBox.setVisibility(isCheck ? View.VISIBLE : View.GONE);
        boxCheckBox.setVisibility(isCheck ? View.VISIBLE : View.GONE);
        multiForwardClick.setVisibility(isCheck ? View.VISIBLE : View.GONE);
        MultiForwardClickListener multiForwardClickListener = new MultiForwardClickListener(this, multiSelectListener);
        multiForwardClick.setOnClickListener(multiForwardClickListener);
    }

    private void initViews() {
        boxView = (BoxView) findViewById(R.id.chat_list_box);
        boxView.setCardElevation(0f);
        timeView = (MessageTimeView) findViewById(R.id.messageTimeView);
        timeDivider = (MessageTimeDivider) findViewById(R.id.timeDivider);
        boxContent = (BoxContent) findViewById(R.id.bcMsg);
        cardView = (CardView) findViewById(R.id.cvMsg);

        bubbleLayout = (RelativeLayout) findViewById(R.id.rlBubble);
        nameView = (TextView) findViewById(R.id.tvName);
        avatarView = (ImageView) findViewById(R.id.ivAvatar);
        contentPlaceHolder = findViewById(R.id.vContentPlaceHolder);
        boxContainer = (LinearLayout) findViewById(R.id.llBoxContainer);
        checkBox = (CheckBox) findViewById(R.id.multi_forward_checkbox);
        boxCheckBox = (CheckBox) findViewById(R.id.multi_forward_checkbox_box_view);
        multiForwardClick = findViewById(R.id.multi_forward_click_ln);
        final LinearLayout llBoxContent = (LinearLayout) findViewById(R.id.llBoxContent);
        // Both weight sums are 6 so the card and placeholder weights computed in setViewData share
        // one scale.
        llBoxContent.setWeightSum(6f);
        boxContainer.setWeightSum(6f);

        presenter = new MultiLanguageItemPresenter(this);

        cardView.setCardBackgroundColor(Color.TRANSPARENT);
        setLongClickable(true);
        avatarView.setOnClickListener(avatarClickListener);
    }

    /**
     * Builds a parser config wired back to this view, then lays out the markup by display style.
     * Empty content never renders; it only asks the presenter for the raw message.
     */
    private void setViewData(final CharSequence content) {
        final int bgColor = CommonSkinUtils.getColor(getContext(), R.color.chat_message_bg_color);
        final int hrColor = CommonSkinUtils.getColor(getContext(), R.color.chat_message_line_color);
        final int btColor = CommonSkinUtils.getColor(getContext(), R.color.chat_message_btn_color);
        final Config config = new ConfigBuilder()
                .setImageUrlGetter(this)
                .setOnImageClick(this)
                .setOnSpanClick(this)
                .setDefaultBgColor(bgColor)
                .setDefaultHrColor(hrColor)
                .setDefaultButtonColor(btColor)
                .createConfig();

        config.setArrowResId(R.drawable.general_arrow_right_icon);
        config.setExtraDecoder(new BoxExtraDecoder(this));

        final IBoxMessage.BoxDisplay style = boxMessage.getDisplayStyle();
        if (TextUtils.isEmpty(content)) {
            // The presenter is expected to supply the content through setRealContent, which calls
            // back in here with non-empty text.
            presenter.replaceRawMessage(boxMessage, boxMessage.getRawMessage());
            return;
        }
        try {
            final String xml = content.toString();
            // Every style other than MATCH_PARENT uses the avatar bubble layout; MATCH_PARENT uses
            // the full-width boxView.
            if (style != IBoxMessage.BoxDisplay.MATCH_PARENT) {
                if (style == IBoxMessage.BoxDisplay.DISPLAY_NO_BUBBLE) {
                    // Without a bubble, background and padding are removed and the card gets
                    // rounded corners instead.
                    boxContent.setBackgroundResource(0);
                    boxContent.setPadding(0, 0, 0, 0);
                    cardView.setRadius(getContext().getResources().getDimensionPixelSize(R.dimen.boxview_radius));
                    cardView.setCardElevation(0f);
                } else {
                    // Other bubble styles take the receive background from the theme attribute,
                    // with square card corners.
                    final int attrId = ThemeUtils.getAttrResourceId(getContext(), R.attr.im_chat_item_receive_bg_selector);
                    boxContent.setBackgroundResource(attrId);
                    cardView.setRadius(0f);
                    cardView.setCardElevation(0f);
                }
                boxContainer.setVisibility(View.GONE);
                boxView.setVisibility(View.GONE);
                bubbleLayout.setVisibility(VISIBLE);
                // Markup must be loaded before the weight is read below, since getBoxWeightSum
                // comes from the loaded content.
                boxContent.loadBoxData(xml, config, strategy.getDataId());

                final MessageEntity messageEntity = MessageEntity.getType(boxMessage.getSender());
                AvatarManger.instance.displayAvatar(messageEntity, boxMessage.getSender(), avatarView, true);

                //左右较正
                final LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) cardView.getLayoutParams();
                // The card takes the box's own weight and the placeholder the rest of 6. For
                // example, a weight of 4 leaves the placeholder 2, so the bubble fills two thirds
                // of the row width.
                layoutParams.weight = boxContent.getBoxWeightSum();
                cardView.requestLayout();
                final LinearLayout.LayoutParams placeHolderLayoutParams = (LinearLayout.LayoutParams) contentPlaceHolder.getLayoutParams();
                placeHolderLayoutParams.weight = 6f - layoutParams.weight;
                contentPlaceHolder.requestLayout();

                // Cancels any lookup for the previous message so a late name cannot overwrite this
                // one.
                if (userNameSubscription != null) {
                    userNameSubscription.unsubscribe();
                }
                String sender = boxMessage.getSender();
                userNameSubscription = ContactCacheManager.getInstance()
                        .getDisplayName(ContactCacheType.USER, sender)
                        .subscribe(new UserNameSubscriber(this, sender));
            } else {
                boxContainer.setVisibility(View.VISIBLE);
                boxView.setVisibility(View.VISIBLE);
                bubbleLayout.setVisibility(GONE);

                // Full-width path: no avatar, name lookup or placeholder; boxView's weight is set
                // straight from the loaded markup against a sum of 6.
                boxView.loadBoxData(xml, config);
                boxContainer.setWeightSum(6f);
                final LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) boxView.getLayoutParams();
                layoutParams.weight = boxView.getBoxWeightSum();
                boxView.requestLayout();
            }
        } catch (Exception e) {
            // Parse or layout failures are logged along with the markup and leave the row as it
            // stood before.
            e.printStackTrace();
            Logger.w(ChatItemView_Box.class, content.toString());
        }
    }

    @Override
    public void refresh() {
        if (userNameSubscription != null) {
            userNameSubscription.unsubscribe();
        }
    }

    @Override
    public ISDPMessage getData() {
        return boxMessage;
    }

    @Override
    public int getDefaultImg(String url) {
        // User dentry URLs fall back to the circular placeholder, and all other URLs to the
        // generic picture.
        return IMStringUtils.isUserDentry(url) ? R.drawable.contentservice_ic_circle_default : R.drawable.default_pic;
    }

    @Override
    public String getImageUrl(String url, int type) {
        // The type argument is ignored; every image is requested at the single IMAGE_SIZE.
        return IMStringUtils.getFullImageUrl(url, AvatarSizes.IMAGE_SIZE);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // throttleFirst passes the first URL in each 500 ms window and drops the rest, so a double
        // tap opens a link once.
        clickSubscription = clickSubject
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new ThrottledClickSubscriber(this));
    }

    @Override
    public void onClick(int i, ArrayList<String> arrayList) {

    }

    @Override
    public void onClick(String url) {
        clickSubject.onNext(url);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Pairs with onAttachedToWindow so a detached row does not keep handling clicks; a later
        // attach subscribes afresh.
        if (clickSubscription != null && !clickSubscription.isUnsubscribed()) {
            clickSubscription.unsubscribe();
        }
    }

    /**
     * Default avatar handler, replaced if setHeadClickListener is called.
     */
    private View.OnClickListener avatarClickListener = new BoxAvatarClickListener(this);

    @Override
    public void setChatItemHeadLongClick(TextCallback textCallback) {

    }

    @Override
    public void setData(@NonNull ISDPMessage message) {
        final boolean isHidden = MessageUtils.isHiddenMessage(message);
        // The name label is shown only when the message counts as hidden.
        nameView.setVisibility(isHidden ? View.VISIBLE : View.GONE);
        boxMessage = (IBoxMessage) message;
        timeDivider.setData(boxMessage);
        timeView.setData(boxMessage);
        // Empty content makes setViewData delegate to the presenter rather than render anything
        // immediately.
        setViewData("");

        // A message counts as checked whenever its "checked" extra has any non-null value.
        checkBox.setChecked(message.getExtraValue("checked") == null ? false : true);
        boxCheckBox.setChecked(message.getExtraValue("checked") == null ? false : true);
    }

    @Override
    public void setHeadClickListener(BaseChatItemViewHelper.HeadClickListener listener) {
        // Replaces the default avatar handler with one that forwards to the given listener.
        avatarView.setOnClickListener(new HeadClickListenerWrapper(ChatItemView_Box.this, listener));
    }

    @Override
    public void setLongClickListener(View.OnLongClickListener longClickListener) {
        // The same handler goes on both box views because only one is visible, depending on the
        // display style.
        boxView.setOnLongClickListenerFix(longClickListener);
        boxContent.setOnLongClickListenerFix(longClickListener);

    }

    @Override
    public void setRealContent(CharSequence charSequence) {
        // Empty text is ignored, so repeated presenter callbacks cannot loop back into
        // replaceRawMessage.
        if (!TextUtils.isEmpty(charSequence)) {
            setViewData(charSequence);
        }
    }
}
