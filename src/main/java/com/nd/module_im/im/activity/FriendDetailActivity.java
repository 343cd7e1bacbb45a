/*
 * Shows a user's name, avatar, and friend, blacklist and concern states, and lets the user change
 * them. onCreate reads the ids and flags from the intent, registers friend and blacklist observers
 * on MyFriends, and starts the concern presenter, whose callbacks set the concern switch. Each
 * switch is set by detaching its listener first, so updates from code never trigger another add or
 * remove. Blacklist changes run on an io thread and reread the state afterwards; the remark name
 * goes through a posted command, and the shortcut combines the display name with the avatar
 * bitmap. onDestroy removes the observers and stops the presenter, the subscription and queued
 * handler messages.
 */
package com.nd.module_im.im.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.module_im.R;
import com.nd.module_im.common.activity.BaseIMCompatActivity;
import com.nd.module_im.common.dialog.EditNameDialog;
import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.module_im.im.util.ExceptionUtils;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.contactCache.ContactCacheManager;
import com.nd.module_im.contactCache.ContactCacheType;
import com.nd.module_im.friend.action.FriendAdder;
import com.nd.module_im.friend.action.FriendDeleter;
import com.nd.module_im.im.presenter.IConcernPresenter;
import com.nd.module_im.im.presenter.impl.ConcernPresenter;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.command.CommandHandler;

import nd.sdp.android.im.contact.friend.model.Concern;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.friend.IBlackListChangedObserver;
import nd.sdp.android.im.sdk.friend.IFriendChangedObserver;
import nd.sdp.android.im.sdk.friend.MyFriends;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;
import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Chat settings of a two-person chat: the person's name and avatar, remark name, special concern,
 * blacklist and a shortcut to the chat on the home screen.
 */
public class FriendDetailActivity extends BaseIMCompatActivity implements View.OnClickListener, IConcernPresenter.IView {
    /**
     * The user shown, taken from the FRIEND_ID extra; friendId holds the same value.
     */
    String userId;
    String friendId;
    MessageEntity messageEntity;
    TextView tvName;
    ProgressDialog progressDialog;
    /**
     * Non-null once a display-name lookup has started; refreshUserInfo uses it to subscribe only
     * once.
     */
    Subscription nickNameSubscription;
    /**
     * Receives the message posted by onBlackListChanged; DetailHandler is given this activity.
     */
    final Handler uiHandler = new DetailHandler(this);

    private String mConversationId;
    private ImageView mAvatar;
    private TextView mFriendState;
    private SwitchCompat mBlackListSwitch;
    private SwitchCompat mConcernSwitch;
    /**
     * Created with this activity as both context and view; init must receive the user id before
     * initConcern runs.
     */
    private final IConcernPresenter mConcernPresenter = new ConcernPresenter(this, this);
    /**
     * Attached only by setConcernChecked, so the switch responds to the user only after the
     * presenter reports the first state.
     */
    private final CompoundButton.OnCheckedChangeListener mConcernListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                mConcernPresenter.addConcern();
            } else {
                mConcernPresenter.removeConcern();
            }
        }
    };
    private final IFriendChangedObserver mFriendObserver = new FriendChangeObserver(this);
    private final IBlackListChangedObserver mBlackListObserver = new BlackListObserver(this);

    public FriendDetailActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void start(Context context, String uri, String name, MessageEntity entity) {
        Intent intent = new Intent(context, FriendDetailActivity.class);
        intent.putExtra("FRIEND_ID", uri);
        intent.putExtra("CONVERSATION_NAME", name);
        intent.putExtra("MESSAGE_ENTITY", entity);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_chat_activity_friend_detail);
        Intent intent = getIntent();
        userId = intent.getStringExtra("FRIEND_ID");
        friendId = userId;
        mConversationId = intent.getStringExtra("CONVERSATION_ID");
        messageEntity = (MessageEntity) intent.getSerializableExtra("MESSAGE_ENTITY");

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        tvName = (TextView) findViewById(R.id.tv_friend_name);
        tvName.setText(intent.getStringExtra("CONVERSATION_NAME"));
        mAvatar = (ImageView) findViewById(R.id.iv_friend_avatar);
        mAvatar.setOnClickListener(new AvatarClickListener(this));
        mFriendState = (TextView) findViewById(R.id.tv_friend_state);
        mBlackListSwitch = (SwitchCompat) findViewById(R.id.sw_blacklist);
        findViewById(R.id.rl_friend_remark).setOnClickListener(this);
        findViewById(R.id.rl_shortcut).setOnClickListener(this);
        mFriendState.setOnClickListener(this);
        // Each optional section is shown unless its intent flag is explicitly false.
        boolean showBlackList = intent.getBooleanExtra("SHOW_ADD_BLACKLIST", true);
        findViewById(R.id.rl_blacklist).setVisibility(showBlackList ? View.VISIBLE : View.GONE);
        mFriendState.setVisibility(intent.getBooleanExtra("SHOW_ADD_FRIEND", true) ? View.VISIBLE : View.GONE);

        // A missing entity falls back to the person avatar.
        AvatarManger.instance.displayAvatar(messageEntity == null ? MessageEntity.PERSON : messageEntity,
                userId, mAvatar, false);
        MyFriends friends = _IMManager.instance.getMyFriends();
        // These observers are added here and removed in onDestroy.
        friends.addFriendChangedObserver(mFriendObserver);
        friends.addBlackListChangedObserver(mBlackListObserver);
        refreshDetail();
        // The switch must be found before initConcern, because its callbacks call
        // setConcernChecked on it.
        mConcernSwitch = (SwitchCompat) findViewById(R.id.sw_concern);
        findViewById(R.id.rl_concern).setVisibility(intent.getBooleanExtra("SHOW_CONCERN_SETTING", true) ? View.VISIBLE : View.GONE);
        mConcernPresenter.init(userId);
        mConcernPresenter.initConcern();
    }

    @Override
    protected void onDestroy() {
        MyFriends friends = _IMManager.instance.getMyFriends();
        friends.removeFriendChangedObserver(mFriendObserver);
        friends.removeBlackListChangedObserver(mBlackListObserver);
        mConcernPresenter.quit();
        if (nickNameSubscription != null) {
            nickNameSubscription.unsubscribe();
        }
        // Dropping queued messages keeps the handler from running after destruction.
        uiHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    void refreshDetail() {
        refreshFriendState();
        refreshUserInfo();
    }

    void refreshFriendState() {
        MyFriends friends = _IMManager.instance.getMyFriends();
        mFriendState.setText(friends.isMyFriend(userId) ? R.string.im_chat_is_friend : R.string.im_chat_not_friend);
        // The listener is removed while the stored state is set, so the update does not add or
        // remove a blacklist entry; a new listener is then attached.
        mBlackListSwitch.setOnCheckedChangeListener(null);
        mBlackListSwitch.setChecked(friends.isInBlackList(userId));
        mBlackListSwitch.setOnCheckedChangeListener(new BlackListSwitchListener(this));
    }

    void refreshUserInfo() {
        // Returns when a lookup is already running, so repeated refreshDetail calls keep a single
        // subscription. The file assistant gets no name lookup and keeps the name from the intent.
        if (nickNameSubscription != null || messageEntity == MessageEntity.FILE_ASSISTANT) {
            return;
        }
        nickNameSubscription = ContactCacheManager.getInstance().getDisplayName(ContactCacheType.USER, userId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NickNameSubscriber(this));
    }

    void onBlackListChanged(String uid) {
        // Changes for other users are ignored; for this user, message 0 is sent to uiHandler
        // instead of updating views here.
        if (userId != null && userId.equals(uid)) {
            uiHandler.sendEmptyMessage(0);
        }
    }

    void switchBlackList(final boolean add) {
        Observable.just(userId)
                .map(new rx.functions.Func1<String, Boolean>() {
                    @Override
                    public Boolean call(String uid) {
                        MyFriends friends = _IMManager.instance.getMyFriends();
                        try {
                            return add ? friends.addBlackList(uid) : friends.removeBlackList(uid);
                        } catch (Exception e) {
                            // The checked exception is wrapped so RxJava routes it to the error
                            // action.
                            throw new RuntimeException(e);
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean ok) {
                        // The returned value is not used. Both outcomes reread the state from
                        // MyFriends, so the switch matches it.
                        refreshFriendState();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        showError(e);
                        refreshFriendState();
                    }
                });
    }

    void setConcernChecked(boolean checked) {
        // Detach, set, then reattach, so the change made from code does not reach the presenter.
        mConcernSwitch.setOnCheckedChangeListener(null);
        mConcernSwitch.setChecked(checked);
        mConcernSwitch.setOnCheckedChangeListener(mConcernListener);
    }

    @Override
    public void showProgress() {
        progressDialog = ProgressDialog.show(this, null, getString(R.string.im_chat_processing), true, false);
    }

    @Override
    public void dismissProgress() {
        // Relies on showProgress having run first; otherwise progressDialog is null.
        progressDialog.dismiss();
    }

    @Override
    public void toast(int resId) {
        ToastUtils.display(this, resId);
    }

    @Override
    public void onError(Throwable e) {
        showError(e);
        // Flipping the switch back undoes the failed toggle. For example, if an add fails after
        // the user checked the switch, it is unchecked again.
        setConcernChecked(!mConcernSwitch.isChecked());
    }

    @Override
    public void onInitComplete(Concern concern) {
        setConcernChecked(concern != null);
    }

    @Override
    public void onAddConcernResult(boolean success) {
        // After an add, the switch stays checked only if the add succeeded.
        setConcernChecked(success);
    }

    @Override
    public void onRemoveConcernResult(boolean success) {
        // After a remove, the switch is unchecked on success and stays checked on failure.
        setConcernChecked(!success);
    }

    @Override
    public void onSetShake(boolean shake) {
    }

    @Override
    public void onAddConcern() {
        setConcernChecked(true);
    }

    @Override
    public void onRemoveConcern() {
        setConcernChecked(false);
    }

    void modifyRemarkName(String remarkName) {
        // Shown as non-cancelable while the command runs; UpdateRemarkNameCommand and
        // ModifyFriendNameCallback both receive this activity.
        progressDialog = ProgressDialog.show(this, null, getString(R.string.im_chat_processing), true, false);
        CommandHandler.postCommand(new UpdateRemarkNameCommand(this, remarkName), new ModifyFriendNameCallback(this));
    }

    void showError(Throwable e) {
        ToastUtils.display(this, ExceptionUtils.getDisplayMessage(this, e));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_friend_remark) {
            EditNameDialog dialog = new EditNameDialog(this);
            // The dialog is prefilled with the currently shown name; the dismiss listener handles
            // what happens when it closes.
            dialog.setTexts(getString(R.string.im_chat_modify_remark_name), getString(R.string.im_chat_modify_remark_name),
                    tvName.getText().toString());
            dialog.setOnDismissListener(new FriendRemarkDismissListener(this));
            dialog.show();
        } else if (id == R.id.tv_friend_state) {
            // The same state text acts as a toggle: a current friend is deleted, and anyone else
            // goes through FriendAdder's check before being added.
            if (_IMManager.instance.getMyFriends().isMyFriend(userId)) {
                FriendDeleter.deleteFriendWithName(this, userId, tvName.getText().toString(), new FriendActionCallback(this));
            } else {
                FriendAdder.addFriendAfterCheck(this, userId, tvName.getText().toString(), new ErrorReportCallback(this));
            }
        } else if (id == R.id.rl_shortcut) {
            // zip waits for both the first display name and the avatar bitmap. first() makes the
            // name stream emit only once, so a single pair reaches ShortcutSubscriber.
            Observable.zip(ContactCacheManager.getInstance().getDisplayName(ContactCacheType.USER, userId).first(),
                    AvatarManger.instance.getAvatarBitmapObservable(MessageEntity.PERSON, this, userId),
                    new PairFunction(this))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ShortcutSubscriber(this));
        }
    }
}
