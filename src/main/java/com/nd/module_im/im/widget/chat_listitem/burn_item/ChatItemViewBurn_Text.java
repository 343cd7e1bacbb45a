/*
 * Text chat item for burn-after-reading messages, where the message text is hidden behind a tip
 * view that the user clicks. A ClickBurnPresenter is bound per message in setData and supplies the
 * tip's click listener. Through the ClickBurnView callbacks it sets the fire icon, the countdown
 * number and the countdown visibility. When the countdown starts the tip is hidden and the message
 * text shown; when the burn stops the two swap back. The tip also shares the item's long-click
 * listener.
 */
package com.nd.module_im.im.widget.chat_listitem.burn_item;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.nd.module_im.R;
import com.nd.module_im.im.widget.chat_listitem.ChatItemView_Text;
import com.nd.module_im.im.widget.chat_listitem.burn_item.presenter.ClickBurnPresenter;
import com.nd.module_im.im.widget.chat_listitem.burn_item.style.BubbleStyle;
import com.nd.module_im.im.widget.chat_listitem.burn_item.style.ReceivedBubbleStyle;
import com.nd.module_im.im.widget.chat_listitem.burn_item.style.SentBubbleStyle;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * 阅后即焚文本显示
 */
public class ChatItemViewBurn_Text extends ChatItemView_Text implements ClickBurnPresenter.ClickBurnView {

    private CountDownWidget countDown;
    private ClickBurnPresenter burnHelper;
    private BubbleStyle burnStyle;
    private TextView tipView;

    public ChatItemViewBurn_Text(Context context, boolean left) {
        super(context, left);
        // SentBubbleStyle is used when left is true, ReceivedBubbleStyle otherwise.
        burnStyle = left ? new SentBubbleStyle() : new ReceivedBubbleStyle();
        countDown = new BurnCountDownView(context);
        setMultiForwardInvisible(View.VISIBLE);

        // The tip is inflated without being attached so it can be styled before it is added to the
        // content container.
        tipView = (TextView) LayoutInflater.from(context).inflate(R.layout.im_chat_view_burn_tip, this, false);
        burnStyle.setTipStyle(context, tipView);

        burnHelper = new ClickBurnPresenter(this);

        // The tip is added before the icon, because the icon's layout params use the tip's id
        // while the countdown's params use the message text's id.
        getContentLn().addView(tipView);
        countDown.getIcon().setLayoutParams(burnStyle.getIconLayoutParams(context, tipView.getId()));
        countDown.getCountDownText().setLayoutParams(burnStyle.getCountDownLayoutParams(context, getMessageTv().getId()));
        getContentLn().addView(countDown.getIcon());
        getContentLn().addView(countDown.getCountDownText());
    }

    @Override
    public void setData(@NonNull ISDPMessage message) {
        super.setData(message);
        burnHelper.bindMessage(message);
        // A new listener is taken from the presenter on every bind, after bindMessage, so the tip
        // acts on the message currently bound.
        tipView.setOnClickListener(burnHelper.createClickListener());
    }

    @Override
    public void setLongClickListener(OnLongClickListener longClickListener) {
        super.setLongClickListener(longClickListener);
        // The tip gets the same long-click listener as the item and is tagged with this item, so a
        // listener receiving the tip view can reach the item through getTag.
        tipView.setOnLongClickListener(longClickListener);
        tipView.setTag(this);
    }

    @Override
    public void setBurnIconVisible(boolean visible) {
        countDown.getIcon().setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setCountDown(int seconds) {
        countDown.getCountDownText().setText(String.valueOf(seconds));
    }

    @Override
    public void setCountDownViewVisible(boolean visible) {
        countDown.getCountDownText().setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onCountdownStarted() {
        // Once counting starts, the real message text replaces the tip.
        tipView.setVisibility(View.GONE);
        getMessageTv().setVisibility(View.VISIBLE);
    }

    @Override
    public void onBurnStopped() {
        // When burning stops the item returns to showing only the tip.
        tipView.setVisibility(View.VISIBLE);
        getMessageTv().setVisibility(View.GONE);
    }
}
