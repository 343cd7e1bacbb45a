/*
 * Base chat screen that connects the message RecyclerView, the bottom input view, the toolbar and
 * an optional top menu popup to a presenter that subclasses create in initPresenter. It implements
 * the presenter's view interface so the presenter can push messages, titles and scroll requests
 * back. Setup runs in onActivityCreated in a fixed order: components, views, presenter, arguments,
 * click handlers, then a conversation check. Shared state includes the adapter, the presenter's
 * multi-select check list, the zoom flag read by touch dispatch, and a string-keyed map that
 * plugins reach through get and put. Lifecycle callbacks keep a process-wide current conversation
 * id, drafts, audio playback and the registered FragmentLifeCycle listeners in step with the
 * screen.
 */
package com.nd.module_im.im.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.sdp.common.photopicker.PreviewActivity;
import com.nd.android.sdp.common.photopicker.entity.PhotoPickerResult;
import com.nd.android.sdp.im.common.emotion.library.EmotionManager;
import com.nd.android.sdp.im_plugin_sdk.FutureManager;
import com.nd.android.sdp.im_plugin_sdk.PluginClass;
import com.nd.android.sdp.im_plugin_sdk.group_ad.IGroupAdFunction;
import com.nd.android.sdp.photoviewpager.longclick.PluginPictureLongClickListener;
import com.nd.android.sdp.photoviewpager.longclick.pojo.QRDetectClickItem;
import com.nd.android.sdp.photoviewpager.longclick.pojo.SaveClickItem;
import com.nd.android.sdp.photoviewpager.longclick.pojo.SystemShareClickItem;
import com.nd.android.sdp.photoviewpager.longclick.pojo.ViewInBrowseClickItem;
import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.R;
import com.nd.module_im.appFactoryComponent.IMComConfig;
import com.nd.module_im.appFactoryComponent.IMComponent;
import com.nd.module_im.common.base.NaviFragment;
import com.nd.module_im.common.helper.AudioItem;
import com.nd.module_im.common.helper.AudioPlayManager;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.common.utils.ActivityUtil;
import com.nd.module_im.common.utils.CommonUtils;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.im.activity.FriendSelectActivity;
import com.nd.module_im.im.adapter.SDPMessageAdapter;
import com.nd.module_im.im.presenter.IChatFragmentPresenter;
import com.nd.module_im.im.util.ConversationUtils;
import com.nd.module_im.im.util.FontSizeUtils;
import com.nd.module_im.im.util.MessageUtils;
import com.nd.module_im.im.util.PhotoViewDownloadHelper;
import com.nd.module_im.im.util.ThemeUtils;
import com.nd.module_im.im.util.TouchGestureDetector;
import com.nd.module_im.im.widget.ResizeRelativeLayout;
import com.nd.module_im.im.widget.SnappingLinearLayoutManager;
import com.nd.module_im.im.widget.chat_bottom.ChatBottomView;
import com.nd.module_im.im.widget.chat_listitem.ChatItemView_Audio;
import com.nd.module_im.im.widget.lift.PetalInfo;
import com.nd.module_im.im.widget.lift.PetalLayout;
import com.nd.module_im.im.widget.lift.PetalManager;
import com.nd.module_im.im.widget.popView.ChatPopNewMessage;
import com.nd.module_im.notify.MessageNotifier;
import com.nd.module_im.viewInterface.base.BurnModeHost;
import com.nd.module_im.viewInterface.chat.base.ChatItemView;
import com.nd.module_im.viewInterface.chat.base.MultiSelectListener;
import com.nd.module_im.viewInterface.chat.topMenu.IChatTopMenu;
import com.nd.sdp.android.common.res.FontPref;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.android.common.res.utils.CommonSkinUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.tumblr.remember.Remember;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import rx.functions.Action1;
import java.util.Map;
import java.util.Set;

import nd.sdp.android.im.core.im.messageImpl.PictureKeyMessage;
import nd.sdp.android.im.core.orm.messageDb.PictureKeyTableOperator;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.conversation.IConversationExt_Draft;
import nd.sdp.android.im.sdk.im.enumConst.ContentType;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.ITextMessage;
import nd.sdp.android.im.sdk.im.noDisturb.INoDisturbObserver;
import nd.sdp.android.im.sdk.im.noDisturb.NoDisturbManager;

/**
 * 聊天界面所有事件的内容分发。
 */
public abstract class ChatFragment extends NaviFragment implements PluginClass, IChatFragmentPresenter.IView {


    /**
     * 照相机返回码
     */
    public static final int REQUEST_CODE_CAMERA = 18;
    /**
     * 本地文件返回码
     */
    public static final int REQUEST_CODE_LOCAL = 19;

    /**
     * 小视频返回码
     */
    public static final int REQUEST_CODE_SMALL_VEDIO = 20;

    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult. The
     * multi-forward button also starts its picker with 25, so that result ends multi-select mode.
     */
    public static final int REQUEST_CODE_MESSAGE_FORWARD = 25;             //转发请求码
    public static final int REQUEST_CODE_NETDISK = 26;                 //网盘
    public static final int REQUEST_CODE_COLLECTION = 27;                 //消息管理

    /**
     * Repost mode values carried under the REPOST_TYPE key: forward to other conversations, send
     * into the current one, or the object variant.
     */
    public static final int REPOST_TYPE_FORWARD = 0;                       //转发到各个会话
    public static final int REPOST_TYPE_SEND = 1;                          //发送一条消息到当前会话
    public static final int REPOST_TYPE_SEND_OBJECT = 2;

    public static final String REPOST_TYPE = "repost_type";
    public static final String REPOST_CONTENT_TYPE = "repost_content_type";
    public static final String REPOST_DATAS = "repost_datas";

    public static final String REPOST_DATA = "repost_data";
    public static final String REPOST_FILE = "repost_file";

    /**
     * These strings come from the SDK ContentType enum, so they match the values the message layer
     * uses for audio, picture and file.
     */
    public static final String REPOST_CONTENT_TYPE_AUDIO = ContentType.AUDIO.getStringValue();
    public static final String REPOST_CONTENT_TYPE_IMAGE = ContentType.PICTURE.getStringValue();
    public static final String REPOST_CONTENT_TYPE_FILE = ContentType.FILE.getStringValue();

    /**
     * Argument keys for the chat screen. onSaveInstanceState also writes CHAT_CONVID into saved
     * state, and initArguments reads it back.
     */
    public static final String CHAT_TYPE = "chatType";
    public static final String CHAT_CONVID = "conversationId";
    public static final String CHAT_CONTACT_ID = "contactId";
    public static final String CHAT_NAME = "name";
    public static final String CHAT_GID = "groupId";



    /**
     * String resources ordered week, month, then year ago.
     */
    public static final int[] TIME_DIVIDER_STRING_RES = {R.string.im_chat_time_week_ago, R.string.im_chat_time_month_ago,
            R.string.im_chat_time_year_ago};

    /**
     * Input bar holding the panels, quick reply and the camera file. Most handlers here assume
     * initView has already set it.
     */
    public ChatBottomView mBottomView;
    protected Toolbar mToolbar;

    protected TextView mTvTitle;

    protected RecyclerView mRvMessages;
    protected TextView mTvTip;
    protected TextView mTvRedEnvelope;
    protected RelativeLayout mRlContent;
    /**
     * New-message popup, found in initComponent and returned by get_tv_new_message.
     */
    ChatPopNewMessage mChatPopNewMessage;

    protected LinearLayoutManager mLayoutManager;

    protected SDPMessageAdapter mAdapter;

    /**
     * Detail menu item, kept so switchMultiForward can hide it during multi-select. It stays null
     * until onCreateOptionsMenu runs, which is why every use checks it.
     */
    private MenuItem mItemMore;

    private ResizeRelativeLayout mRoot;

    protected IChatFragmentPresenter mChatPresenter;

    private ListView mLvQuickReply;

    /**
     * Font style in effect when the screen opened. onFinish compares it with the current style to
     * decide whether to announce a font change.
     */
    private int mOldFontStyleRes;

    /**
     * Stays null when genTopMenus returns nothing; in that case the detail menu item opens chat
     * details instead of this popup.
     */
    protected PopupWindow mTopMenu;

    /**
     * Backs get and put for plugins. initComponent creates it, so every put, including the
     * topMenuPopup entry, must come after that call.
     */
    private Map<String, Object> mPluginParamMap;

    /**
     * Pinch detector, created only when the host activity reports zoom support. When it is null,
     * dispatchTouchEvent skips zoom handling entirely.
     */
    private ChatMotionEventManager mChatMotionEventManager;

    /**
     * Reset to 1 when a two-finger gesture begins, and moved to the applied scale after each font
     * step.
     */
    private float mLastScale;                                           //上次缩放scale

    /**
     * True from the two-finger down until the up. While it is set, dispatchTouchEvent reports
     * events as consumed.
     */
    private boolean mIsOnZoom = false;

    /**具体聊天界面的提示信息操作类。*/
    @Nullable
    protected TipOperator mTipOperator;

    /**
     * Boolean.FALSE unboxes to false, so the print never runs; the block only makes the
     * constructor refer to Hack.class.
     */
    public ChatFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Delegates to the presenter, so it may only be called after initPresenter has set
     * mChatPresenter.
     */
    public int getEmotionType() {
        return this.mChatPresenter.getEmotionType();
    }

    /**
     * Multi-select action bar. Both buttons start disabled in initView and are enabled by the
     * first checked message.
     */
    private LinearLayout mLnBottomMoreBtn;
    ImageView mBtnMultiForward;
    ImageView mBtnMultiDelete;

    protected RelativeLayout mBtnSendFlower;
    protected boolean mShowRightTopSendFlowerBtn = false;

    /**
     * 多选消息语音列表播放控制类。
     */
    AudioPlayManager mMultiAudioPlayerHelper;

    /**
     * Reacts only to changes for the open conversation. The id is compared with equals after null
     * checks on both the conversation and its id.
     */
    INoDisturbObserver noDisturbObserver = new INoDisturbObserver() {
        @Override
        public void onNoDisturbStatusChanged(String conversationId, boolean isNoDisturb) {
            if (mChatPresenter.getConversation() != null &&
                    mChatPresenter.getConversation().getConversationId() != null &&
                    mChatPresenter.getConversation().getConversationId().equals(conversationId)) {
                resetNoDisturb();
            }
        }
    };

    private PhotoViewDownloadHelper mPhotoViewExtraDownloader;          //图片下载控制器

    /**
     * Listeners added by addFragmentLifeCycle, called in insertion order from onResume and
     * onDestroy. Duplicates are kept.
     */
    private List<FragmentLifeCycle> mFragmentLifeCycles = new ArrayList<>();

    /**
     * initView creates this only for an activity without a parent activity, so lift effects never
     * show when the screen is embedded in another activity.
     */
    private PetalLayout mLift;

    /**
     * Set in onPause, cleared in onResume, and reported by IsPause.
     */
    private boolean mIsPause =false;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Every later cast of getActivity to ChatUIInterface or BurnModeHost relies on this check.
        // An activity that lacks either interface fails at attach with IllegalArgumentException.
        if (!(activity instanceof ChatUIInterface)) {
            throw new IllegalArgumentException();
        }
        if (!(activity instanceof BurnModeHost)) {
            throw new IllegalArgumentException();
        }
        ActivityUtil.hideSoftInput(getActivity());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * Builds a dropdown with one text item per menu from genTopMenus. With a null or empty list it
     * returns early, leaving mTopMenu null.
     */
    private void initChatTopMenu() {
        final List<IChatTopMenu> iChatTopMenus = genTopMenus();
        if (iChatTopMenus == null || iChatTopMenus.isEmpty()) {
            return;
        }

        //构建顶部的菜单按钮。
        mTopMenu = new PopupWindow(getActivity());
        mTopMenu.setTouchable(true);
        mTopMenu.setOutsideTouchable(true);
        mTopMenu.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
        // 设置非PopupWindow区域可触摸
        mTopMenu.setBackgroundDrawable(new BitmapDrawable(getActivity().getResources(), (Bitmap) null));
        // Published under topMenuPopup so plugins can reach the popup through get.
        put("topMenuPopup", mTopMenu);

        LinearLayout contentView = (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.im_chat_top_menu_layout,
                mRoot, false);
        // The weight sum equals the number of entries, so weighted items share the width.
        contentView.setWeightSum(iChatTopMenus.size());
        contentView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.im_chat_top_menu_bg));
        for (final IChatTopMenu menu : iChatTopMenus) {
            TextView tv = (TextView) StyleUtils.getThemeInflater(getActivity(), R.style.im_chat_IMModuleTheme)
                    .inflate(R.layout.im_chat_top_menu_item, contentView, false);
            final int icon = menu.getICon();
            tv.setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0);
            String title = menu.getName(getActivity());
            tv.setText(title);
            contentView.addView(tv);
            // Each item passes the current conversation to its menu, then closes the popup.
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    menu.onClick(getActivity(), mChatPresenter.getConversation());
                    mTopMenu.dismiss();
                }
            });
        }
        contentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Focusable, so the popup receives key events such as back before the screen underneath.
        mTopMenu.setFocusable(true);
        mTopMenu.setContentView(contentView);
        // 设置弹出窗体的宽和高
        mTopMenu.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);

        mTopMenu.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        //隐藏键盘
        mTopMenu.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ActivityUtil.hideSoftInput(getActivity());
            }
        });
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Inflates the detail item and skins its icon from getGotoDetailIconRes, which subclasses
        // can override.
        inflater.inflate(R.menu.im_chat_chat, menu);
        mItemMore = menu.findItem(R.id.chat_menu_detail);
        ThemeUtils.setMenuIconFromSkin(mItemMore, getGotoDetailIconRes());
    }

    /**
     * 获取进入聊天详情的资源图片。可以被重写。
     */
    @Override
    @DrawableRes
    public int getGotoDetailIconRes() {
        return R.drawable.general_top_icon_man;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // For the detail item, opens chat details when there is no top menu; otherwise drops the
        // popup just under the toolbar with a 1 pixel offset. Other items return false so the host
        // can handle them.
        if (item.getItemId() == R.id.chat_menu_detail) {
            if (mTopMenu == null) {
                EventAspect.triggerEvent("IM_talk_news","聊天设置");
                mChatPresenter.gotoDetail();
            } else {
                mTopMenu.showAsDropDown(mToolbar, 0, 1);
            }
            return true;
        }
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //生日会消息使用特殊的UI,使用特殊的主题
        View rootView;
        // Birthday chats inflate with the activity's own theme. All other chats go through a
        // themed inflater with the normal IM style.
        if (((ChatUIInterface) getActivity()).needBirthdayTheme()) {
            rootView = inflater.inflate(R.layout.im_chat_activity_chat, container, false);
        } else {
            rootView = StyleUtils.getThemeInflater(getActivity(), R.style.im_chat_IMModuleTheme_Normal)
                    .inflate(R.layout.im_chat_activity_chat, container, false);
        }

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);
        // Remember is initialised with the package name before any code below reads preferences
        // through it.
        Remember.init(getActivity(), getActivity().getPackageName());
        // -1000 marks a missing argument, in which case the current font style becomes the
        // starting one.
        mOldFontStyleRes = getArguments().getInt(PARAM_OLD_FONT_STYLE, -1000);
        if(mOldFontStyleRes == -1000){
            mOldFontStyleRes = FontPref.getFontStyle();
        }
        // The order matters. initComponent creates the toolbar, tip operator and plugin map that
        // initView uses. initView finds the views the presenter talks to. initActivityEvent and
        // checkConversation need the presenter made in initPresenter.
        initComponent();
        initView();
        initPresenter();
        mChatPresenter.initArguments(getArguments());
        initArguments(savedInstanceState);
        initActivityEvent();
        mChatPresenter.checkConversation();
        // Bottom view state is restored only on recreation, from what onSaveInstanceState wrote.
        if(savedInstanceState != null){
            mBottomView.restoreState(savedInstanceState);
        }
    }

    /**
     * 初始化表示层中的的组件，所有的对外接口初始化尽量都在这个函数中完毕。
     */
    protected void initComponent() {
        // The toolbar title is blanked because the text goes into the custom tvTitle view; the
        // toolbar is then handed to the host activity.
        mChatPopNewMessage = (ChatPopNewMessage) findViewById(R.id.tv_new_message);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mToolbar.setTitle("");
        mTvTitle = (TextView) mToolbar.findViewById(R.id.tvTitle);
        ((ChatUIInterface) getActivity()).setToolbar(mToolbar);
        // Default unread-tip logic. A subclass can replace mTipOperator after calling super.
        mTipOperator = new DefaultUnReadTipOperator();
        mPluginParamMap = new HashMap<>();
    }

    /**
     * 初始化表示层点按钮事件等
     */
    protected void initActivityEvent() {
        mChatPresenter.getChatName();
        // Registered here and removed in onDestroy.
        NoDisturbManager.INSTANCE.addNoDisturbObserver(noDisturbObserver);
        mBtnMultiForward.setOnClickListener(mMultiForwardListener);
        mBtnMultiDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing when nothing is checked or no conversation is loaded; otherwise it
                // asks for confirmation before deleting.
                if (mChatPresenter.getMultiCheckList() == null || mChatPresenter.getMultiCheckList().isEmpty() ||
                        mChatPresenter.getConversation() == null) {
                    return;
                }
                MaterialDialog dialog = new MaterialDialog.Builder(getActivity())
                        .title(R.string.im_chat_prompt)
                        .content(R.string.im_chat_ensure_delete)
                        .negativeText(R.string.im_chat_cancel).negativeColorRes(R.color.gray)
                        .positiveText(R.string.im_chat_ok).positiveColorRes(R.color.im_chat_light_green)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                // Deletes each checked message from the conversation, refreshes
                                // the list, then leaves multi-select, which also clears the check
                                // list.
                                for (ISDPMessage msg : mChatPresenter.getMultiCheckList()) {
                                    mChatPresenter.getConversation().deleteMessage(msg);
                                }
                                mAdapter.notifyDataSetChanged();
                                cancelMultiCheckView();
                            }
                        })
                        .onNegative(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            }
                        })
                        .build();
                dialog.show();
            }
        });
    }

    /**
     * 初始化presenter
     */
    protected abstract void initPresenter();

    /**
     * 初始化view
     */
    protected void initView() {
        mRvMessages = (RecyclerView) findViewById(R.id.list);
        mTvTip = (TextView) findViewById(R.id.tvChatTip);
        mBottomView = (ChatBottomView) findViewById(R.id.chatBottomView);
        mBottomView.setIsBirthdayUser(((ChatUIInterface) getActivity()).isBirthdayUser());
        mBottomView.setChatUIInterface((ChatUIInterface) getActivity());

        mLnBottomMoreBtn = (LinearLayout) findViewById(R.id.more_bottom_btn_ln);
        mBtnMultiForward = (ImageView) findViewById(R.id.multi_forward_btn);
        mBtnMultiForward.setEnabled(false);
        mBtnMultiDelete = (ImageView) findViewById(R.id.multi_delete_btn);
        mBtnMultiDelete.setEnabled(false);

        mRoot = (ResizeRelativeLayout) findViewById(R.id.root_layout);
        // The scroll listener rechecks the unread tip on every scroll. The touch listener hides
        // the keyboard and passes touches on to added listeners.
        mRvMessages.addOnScrollListener(mOnCheckNewMsgScrollListener);
        mRvMessages.setOnTouchListener(mOnTouchListener);
        // A vertical, non-reversed layout, so the last index is the bottom of the list.
        mLayoutManager = new SnappingLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRvMessages.setLayoutManager(mLayoutManager);
        //判断消息列表是否可以缩放
        Activity activity = getActivity();
        if (activity != null) {
            if (activity instanceof ChatUIInterface) {
                if (((ChatUIInterface) activity).isSupportZoom()) {
                    mChatMotionEventManager = new ChatMotionEventManager();
                }
            }
        }

        // Quick reply starts hidden. The bottom view receives it together with the list and root
        // so it can show it and lay out around it.
        mLvQuickReply = (ListView) findViewById(R.id.lv_quickreply);
        mLvQuickReply.setVisibility(View.GONE);
        mBottomView.init(mLvQuickReply, mRvMessages, mRoot);

        mBtnSendFlower = (RelativeLayout) findViewById(R.id.rl_chat_send_flower);
        mRlContent = (RelativeLayout) findViewById(R.id.rl_content);
        if(getActivity() != null && getActivity().getParent() == null){
            mLift = new PetalLayout(getActivity(), mRlContent);
        }

        mTvRedEnvelope = (TextView) findViewById(R.id.tv_red_envelope);
        // Runs last in initView because it inflates against mRoot and writes to the plugin map.
        initChatTopMenu();
    }

    /**
     * 加载消息列表，第一次进入会话的时候调用
     */
    @Override
    public void initAdapter(List<ISDPMessage> list, IConversation conversation) {
        // The adapter is built through getMessageAdapter so subclasses can supply their own. It is
        // then wired to multi-select, picture download, audio clicks and, when the bottom view
        // exists, head long clicks.
        mAdapter = getMessageAdapter(list, conversation);
        mAdapter.setMultiCheckCallback(mMultiCheckCallback);
        mPhotoViewExtraDownloader = new PhotoViewDownloadHelper(getActivity());
        mAdapter.setPhotoViewExtraDownloader(mPhotoViewExtraDownloader);
        mAdapter.setOnAudioClick(mOnAudioClick);
        if(mBottomView != null){
            mAdapter.setChatItemHeadLongClick(mBottomView.getChatItemHeadLongClick());
        }
        mRvMessages.setAdapter(mAdapter);
    }

    @NonNull
    public SDPMessageAdapter getMessageAdapter(List<ISDPMessage> list, IConversation conversation) {
        return new SDPMessageAdapter(getActivity(), mRvMessages, list, conversation);
    }

    @Override
    public SDPMessageAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setBtnUnEnable() {
        mBtnMultiForward.setEnabled(false);
        mBtnMultiDelete.setEnabled(false);
    }

    protected boolean isPictureMessageValid(String imgUrl) {
        boolean isEmotionMall = CommonUtils.isSmileyMessage(imgUrl) && IMComConfig.hasSmileyMall();

        if (isEmotionMall) {//商城表情
            String emotionId = imgUrl.replace("smiley://", "");

            EmotionManager emotionManager = EmotionManager.getInstance();
            boolean isMallEmotion = emotionManager.isEmotionFromMall(emotionId);
            if (isMallEmotion) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void initMultiAudioPlayerHelper(List<ISDPMessage> checkList) {
        // Each call replaces the helper with one built over the given list. Its listener refreshes
        // the adapter on start, stop and completion.
        mMultiAudioPlayerHelper = new AudioPlayManager(checkList);
        mMultiAudioPlayerHelper.setListener(mMultiAudioPlayListener);
    }

    @Override
    public AudioPlayManager getMultiAudioPlayerHelper() {
        return mMultiAudioPlayerHelper;
    }

    /**
     * 多选语音播放状态变化时刷新列表
     */
    private AudioPlayManager.PlayListener mMultiAudioPlayListener = new AudioPlayManager.PlayListener() {
        @Override
        public void onCompletePlay() {
            mAdapter.notifyDataSetChanged();
        }

        @Override
        public void onStartPlay() {
            mAdapter.notifyDataSetChanged();
        }

        @Override
        public void onStopPlay() {
            mAdapter.notifyDataSetChanged();
        }
    };

    /**
     * 监听消息列表触摸
     */
    private class OnChatListTouchListener implements View.OnTouchListener {
        /**
         * A set, so adding the same listener twice has no effect; the order of calls is not
         * defined.
         */
        private Set<View.OnTouchListener> mOnTouchListeners = new HashSet<>();

        private OnChatListTouchListener() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            ActivityUtil.hideSoftInput(getActivity());
            mRvMessages.requestFocus();
            for (View.OnTouchListener touchListener : mOnTouchListeners) {
                touchListener.onTouch(view, motionEvent);
            }
            return false;
        }
    }

    private OnChatListTouchListener mOnTouchListener = new OnChatListTouchListener();

    /**
     * 添加一个消息列表的触摸监听器，该监听器在列表被触摸后触发。
     */
    protected void addListTouchListener(View.OnTouchListener listener) {
        mOnTouchListener.mOnTouchListeners.add(listener);
    }

    protected void removeListTouchListener(View.OnTouchListener listener) {
        mOnTouchListener.mOnTouchListeners.remove(listener);
    }

    /**
     * 滑动消息列表时检查未读消息提示。
     */
    private RecyclerView.OnScrollListener mOnCheckNewMsgScrollListener = new RecyclerView.OnScrollListener() {
        // Rechecks on every scroll, but the default operator stops after its first completed
        // check.
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (mTipOperator != null) {
                mTipOperator.checkTip();
            }
        }
    };

    /**
     * 加载更多消息的滚动监听
     */
    private RecyclerView.OnScrollListener onGetMoreScrollListener = new RecyclerView.OnScrollListener() {
    };

    /**
     * The listener returned here overrides no callbacks.
     */
    @Override
    public RecyclerView.OnScrollListener getOnGetMoreScrollListener() {
        return onGetMoreScrollListener;
    }

    /**
     * 没有未读提示时调用，子类可重写以处理额外的提示。
     */
    protected void afterCheckNoTip() {

    }

    @Override
    public boolean IsPause() {
        return mIsPause;
    }

    /**
     * 分发触摸事件：缩放、关闭快捷回复和底部面板、隐藏软键盘
     */
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Returns true only while a two-finger zoom is active on a focused list, so those events
        // can be swallowed; it returns false in every other case, including after a caught
        // exception.
        try {
            if (mRvMessages.isFocused() && mChatMotionEventManager != null) {
                mChatMotionEventManager.onTouched(event);
                if (mIsOnZoom) {
                    return true;
                }
            }
            // Raw coordinates are screen-based, which matches the global visible rects below.
            int x = (int) event.getRawX();
            int y = (int) event.getRawY();
            Rect rect = new Rect();
            // On touch down, a tap outside closes quick reply if it is visible, or else closes the
            // bottom panels if one is open. Only one of the two is checked per event.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (mLvQuickReply.getVisibility() == View.VISIBLE) {
                    mLvQuickReply.getGlobalVisibleRect(rect);
                    if (!rect.contains(x, y)) {
                        mBottomView.hideQuickReply();
                    }
                } else if (mBottomView.isPanelShowing()) {
                    mBottomView.getGlobalVisibleRect(rect);
                    if (!rect.contains(x, y)) {
                        mBottomView.dismissPanels();
                    }
                }
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                // A release inside the message list hides the keyboard.
                mRvMessages.getGlobalVisibleRect(rect);
                if (rect.contains(x, y)) {
                    ActivityUtil.hideSoftInput(getActivity());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private View.OnClickListener onTextClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mBottomView.hideAllPanels();
            // Scrolls to index getMessageCount() - 1, the last message.
            mRvMessages.smoothScrollToPosition(mAdapter.getMessageCount() - 1);
        }
    };

    /**
     * 滚动到底部
     *
     * @return onTextClick
     */
    @Override
    public View.OnClickListener getOnTextClick() {
        return onTextClick;
    }

    private void notifyDatasetChanged() {
        if (null != mAdapter) {
            mAdapter.notifyDataSetChanged();
        }
    }

    public boolean onBackPressed() {
        // Returns the result of dismissPanels so the host can tell whether the back press was
        // used.
        return mBottomView.dismissPanels();
    }

    private void initArguments(Bundle bundle) {
        // The argument id wins. The saved id is used only when the argument is empty and the
        // bundle holds one.
        String conversationId = getArguments().getString(CHAT_CONVID);
        if (bundle != null && bundle.containsKey(CHAT_CONVID) && TextUtils.isEmpty(conversationId)) {
            conversationId = bundle.getString(CHAT_CONVID);
        }
        mChatPresenter.initConversation(conversationId);
    }

    public static final String PARAM_NEED_RESTART = "needRestart";

    public static final String PARAM_OLD_FONT_STYLE = "old_font_size";

    public int getOldFontStyleRes() {
        return mOldFontStyleRes;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves the bottom view state and, when it is non-empty, the conversation id before
        // calling the superclass.
        mBottomView.saveState(outState);
        String conversationId = getArguments().getString(CHAT_CONVID);
        if (!TextUtils.isEmpty(conversationId)) {
            outState.putString(CHAT_CONVID, conversationId);
        }
        super.onSaveInstanceState(outState);
    }

    public void onFinish(boolean needRestart) {
        // A font change is announced only when the style differs from the one recorded at start
        // and no restart is requested. For example, a new style with needRestart false triggers
        // it; the same style, or needRestart true, skips it.
        int fontRes = FontPref.getFontStyle();
        if (mOldFontStyleRes != fontRes && !needRestart) {
            IMComponent.onFontSizeChanged(getActivity(), fontRes);
        }
        if (null != mChatPresenter) {
            mChatPresenter.onFinished();
        }
        // After notifying the presenter, it calls the superclass onDestroyView directly from here.
        super.onDestroyView();
    }

    @Override
    public Bundle getFragmentArguments() {
        return getArguments();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Panels are closed every time the screen becomes visible.
        mBottomView.hideAllPanels();
    }

    public void onUserInteraction() {
        // Forwards the interaction to the group ad feature only when FutureManager supplies one.
        IGroupAdFunction func = FutureManager.INSTANCE.getGroupAdFunction();
        if (func != null) {
            func.onUserInteraction(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mIsPause = false;
        resetNoDisturb();//每次回到前台的时候，重新刷新一下免打扰的状态
        if(mBottomView != null){
            mBottomView.setPause(false);
        }
        if (mAdapter != null) {
            // Each resume refreshes the adapter and cancels notifications. It then publishes the
            // open conversation id, and marks its messages read only when the message list is not
            // empty.
            mAdapter.refresh();
        }
        cancelNotify();
        if (mChatPresenter.getConversation() != null) {
            IMGlobalVariable.setCurrChatConversationId(mChatPresenter.getConversation().getConversationId());
            if (!mChatPresenter.getSdpMessages().isEmpty()) {
                mChatPresenter.getConversation().setAllMessagesRead();
            }
        } else {
            IMGlobalVariable.setCurrChatConversationId("");
        }

        for (FragmentLifeCycle lifeCycle : mFragmentLifeCycles) {
            lifeCycle.onResume(this);
        }
    }

    /**
     *  清除缓存的通知
     */
    private void cancelNotify() {
        MessageNotifier.INSTANCE.cancelAll2();
    }

    @Override
    public void onPause() {
        super.onPause();
        AudioPlayManager.stopPlayback();//界面停止时就清除一下正在播放音频的标记
        // Clears the published id so nothing treats this chat as open while it is paused.
        IMGlobalVariable.setCurrChatConversationId("");
        mIsPause = true;
        // The draft is stored only when the conversation has a draft extension and addDraft
        // returns true.
        if (mChatPresenter.getConversation() != null) {
            IConversationExt_Draft iConversationExt_draft =
                    mChatPresenter.getConversation().getExtraInfo(IConversationExt_Draft.class);
            if (iConversationExt_draft != null) {
                if (iConversationExt_draft.addDraft(mBottomView.getDraft())) {
                    mChatPresenter.getConversation().saveOrUpdateExtraInfo(iConversationExt_draft);
                }
            }
        }
        if (mBottomView != null) {
            mBottomView.setPause(true);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK results are handled. Panels close first, then the request code selects
        // the handler.
        if (resultCode == Activity.RESULT_OK) {
            mBottomView.dismissPanels();
            switch (requestCode) {
                case REQUEST_CODE_CAMERA:
                    // A camera shot goes to the preview screen first; its result comes back as
                    // REQUEST_CODE_LOCAL to be sent.
                    File file = mBottomView.getCameraFile();
                    if (file != null && file.exists()) {
                        PreviewActivity.start(this, file.getAbsolutePath(), REQUEST_CODE_LOCAL);
                    }
                    break;
                case REQUEST_CODE_LOCAL:  // 发送图片
                    if (data != null) {
                        // The picker result carries the paths and the original-quality flag, and
                        // both go to the presenter.
                        PhotoPickerResult photoPickerResult = data.getParcelableExtra("SELECTED_PHOTOS_V2");
                        mChatPresenter.sendSelectedPictures(photoPickerResult.getPathList(), photoPickerResult.isOriginal());
                    }
                    break;
                case REQUEST_CODE_SMALL_VEDIO:  // 小视频
                    mChatPresenter.onSmallVideoResult(data);
                    break;
                case REQUEST_CODE_NETDISK:  // 发送网盘文档
                    mChatPresenter.onNetDiskResult(data);
                    break;

                case REQUEST_CODE_COLLECTION:  // 消息收藏
                    mChatPresenter.onCollectionResult(data);
                    break;

                // Codes without constants are matched as literals.
                case 4100:  // 发送本地文件
                    mChatPresenter.doSendLocalFile(data);
                    break;
                case 4098:  // 手写
                    mChatPresenter.onHandWriteResult(data);
                    break;
                case REQUEST_CODE_MESSAGE_FORWARD:// 从转发返回，退出多选
                    cancelMultiCheckView();
                    break;
                // Marks the message whose local id equals the returned localMsgId, stopping at the
                // first match.
                case 22: // 视频消息标记已播放
                    String id = data.getStringExtra("localMsgId");
                    List<ISDPMessage> list = mChatPresenter.getSdpMessages();
                    for (ISDPMessage d : list) {
                        if (d.getLocalMsgID().equals(id)) {
                            d.addExtValue("IS_PLAYED", "VIDEO_PLAYED", false);
                            break;
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * Decides whether to show the unread tip. The scroll listener calls it on each scroll.
     */
    public interface TipOperator {
        void checkTip();
    }

    /**
     * 语音播放
     */
    private ChatItemView_Audio.AudioClickListener mOnAudioClick = new ChatItemView_Audio.AudioClickListener() {
        @Override
        public void onAudioClick(AudioItem item) {
            // Plays through the multi-select audio helper, so initMultiAudioPlayerHelper must have
            // run first.
            getMultiAudioPlayerHelper().play(getActivity(), item);
        }
    };

    @Override
    public void setEditValue(String value) {
        // Emotion codes in value are decoded into images sized to the edit text. The result is
        // appended only if the combined length fits im_max_chat_input_length; otherwise the call
        // does nothing.
        EditText edit = mBottomView.getEditText();
        int size = (int) (edit.getTextSize());
        CharSequence strEmotion = EmotionManager.getInstance().decode(value, size, size);
        if (strEmotion.length() + edit.length() <= getResources().getInteger(R.integer.im_max_chat_input_length)) {
            edit.append(strEmotion);
            //将光标放到合适的位置
            edit.setSelection(edit.length());

        }
    }

    @Override
    public void onDestroy() {
        // Tears down the presenter, observer, playback, downloader and lift effect before
        // detaching the adapter and notifying lifecycle listeners.
        mChatPresenter.onDestroy();
        NoDisturbManager.INSTANCE.removeNoDisturbObserver(noDisturbObserver);
        AudioPlayManager.stopPlayback();//界面销毁时就清除一下正在播放音频的标记
        if (mPhotoViewExtraDownloader != null) {
            mPhotoViewExtraDownloader.release();
        }
        if (mLift != null) {
            mLift.release();
        }
        mRvMessages.setAdapter(null);
        for (FragmentLifeCycle lifeCycle : mFragmentLifeCycles) {
            lifeCycle.onDestroy(this);
        }

        // Calls refresh on each ChatItemView still attached to the list.
        int childCount = mRvMessages.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = mRvMessages.getChildAt(i);
            RecyclerView.ViewHolder vh = mRvMessages.getChildViewHolder(child);
            View item = vh.itemView;
            if (item instanceof ChatItemView) {
                ChatItemView cv = (ChatItemView) item;
                cv.refresh();
            }
        }
        super.onDestroy();
    }

    /**
     * 聊天界面生命周期的回调。
     */
    public interface FragmentLifeCycle {

        void onDestroy(ChatFragment fragment);

        void onResume(ChatFragment fragment);
    }

    /**
     * Listeners are never removed here. Each one is called on every resume and once at destroy.
     */
    public void addFragmentLifeCycle(FragmentLifeCycle life) {
        mFragmentLifeCycles.add(life);
    }

    /**
     * 消息转发监听
     */
    private View.OnClickListener mMultiForwardListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Sorts the check list in place, oldest first by getTime, then opens the friend picker
            // in multi-forward mode without a confirm step. A null or empty list does nothing.
            List<ISDPMessage> messages = mChatPresenter.getMultiCheckList();
            if (messages != null && messages.size() > 0) {
                Collections.sort(messages, new Comparator<ISDPMessage>() {
                    @Override
                    public int compare(ISDPMessage lhs, ISDPMessage rhs) {
                        return Long.compare(lhs.getTime(), rhs.getTime());
                    }
                });

                //直接跳至从好友中选择
                Intent intent = new Intent(getActivity(), FriendSelectActivity.class);
                (intent).putExtra(FriendSelectActivity.PARAM_MSG_TYPE, FriendSelectActivity.MSG_TYPE_MULTI_FORWARD);
                (intent).putExtra(FriendSelectActivity.PARAM_FORWARD_TYPE, FriendSelectActivity.MULT);
                (intent).putExtra(FriendSelectActivity.PARAM_IS_CONFIRM, false);
                startActivityForResult(intent, REQUEST_CODE_MESSAGE_FORWARD);
            }

        }
    };

    private MultiSelectListener mMultiCheckCallback = new MultiSelectListener() {
        @Override
        public void openMultiCheck() {
            setMultiCheckOpenView();

        }

        @Override
        public void check(ISDPMessage message) {
            // Creates the presenter's check list on first use. A message already in the list is
            // not added again, and each new add enables both action buttons.
            List<ISDPMessage> checkList = mChatPresenter.getMultiCheckList();
            if (checkList == null) {
                checkList = new ArrayList<>();
                mChatPresenter.setMultiCheckList(checkList);
            }
            boolean isContained = checkList.contains(message);
            if (!isContained) {
                checkList.add(message);
                mBtnMultiForward.setEnabled(true);
                mBtnMultiDelete.setEnabled(true);
            }
        }

        @Override
        public void unCheck(ISDPMessage message) {
            // Removes the message if present, and disables both buttons once the list is empty.
            if (mChatPresenter.getMultiCheckList() == null) {
                return;
            }
            boolean isContained = mChatPresenter.getMultiCheckList().contains(message);
            if (isContained) {
                mChatPresenter.getMultiCheckList().remove(message);
            }
            if (mChatPresenter.getMultiCheckList().isEmpty()) {
                setBtnUnEnable();
            }
        }
    };

    /**
     * 切换多选模式与正常模式的底部栏和菜单
     */
    private void switchMultiForward(boolean isMultiCheck) {
        // Multi-select hides the input bar with INVISIBLE, which keeps its space, and shows the
        // action bar. Leaving it restores both, strips the checked extra from every message, and
        // clears the check list.
        if (isMultiCheck) {
            mBottomView.setVisibility(View.INVISIBLE);
            mLnBottomMoreBtn.setVisibility(View.VISIBLE);
            if (mItemMore != null) {
                mItemMore.setVisible(false);
            }
        } else {
            if (mItemMore != null) {
                mItemMore.setVisible(true);
            }
            mBottomView.setVisibility(View.VISIBLE);
            mLnBottomMoreBtn.setVisibility(View.GONE);
            for (ISDPMessage message : mChatPresenter.getSdpMessages()) {
                message.removeExtraValue("checked", false);
            }
            mAdapter.notifyDataSetChanged();
            if (mChatPresenter.getMultiCheckList() != null) {
                mChatPresenter.getMultiCheckList().clear();
                setBtnUnEnable();
            }
        }
    }

    @Override
    public void setMultiCheckOpenView() {
        // The title shows the cancel text while multi-select is on.
        mTvTitle.setText(R.string.im_chat_cancel);
        switchMultiForward(true);//设置多选状态可按
        if (mAdapter != null) {
            mAdapter.setMultiCheck(true);
            mAdapter.notifyDataSetChanged();//更新多选模式
        }

    }

    @Override
    public boolean cancelMultiCheckView() {
        // Returns true only if multi-select was on and has now been turned off, restoring the chat
        // name as title. A false result lets callers handle the event some other way.
        if (mAdapter != null && mAdapter.getMultiCheck()) {
            switchMultiForward(false);//切回正常模式
            mTvTitle.setText(mChatPresenter.getChatNameString());
            mAdapter.setMultiCheck(false);
            mAdapter.notifyDataSetChanged();
            return true;
        }
        return false;
    }

    @Override
    public boolean lift(ISDPMessage message) {
        // Returns true only when the presenter supports lifts, the message is a non-burn text
        // message that PetalManager maps to a petal effect, and the lift layout exists to show it.
        boolean ret = false;
        if (null != message && mChatPresenter.isSupportLift() &&
                message instanceof ITextMessage && !message.isBurn()) {
            ITextMessage textMessage = (ITextMessage) message;
            PetalInfo info = PetalManager.instance.getPetalInfo(textMessage.getText());
            if (null != info) {
                if (mLift != null) {
                    mLift.show(info);
                    ret = true;
                }
            }
        }
        return ret;
    }

    @Override
    public void liftWhenIn(List<ISDPMessage> msgList) {
        // Walks from the last message toward the first and shows the effect for the first unread
        // message that has one, then stops. Read messages are skipped.
        if (!mChatPresenter.isSupportLift() || null == msgList || msgList.isEmpty()) {
            return;
        }
        for (int i = msgList.size() - 1; i >= 0; --i) {
            ISDPMessage m = msgList.get(i);
            if (!m.isRead()) {
                if (lift(m)) {
                    break;
                }
            }
        }
    }

    /**
     * The default has no entries, so the top popup is never built. Subclasses return menus to get
     * it.
     */
    @Override
    public List<IChatTopMenu> genTopMenus(){
        return new ArrayList<>();
    }

    /**
     * Routes gesture callbacks to the fragment's handlers; for zoom it passes back the handler's
     * result.
     */
    private class ChatMotionEventManager extends TouchGestureDetector {

        public ChatMotionEventManager() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        protected boolean onDoubleTouchTown() {
            // Enters zoom mode and always returns false.
            handleOnDoubleTouchTown();
            return false;
        }

        @Override
        protected boolean onUp(float distanceX, float distanceY) {
            // Leaves zoom mode, then lets the base detector finish its own up handling.
            handleOnUp();
            return super.onUp(distanceX, distanceY);
        }

        @Override
        protected boolean onZoom(float all, float delta) {
            return handleOnZoom(all);
        }
    }

    private void handleOnDoubleTouchTown() {
        // Starts the gesture at scale 1 and cancels long presses, plus queued input from KitKat
        // on, so list items do not react to the pinch.
        mIsOnZoom = true;
        mLastScale = 1f;
        if (mRvMessages != null) {
            mRvMessages.cancelLongPress();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                mRvMessages.cancelPendingInputEvents();
            }
        }
        if (mAdapter != null) {
            mAdapter.setIsOnZoom(true);
        }
    }

    private void handleOnUp() {
        mIsOnZoom = false;
        if (mAdapter != null) {
            mAdapter.setIsOnZoom(false);
        }
    }

    private boolean handleOnZoom(float scale) {
        // The change in scale since the last applied step picks the step: above +0.5 grows one
        // level, below -0.5 shrinks one, anything else none. Example: last 1.0, scale 1.6, level
        // 2, max 4 gives level 3, and last becomes 1.6, so the next step needs 2.1 or 1.1.
        float delta = scale - mLastScale;
        boolean zoomOut = true;//缩放后字体大小是否不变，为true时缩放不触发
        int styleId = FontPref.getFontStyleLevel();
        int max = FontPref.getMaxFontStyleLevel();
        int min = FontPref.getMinFontStyleLevel();
        // Level -1 means fonts cannot be adjusted, so nothing is applied.
        boolean isBan = styleId == -1;//字体不可调整
        int newstyleId = styleId;
        if (!isBan) {
            int addStyle = 0;
            if (delta > 0.5f) {
                addStyle = 1;
            } else if (delta < -0.5f) {
                addStyle = -1;
            }
            // Clamped to the range from min to max. For example, a level already at max with +1
            // stays at max, so no change is applied.
            newstyleId = addStyle + styleId <= max ? addStyle + styleId : max;//如果已经是最大字体、还执行加的操作 字体大小不变
            newstyleId = newstyleId >= min ? newstyleId : min;//如果已经是最小字体、还执行减的操作 字体大小不变
            zoomOut = newstyleId == styleId;
        }
        // Returns true when the level stays the same, and false after applying a new one.
        if (zoomOut) {//如果字体大小不变，则scale变化任然不触发缩放
            return true;
        }
        // Saves the level, applies the matching style to the activity theme, redraws the list and
        // shows the new size in a toast.
        FontPref.setFontStyleLevel(newstyleId);
        getActivity().getTheme().applyStyle(FontPref.getFontStyle(), true);
        notifyDatasetChanged();
        ToastUtils.display(getActivity(),
                FontSizeUtils.getFontSizeText(this.getResources(), newstyleId));
        mLastScale = scale;

        EventAspect.triggerEvent("IM_talk_news", "缩放");

        return false;
    }

    @Override
    public ChatBottomView getBottomView() {
        return mBottomView;
    }

    @Override
    public RecyclerView getRvMessages() {
        return mRvMessages;
    }

    @Override
    public TipOperator getTipOperator() {
        return mTipOperator;
    }

    @Override
    public LinearLayoutManager getLayoutManager() {
        return mLayoutManager;
    }

    @Override
    public ChatPopNewMessage get_tv_new_message() {
        return mChatPopNewMessage;
    }

    /**
     * Loads picture keys for the current conversation, dropping mall emoticons through
     * isPictureMessageValid. It needs a loaded conversation.
     */
    public  List<PictureKeyMessage> getMessagesWithPicture() {
        return PictureKeyTableOperator.getPictureKeyList(mChatPresenter.getConversation().getConversationId(),new PictureKeyTableOperator.PictureKeyFilter(){

            @Override
            public boolean isValid(PictureKeyMessage message) {
                String url = message.getUrl();
                return isPictureMessageValid(url);
            }
        });
    }

    @Override
    public ResizeRelativeLayout getRootView() {
        return mRoot;
    }

    public boolean isNeedPicListButton() {
        return true;
    }

    @Override
    public TextView getTvTitle() {
        return mTvTitle;
    }

    @Override
    public void resetNoDisturb() {
        // Shows the no-disturb icon to the right of the title with 15 pixels of padding when the
        // flag is set, and removes icon and padding otherwise. It does nothing without a
        // conversation.
        IConversation conversation = mChatPresenter.getConversation();
        if (conversation == null) {
            return;
        }
        if (ConversationUtils.isNoDisturb(conversation.getConversationId())) {
            mTvTitle.setCompoundDrawablePadding(15);
            Drawable drawableNoDisturb = CommonSkinUtils.getDrawable(getActivity(), R.drawable.chat_list_icon_not);
            mTvTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableNoDisturb, null);
        } else {
            mTvTitle.setCompoundDrawablePadding(0);
            mTvTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }

    }

    public boolean enableMultMsgActivityMenu() {
        return true;
    }

    /**
     * Returns null for any key never put.
     */
    @Override
    public Object get(String key) {
        return mPluginParamMap.get(key);
    }

    @Override
    public void put(String key, Object value) {
        mPluginParamMap.put(key, value);
    }

    @Override
    public FragmentActivity getHostActivity() {
        return getActivity();
    }

    @Override
    public boolean checkShowPopMessage(int nSize) {
        // True when the last visible position is below nSize. For example, with nSize 10, last
        // visible 8 gives true and last visible 10 gives false.
        int lastVisibleItemPosition = mLayoutManager.findLastVisibleItemPosition();
        if (lastVisibleItemPosition < nSize - 1 + 1) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void refreshBottomFunction(IConversation conversation){
        // Passes a reloaded conversation to the bottom view; a null on either side is ignored.
        if(mBottomView != null && conversation != null){
            //重新设置一下会话
            mBottomView.setConversation(conversation);
        }
    }

    @Override
    public void jumpActivity(Intent intent) {
        startActivity(intent);
    }

    @Override
    public void jumpActivityForResult(Intent intent, int requestCode) {
        startActivityForResult(intent,requestCode);
    }

    public PluginPictureLongClickListener getLongClickListener() {
        // Builds a new listener on each call, with the browse, save, share and QR items in that
        // order.
        return new PluginPictureLongClickListener.Builder()
                .addLongClickItem(new ViewInBrowseClickItem())
                .addLongClickItem(new SaveClickItem())
                .addLongClickItem(new SystemShareClickItem())
                .addLongClickItem(new QRDetectClickItem())
                .build();
    }


    /**
     * Contract the host activity must meet, checked in onAttach. Its answers select zoom support,
     * the birthday theme and birthday input behaviour.
     */
    public interface ChatUIInterface {
        /**
         * 返回activity是否可以缩放
         */
        boolean isSupportZoom();

        /**
         * 设置优化后的Toolbar
         * @param toolbar
         */
        void setToolbar(Toolbar toolbar);

        /**
         * 页面出错处理
         */
        void onChatError();

        /**
         * 生日提示用户
         */
        boolean isBirthdayUser();


        boolean needBirthdayTheme();


        /**
         * 发送一个交易类型的消息，兼容老页面。
         * @param bundle 传输的数据
         * @param clazz 需要跳转到哪个聊天页面处理
         */
        void onTransmitMsg(Bundle bundle, Class<? extends ChatFragment>  clazz);
    }

    /**
     * 消息列表的滚动监听，该类是默认的未读信息提示框显示逻辑部分。
     */
    protected class DefaultUnReadTipOperator extends RecyclerView.OnScrollListener implements TipOperator{

        /**
         * Set after the first completed check, so the tip is decided once per operator and later
         * scrolls return at once.
         */
        private boolean noMoreCheck;

        protected  DefaultUnReadTipOperator(){
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void checkTip() {
            // Skips while detached or without a conversation, and does not set noMoreCheck in that
            // case, so a later scroll can try again.
            if (isDetached() || getActivity() == null) {
                return;
            }
            if (mChatPresenter.getConversation() == null) {
                return;
            }

            if (noMoreCheck) {
                return;
            }

            int unreadMessageAmount = mChatPresenter.getUnreadMessageAmount();
            // The visible span is last minus first position. Example: 50 messages, 20 unread,
            // positions 30 to 39 visible give a span of 9. Since 20 exceeds 9, the tip shows 20
            // and the divider goes on index 50 - 20 = 30, the first unread message.
            int childCount = mLayoutManager.findLastVisibleItemPosition() - mLayoutManager.findFirstVisibleItemPosition();
            if (!mChatPresenter.getSdpMessages().isEmpty() && unreadMessageAmount > childCount) {
                mTvTip.setVisibility(View.VISIBLE);
                mTvTip.setText(getString(R.string.im_chat_messages_unread, unreadMessageAmount));
                mTvTip.setOnClickListener(mOnTipClickListener);
                // Removing before adding keeps the operator registered only once as a scroll
                // listener.
                mRvMessages.removeOnScrollListener(this);
                mRvMessages.addOnScrollListener(this);
                Integer pos = mChatPresenter.getSdpMessages().size() - mChatPresenter.getUnreadMessageAmount();
                // Clamped to 0 when the unread count exceeds the loaded messages.
                if (pos < 0) {
                    pos = 0;
                }
                mChatPresenter. getSdpMessages().get(pos).addExtValue("newMessageDivider", "true", false);
                mAdapter.notifyDataSetChanged();
            } else {
                afterCheckNoTip();
            }
            noMoreCheck = true;
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // While the tip is showing, it is hidden and this listener unregistered once the item
            // just above the first visible one carries the divider, or when the list is empty.
            // Example: with the divider at 30, first visible 31 checks index 30 and hides the tip.
            if (mTvTip.getVisibility() == View.VISIBLE) {
                if (mChatPresenter.getSdpMessages().isEmpty()) {
                    mTvTip.setVisibility(View.GONE);
                    mRvMessages.removeOnScrollListener(this);
                    return;
                }
                int firstVisible = mLayoutManager.findFirstVisibleItemPosition();

                // Out-of-range positions, such as -1 when no items are laid out, are ignored.
                if (firstVisible < 0 || firstVisible >= mChatPresenter.getSdpMessages().size()) {
                    return;
                }

                int index = Math.max(0, firstVisible - 1);
                ISDPMessage message = mChatPresenter.getSdpMessages().get(index);
                if (MessageUtils.hasExtraValue(message, "newMessageDivider")) {
                    mTvTip.setVisibility(View.GONE);
                    mRvMessages.removeOnScrollListener(this);
                }
            }
        }

        /**
         * 未读消息提示条
         */
        private View.OnClickListener mOnTipClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Scrolls to the item after the first divider-marked message; for example, a
                // divider at 30 scrolls to 31.
                mTvTip.setVisibility(View.GONE);
                ActivityUtil.hideSoftInput(getActivity());
                if (mChatPresenter.getSdpMessages().isEmpty()) {
                    return;
                }
                int size = mChatPresenter.getSdpMessages().size();
                for (int i = 0; i < size; i++) {
                    if (MessageUtils.hasExtraValue(mChatPresenter.getSdpMessages().get(i), "newMessageDivider")) {
                        mRvMessages.smoothScrollToPosition(i + 1);
                        break;

                    }
                }
            }
        };

    }


    /**
     * Title callback, handed out through getOnSetTitleListener.
     */
    private Action1<String> mOnSetTitleListener;

    public void setOnSetTitleListener(Action1<String> listener) {
        mOnSetTitleListener = listener;
    }

    @Override
    public boolean getVisibility(boolean isPause) {
        // Changes are drawn while the screen exists, paused or not, so the list is current when
        // the user comes back.
        return isAdded() && getActivity() != null && !getActivity().isFinishing();
    }

    @Override
    public Action1<String> getOnSetTitleListener() {
        return mOnSetTitleListener;
    }

    @Override
    public void refreshStateViewVisibility() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setLast(int position) {
        // Clamps an out-of-range position to the last item and scrolls it to the top edge; for
        // example, count 12 and position 20 scroll to 11. Does nothing before the adapter exists
        // or when it has no items.
        if (mLayoutManager == null || mAdapter == null) {
            return;
        }
        int count = mAdapter.getItemCount();
        if (count <= 0) {
            return;
        }
        if (position < 0 || position >= count) {
            position = count - 1;
        }
        mLayoutManager.scrollToPositionWithOffset(position, 0);
    }

    @Override
    public void liftFinish() {
        // Reruns the unread lift scan over the current messages; liftWhenIn returns at once when
        // lifts are not supported.
        if (mChatPresenter != null) {
            liftWhenIn(mChatPresenter.getSdpMessages());
        }
    }

    @Override
    public View getBaseRootView() {
        return mRoot;
    }
}
