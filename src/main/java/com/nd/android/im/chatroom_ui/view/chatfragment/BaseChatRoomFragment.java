/*
 * Shared chat room screen built on ChatFragment. Subclasses set chatRoomType and messageEntity in
 * their constructors and create presenter in initPresenter. The presenter reports back through the
 * ChatFragmentView methods, while the lifecycle methods call restoreState and refresh on it. An
 * edit-profile tip appears when setEmptyState(true) installs a TipOperatorImpl. The tip is hidden
 * by the close icon, by tapping the tip text, or by a 10 second timer, and all three go through
 * hideTip.
 */
package com.nd.android.im.chatroom_ui.view.chatfragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomType;
import com.nd.android.im.chatroom_ui.R;
import com.nd.android.im.chatroom_ui.fragment.ChatFragmentPresenter2;
import com.nd.android.im.chatroom_ui.view.base.MessageListAdapter;
import com.nd.module_im.im.activity.ChatActivity;
import com.nd.module_im.im.adapter.SDPMessageAdapter;
import com.nd.module_im.im.fragment.ChatFragment;
import com.nd.module_im.im.util.ThemeUtils;
import com.nd.module_im.viewInterface.chat.topMenu.ChatTopMenuManager;
import com.nd.module_im.viewInterface.chat.topMenu.ChatTopMenuType;
import com.nd.module_im.viewInterface.chat.topMenu.IChatTopMenu;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 聊天室页面基类
 */
public abstract class BaseChatRoomFragment extends ChatFragment implements ChatFragmentPresenter2.ChatFragmentView {

    /**
     * Set by each subclass constructor before initPresenter passes them to the presenter.
     */
    protected ChatRoomType chatRoomType;
    protected MessageEntity messageEntity;
    /**
     * Created by the subclass initPresenter. It must be non-null before onActivityCreated and
     * onResume, which call it.
     */
    protected ChatFragmentPresenter2 presenter;

    private ImageView tipView;
    /**
     * Pending tip timer. onDestroy unsubscribes it so the timeout action does not run after the
     * fragment is destroyed.
     */
    private Subscription tipSubscription;

    public BaseChatRoomFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Rather than showing a spinner, this relaunches ChatActivity with FLAG_ACTIVITY_CLEAR_TOP and
     * finishes the current activity. overridePendingTransition(0, 0) suppresses the transition
     * animation. Nothing happens if the activity is already finishing.
     */
    @Override
    public void showLoading() {
        if (!getActivity().isFinishing()) {
            Intent intent = new Intent(getActivity(), ChatActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            getActivity().overridePendingTransition(0, 0);
            startActivity(intent);
            getActivity().finish();
        }
    }

    @Override
    public void showErrorMessage(int messageResId) {
        Toast.makeText(getActivity(), messageResId, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void setEmptyState(boolean isEmpty) {
        // Replaces mTipOperator on each call. With true, checkTip shows the tip and starts its
        // timer; with false, checkTip only hides the tip text.
        mTipOperator = new TipOperatorImpl(isEmpty);
    }

    @Override
    public List<IChatTopMenu> genTopMenus() {
        return ChatTopMenuManager.getInstance().buildChatTopMenu(ChatTopMenuType.ChatRoom);
    }

    @Override
    public int getGotoDetailIconRes() {
        // Resolves the im_chat_menu_detail theme attribute to the resource id for the current
        // theme.
        return ThemeUtils.getAttrResourceId(getContext(), R.attr.im_chat_menu_detail);
    }

    @NonNull
    @Override
    public SDPMessageAdapter getMessageAdapter(List<ISDPMessage> initMessages, IConversation iConversation) {
        // Uses the chat room MessageListAdapter, bound to the inherited mRvMessages list.
        return new MessageListAdapter(getActivity(), mRvMessages, initMessages, iConversation);
    }

    @Override
    protected void initActivityEvent() {
        super.initActivityEvent();
        // tipView is found in initView, so initView must have run first or this throws
        // NullPointerException.
        tipView.setOnClickListener(new TipCloseListener(this));
    }

    @Override
    protected void initView() {
        super.initView();
        tipView = (ImageView) findViewById(R.id.iv_close_tip);
        // showBottomView posts the visibility change to mBottomView's message queue, so it runs
        // later on the UI thread instead of inside initView.
        showBottomView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Hands the saved state to the presenter, which must already exist from initPresenter. The
        // state is null on a first start.
        presenter.restoreState(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only a live timer is cancelled. If no tip was ever shown, the field is still null.
        if (tipSubscription != null && !tipSubscription.isUnsubscribed()) {
            tipSubscription.unsubscribe();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads through the presenter each time the fragment resumes.
        presenter.refresh();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        List<ISDPMessage> messages = mChatPresenter.getSdpMessages();
        // Messages are saved only when there are some, so a null or empty list leaves no "msg"
        // entry in the bundle.
        if (messages != null && !messages.isEmpty()) {
            // Copied into an ArrayList because putSerializable needs a Serializable type, which a
            // plain List does not promise.
            ArrayList<ISDPMessage> msg = new ArrayList<>();
            msg.addAll(messages);
            outState.putSerializable("msg", msg);
        }
    }

    /**
     * Tip strategy installed by setEmptyState. The constructor wires the tip text to open the
     * personal info screen. checkTip either shows the tip with a 10 second auto-hide or hides the
     * text.
     */
    protected class TipOperatorImpl implements TipOperator {

        private boolean showTip;
        private View.OnClickListener clickListener = new PersonalInfoClickListener(BaseChatRoomFragment.this);

        public TipOperatorImpl(boolean isEmpty) {
            showTip = isEmpty;
            // Tapping the tip opens the anonymous personal info screen, then hides the tip.
            mTvTip.setOnClickListener(clickListener);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void checkTip() {
            if (showTip) {
                tipView.setVisibility(View.VISIBLE);
                mTvTip.setText(R.string.chatroom_chat_edit_info_tip);
                mTvTip.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                // Left padding comes from im_chat_material_padding so the start-aligned text keeps
                // off the edge.
                mTvTip.setPadding(getResources().getDimensionPixelOffset(R.dimen.im_chat_material_padding), 0, 0, 0);
                mTvTip.setVisibility(View.VISIBLE);
                // The timer waits on the io scheduler and delivers on the main thread, where
                // TipTimeoutAction calls hideTip to change the views. Each call stores its
                // subscription in tipSubscription.
                tipSubscription = Observable.timer(10, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new TipTimeoutAction(BaseChatRoomFragment.this));
            } else {
                // Only the text is hidden here; tipView keeps its current visibility.
                mTvTip.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Hides both the tip text and the close icon. Shared by the close icon, the tip click and the
     * timeout, and must run on the main thread because it changes views.
     */
    final void hideTip() {
        mTvTip.setVisibility(View.GONE);
        tipView.setVisibility(View.GONE);
    }

    private void showBottomView() {
        mBottomView.post(new ShowBottomViewTask(this));
    }
}
