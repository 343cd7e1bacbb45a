/*
 * Renders a one-to-one system message in the chat list, with a time header, time divider, sender
 * avatar, content text, an agree/refuse operation row and a notice line. setData is the entry
 * point: it stores the message, passes it to SystemP2PItemPresenter, fills the time views and
 * avatar, and subscribes to the message text. It then hides the operation row and notice and lets
 * the presenter decide what to show. The presenter calls back through the View methods
 * (setOperationVisib, setNoticeText, setNoticeVisib, pendingDialog, cancelDialog, toast,
 * notifyData). The Rx subscription is cancelled before each new one and in refresh, so text from a
 * previously bound message stops being delivered.
 */
package com.nd.module_im.im.widget.chat_listitem;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.module_im.R;
import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.module_im.common.utils.ActivityUtil;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.im.adapter.SDPMessageAdapter;
import com.nd.module_im.im.util.MessageUtils;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.BaseChatItemViewHelper;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.impl.MultiLanguageItemPresenter;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.impl.SystemP2PItemPresenter;
import com.nd.module_im.viewInterface.chat.base.ChatItemView;
import com.nd.module_im.viewInterface.chat.base.TextCallback;
import com.nd.module_im.viewInterface.chat.longClick.IChatListLongClickMenu;
import com.nd.module_im.viewInterface.chat.longClick.IMessageLongClickMenuTemplate;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.ISystemMessage;

import rx.Subscription;

public class ChatListItemView_System_P2P extends RelativeLayout implements MultiLanguageItemPresenter.View, SystemP2PItemPresenter.View, ChatItemView {

    private MessageTimeView timeView;
    private MessageTimeDivider timeDivider;
    private TextView contentView;
    private LinearLayout operationLayout;
    private TextView noticeView;

    private ISystemMessage message;
    private ProgressDialog progressDialog;
    private ImageView headView;
    private SDPMessageAdapter adapter;
    /**
     * Pending text lookup for the bound message; it is replaced on every setData and cancelled by
     * refresh.
     */
    Subscription subscription;

    /**
     * Holds the current message, set at the start of setData, and drives the visibility and text
     * callbacks below.
     */
    SystemP2PItemPresenter systemPresenter;

    private MultiLanguageItemPresenter multiLanguagePresenter;

    public ChatListItemView_System_P2P(Context context) {
        super(context);
        initView(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ChatListItemView_System_P2P(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }



    /**
     * Inflates through a theme-wrapped inflater using im_chat_IMModuleTheme. The operation row
     * starts hidden, and both of its buttons share one listener.
     */
    private void initView(Context context) {
        StyleUtils.getThemeInflater(context, R.style.im_chat_IMModuleTheme)
                .inflate(R.layout.im_chat_listitem_system_message, this, true);

        timeView = (MessageTimeView) findViewById(R.id.messageTimeView);

        contentView = (TextView) findViewById(R.id.tvContent);
        operationLayout = (LinearLayout) findViewById(R.id.llOp);
        operationLayout.setVisibility(GONE);
        findViewById(R.id.tvAgree).setOnClickListener(clickListener);
        findViewById(R.id.tvRefuse).setOnClickListener(clickListener);

        noticeView = (TextView) findViewById(R.id.tvNotice);

        headView = (ImageView) findViewById(R.id.iv_userhead_receive);

        timeDivider = (MessageTimeDivider) findViewById(R.id.timeDivider);

        systemPresenter = new SystemP2PItemPresenter(this);

        multiLanguagePresenter = new MultiLanguageItemPresenter(this);
    }

    @Override
    public List<IChatListLongClickMenu>  getLongClickMenus(IMessageLongClickMenuTemplate template){
        // Menus come from the template's system P2P factory for the currently bound message, which
        // is null before the first setData.
        return template.createSystemP2PMenus(getData());
    }

    /**
     * Field initializers run before the constructor body, so this listener already exists when
     * initView attaches it to the agree and refuse buttons.
     */
    private View.OnClickListener clickListener = new SystemP2POperationClickListener(this);

    @Override
    public void refresh() {
        // Only cancels the pending text subscription; the displayed content stays as it is.
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    @Override
    public void cancelDialog() {
        if (progressDialog != null) {
            progressDialog.cancel();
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
    public void notifyData() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void pendingDialog() {
        // The dialog is created once, reused on later calls and made non-cancelable, so the user
        // cannot dismiss it while waiting; cancelDialog closes it.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getContext());
        }
        progressDialog.setMessage(getContext().getString(R.string.im_psp_waiting));
        progressDialog.setCancelable(false);
        // getContext may be a theme wrapper, so the Activity is unwrapped from it before the
        // dialog is shown.
        Activity context = StyleUtils.contextThemeWrapperToActivity(getContext());
        ActivityUtil.showProgressDialog(progressDialog, context);
    }

    @Override
    public void setChatItemHeadLongClick(TextCallback mHeadLongPressCallback) {

    }

    @Override
    public void setData(@NonNull ISDPMessage data) {
        // Data that is not an ISystemMessage is ignored completely, and the view keeps showing the
        // previous message.
        if (data instanceof ISystemMessage) {
            message = (ISystemMessage) data;
            systemPresenter.setMessage(message);

            timeView.setData(data);
            timeDivider.setData(data);

            String sender = message.getSender();
            AvatarManger.instance.displayAvatar(MessageEntity.getType(sender), sender, headView, true);
            if (subscription != null) {
                subscription.unsubscribe();
            }
            // The earlier subscription is cancelled first so that only the text of this message
            // reaches the view through SystemP2PContentAction.
            subscription = MessageUtils.getMessageText(getContext(), message).subscribe(new SystemP2PContentAction(this));

            // Both the row and the notice are reset to hidden for every message, so a reused view
            // does not keep the previous message's buttons or notice.
            operationLayout.setVisibility(GONE);

            noticeView.setVisibility(GONE);

            // Runs after the resets above, so the presenter's visibility calls decide the final
            // state.
            systemPresenter.setDataAndView(getContext());

        }
    }

    @Override
    public void setHeadClickListener(BaseChatItemViewHelper.HeadClickListener headClickListener){
    }

    /**
     * Stores the adapter that notifyData refreshes; until it is set, notifyData does nothing.
     */
    public void setListAndAdapter(SDPMessageAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void setLongClickListener(OnLongClickListener listener) {
        // Set on the operation row as well as the root view, so a long press on that row also
        // reaches the listener.
        operationLayout.setOnLongClickListener(listener);
        this.setOnLongClickListener(listener);
    }

    @Override
    public void setNoticeText(@StringRes int res) {
        noticeView.setText(res);
    }

    @Override
    public void setNoticeText(String s) {
        noticeView.setText(s);
    }

    @Override
    public void setNoticeVisib(boolean fromMe) {
        // Shows the notice only when the argument is true and removes it from layout otherwise.
        noticeView.setVisibility(fromMe ? VISIBLE : GONE);
    }

    @Override
    public void setOperationVisib(boolean show) {
        operationLayout.setVisibility(show ? VISIBLE : GONE);
    }

    @Override
    public void setRealContent(CharSequence charSequence) {
        // Null or empty text is skipped, so an empty result leaves whatever text the view showed
        // before.
        if (!TextUtils.isEmpty(charSequence)) {
            contentView.setText(charSequence);
        }
    }

    @Override
    public void toast(String text) {
        ToastUtils.display(getContext(), text);
    }

}
