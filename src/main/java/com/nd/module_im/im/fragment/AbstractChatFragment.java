/*
 * Base fragment for a chat-history screen that shows messages in a RecyclerView, plays audio items
 * and changes the font size with a zoom gesture. onActivityCreated records the current font style,
 * then calls initView, initEvent and initOtherParams in that order, so the toolbar, gesture
 * manager and audio player exist before touches and audio clicks are handled. dispatchTouchEvent
 * feeds touches to the gesture manager while the list is focused. The manager's onDoubleTouchTown,
 * onZoom and onUp callbacks toggle isOnZoom and multi-check mode and step the stored font level.
 * Every audio playback callback ends in notifyDataSetChanged so the rows redraw.
 */
package com.nd.module_im.im.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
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

import com.nd.module_im.R;
import com.nd.module_im.common.base.NaviFragment;
import com.nd.module_im.common.helper.AudioItem;
import com.nd.module_im.common.helper.AudioPlayManager;
import com.nd.module_im.common.utils.ActivityUtil;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.im.activity.ChatHistoryMsgSearchActivity;
import com.nd.module_im.im.adapter.MessageRecyclerAdapter;
import com.nd.module_im.im.util.FontSizeUtils;
import com.nd.module_im.im.util.ThemeUtils;
import com.nd.module_im.im.util.TouchGestureDetector;
import com.nd.module_im.im.widget.chat_listitem.ChatItemView_Audio;
import com.nd.module_im.viewInterface.chat.base.ChatItemView;
import com.nd.sdp.android.common.res.FontPref;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.core.im.messageImpl.PictureKeyMessage;
import nd.sdp.android.im.core.orm.messageDb.PictureKeyTableOperator;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

public abstract class AbstractChatFragment extends NaviFragment implements
        AudioPlayManager.PlayListener, ChatItemView_Audio.AudioClickListener {
    /**
     * Bundle key under which onSaveInstanceState stores the message list.
     */
    protected static final String KEY_MSG = "msg";
    protected MessageRecyclerAdapter adapter;
    /**
     * 放置ChatMessage列表
     */
    protected ArrayList<ISDPMessage> sdpMessages;
    /**
     * Not assigned in this class; onDestroy walks its children and dispatchTouchEvent reads its
     * focus and on-screen bounds.
     */
    protected RecyclerView mListView;
    /**
     * Created in initEvent; while it is null, dispatchTouchEvent skips gesture handling.
     */
    private ChatMotionEventManager chatMotionEventManager;
    /**
     * 放置Conversation
     */
    protected IConversation mConversation;

    protected String mConversationId;

    // 当前缩放比例
    private float lastScale;

    // 是否正在缩放
    protected boolean isOnZoom = false;

    /**
     * Font style captured in onActivityCreated; onFinish compares it with the current style to
     * decide whether to relaunch the app's launch activity.
     */
    private int oldFontStyleRes;

    /**
     * Created in initOtherParams over sdpMessages, with this fragment as its play listener.
     */
    protected AudioPlayManager mMultiAudioPlayerHelper;

    protected Toolbar mToolbar;

    public AbstractChatFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Looks up a picture key for each message in list order and keeps only the non-null results.
     * It returns null, not an empty list, when sdpMessages is null or empty, so callers must check
     * for null; a non-empty list with no pictures yields an empty list.
     */
    public List<PictureKeyMessage> getMessagesWithPicture() {
        if (sdpMessages != null && !sdpMessages.isEmpty()) {
            List<PictureKeyMessage> list = new ArrayList<>();
            for (ISDPMessage msg : sdpMessages) {
                PictureKeyMessage pictureKeyMessage = PictureKeyTableOperator
                        .getPictureKeyByMessage(msg);

                if (pictureKeyMessage != null) {
                    list.add(pictureKeyMessage);
                }
            }

            return list;
        }

        return null;
    }

    /**
     * If the font style changed while this screen was open, for example through the zoom gesture,
     * starts the app's launch intent with FLAG_ACTIVITY_CLEAR_TOP so the activities above it in
     * the task are cleared.
     */
    public void onFinish() {
        if (oldFontStyleRes != FontPref.getFontStyle()) {
            Intent intent = getActivity().getPackageManager()
                    .getLaunchIntentForPackage(getActivity().getPackageName());
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent); //redirect to main page
        }
        super.onDestroyView();
    }

    /**
     * Returns true, consuming the event, only while a zoom is in progress on the focused list;
     * otherwise it returns false so normal dispatch continues. Any exception is printed and
     * swallowed, and the method then returns false.
     */
    public boolean dispatchTouchEvent(MotionEvent event) {
        try {
            if (mListView.isFocused() && chatMotionEventManager != null) {
                chatMotionEventManager.onTouched(event);
                if (isOnZoom) {
                    return true;
                }
            }
            // Raw coordinates are screen based, matching getGlobalVisibleRect; e.g. a down at raw
            // (100, 900) is inside a frame of (0, 200, 1080, 1800) and reaches onTouchDown.
            int x = (int) event.getRawX();
            int y = (int) event.getRawY();
            Rect frame = new Rect();
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                mListView.getGlobalVisibleRect(frame);
                if (frame.contains(x, y)) {
                    onTouchDown(frame, x, y);
                }
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                mListView.getGlobalVisibleRect(frame);
                if (frame.contains(x, y)) {
                    onTouchUp(frame, x, y);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 初始化事件
     */
    protected void initEvent() {
        // Must run before touches arrive; dispatchTouchEvent uses the manager only once it is
        // non-null.
        chatMotionEventManager = new ChatMotionEventManager();
    }

    /**
     * 初始化其他参数
     */
    protected void initOtherParams(Bundle savedInstanceState) {
        // Uses whatever sdpMessages holds at this point, the last step of onActivityCreated.
        mMultiAudioPlayerHelper = new AudioPlayManager(sdpMessages);
        mMultiAudioPlayerHelper.setListener(this);
    }

    /**
     * 初始化视图
     */
    protected void initView() {
        // The layout inflated in onCreateView must contain R.id.toolbar, and the hosting activity
        // must implement ChatUIInterface or the cast below throws.
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mToolbar.setTitle(R.string.im_chat_view_history_msg);
        ((ChatUIInterface)getActivity()).setToolbar(mToolbar);
    }

    /**
     * 界面重新加载
     */
    protected void notifyDataSetChanged(){
        // Playback callbacks or a zoom can arrive before the adapter exists, so the refresh is
        // skipped then.
        if(adapter != null){
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Taken before any zoom changes the level, giving onFinish its baseline.
        oldFontStyleRes = FontPref.getFontStyle();
        // These run after the activity exists because initView casts the activity and reads the
        // inflated view.
        initView();
        initEvent();
        initOtherParams(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ActivityUtil.hideSoftInput(getActivity());
    }

    @Override
    public void onAudioClick(AudioItem item) {
        // Tapping the item that is already current only stops playback; tapping another item stops
        // the current one and starts the new one. E.g. with A playing, tapping A stops it, and
        // tapping B stops A and plays B.
        boolean differentItem = !item.equals(mMultiAudioPlayerHelper.getCurrentItem());
        AudioPlayManager.stopPlayback();
        if (differentItem) {
            mMultiAudioPlayerHelper.play(getActivity(), item);
        }
    }

    @Override
    public void onCompletePlay() {
        // Each playback callback redraws all rows so item views reflect the change.
        notifyDataSetChanged();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.im_chat_hisroty_msg_menu, menu);
        MenuItem menuItem = menu.findItem(R.id.chat_menu_search);
        ThemeUtils.setMenuIconFromSkin(menuItem,R.drawable.general_top_icon_search_android);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.im_chat_activity_chat_history, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops any playback, then calls refresh on each attached ChatItemView; only children
        // currently attached to the list are visited, not every adapter position.
        AudioPlayManager.stopPlayback();
        for (int i = 0, count = mListView.getChildCount(); i < count; i++) {
            View child = mListView.getChildAt(i);
            RecyclerView.ViewHolder holder = mListView.getChildViewHolder(child);
            if (holder.itemView instanceof ChatItemView) {
                ChatItemView chatItemView = ((ChatItemView) (holder.itemView));
                chatItemView.refresh();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handleResult;
        // The search item is consumed here; any other item goes to the superclass.
        if (item.getItemId() == R.id.chat_menu_search) {
            ChatHistoryMsgSearchActivity.start(getActivity(), mConversationId, 4099);
            handleResult = true;
        } else {
            handleResult = super.onOptionsItemSelected(item);
        }
        return handleResult;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Playback stops whenever the fragment pauses, not only when it is destroyed.
        AudioPlayManager.stopPlayback();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // State is saved only when a conversation id is set; the message list is stored as a
        // Serializable under KEY_MSG beside the id.
        if (!TextUtils.isEmpty(mConversationId)) {
            outState.putString("CONVERSATION_ID", mConversationId);
            outState.putSerializable(KEY_MSG, sdpMessages);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStartPlay() {
        notifyDataSetChanged();
    }

    @Override
    public void onStopPlay() {
        notifyDataSetChanged();
    }

    /**
     * Hooks for subclasses, called from dispatchTouchEvent with the list's global rectangle and
     * the raw coordinates of a down or up inside it; both are empty here.
     */
    protected void onTouchDown(Rect frame, int x, int y) {

    }

    protected void onTouchUp(Rect frame, int x, int y) {

    }

    /**
     * Adapts TouchGestureDetector callbacks to the fragment's zoom state and font level.
     */
    private class ChatMotionEventManager extends TouchGestureDetector {

        public ChatMotionEventManager() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        protected boolean onDoubleTouchTown() {
            handleOnDoubleTouchTown();
            return false;
        }

        @Override
        protected boolean onUp(float x, float y) {
            handleOnUp();
            // Zoom state is reset before the detector's own up handling runs.
            return super.onUp(x, y);
        }

        @Override
        protected boolean onZoom(float s, float e) {
            return handleOnZoom(s);
        }
    }

    /**
     * Starts a zoom: marks isOnZoom so dispatchTouchEvent consumes events, resets the baseline
     * scale to 1, cancels pending long presses on the list and turns on the adapter's multi-check
     * mode.
     */
    private void handleOnDoubleTouchTown() {
        isOnZoom = true;
        lastScale = 1;

        if (mListView != null) {
            mListView.cancelLongPress();

            // cancelPendingInputEvents exists only from API 19 (KitKat).
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                mListView.cancelPendingInputEvents();
            }
        }

        if (adapter != null) {
            adapter.setMultiCheck(true);
        }
    }

    /**
     * Ends a zoom so dispatchTouchEvent stops consuming events, and turns multi-check off.
     */
    private void handleOnUp() {
        isOnZoom = false;
        if (adapter != null) {
            adapter.setMultiCheck(false);
        }
    }

    /**
     * Steps the font level by at most one per call once the scale has moved more than 0.5 from the
     * last applied scale, and returns false only when the level changed. Example: lastScale 1 and
     * s 1.6 give dst 0.6 and level +1; from level 2 with max 4 it becomes 3, is saved and applied
     * to the activity theme, the list refreshes, a toast names the size and lastScale becomes 1.6.
     * An s of 1.3 gives dst 0.3 and no change.
     */
    private boolean handleOnZoom(float s) {
        float dst = s - lastScale;
        int oldFontLevel = FontPref.getFontStyleLevel();
        int max = FontPref.getMaxFontStyleLevel();
        int min = FontPref.getMinFontStyleLevel();
        int level = 0;
        if (dst > 0.5) {
            level = 1;
        } else if (dst < -0.5) {
            level = -1;
        }
        // A stored level of -1 blocks any change.
        if (oldFontLevel == -1) return true;

        int newFontLevel = oldFontLevel + level;
        // Clamped to [min, max]; at a limit the new level equals the old one and nothing is
        // applied.
        newFontLevel = newFontLevel > max ? max : newFontLevel;
        newFontLevel = newFontLevel < min ? min : newFontLevel;
        if(newFontLevel != oldFontLevel) {
            FontPref.setFontStyleLevel(newFontLevel);
            getActivity().getTheme().applyStyle(FontPref.getFontStyle(), true);
            notifyDataSetChanged();
            int fontStringId = FontSizeUtils.getFontSizeStringId(getResources(), newFontLevel);
            ToastUtils.display(getActivity(),fontStringId);
            // The new baseline means the next step needs another 0.5 past it, e.g. a scale of 2.1
            // or 1.1.
            lastScale = s;
            return false;
        }
        return true;
    }

    /**
     * Implemented by the hosting activity; initView casts to it to hand over the toolbar.
     */
    public interface ChatUIInterface{
        void setToolbar(Toolbar toolbar);
    }
}
