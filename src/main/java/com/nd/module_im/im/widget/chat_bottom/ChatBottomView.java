/*
 * Builds and runs the input bar of a chat screen. The bar holds a text box that supports
 * @-mentions and emotions, a press-to-speak voice button, and a shared menu area that shows either
 * an emotion panel or a function pager. It also has a swappable plugin menu and a quick-reply
 * popup. It sends text, picture, emotion, typing and shake messages through the bound
 * conversation. Callers run init, then bindConversation, before anything is sent, because sending
 * reads the conversation and burn settings stored there. Helper listener and runnable classes
 * receive this view and call back into its package-private final methods, sharing fields such as
 * atPosition, lastTypingTime and the menu visibility.
 */
package com.nd.module_im.im.widget.chat_bottom;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringSystem;
import com.nd.android.common.widget.recorder.library.AudioRecordConfig;
import com.nd.android.common.widget.recorder.library.AudioRecordManager;
import com.nd.android.common.widget.recorder.library.UUIDFileNameGenerator;
import com.nd.android.sdp.im.common.emotion.library.EmotionManager;
import com.nd.android.sdp.im.common.emotion.library.view.EmotionAppcompatEditText;
import com.nd.android.sdp.im.common.emotion.library.view.EmotionView;
import com.nd.android.sdp.im_plugin_sdk.IBottomFunction;
import com.nd.android.skin.util.ReflectionUtils;
import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.R;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.common.utils.ActivityUtil;
import com.nd.module_im.contactCache.ContactCacheManager;
import com.nd.module_im.contactCache.ContactCacheType;
import com.nd.module_im.group.activity.GroupMemberAtActivity;
import com.nd.module_im.im.chatlist.EmotionTypeProvider;
import com.nd.module_im.im.fragment.ChatFragment;
import com.nd.module_im.im.util.ConversationUtils;
import com.nd.module_im.im.util.MessageUtils;
import com.nd.module_im.im.util.PopupUtils;
import com.nd.module_im.im.util.ThemeUtils;
import com.nd.module_im.im.widget.ResizeRelativeLayout;
import com.nd.module_im.im.widget.TextHolder;
import com.nd.module_im.im.widget.chat_bottom.style.CursorStyle;
import com.nd.module_im.im.widget.chat_bottom.style.CursorStyleProvider;
import com.nd.module_im.im.widget.popView.QuickReplyPopup;
import com.nd.module_im.viewInterface.base.BurnModeController;
import com.nd.module_im.viewInterface.chat.base.TextCallback;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.android.common.res.utils.CommonSkinUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.tumblr.remember.Remember;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.core.im.imUtils.FilePathManager;
import nd.sdp.android.im.core.utils.StringUtils;
import nd.sdp.android.im.sdk.exception.IMException;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.ControlType;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.MessageAudioInfo;
import nd.sdp.android.im.sdk.im.message.MessageFactory;
import nd.sdp.android.im.sdk.im.message.MessagePictureInfo;
import nd.sdp.android.im.sdk.im.message.messageHeader.MessageHeader_At;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Action1;

/**
 * Views are found in initViews and wired in initListeners, in that order, from both constructors.
 * Fields left package-private are read and written by the helper listener classes constructed with
 * this view.
 */
public class ChatBottomView extends LinearLayout implements View.OnClickListener {

    /**
     * Request code passed when the group member picker is launched for an '@' the user typed.
     */
    private static final int REQUEST_GROUP_MEMBER_AT = 10111;
    /**
     * Base unit for throttling typing notices; sendTypingStatus waits five of these (5000 ms)
     * between notices.
     */
    private static final long TYPING_DURATION = 1000L;
    ImageView moreButton;
    EmotionView emotionView;
    View sendButton;
    LinearLayout bottomLayout;
    LinearLayout pspMenuLayout;
    private View emoticonsButton;
    ViewGroup menuLayout;
    private ImageView keyboardModeButton, voiceModeButton;
    ChatBottomViewPager functionPager;

    EmotionAppcompatEditText inputEditText;
    IConversation conversation;
    BurnModeController burnSettings;
    /**
     * Time of the last typing notice, in milliseconds since the epoch. It is 0 when the next
     * keystroke may send one at once, and it is briefly set in the future while a sent text is
     * cleared.
     */
    private long lastTypingTime;
    Uri imageUri;
    private TranslateAnimation slideAnimation;
    private boolean isBirthdayUser;


    private RelativeLayout pspSwitchLayout;
    private ImageView pspSwitchIcon;
    /**
     * Lower bound, in pixels, for the restored keyboard height applied to menuLayout; it is read
     * from resources in init.
     */
    int minHeight;
    QuickReplyPopup popQuickReplyView;
    private ListView popListView;
    RecyclerView recyclerView;
    /**
     * Copy of the mention uids handed to showQuickReply; cleared again by hideQuickReply.
     */
    String[] atUids;
    /**
     * Message prepared by showQuickReply from audio JSON or text. It is null when neither was
     * given or the audio JSON failed to parse.
     */
    ISDPMessage pendingMessage;

    /**
     * Guards the one-time emotion panel setup in onSizeChanged, which needs a non-zero width.
     */
    private boolean emotionInitialized;
    /**
     * Largest message-list height seen in onLayout, used as the quick-reply popup's height limit.
     */
    int maxRecyclerHeight = 0;
    long lastShakeTime = 0L;

    TextView pressToSpeakButton;
    Subscription displayNameSubscription;
    boolean paused;
    Action0 textChangeCallback;
    /**
     * Index in the input where the last '@' was typed, set by handleAtInput and used by
     * insertAtSpan and undoAt.
     */
    int atPosition;
    /**
     * Set to true by setInputText before it replaces the text, so watchers can tell a programmatic
     * update from typing.
     */
    boolean textUpdating;
    private ChatFragment.ChatUIInterface chatUIInterface;
    PopupWindow popupWindow;


    private TextWatcher inputWatcher = new SpanDeleteWatcher(this);

    /**
     * Sends the input as a text message. The burn flag comes from burnSettings, and every
     * TextHolder span in the text adds its uid to the @ header, so bindConversation must have run
     * first.
     */
    private void sendText(Editable text) throws IMException {
        if (!TextUtils.isEmpty(text)) {
            EventAspect.triggerEvent("IM_talk_input", "发送文字");
            if (text.length() > 0) {
                boolean burn = burnSettings.isBurnEnabled();
                ISDPMessage message = MessageFactory
                        .createTextMessage(text.toString())
                        .setIsBurn(burn)
                        .create();
                // Null when the text has no mention spans, in which case the header is left
                // untouched.
                String[] atUids = getAtUids(text);
                if (atUids != null) {
                    MessageHeader_At header = message.getHeader(MessageHeader_At.class);
                    if (header != null) {
                        header.setAtUids(atUids);
                    }
                }
                conversation.sendMessage(message);

                // A future lastTypingTime makes sendTypingStatus's elapsed-time check negative, so
                // no typing notice can go out while the box is cleared. Resetting it to 0
                // afterwards lets the next keystroke send one at once.
                lastTypingTime = System.currentTimeMillis() + 1000L;
                inputEditText.setText("");
                lastTypingTime = 0L;
            }
        }
    }

    /**
     * Sends a picture message for a local file path; nothing is sent for an empty path or when the
     * factory returns null.
     */
    private void sendPicture(String path) throws IMException {
        if (!TextUtils.isEmpty(path) && path.length() > 0) {
            ISDPMessage message = MessageFactory.createPictureMessage(path).create();
            if (message != null) {
                conversation.sendMessage(message);
                lastTypingTime = 0L;
            }
        }
    }

    private View.OnClickListener editTextClickListener = new ViewClickListener(this);

    /**
     * 获取弹窗，获取到时在 parent 上显示
     */
    final void showPopupWindow(View parent) {
        showPopup(parent);
    }

    /**
     * Nothing is shown when PopupUtils yields no window. Otherwise showing is posted to the
     * parent's queue so it runs after the parent is laid out.
     */
    private void showPopup(final View parent) {
        popupWindow = PopupUtils.createPopupWindow(getContext());
        if (null == popupWindow) {
            return;
        }
        parent.post(new ShowPopupRunnable(this, parent));
    }

    /**
     * 关联快捷回复PopListView
     */
    private boolean initPopQuickReply() {
        if (popListView == null) {
            return false;
        }
        if (popQuickReplyView == null) {
            popQuickReplyView = new QuickReplyPopup(getContext(), IMGlobalVariable.getCurrentUid());
            popQuickReplyView.setListView(popListView);
            popQuickReplyView.setReplyListener(popItemListener);
        }
        return true;
    }

    private QuickReplyPopup.ReplySelectListener popItemListener = new ReplySendListener(this);

    private TextCallback headLongClickListener = new ChatHeadLongClickListener(this);

    /**
     * True only for the GROUP entity type; any other type, including unrecognised values, counts
     * as not a group.
     */
    private boolean isGroupEntity(IConversation conversation) {
        EntityGroupType type = EntityGroupType.getType(conversation.getEntityGroupTypeValue());
        return type == EntityGroupType.GROUP;
    }

    /**
     * Empty text is ignored. Otherwise the text is set, the box is focused and the cursor moves to
     * the end, for example to position 5 for "hello".
     */
    private void setInputText(CharSequence text) {
        if (!TextUtils.isEmpty(text)) {
            textUpdating = true;
            inputEditText.setText(text);
            inputEditText.requestFocus();
            inputEditText.setSelection(text.length());
        }
    }

    final void hideKeyboard() {
        ActivityUtil.hideSoftInput(getContext());
    }

    /**
     * Shows the text box and hides press-to-speak. The send button appears only when the box
     * already holds text, and the more button appears when it is empty.
     */
    final void showKeyboardMode() {
        this.voiceModeButton.setVisibility(VISIBLE);
        this.keyboardModeButton.setVisibility(GONE);
        this.emoticonsButton.setVisibility(VISIBLE);
        this.animateViews(inputEditText);
        inputEditText.setVisibility(VISIBLE);
        pressToSpeakButton.setVisibility(GONE);
        if (TextUtils.isEmpty(inputEditText.getText())) {
            moreButton.setVisibility(VISIBLE);
            sendButton.setVisibility(GONE);
        } else {
            moreButton.setVisibility(GONE);
            sendButton.setVisibility(VISIBLE);
        }
    }

    /**
     * Voice mode always shows the more button and hides send and emotion buttons, since there is
     * no typed text to send.
     */
    private void showVoiceMode() {
        voiceModeButton.setVisibility(GONE);
        keyboardModeButton.setVisibility(VISIBLE);
        animateViews(pressToSpeakButton);
        inputEditText.setVisibility(GONE);
        pressToSpeakButton.setVisibility(VISIBLE);
        sendButton.setVisibility(GONE);
        moreButton.setVisibility(VISIBLE);
        emoticonsButton.setVisibility(GONE);
    }

    private void handleAtInput(CharSequence s, int start, int count) {
        if (conversation == null || !isGroupEntity(conversation) ||
                start >= s.length() || start < 0 || count != 1) {
            return;
        }

        // The position is recorded even when the picker is not opened, so a later insertAtSpan or
        // undoAt still knows where the '@' is.
        if (s.charAt(start) == '@') {
            atPosition = start;
            Object functionObj = inputEditText.getTag(R.id.chat_id_at_function);
            // A true tag on the input marks the '@' as coming from the @ function itself, so the
            // picker is not launched a second time.
            boolean isAtFunction = functionObj == null ? false : (boolean) functionObj;
            if (!isAtFunction) {// 不是 @ 功能时才启动选人页面
                String uri = conversation.getChatterURI();
                hideKeyboard();
                GroupMemberAtActivity.startActivity(
                        StyleUtils.contextThemeWrapperToActivity(getContext()),
                        StringUtils.getLong(uri),
                        REQUEST_GROUP_MEMBER_AT);
            }
        }
    }




    /**
     * Closes the menu area and both panels, focuses the input, and posts the soft-input runnable
     * 100 ms later.
     */
    public void showKeyboard() {
        menuLayout.setVisibility(GONE);
        emotionView.setVisibility(GONE);
        functionPager.setVisibility(GONE);
        inputEditText.requestFocus();
        inputEditText.postDelayed(new ShowSoftInputRunnable(this), 100L);
    }

    /**
     * Does anything only when the menu is already visible. It switches to pan mode and leaves any
     * later soft-input change to the runnable posted 200 ms on.
     */
    final void showMenuDelayed() {
        if (menuLayout.getVisibility() == VISIBLE) {
            setSoftMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            menuLayout.setVisibility(View.VISIBLE);
            menuLayout.postDelayed(new SoftModeRunnable(this), 200L);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (displayNameSubscription != null) {
            displayNameSubscription.unsubscribe();
        }
    }

    /**
     * Uses the parent activity's window when this activity is embedded in another, because the
     * root window owns the soft-input mode.
     */
    final void setSoftMode(int mode) {
        Activity activity = StyleUtils.contextThemeWrapperToActivity(getContext());
        Activity rootActivity = activity.getParent() != null ? activity.getParent() : activity;
        Window window = rootActivity.getWindow();
        window.setSoftInputMode(mode);
    }

    /**
     * Looks up the drawable for a theme attribute through the skin utilities, so the
     * press-to-speak background follows the current skin.
     */
    @NonNull
    final void setSpeakButtonBackground(int attr) {
        Drawable drawable = CommonSkinUtils.getDrawable(getContext(), ThemeUtils.getAttrResourceId(getContext(), attr));
        pressToSpeakButton.setBackgroundDrawable(drawable);
    }

    private void insertAtSpan(String displayName, String senderUid) {
        String text = inputEditText.getText().toString();
        int start = atPosition;
        // Clamps a stale atPosition. With empty text, as from mentionAll, start becomes 0 and "all
        // " is inserted at 0 and fully spanned.
        if (start + 1 > text.length()) {
            start = text.length();
        }

        Editable editable = inputEditText.getText();
        String str = displayName + " ";
        int insertAt = Math.min(start + 1, editable.length());
        editable.insert(insertAt, str);
        TextHolder textHolder = new TextHolder(senderUid);
        editable.setSpan(textHolder, start, start + str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        inputEditText.setText(editable);
        inputEditText.setSelection(insertAt + str.length());
    }

    /**
     * Only one-to-one conversations get typing notices, at most one per 5000 ms. With the last
     * notice at 10000, a call at 14000 sends nothing and a call at 15001 sends one.
     */
    final void sendTypingStatus() {
        if (conversation != null && !ConversationUtils.isGroupConversation(conversation) &&
                System.currentTimeMillis() - this.lastTypingTime > TYPING_DURATION * 5L) {
            ISDPMessage message = MessageFactory.createControlMessage(ControlType.TYPING).create();
            conversation.sendMessage(message);

            this.lastTypingTime = System.currentTimeMillis();
        }
    }

    TextWatcher textWatcher = new InputTextWatcher(this);

    /**
     * 隐藏表情、功能和菜单面板
     */
    public void hideAllPanels() {
        if (emotionView != null && emotionView.getVisibility() == View.VISIBLE) {
            emotionView.setVisibility(GONE);
        }

        if (functionPager != null && functionPager.getVisibility() == View.VISIBLE) {
            functionPager.setVisibility(GONE);
        }

        if (menuLayout != null && menuLayout.getVisibility() == View.VISIBLE) {
            menuLayout.setVisibility(GONE);
        }
    }

    public ChatBottomView(Context context) {
        super(context);
        this.initViews();
        this.initListeners();
        // Constant-false branch that never runs at run time.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ChatBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initViews();
        this.initListeners();
    }

    /**
     * Inflates the bar's layout into this vertical LinearLayout and looks up its child views. The
     * touch listener and both text watchers are attached here, so later code can assume they
     * exist.
     */
    private void initViews() {
        setOrientation(VERTICAL);
        LayoutInflater.from(this.getContext()).inflate(R.layout.im_chat_bottom_view, this);
        keyboardModeButton = (ImageView) findViewById(R.id.btn_set_mode_keyboard);
        voiceModeButton = (ImageView) findViewById(R.id.btn_set_mode_voice);
        sendButton = this.findViewById(R.id.btn_send);
        pressToSpeakButton = (TextView) this.findViewById(R.id.btn_press_to_speak);
        pspSwitchLayout = (RelativeLayout) this.findViewById(R.id.rl_chat_psp_switch);
        bottomLayout = (LinearLayout) this.findViewById(R.id.rl_bottom);
        pspMenuLayout = (LinearLayout) this.findViewById(R.id.rl_psp_chat_menu);
        pspSwitchIcon = (ImageView) this.findViewById(R.id.iv_psp_switch_icon);
        emotionView = (EmotionView) this.findViewById(R.id.evEmotion);
        inputEditText = (EmotionAppcompatEditText) this.findViewById(R.id.et_sendmessage);
        inputEditText.post(new SpellCheckTask(this));
        moreButton = (ImageView) this.findViewById(R.id.btn_more);
        menuLayout = (ViewGroup) this.findViewById(R.id.llMenu);
        functionPager = (ChatBottomViewPager) findViewById(R.id.gvBottomFunction);

        adjustDividerHeight();
        inputEditText.setOnTouchListener(new InputTouchListener(this));
        inputEditText.addTextChangedListener(textWatcher);
        inputEditText.addTextChangedListener(inputWatcher);
    }

    /**
     * Runs a spring from 0 to 1 with tension 10 and friction 5. The listener receives each spring
     * update for the given views.
     */
    private void animateViews(View... views) {
        SpringSystem springSystem = SpringSystem.create();
        Spring spring = springSystem.createSpring();
        spring.setSpringConfig(SpringConfig.fromOrigamiTensionAndFriction(10, 5));
        spring.addListener(new SpringAlphaListener(this, views));
        spring.setEndValue(1);
    }

    /**
     * An activity that provides an emotion type decides it. Otherwise burn mode picks one type
     * constant and normal mode the other, which requires burnSettings, so callers need
     * bindConversation first.
     */
    private int getEmotionType() {
        Activity activity = StyleUtils.contextThemeWrapperToActivity(getContext());
        if (activity instanceof EmotionTypeProvider) {
            return ((EmotionTypeProvider) activity).getEmotionType();
        } else {
            // 阅后即焚模式与普通模式使用不同的表情类型
            return this.burnSettings.isBurnEnabled() ? 6 : 14;
        }
    }

    /**
     * Sets the divider to the skin's divider height, creating MATCH_PARENT layout params if the
     * view has none.
     */
    private void adjustDividerHeight() {
        View dividerView = this.findViewById(R.id.bottom_line);
        ViewGroup.LayoutParams params = dividerView.getLayoutParams();
        int lineHeight = CommonSkinUtils.getDimensionPixelSize(getContext(), R.dimen.im_chat_chat_bottom_divider);
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, lineHeight);
            dividerView.setLayoutParams(params);
        } else {
            params.height = lineHeight;
        }

        dividerView.setLayoutParams(params);
    }

    /**
     * Sends a shake control message with no throttle of its own, then stamps lastShakeTime with
     * the current time.
     */
    final void sendShake() {
        ISDPMessage message = MessageFactory
                .createControlMessage(ControlType.SHAKING)
                .create();
        conversation.sendMessage(message);
        this.lastShakeTime = System.currentTimeMillis();
    }

    /**
     * Broadcasts a media-scanner request so the file at the given path is picked up by the media
     * store.
     */
    private void scanMediaFile(String path) {
        Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
        Uri uri = Uri.fromFile(new File(path));
        intent.setData(uri);
        this.getContext().sendBroadcast(intent);
    }

    /**
     * Collects uids from every TextHolder span, keeping the first occurrence of each. Two spans
     * for the same member yield one uid, and null is returned when there are no spans.
     */
    private String[] getAtUids(Editable text) {
        String[] atUids = null;
        TextHolder[] textHolders = text.getSpans(0, text.length(), TextHolder.class);
        if (textHolders != null && textHolders.length > 0) {
            List<String> list = new ArrayList<String>();
            for (TextHolder textHolder : textHolders) {
                if (!list.contains(textHolder.text)) {
                    list.add(textHolder.text);
                }
            }

            atUids = list.toArray(new String[list.size()]);
        }

        return atUids;
    }

    /**
     * Wires click handling and sets up voice recording. If no audio cache folder can be obtained,
     * the press-to-speak button gets no touch listener and recording cannot start.
     */
    private void initListeners() {
        inputEditText.setOnClickListener(this.editTextClickListener);
        this.moreButton.setOnClickListener(this);
        this.sendButton.setOnClickListener(this);
        this.voiceModeButton.setOnClickListener(this);
        this.keyboardModeButton.setOnClickListener(this);
        this.sendButton.setVisibility(View.GONE);
        this.emoticonsButton = this.findViewById(R.id.iv_emoticons_normal);
        this.emoticonsButton.setOnClickListener(this);
        this.pspSwitchLayout.setOnClickListener(this);
        // Defaults to empty so a thrown IMException falls through to the empty-path branch below.
        String cache = "";
        try {
            cache = FilePathManager.getAudioParentPathInSDCardCache(this.getContext(), String.valueOf(IMGlobalVariable.getCurrentUid()));
        } catch (IMException e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(cache)) {
            Logger.e("ChatBottomView", "getAudioParentPathInSDCardCache null");
        } else {
            UUIDFileNameGenerator uuidFileNameGenerator = new UUIDFileNameGenerator(cache);
            Activity activity = StyleUtils.contextThemeWrapperToActivity(this.getContext());
            // Recordings are limited to 1000 to 180000 ms (3 minutes), are named by UUID inside
            // the cache folder, and report volume every 300 ms.
            AudioRecordConfig recordConfig = new AudioRecordConfig.Builder()
                    .setMaxRecordTime(180000L)
                    .setMinRecordTime(1000L)
                    .setRecrodPathGenerator(uuidFileNameGenerator)
                    .setVolumeChangeDuration(300L)
                    .setCallback(new AudioRecordCallback(this, activity))
                    .build();
            pressToSpeakButton.setOnTouchListener(AudioRecordManager.getTouchListener(recordConfig));
        }
    }

    /**
     * Switches to pan mode before showing the menu, so hiding the keyboard does not resize the
     * window under it. The runnable posted 200 ms later handles the next step.
     */
    final void showEmotionPanel() {
        setSoftMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        menuLayout.setVisibility(View.VISIBLE);
        menuLayout.postDelayed(new SoftModeRunnable(this), 200L);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Send: an IMException from sending is printed and the text stays in the box, since
        // clearing happens only after a successful sendMessage.
        if (id == R.id.btn_send) {
            Editable text = inputEditText.getText();
            try {
                sendText(text);
            } catch (IMException e) {
                e.printStackTrace();
            }
        } else if (id == R.id.iv_emoticons_normal) {
            this.showKeyboardMode();
            // 切换显示表情页布局
            if (emotionView.getVisibility() == View.GONE) {
                hideKeyboard();
                // 菜单不显示时先显示菜单
                if (menuLayout.getVisibility() == GONE) {
                    showEmotionPanel();
                }
                functionPager.setVisibility(GONE);
                emotionView.setVisibility(VISIBLE);
            } else {
                functionPager.setVisibility(GONE);
                emotionView.setVisibility(GONE);
                this.showMenuDelayed();
                inputEditText.requestFocus();
                ActivityUtil.showSoftInput(getContext(), inputEditText);
            }

        } else if (id == R.id.btn_more) {
            // More button: the function pager is shown only through the callback, after the
            // storage permission request returns.
            RxPermissions.getInstance(getContext()).request("android.permission.WRITE_EXTERNAL_STORAGE").
                    subscribe(new PermissionCallback(this, v));

        } else if (id == R.id.btn_set_mode_voice) {
            EventAspect.triggerEvent("IM_talk_input", "点击话筒");
            // Voice button: any open panel is closed together with the menu area before voice mode
            // replaces the text box.
            if (menuLayout.getVisibility() == VISIBLE) {
                functionPager.setVisibility(GONE);
                emotionView.setVisibility(GONE);
                menuLayout.setVisibility(GONE);
            }
            hideKeyboard();
            this.showVoiceMode();
        } else if (id == R.id.btn_set_mode_keyboard) {
            EventAspect.triggerEvent("IM_talk_input", "点击键盘");

            this.showKeyboardMode();
        } else if (id == R.id.rl_chat_psp_switch) {
            toggleMenu();
        }
    }

    /**
     * 在底部输入栏和 PSP 菜单之间切换
     */
    private void toggleMenu() {
        hideKeyboard();
        // 当前显示输入栏，切换到 PSP 菜单
        AnimationSet set;
        if (this.bottomLayout.getVisibility() == VISIBLE) {
            if (slideAnimation != null) {
                set = new AnimationSet(true);
                slideAnimation.setAnimationListener(new AnimationEndListener(this));
                set.addAnimation(slideAnimation);
                startAnimation(set);
            } else {
                bottomLayout.setVisibility(GONE);
                pspMenuLayout.setVisibility(VISIBLE);
            }
            dispatchMenuState(true);
            functionPager.setVisibility(GONE);
            emotionView.setVisibility(GONE);
            menuLayout.setVisibility(GONE);

            Drawable drawable = CommonSkinUtils.getDrawable(getContext(),
                    R.drawable.chat_input_bottom_switchkeyboard);
            pspSwitchIcon.setImageDrawable(drawable);
        } else { // 当前显示 PSP 菜单，切换到输入栏
            if (slideAnimation != null) {
                set = new AnimationSet(true);
                slideAnimation.setAnimationListener(new ChatBottomAnimListener(this));
                set.addAnimation(slideAnimation);
                startAnimation(set);
            } else {
                pspMenuLayout.setVisibility(GONE);
                bottomLayout.setVisibility(VISIBLE);
            }
            dispatchMenuState(false);
            Drawable drawable = CommonSkinUtils.getDrawable(getContext(),
                    R.drawable.chat_input_bottom_menu);
            pspSwitchIcon.setImageDrawable(drawable);
        }
    }

    /**
     * Only direct children of the plugin menu that implement IBottomMenuView are notified; other
     * children are skipped.
     */
    private void dispatchMenuState(boolean visible) {
        int count = pspMenuLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = pspMenuLayout.getChildAt(i);
            if (child instanceof IBottomMenuView) {
                if (visible) {
                    ((IBottomMenuView) child).onMenuShow();
                } else {
                    ((IBottomMenuView) child).onMenuHide();
                }
            }
        }
    }

    public Action0 getShakeAction() {
        return new ShakeCheckAction(this);
    }

    /**
     * Must run before showQuickReply, which needs the list and message view stored here. It
     * restores a saved keyboard height into the menu area: a saved 200 with minHeight 250 becomes
     * 250, and 0 or no saved value leaves the layout height alone.
     */
    public void init(ListView quickReplyListView, RecyclerView lvMessages, ResizeRelativeLayout rootContainer) {
        popListView = quickReplyListView;
        recyclerView = lvMessages;
        this.minHeight = getResources().getDimensionPixelSize(R.dimen.im_chat_bottom_min_height);

        setSoftMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        int savedHeight = Remember.getInt("keyboard_height", 0);
        if (savedHeight > 0) {
            if (savedHeight < minHeight) {
                savedHeight = minHeight;
            }

            menuLayout.getLayoutParams().height = savedHeight;
            menuLayout.requestLayout();
        }

        rootContainer.setOnSizeChange(new KeyboardHeightListener(this));
    }

    /**
     * Replaces any previous plugin menu with menuView and builds the slide animation toggleMenu
     * uses. The animation moves the view down by its own full height over 200 ms. With showView
     * true the plugin menu is shown straight away in place of the input row.
     */
    public void showBottomMenu(IBottomMenuView menuView, boolean showView) {
        pspMenuLayout.removeAllViews();
        pspMenuLayout.addView(menuView);
        pspSwitchLayout.setVisibility(VISIBLE);
        slideAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f);
        slideAnimation.setDuration(200L);
        if (showView) {
            bottomLayout.setVisibility(GONE);
            pspMenuLayout.setVisibility(VISIBLE);
            functionPager.setVisibility(GONE);
            emotionView.setVisibility(GONE);

            Drawable drawable = CommonSkinUtils.getDrawable(getContext(),
                    ThemeUtils.getAttrResourceId(getContext(), R.attr.im_chat_bottom_switch_keyboard_icon));
            pspSwitchIcon.setImageDrawable(drawable);
        }

    }

    /**
     * Uses reflection to put the drawable into the TextView editor's two cursor slots. Any
     * reflection failure is printed and the cursor keeps its current drawable.
     */
    public void setCursorDrawable(Drawable drawable) {
        if (drawable == null) {
            return;
        }

        try {
            Field editorField = ReflectionUtils.getDeclaredField(inputEditText, "mEditor");
            if (editorField != null) {
                editorField.setAccessible(true);
                Object editor = editorField.get(inputEditText);
                ReflectionUtils.setFieldValue(editor, "mCursorDrawable", new Drawable[]{drawable, drawable});
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Only the newest lookup is kept in displayNameSubscription, so onDetachedFromWindow cancels
     * that one.
     */
    public void loadDisplayName(final String senderUid) {
        displayNameSubscription = ContactCacheManager.getInstance()
                .getDisplayNameExceptKey(ContactCacheType.USER, senderUid)
                .subscribe(new TextResultSubscriber(this, senderUid));

    }

    /**
     * Passes the conversation only to the function pager; it does not set the field used for
     * sending, which bindConversation sets.
     */
    public void setConversation(IConversation conversation) {
        functionPager.dispatchConversationInited(conversation);
    }

    /**
     * 保存图片上传的Uri
     */
    public void saveState(Bundle outState) {
        if (this.imageUri != null) {
            String uriText = this.imageUri.toString();
            if (!TextUtils.isEmpty(uriText)) {
                outState.putString("imageUri", uriText);
            }
        }

    }

    /**
     * Stores the conversation and burn settings used by every send. It loads the function list,
     * restores any draft with mention spans and decoded emotions, and restyles the input for burn
     * or birthday mode.
     */
    public void bindConversation(IConversation conversation, List<IBottomFunction> list, BurnModeController burnSettings) {
        this.conversation = conversation;
        this.burnSettings = burnSettings;
        functionPager.setBottomMenuData(list);
        initPopQuickReply();
        String draft = ConversationUtils.getDraft(conversation);
        if (!TextUtils.isEmpty(draft)) {
            int textSize = (int) inputEditText.getTextSize();
            Spannable buildText = MessageUtils.buildAtSpannable(draft);
            CharSequence text = EmotionManager.getInstance().decode(buildText, textSize, textSize);
            setInputText(text);
        }
        // 更新输入框背景及光标样式
        if (inputEditText != null) {
            CursorStyleProvider styleProvider = new CursorStyleProvider(isBirthdayUser, this.burnSettings.isBurnEnabled());
            CursorStyle style = styleProvider.getStyle();
            inputEditText.setBackgroundDrawable(style.getTintedBackground(getContext(), inputEditText));
            setCursorDrawable(style.getCursorDrawable(getContext()));
        }

    }

    /**
     * Prepares the reply the popup will send. Audio JSON wins over text, and an existing local
     * audio file is preferred over building from the md5 info. Any parse failure leaves
     * pendingMessage null but the popup is still shown.
     */
    public void showQuickReply(String[] atUids, String json, String text) {
        if (!initPopQuickReply()) {
            Logger.e("HYK", "showPopQuickForSendFlower initPopQuickReply error");
            return;
        }

        pendingMessage = null;
        // Audio JSON takes precedence over text. A local file that exists is sent directly;
        // otherwise the message is rebuilt from the md5 info. Both paths apply the burn flag.
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                MessageAudioInfo audioInfo = new MessageAudioInfo();
                audioInfo.md5 = jsonObject.optString("md5");
                audioInfo.duration = jsonObject.optInt("duration", 0);
                audioInfo.size = jsonObject.optLong("size", 0L);
                audioInfo.dentryId = jsonObject.optString("dentryId");
                audioInfo.path = jsonObject.optString("path");
                audioInfo.name = "";
                if (!TextUtils.isEmpty(audioInfo.path) && new File(audioInfo.path).exists()) {
                    pendingMessage = MessageFactory.createAudioMessage(audioInfo.path)
                            .setIsBurn(this.burnSettings.isBurnEnabled())
                            .create();
                }

                if (pendingMessage == null) {
                    pendingMessage = MessageFactory.createAudioMessageByMd5(audioInfo)
                            .setIsBurn(this.burnSettings.isBurnEnabled())
                            .create();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (!TextUtils.isEmpty(text)) {
            pendingMessage = MessageFactory.createTextMessage(text)
                    .setIsBurn(this.burnSettings.isBurnEnabled())
                    .create();
        }

        // The array is cloned, so later changes to the caller's array do not change the stored
        // mentions.
        this.atUids = atUids != null ? atUids.clone() : null;
        popQuickReplyView.setNormalMode(false);
        popQuickReplyView.setAtUids(this.atUids);
        popQuickReplyView.show(recyclerView, maxRecyclerHeight);
    }

    /**
     * Hides the popup. It returns it to normal mode and clears the pending message and mentions
     * only when either was set.
     */
    public void hideQuickReply() {
        if (popQuickReplyView != null) {
            popQuickReplyView.hide();
            if (pendingMessage != null || atUids != null && atUids.length > 0) {
                popQuickReplyView.setAtUids((String[]) null);
                this.pendingMessage = null;
                this.atUids = null;
                popQuickReplyView.setNormalMode(true);
            }
        }
    }

    /**
     * 恢复图片上传的Uri
     */
    public void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            String uriText = savedInstanceState.getString("imageUri");
            if (!TextUtils.isEmpty(uriText)) {
                imageUri = Uri.parse(uriText);
            }
        }

    }

    /**
     * True for one-to-one chats with a person and for group conversations; any other entity type
     * is rejected.
     */
    public boolean isValidChatTarget(IConversation conversation) {
        boolean isGroup = ConversationUtils.isGroupConversation(conversation);
        return (MessageEntity.getType(conversation.getChatterURI()) == MessageEntity.PERSON) || isGroup;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Keeps the tallest height seen, so the popup limit is not reduced when the keyboard
        // shrinks the list.
        if (recyclerView != null && maxRecyclerHeight < recyclerView.getHeight()) {
            maxRecyclerHeight = recyclerView.getHeight();
        }

    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        super.onRestoreInstanceState(state);
    }

    /**
     * Returns true when the menu area was open and is now closed, so a back press can be consumed.
     * The quick reply and popup window are closed in both cases.
     */
    public boolean dismissPanels() {
        this.hideQuickReply();

        if (popupWindow !=null){
            popupWindow.dismiss();
        }
        if (this.menuLayout.getVisibility() == View.VISIBLE) {
            this.functionPager.setVisibility(View.GONE);
            this.emotionView.setVisibility(View.GONE);
            this.menuLayout.setVisibility(View.GONE);
            return true;
        }
        return false;
    }

    public boolean isMenuShowing() {
        return this.menuLayout.getVisibility() == View.VISIBLE;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Waits for the first non-zero width, because the emotion panel is initialised with this
        // view's width. Later size changes do nothing.
        if (w == 0 || emotionInitialized) {
            return;
        }
        emotionInitialized = true;
        int type = this.getEmotionType();
        emotionView.init(type, new EmotionSendListener(this), inputEditText, getWidth());
    }

    public void setChatUIInterface(ChatFragment.ChatUIInterface cuii) {
        chatUIInterface = cuii;
    }

    public void mentionAll (){
        insertAtSpan("all","all");
    }

    public List<IBottomFunction> getBottomList (){
        return functionPager.getBottomList();
    }

    public Action1<Uri> getCameraAction (){
        return new UriSetter(this);
    }

    /**
     * Returns null when no camera Uri is stored. Otherwise the file is also sent to the media
     * scanner before it is returned.
     */
    public File getCameraFile (){
        File cameraFile = null;
        if (imageUri != null) {
            String fn = imageUri.getPath();
            this.scanMediaFile(fn);
            cameraFile = new File(fn);
        }
        return cameraFile;
    }

    public TextCallback getChatItemHeadLongClick() {
        return headLongClickListener;
    }

    /**
     * Converts mention spans to markup text. A draft that is empty or only whitespace yields null
     * instead of a blank string.
     */
    public String getDraft (){
        String draftStr = null;
        if (inputEditText != null) {
            Editable text = inputEditText.getText();
            String markup = MessageUtils.toAtMarkup(text);
            if (!TextUtils.isEmpty(markup.trim())) {
                draftStr = markup;
            }
        }
        return draftStr;
    }

    public EditText getEditText (){
        return inputEditText;
    }

    public void setIsBirthdayUser (boolean isBirthdayUser){
        this.isBirthdayUser = isBirthdayUser;
    }

    public void setPause (boolean pause){
        this.paused = pause;
    }

    public void setTextChangeCallback(Action0 textChangeCallback) {
        this.textChangeCallback = textChangeCallback;
    }


    /**
     * Entry point for the text watcher; only @ detection is done here.
     */
    final void onTextChanged(CharSequence s, int start, int count) {
        handleAtInput(s, start, count);
    }

    final void springAlphaAnimation(View view) {
        animateViews(view);
    }

    /**
     * Puts the chosen member's name after the typed '@' as a mention.
     */
    final void insertNameInput(String displayName, String uid) {
        insertAtSpan(displayName, uid);
    }

    /**
     * Mentions a member picked for the last '@' in the input, which the user typed or the caller
     * put before it (handleAtInput noted where); the name is filled in once known.
     */
    public void appendAtUser(String uid) {
        if (inputEditText == null || TextUtils.isEmpty(uid)) {
            return;
        }
        // The name is fetched asynchronously, and the mention is inserted at atPosition once the
        // subscriber receives it.
        loadDisplayName(uid);
    }

    /**
     * The member picker was left without a choice: the '@' that opened it goes away.
     */
    public void undoAt() {
        if (inputEditText == null) {
            return;
        }
        Editable editable = inputEditText.getText();
        // Deletes only if the character at atPosition is still '@'. If the text changed meanwhile,
        // nothing is removed.
        if (atPosition >= 0 && atPosition < editable.length() && editable.charAt(atPosition) == '@') {
            editable.delete(atPosition, atPosition + 1);
            inputEditText.setSelection(Math.min(atPosition, editable.length()));
        }
    }

    /**
     * Switches the input to the burn-after-reading look.
     */
    public void enterBurnMode() {
        if (inputEditText == null) {
            return;
        }
        // Forces burn styling regardless of burnSettings, keeping the birthday flag.
        CursorStyle style = new CursorStyleProvider(isBirthdayUser, true).getStyle();
        inputEditText.setBackgroundDrawable(style.getTintedBackground(getContext(), inputEditText));
        setCursorDrawable(style.getCursorDrawable(getContext()));
    }

    /**
     * @return whether the emotion or function panel is open
     */
    public boolean isPanelShowing() {
        // The menu area being visible is not enough: one of the two panels must also be visible.
        return menuLayout != null && menuLayout.getVisibility() == VISIBLE
                && ((emotionView != null && emotionView.getVisibility() == VISIBLE)
                || (functionPager != null && functionPager.getVisibility() == VISIBLE));
    }

    /**
     * Offers the given phrases as quick replies; picking one sends the phrase, with the voice
     * (audio JSON) or text given as the reply to send first.
     */
    public void setMenuItems(String[] phrases, String voice, String text) {
        // Returns silently when init has not supplied a quick-reply list; in that case no phrases
        // are set and no popup is shown.
        if (!initPopQuickReply()) {
            return;
        }
        popQuickReplyView.setCustomReplies(phrases);
        showQuickReply(null, voice, text);
    }

    /**
     * Sends an emotion picked in the panel as a picture whose address is "smiley://" plus the
     * emotion's code; extras is the emotion's JSON (SMILEY_ID, WIDTH, HEIGHT, SIZE, MIME).
     */
    final void sendEmotionMessage(String extras) throws IMException {
        // Nothing is sent before a conversation is bound or for empty extras.
        if (conversation == null || TextUtils.isEmpty(extras)) {
            return;
        }
        MessagePictureInfo info = new MessagePictureInfo();
        try {
            JSONObject json = new JSONObject(extras);
            String code = json.optString("SMILEY_ID");
            info.dentryId = "smiley://" + code;
            info.path = "smiley://" + code;
            info.name = code;
            info.md5 = code;
            info.width = json.optInt("WIDTH");
            info.height = json.optInt("HEIGHT");
            info.size = json.optLong("SIZE");
            info.mime = json.optString("MIME");
        } catch (JSONException e) {
            // A malformed JSON string is rethrown as IMException carrying the parser's message.
            throw new IMException(e.getMessage());
        }
        // Burn is applied only when burnSettings exists and is enabled, so this also works before
        // bindConversation sets it.
        ISDPMessage message = MessageFactory.createPictureMessageByMd5(info)
                .setIsBurn(burnSettings != null && burnSettings.isBurnEnabled())
                .create();
        conversation.sendMessage(message);
    }
}
