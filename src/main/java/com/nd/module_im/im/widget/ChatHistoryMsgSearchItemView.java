/*
 * Builds one search-result row and fills it from a message. bind sets the avatar, time and
 * highlighted plain text straight away, then shows the sender uid as the name and replaces it with
 * the contact-cache display name when that Observable emits on the main thread. The one name
 * subscription is shared state: bind and recycle each cancel it first, so a reused row cannot
 * receive a name meant for an earlier message. highlight is a static helper that colours every
 * case-insensitive match of the keyword.
 */
package com.nd.module_im.im.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.module_im.R;
import com.nd.module_im.common.utils.TimeUtils;
import com.nd.module_im.contactCache.ContactCacheManager;
import com.nd.module_im.contactCache.ContactCacheType;
import com.nd.module_im.im.util.MessageUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Locale;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * One row of the history search result: sender avatar and name, time, and the message text with the
 * keyword highlighted.
 */
public class ChatHistoryMsgSearchItemView extends LinearLayout {

    private static final int HIGHLIGHT_COLOR = Color.parseColor("#FF38ADFF");

    private ImageView mIvAvatar;
    private TextView mTvName;
    private TextView mTvTime;
    private TextView mTvContent;
    /**
     * Name lookup for the message that is bound now; null when no lookup is pending.
     */
    private Subscription mNameSubscription;

    public ChatHistoryMsgSearchItemView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        LayoutInflater.from(context).inflate(R.layout.im_chat_history_msg_search_item, this, true);
        mIvAvatar = (ImageView) findViewById(R.id.iv_avatar);
        mTvName = (TextView) findViewById(R.id.tv_name);
        mTvTime = (TextView) findViewById(R.id.tv_time);
        mTvContent = (TextView) findViewById(R.id.tv_content);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void bind(ISDPMessage message, String keyword) {
        // A null message leaves the row showing whatever it held before.
        if (message == null) {
            return;
        }
        MessageUtils.displayAvatar(message, mIvAvatar, mIvAvatar);
        mTvTime.setText(TimeUtils.getTimeString(message.getTime()));
        mTvContent.setText(highlight(MessageUtils.toPlainText(message), keyword));
        // Cancelled before the uid is set, so a late reply for the previous message cannot
        // overwrite this row's name.
        unsubscribeName();
        // The uid stays as the name if the lookup fails or never emits.
        mTvName.setText(message.getSender());
        mNameSubscription = ContactCacheManager.getInstance()
                .getDisplayName(ContactCacheType.USER, message.getSender())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<CharSequence>() {
                    @Override
                    public void call(CharSequence name) {
                        mTvName.setText(name);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // keep the uid as name
                    }
                });
    }

    /**
     * Stops the pending name lookup; called when the adapter is released.
     */
    public void recycle() {
        unsubscribeName();
    }

    private void unsubscribeName() {
        if (mNameSubscription != null && !mNameSubscription.isUnsubscribed()) {
            mNameSubscription.unsubscribe();
        }
        mNameSubscription = null;
    }

    /**
     * Returns "" for null text and the plain text for a null or empty keyword. Both strings are
     * lowercased with the default locale, the lowered text is searched, and those offsets are
     * applied to the original text. For example, "Hello hello" with keyword "HELLO" colours 0–5
     * and 6–11.
     */
    static CharSequence highlight(String text, String keyword) {
        if (text == null) {
            return "";
        }
        if (TextUtils.isEmpty(keyword)) {
            return text;
        }
        Spannable spannable = new SpannableString(text);
        String lowerText = text.toLowerCase(Locale.getDefault());
        String lowerKey = keyword.toLowerCase(Locale.getDefault());
        int index = lowerText.indexOf(lowerKey);
        while (index >= 0) {
            spannable.setSpan(new ForegroundColorSpan(HIGHLIGHT_COLOR), index, index + lowerKey.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The search resumes after the end of the previous match, so matches never overlap:
            // "aaaa" with "aa" gives spans 0–2 and 2–4.
            index = lowerText.indexOf(lowerKey, index + lowerKey.length());
        }
        return spannable;
    }
}
