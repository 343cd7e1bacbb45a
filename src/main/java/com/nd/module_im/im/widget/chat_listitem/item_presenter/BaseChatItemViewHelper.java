/*
 * Binds one chat message to the shared parts of a chat row: time divider and time label, sender
 * avatar and name, send progress and failure icon, read tip, timer icon and multi-forward
 * checkbox. The constructor inflates the row layout into the given container, creates a
 * BaseItemPresenter that calls back through the IBaseItemPresenter.View methods, and then looks up
 * the child views. setData is called for each message to bind. An optional read-status presenter,
 * chosen by setMessageReadPresenter, drives the read tip through the
 * IMessageReadStatusPresenter.View methods, and quitView releases both presenters.
 */
package com.nd.module_im.im.widget.chat_listitem.item_presenter;

import android.content.Context;
import android.support.annotation.ColorInt;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.module_im.R;
import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.module_im.im.util.MessageUtils;
import com.nd.module_im.im.widget.chat_listitem.MessageTimeDivider;
import com.nd.module_im.im.widget.chat_listitem.MessageTimeView;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.impl.BaseItemPresenter;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.impl.GroupMessageReadStatusPresenter;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.impl.P2PMessageReadStatusPresenter;
import com.nd.module_im.viewInterface.chat.base.MultiSelectListener;
import com.nd.module_im.viewInterface.chat.base.TextCallback;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.conversation.IConversation_GRP;
import nd.sdp.android.im.sdk.im.conversation.IConversation_P2P;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.messageHeader.MessageHeader_Timer;

/**
 * 各聊天Item的子项逻辑处理
 *
 */
public class BaseChatItemViewHelper implements IBaseItemPresenter.View, IMessageReadStatusPresenter.View {
    public static final String MESSAGE_EXTRA_UID = "uid";

    public static final String MESSAGE_UNREAD = "unread";
    public static final String MESSAGE_READ = "read";
    public static final String EXT_KEY_CHECKED = "checked";

    CheckBox mCbMultiForward;
    protected ImageView mImgMyHead;
    protected ImageView mSendStateIv;
    protected ProgressBar mProgressBar;
    protected TextView mProgressTv;
    protected MessageTimeView messageTimeView;
    protected MessageTimeDivider mMessageTimeDivider;
    private TextView mTvName;
    /**
     * Some layouts have no read tip, so every access checks for null. In that case the getters
     * report it as hidden, with a text size of 0.
     */
    @Nullable
    private TextView mTvUnreadTip;
    /**
     * The message from the latest setData. Click and long-click handlers read this field when they
     * fire, not when they are registered.
     */
    protected ISDPMessage mMessage;
    private ImageView mMessageTypeIcon;

    private Context mContext;
    private IBaseItemPresenter mPresenter;


    /**
     * When null, this row has no read tracking and setData hides the tip. It is set by
     * setMessageReadPresenter, which must run before setData to affect that bind.
     */
    @Nullable
    private IMessageReadStatusPresenter mMessageReadStatusPresenter;

    public interface HeadClickListener {
        void onClick(View imageView, ISDPMessage message);
    }

    @Override
    public void quitView() {
        mPresenter.quit();
        if (mMessageReadStatusPresenter != null) {
            mMessageReadStatusPresenter.destroy();
        }
    }

    public BaseChatItemViewHelper(Context context, @LayoutRes int resId, ViewGroup view) {
        mContext = context;
        // attachToRoot is true, so the inflated children join the given container, where initView
        // searches for them. initView must run after this step, or every lookup returns null.
        LayoutInflater.from(context).inflate(resId, view, true);
        mPresenter = new BaseItemPresenter(context, this);

        initView(view);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void initView(View view) {
        mMessageTimeDivider = (MessageTimeDivider) view.findViewById(R.id.chat_item_timer_divider);
        messageTimeView = (MessageTimeView) view.findViewById(R.id.chat_item_timer_view);
        mImgMyHead = (ImageView) view.findViewById(R.id.chat_item_head_iv);
        mTvName = (TextView) view.findViewById(R.id.chat_item_name_tv);
        // The name gets a fixed left padding from im_chat_material_padding. This replaces any
        // padding set in the layout, and top, right and bottom become zero.
        mTvName.setPadding(mContext.getResources().getDimensionPixelOffset(
                R.dimen.im_chat_material_padding), 0, 0, 0);
        mProgressTv = (TextView) view.findViewById(R.id.chat_item_progress_tv);
        mProgressBar = (ProgressBar) view.findViewById(R.id.chat_item_progressbar);
        mSendStateIv = (ImageView) view.findViewById(R.id.chat_item_send_failed);
        mTvUnreadTip = (TextView) view.findViewById(R.id.message_unread_tip);
        mCbMultiForward = (CheckBox) view.findViewById(R.id.multi_forward_checkbox);
        // The multi-select click area may be absent; setMultiCheck checks for null before every
        // access to it.
        mViewMultiClick = view.findViewById(R.id.multi_forward_click_ln);
        mVsMessageTypeIcon = (ViewStub) view.findViewById(R.id.chat_item_type_icon);

        // Progress and failure views start out GONE. Only setProgressBarVisibility,
        // setFailedSendVisibility and setProgressTvVisibility turn them back on.
        mProgressBar.setVisibility(View.GONE);
        mSendStateIv.setVisibility(View.GONE);
        mProgressTv.setVisibility(View.GONE);
    }

    public ISDPMessage getMessage() {
        return mMessage;
    }

    public void setData(@NonNull ISDPMessage data) {
        this.mMessage = data;

        // These are reset on every bind so a reused row does not keep indicators from the previous
        // message. The presenter call below may show them again.
        mProgressBar.setVisibility(View.GONE);
        mSendStateIv.setVisibility(View.GONE);
        mProgressTv.setVisibility(View.GONE);

        mMessageTimeDivider.setData(data);
        messageTimeView.setData(data);

        final MessageEntity senderType = MessageUtils.getSenderType(data);
        AvatarManger.instance.displayAvatar(senderType, data.getSender(), mImgMyHead, true);

        // The item presenter holds this helper as its View, so during this call it may call back
        // into setName, setNameTextViewVisibility and the progress and failure setters.
        mPresenter.setData(data);

        if (mMessageReadStatusPresenter != null) {
            // The view is attached again on every bind, before the status is applied, so the
            // presenter reports to this row.
            mMessageReadStatusPresenter.setView(this);
            mMessageReadStatusPresenter.setMessageReadStatus(mContext,data);
        } else {
            setUnreadTipVisibility(false);
        }

        // The snapshot is taken after the read-status step, so replyUnreadTipVisibility can later
        // restore the tip to this state.
        mUnreadTypeSaved = getUnreadTipVisibility();

        // Any non-null value under EXT_KEY_CHECKED counts as checked. The multi-select click
        // handler stores the string true there and removes it on uncheck, so the tick follows the
        // message object across binds.
        mCbMultiForward.setChecked(null == data.getExtraValue(EXT_KEY_CHECKED) ? false : true);

        // 设置图标
        setMessageTypeIcon(data);

    }

    /**
     * 自己发的非燃烧消息：定时消息时显示定时图标，否则隐藏图标
     */
    private void setMessageTypeIcon(ISDPMessage data) {
        if (!data.isBurn() && data.isFromSelf()) {
            MessageHeader_Timer header_timer = data.getHeader(MessageHeader_Timer.class);
            if (null != header_timer && header_timer.isTimer()) {
                // A ViewStub can be inflated only once. inflate() replaces the stub with the
                // ImageView, which is kept here so later timer messages only toggle its
                // visibility. If the layout has no stub, no icon appears.
                if (null == mMessageTypeIcon) {
                    if (null != mVsMessageTypeIcon) {
                        mMessageTypeIcon = (ImageView) mVsMessageTypeIcon.inflate();
                        mMessageTypeIcon.setImageResource(R.drawable.chat_chatinterface_icon_timingmessage);
                    }
                } else {
                    mMessageTypeIcon.setVisibility(View.VISIBLE);
                    mMessageTypeIcon.setImageResource(R.drawable.chat_chatinterface_icon_timingmessage);
                }
            } else {
                // A later non-timer message from self hides an icon that was shown for an earlier
                // one.
                if (null != mMessageTypeIcon) {
                    mMessageTypeIcon.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void setProgressBarVisibility(boolean isVisible) {
        mProgressBar.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setFailedSendVisibility(boolean isVisible) {
        mSendStateIv.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    public void setFailedIconClick(View.OnClickListener failClickListener) {
        mSendStateIv.setOnClickListener(failClickListener);
    }

    @Override
    public void setNameTextViewVisibility(boolean isVisible) {
        mTvName.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setName(String name) {
        mTvName.setText(name);
    }

    public void setHeadClickListener(final HeadClickListener headClickListener) {
        mImgMyHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null listener makes taps do nothing. Otherwise it receives the message bound
                // at tap time.
                if (null != headClickListener) {
                    headClickListener.onClick(mImgMyHead, mMessage);
                }
            }
        });
    }

    //==========================================================================
    // 已读在线消息
    //==========================================================================

    public void setMessageReadPresenter(String conversationID, boolean isP2P) {
        // Example: a P2P conversation with isP2P true gets a P2PMessageReadStatusPresenter, and a
        // group conversation with isP2P true gets a GroupMessageReadStatusPresenter. isP2P false
        // clears the presenter for either type. If the conversation is neither type, or is null,
        // the current presenter is kept.
        IConversation conversation = _IMManager.instance.getConversation(conversationID);
        if (conversation instanceof IConversation_P2P) {
            mMessageReadStatusPresenter = isP2P ? new P2PMessageReadStatusPresenter() : null;
        } else if (conversation instanceof IConversation_GRP) {
            mMessageReadStatusPresenter = isP2P ? new GroupMessageReadStatusPresenter() : null;
        }
    }

    /**
     * Tip visibility recorded at the end of setData.
     */
    private boolean mUnreadTypeSaved;

    private boolean getUnreadTipVisibility() {
        return null != mTvUnreadTip
                && mTvUnreadTip.getVisibility() == View.VISIBLE;
    }

    public void replyUnreadTipVisibility() {
        if (null != mTvUnreadTip) {
            // Hidden means INVISIBLE rather than GONE, so the tip keeps its space in the row.
            // setUnreadTipVisibility follows the same rule.
            mTvUnreadTip.setVisibility(mUnreadTypeSaved ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    public void setUnreadTipVisibility(boolean isVisible) {
        if (null != mTvUnreadTip) {
            mTvUnreadTip.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    public void setReadTextColor(@ColorInt int color) {
        if (null != mTvUnreadTip) {
            mTvUnreadTip.setTextColor(color);
        }
    }

    @Override
    public int getReadTextSize() {
        if (null != mTvUnreadTip) {
            // getTextSize returns pixels as a float, and the cast drops the fraction, so 14.7
            // becomes 14.
            return (int)mTvUnreadTip.getTextSize();
        }

        return 0;
    }

    @Override
    public void setReadText(CharSequence text) {
        if (null != mTvUnreadTip) {
            mTvUnreadTip.setText(text);
        }
    }

    @Override
    public void setReadTipClick(View.OnClickListener tipClick) {
        if (null != mTvUnreadTip) {
            mTvUnreadTip.setOnClickListener(tipClick);
        }
    }


    //==========================================================================
    //@ 消息在头像上长按事件
    //==========================================================================
    TextCallback mIChatItemHeadLongClick;

    private View.OnLongClickListener longClickHead = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            // The press is consumed only for a group message with a registered callback, and the
            // callback gets the message sender. Otherwise this returns false and the press is left
            // unconsumed.
            boolean handled = false;
            if (mMessage != null && MessageUtils.isGroupMessage(mMessage)
                    && mIChatItemHeadLongClick != null) {
                handled = true;
                mIChatItemHeadLongClick.onText(mMessage.getSender());
            }
            return handled;
        }
    };

    public void setChatItemHeadLongClick(TextCallback listener) {
        mIChatItemHeadLongClick = listener;
        // The same listener object is attached each time; calling this again only replaces the
        // callback it forwards to.
        mImgMyHead.setOnLongClickListener(longClickHead);
    }


    //==========================================================================
    // 进度逻辑
    //==========================================================================

    public void setProgressTvVisibility(boolean isVisible) {
        mProgressTv.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    public void setProgressText(String progressText) {
        mProgressTv.setText(progressText);
    }

    //==========================================================================
    //@ 多选转发
    //==========================================================================

    private View mViewMultiClick;
    private ViewStub mVsMessageTypeIcon;

    public void setMultiCheck(boolean isMultiCheck, final MultiSelectListener multiSelectListener) {
        if (isMultiCheck) {
            // Uses the value given to setMultiCheckVisibility. If that was never called, the field
            // is 0, which equals View.VISIBLE.
            mCbMultiForward.setVisibility(mMultiCheckVisibility);
            if (null != mViewMultiClick) {
                mViewMultiClick.setVisibility(View.VISIBLE);
            }

            // 设置显示多选框点击事件
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mCbMultiForward.isChecked()) {
                        mCbMultiForward.setChecked(false);
                        mMessage.removeExtraValue(EXT_KEY_CHECKED,false);
                        multiSelectListener.unCheck(mMessage);
                    } else {
                        mCbMultiForward.setChecked(true);
                        mMessage.addExtValue(EXT_KEY_CHECKED, "true",false);
                        multiSelectListener.check(mMessage);
                    }
                }
            };
            if (null != mViewMultiClick) {
                mViewMultiClick.setOnClickListener(onClickListener);
            }
        } else {
            // Turning multi-select off hides the checkbox whatever mMultiCheckVisibility holds. It
            // leaves the checked state and the message extra as they are.
            mCbMultiForward.setVisibility(View.GONE);
            if (null != mViewMultiClick) {
                mViewMultiClick.setVisibility(View.GONE);
            }
        }
    }

    /**
     * A View visibility constant applied to the checkbox only while multi-select is on.
     */
    private int mMultiCheckVisibility;

    /**
     * 设置多选框的显示隐藏
     */
    public void setMultiCheckVisibility(int visibility) {
        mMultiCheckVisibility = visibility;
    }


}
