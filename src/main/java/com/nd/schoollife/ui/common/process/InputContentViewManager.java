/*
 * A comment input bar built on LinearLayout. It inflates its own layout, takes text with
 * emoticons, holds up to nine picked images and mentions members, then hands the composed text and
 * image paths to a send callback chosen by comment type. Callers use showCommentView, which adds
 * the view to the host container once, reconfigures limits and icons through initForType when the
 * type changes, and installs a callback. That callback starts a thread send service for COMMENT or
 * runs a PostTask for REPLY. Picker and member screens are started on the host activity, so its
 * results must be routed to onPhotosPicked, onImagesSelected or insertAtUser. The icon grid,
 * emoticon view and picked-image strip share one area, and each of the three toggles hides the
 * other two.
 */
package com.nd.schoollife.ui.common.process;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.Time;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.forum.bean.section.ForumSectionInfo;
import com.nd.android.mycontact.common.UserHelper;
import com.nd.android.sdp.common.photopicker.PhotoPickerActivity;
import com.nd.android.sdp.common.photopicker.PickerConfig;
import com.nd.android.sdp.common.photopicker.entity.PhotoPickerResult;
import com.nd.android.sdp.im.common.emotion.library.IEmotionEventV2;
import com.nd.android.sdp.im.common.emotion.library.view.EmotionAppcompatEditText;
import com.nd.android.sdp.im.common.emotion.library.view.EmotionView;
import com.nd.forum.ForumComponent;
import com.nd.schoollife.bussiness.UserLoader;
import com.nd.schoollife.bussiness.bean.ThreadInfoBean;
import com.nd.schoollife.common.utils.EventTracker;
import com.nd.schoollife.common.utils.NetworkUtil2;
import com.nd.schoollife.common.utils.InputKeyboardHelper;
import com.nd.schoollife.common.utils.ToastUtil2;
import com.nd.schoollife.ui.common.adapter.CommentIconAdapter;
import com.nd.schoollife.ui.common.base.listener.TaskResultListener;
import com.nd.schoollife.ui.common.helpers.ForumTextUtils;
import com.nd.schoollife.ui.common.helpers.TextSpanUtils;
import com.nd.schoollife.ui.common.task.CallStyle;
import com.nd.schoollife.ui.common.view.CustomCommentFilter;
import com.nd.schoollife.ui.community.activity.MemberActivity;
import com.nd.schoollife.ui.community.service.PostAndThreadSendService;
import com.nd.schoollife.ui.post.activity.ForumImageBrowserActivity;
import com.nd.schoollife.ui.post.panel.CommentInfoListener;
import com.nd.schoollife.ui.post.task.PostTask;
import com.nd.schoollife.ui.square.listener.OnItemViewClickListener;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import lib.dependency.nd.com.forumui.R;

import utils.ContentUtils;
import utils.wbAtUtils.WbAtView;

public class InputContentViewManager extends LinearLayout implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * 最大输入限制
     */
    private final int maxInputLength = 50;

    /**
     * Selects limits and behaviour. REPLY and NEWS_COMMENT allow 140 counted characters and show
     * the counter from 70. COMMENT allows 5000 and shows it from 4900. NEWS_COMMENT hides the more
     * button and gets no new send callback in showCommentView.
     */
    public enum COMMENT_TYPE {COMMENT, REPLY, NEWS_COMMENT}

    private final String fileUriPrefix = "file://";

    /**
     * Intent extra read by onImagesSelected after "RESULT_SELECTED_IMG", so when both are present
     * this key's list wins.
     */
    private final String selectedImgKey = "SELECTED_IMG";

    private final String imagePathsKey = "imagePaths";


    /**
     * Counter format string, loaded on the first updateWordCount and reused after that.
     */
    private String sendWordsTip;

    private LayoutInflater inflater;


    private String forumId;

    private String forumCategory;

    /**
     * Sent as text among the reply PostTask arguments.
     */
    private long postUid;

    /**
     * Built once from the edit box's text size and reinstalled as the only input filter on every
     * showCommentView.
     */
    private CustomCommentFilter commentFilter;

    /**
     * Optional gate and observer: canShow can veto showCommentView, while onShown and onHidden
     * follow the bar's visibility.
     */
    private CommentViewShowListener commentViewListener;

    private OnItemViewClickListener positionListener;

    /**
     * Set through setType (via applyCommentType) or restored from saved state; showCommentView
     * switches on it to pick the hint and the send callback.
     */
    private COMMENT_TYPE commentType;

    /**
     * Receives thread info from notifyCommentInfo; those calls are skipped while it is null.
     */
    private CommentInfoListener panelCallBack;

    /**
     * 保存状态的Tag
     */
    private final String savePicTagKey = "SAVE_PIC_TAG";
    /**
     * Bundle keys the four-argument constructor reads to restore the picked paths and the comment
     * type's enum name.
     */
    private final String saveTypeTagKey = "SAVE_TYPE_TAG";

    /**
     * Milliseconds taken at every tap on send, before the network and length checks, so it is
     * updated even when sending is refused.
     */
    private long beginTime;


    public String getCurrentForumCategory() {
        return forumCategory;
    }

    public long getBeginTime() {
        return beginTime;
    }

    /**
     * 是否正在发送
     */
    private boolean sending;

    /**
     * 输入框发送回调
     */
    public interface SendCommentCallback {
        /**
         * Receives the trimmed text, or a stock notice when only images were picked. It also
         * receives the manager's own selectedPaths list, which may be null.
         */
        public void onSend(String content, List<String> imagePaths);
    }

    /**
     * 评论面板可显示状态改变的回调
     */
    public interface CommentViewShowListener {
        /**
         * Returning false makes showCommentView stop before anything is made visible.
         */
        public boolean canShow();

        /**
         * Called at the end of every successful showCommentView.
         */
        public void onShown();

        /**
         * Called by hideCommentView only when the container actually held a child and was hidden.
         */
        public void onHidden();
    }

    // 正文输入框
    private EmotionAppcompatEditText contentEdit;

    // 更多 点击
    private ImageView moreButton;

    //表情
    private ImageView smileyButton;

    // 发送
    private TextView sendButton;

    // 已选图片数量
    private TextView picNumText;

    //选择图片
    private ImageView picAddButton;

    // 输入长度
    private TextView sendLengthText;

    /**
     * Action icons whose item positions onItemClick maps to the image picker and the member
     * chooser.
     */
    private GridView iconGrid;
    private EmotionView smileyView;

    /**
     * 已选图片的总容器
     */
    private LinearLayout selectedContainer;

    /**
     * 添加图片 删除图片 的容器
     */
    private LinearLayout picContainer;

    private CommentIconAdapter iconAdapter;

    /**
     * 图片选择器返回的图片路径列表
     */
    private ArrayList<String> selectedPaths;

    /**
     * 字数计数器
     */
    private WordCountWatcher wordWatcher;

    private SendCommentCallback sendCallback;

    private Activity activity;

    private InputKeyboardHelper keyboardHelper;

    /**
     * Maps each displayed path to its thumbnail view, so refreshPicGrid adds views only for new
     * paths and removes views whose path left the list; created lazily there.
     */
    private HashMap<String, View> selectedPicViews;

    private View rootView;

    private View commentView;

    private ViewGroup container;

    private TaskResultListener parentCallback;

    /**
     * Counted-character limit, set only in initForType and 0 until that runs. Used for the
     * counter, the send check and the mention length check.
     */
    private int maxWords;

    /**
     * Count at or above which WordCountWatcher shows the counter.
     */
    private int warnWords;

    /**
     * Last count from updateWordCount; onClick compares it with maxWords before sending.
     */
    private int currentWordCount = 0;

    /**
     * Added by appendPendingPic only when non-empty.
     */
    private String pendingImagePath;

    /**
     * Plain layout constructor: inflates nothing and sets none of the fields.
     */
    public InputContentViewManager(Context context) {
        super(context);
    }

    public InputContentViewManager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Same as the full constructor with no saved state.
     */
    public InputContentViewManager(Activity activity, ViewGroup container, TaskResultListener callback) {
        this(activity, container, callback, null);
    }

    /**
     * Builds the whole bar. It inflates into this layout, looks up every child view, then creates
     * the word watcher and keyboard helper before bindListeners, which registers the watcher on
     * the edit box. Only after that does it restore saved picks and type.
     */
    public InputContentViewManager(Activity activity, ViewGroup container, TaskResultListener callback, Bundle saveState) {
        this(activity);
        this.activity = activity;
        this.container = container;
        this.parentCallback = callback;

        if (inflater == null)
            inflater = LayoutInflater.from(this.activity);

        // With a non-null root, inflate attaches the layout and returns the root, so rootView is
        // this LinearLayout. That same object is what initForType returns and showCommentView adds
        // to the container.
        rootView = inflater.inflate(R.layout.forum_common_comment, this);
        picNumText = (TextView) rootView.findViewById(R.id.tv_post_pic_num);

        sendLengthText = (TextView) rootView.findViewById(R.id.tv_post_send_length);
        sendButton = (TextView) rootView.findViewById(R.id.btn_common_comment_send);
        moreButton = (ImageView) rootView.findViewById(R.id.iv_common_comment_more);
        smileyButton = (ImageView) rootView.findViewById(R.id.iv_common_comment_smiley);
        picAddButton = (ImageView) rootView.findViewById(R.id.iv_common_comment_pic_add);
        contentEdit = (EmotionAppcompatEditText) rootView.findViewById(R.id.set_common_comment_content);
        iconGrid = (GridView) rootView.findViewById(R.id.gv_common_comment_icons);
        smileyView = (EmotionView) rootView.findViewById(R.id.sv_common_comment_smiley);

        selectedContainer = (LinearLayout) rootView.findViewById(R.id.ll_common_comment_selected);
        picContainer = (LinearLayout) rootView.findViewById(R.id.ll_common_comment_pic_selected);

        // Must exist before bindListeners, which adds it to the edit box as a text listener.
        wordWatcher = new WordCountWatcher();

        keyboardHelper = new InputKeyboardHelper(this.activity);

        bindListeners();

        // Restores the picked paths and the type from their bundle keys. refreshPicGrid also opens
        // the picture strip.
        if (saveState != null) {
            this.selectedPaths = saveState.getStringArrayList(savePicTagKey);
            commentType = COMMENT_TYPE.valueOf(saveState.getString(saveTypeTagKey));
            refreshPicGrid();
        }
    }

    /**
     * 更新已选图片的数量
     *
     * @param num
     */
    private void updatePicNum(int num) {
        // Fills the format with the picked count and the free slots, e.g. 3 picked of 9 gives (3,
        // 6).
        String format = activity.getString(R.string.forum_post_select_pic_num);
        picNumText.setText(String.format(format, num, MAX_PIC_COUNT - num));
    }


    /**
     * Cap passed to the picker; refreshPicGrid hides the add button once the picked count equals
     * it.
     */
    private int MAX_PIC_COUNT = 9;

    /**
     * 更新发送框输入的字数
     *
     * @param content
     */
    private void updateWordCount(String content) {
        // Counts with ForumTextUtils.getCharCount rather than String.length, then colours only the
        // part before the first '/' of the formatted tip. The legal colour applies while the count
        // is below maxWords; at or above it the illegal colour applies. The tip must contain '/',
        // since its index is the span end.
        currentWordCount = TextUtils.isEmpty(content) ? 0 : ForumTextUtils.getCharCount(content);
        if (sendWordsTip == null)
            sendWordsTip = activity.getString(R.string.forum_post_send_words_tip);
        String words = String.format(sendWordsTip, currentWordCount, maxWords);
        SpannableString wordSpan = new SpannableString(words);
        int lenIndex = words.indexOf('/');
        if (currentWordCount < maxWords) {
            ForegroundColorSpan foregroundSpan = new ForegroundColorSpan(getResources().getColor(R.color.forum_sl_cor_post_send_word_length_legal));
            wordSpan.setSpan(foregroundSpan, 0, lenIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            ForegroundColorSpan foregroundSpan = new ForegroundColorSpan(getResources().getColor(R.color.forum_sl_cor_post_send_word_length_illegal));
            wordSpan.setSpan(foregroundSpan, 0, lenIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        sendLengthText.setText(wordSpan);
    }

    /**
     * Ignores a null or empty list; otherwise opens the browser at pos with request code 101,
     * whose result goes to the host activity.
     */
    private void openImageBrowser(ArrayList<String> imagePath, int pos) {
        if (imagePath == null || imagePath.isEmpty())
            return;
        ForumImageBrowserActivity.start(activity, imagePath, true, pos, true, 101, true);
    }

    /**
     * Sets the icons, limits and more-button visibility for the type, then empties the edit box
     * and removes every picked thumbnail. applyCommentType then records the type and resets the
     * keyboard, send state and panels. NEWS_COMMENT leaves the adapter's icons as they were.
     * Returns rootView, which is this layout itself.
     */
    private View initForType(COMMENT_TYPE type) {

        switch (type) {
            case REPLY:
                iconAdapter.setIcons(InputContentIconsManager.INSTANCE.getIcon(activity, COMMENT_TYPE.REPLY));
                iconAdapter.notifyDataSetChanged();
                maxWords = 140;
                warnWords = 70;
                setMoreButtonVisible(true);
                break;
            case COMMENT:
                iconAdapter.setIcons(InputContentIconsManager.INSTANCE.getIcon(activity, COMMENT_TYPE.COMMENT));
                iconAdapter.notifyDataSetChanged();
                maxWords = 5000;
                warnWords = 4900;
                setMoreButtonVisible(true);
                break;
            case NEWS_COMMENT:
                maxWords = 140;
                warnWords = 70;
                setMoreButtonVisible(false);
                break;
        }

        //重新初始化输入框和图片选择
        contentEdit.setText(null);
        if (selectedPaths != null) {
            selectedPaths.clear();
        }

        if (null != selectedPicViews) {
            List<String> paths = new ArrayList<String>();
            paths.addAll(selectedPicViews.keySet());
            for (String key : paths) {
                selectedContainer.removeView(selectedPicViews.get(key));
            }
            selectedPicViews.clear();
        }

        // The list was just cleared, so when it exists this always shows zero picked and nine
        // free.
        if (selectedPaths != null) {
            updatePicNum(selectedPaths.size());
        }

        applyCommentType(type);

        return rootView;
    }

    /**
     * Only switches between VISIBLE and GONE; an INVISIBLE button is left as it is.
     */
    private void setMoreButtonVisible(boolean visible) {
        if (visible) {
            if (moreButton.getVisibility() == GONE) {
                moreButton.setVisibility(VISIBLE);
            }
        } else {
            if (moreButton.getVisibility() == VISIBLE) {
                moreButton.setVisibility(GONE);
            }
        }
    }

    /**
     * Builds a camera file path under external storage DCIM/Camera, creating the folder if needed.
     * The file name is IMG_ plus the local date and time to the second, then ".jpg".
     */
    private String getSotrePath() {
        Time t = new Time();
        t.setToNow();
        String filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/DCIM/Camera/";
        File file = new File(filePath);
        if (!file.isDirectory()) {
            file.mkdirs();
        }
        filePath += "IMG_" + t.format("%Y%m%d_%H%M%S") + ".jpg";
        return filePath;
    }

    /**
     * 初始化监听器
     */
    private void bindListeners() {

        sendButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        smileyButton.setOnClickListener(this);
        contentEdit.setOnClickListener(this);
        picAddButton.setOnClickListener(this);
        iconGrid.setOnItemClickListener(this);
        rootView.setOnClickListener(this);

        iconAdapter = new CommentIconAdapter(activity);
        iconAdapter.setIcons(InputContentIconsManager.INSTANCE.getIcon(activity, COMMENT_TYPE.COMMENT));
        iconGrid.setAdapter(iconAdapter);
        contentEdit.addTextChangedListener(wordWatcher);

        // The emoticon send callback does nothing, so emoticons only reach the bar through the
        // edit box passed here.
        smileyView.init(6, new IEmotionEventV2() {
            @Override
            public void onEmotionSend(String s, int i, int i1, long l) {

            }
        }, contentEdit);
        // Needs the edit box's text size, so it is built after the view lookups.
        commentFilter = new CustomCommentFilter(activity, contentEdit.getTextSize());
    }

    /**
     * Chooses between two routes by ForumComponent.PROPERTY_AT_IM_STYLE: an IM contact-choose page
     * through AppFactory, or MemberActivity with the forum id. Both use request code 102.
     * insertAtUser reads "uid" for the first route and "user_name" and "user_id" for the second.
     */
    private void openMemberChooser() {
        if (ForumComponent.PROPERTY_AT_IM_STYLE) {
            PageUri pageUri = new PageUri("cmp://com.nd.social.im/contact_choose");
            AppFactory.instance().goPageForResult(pageUri, new ICallBackListener() {
                @Override
                public Activity getActivityContext() {
                    return activity;
                }

                @Override
                public int getRequestCode() {
                    return 102;
                }
            });
        } else {
            Intent intent = new Intent(activity, MemberActivity.class);
            intent.putExtra("LONG_TEAM_OR_COMMUNITY_ID", forumId);
            intent.putExtra("choose_member", true);
            activity.startActivityForResult(intent, 102);
        }
    }

    private void switchSmileyPanel() {
        toggleSmileyPanel();
    }

    /**
     * Caps the picker at MAX_PIC_COUNT and preselects the current paths. The picker shows the
     * camera and no videos, and is started with request code 103. onPhotosPicked replaces
     * selectedPaths with the result list.
     */
    private void openPicPicker() {
        PickerConfig pickerConfig = new PickerConfig.Builder()
                .setMaxCount(MAX_PIC_COUNT)
                .setChooseImages(selectedPaths)
                .setShowCamera(true) // 显示相机
                .setVideo(false) // 不显示视频
                .setDoneTextRes(R.string.forum_finish) // 自定义完成按钮文字
                .build();

        PhotoPickerActivity.startWithConfig(activity, 103, pickerConfig);
    }

    /**
     * 刷新编辑框 图片数量 图片列表
     */
    private void refreshPicGrid() {

        showPicPanel();

        if (null == selectedPicViews) {
            selectedPicViews = new HashMap<String, View>();
        }

        // 移除删掉的已选图片
        List<String> paths = new ArrayList<String>();
        paths.addAll(selectedPicViews.keySet());
        for (final String path : paths) {
            if (!selectedPaths.contains(path)) {
                selectedContainer.removeView(selectedPicViews.get(path));
                selectedPicViews.remove(path);
            }
        }

        int selectedCount = selectedPaths.size();
        if (selectedCount == MAX_PIC_COUNT) {
            picAddButton.setVisibility(GONE);
        } else {
            picAddButton.setVisibility(View.VISIBLE);
        }
        // 添加图片
        for (int i = 0; i < selectedCount; i++) {
            final String path = selectedPaths.get(i);
            if (!selectedPicViews.containsKey(path)) {
                int currentCount = selectedContainer.getChildCount();
                // Inserting before the last child keeps whatever view ends the row in last place.
                // With no children the index is -1, which addView treats as append.
                int index = currentCount - 1; // 插入到最后一个子View之前
                View pic = inflater.inflate(R.layout.forum_common_comment_pic_selected, null);
                ImageView picIcon = (ImageView) pic.findViewById(R.id.iv_comment_selected);
                // Removes this thumbnail, its path and its map entry, then refreshes the count.
                // The add button is shown again because the count is now below the cap.
                pic.findViewById(R.id.iv_comment_selected_del).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 移除点击的已选图片
                        selectedContainer.removeView(selectedPicViews.get(path));
                        selectedPaths.remove(path);
                        selectedPicViews.remove(path);
                        updatePicNum(selectedPaths.size());

                        picAddButton.setVisibility(VISIBLE);
                    }
                });
                DisplayImageOptions options = new DisplayImageOptions.Builder()
                        .cacheOnDisk(true).considerExifParams(true)
                        .build();
                // Loads the local file with disk caching, honouring EXIF orientation so rotated
                // photos display upright.
                ImageLoader.getInstance().displayImage(fileUriPrefix + path, picIcon, options);

                picIcon.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Looks the index up at click time, because deletions shift positions
                        // after the view was created.
                        openImageBrowser(selectedPaths, selectedPaths.indexOf(path));
                    }
                });
                selectedPicViews.put(path, pic);
                selectedContainer.addView(pic, index);
            }
        }
        updatePicNum(selectedCount);
    }

    /**
     * 显示/隐藏图标选择面板
     */
    public void toggleIconsPanel() {

        // 如果表情面板正显示，就先隐藏表情面板
        if (smileyView.getVisibility() == VISIBLE) {
            smileyView.setVisibility(GONE);
        }

        if (picContainer.getVisibility() == VISIBLE) {
            picContainer.setVisibility(GONE);
        }
        // 切换gridview的显示状态
        if (iconGrid.getVisibility() == View.GONE) {
            iconGrid.setVisibility(View.VISIBLE);
        } else {
            iconGrid.setVisibility(View.GONE);
        }
    }

    /**
     * 添加选择图片
     *
     * @param data
     */
    public void appendPendingPic(Intent data) {

        if (null == selectedPaths) {
            selectedPaths = new ArrayList<String>();
        }
        if (!TextUtils.isEmpty(pendingImagePath)) {
            selectedPaths.add(pendingImagePath);
            refreshPicGrid();
        }
    }

    public void notifyCommentInfo(ThreadInfoBean bean) {
        if (null != panelCallBack) {
            panelCallBack.updateCommentInfo(bean);
        }
    }

    /**
     * Ignored while sending. resetSendState also clears the edit box, so applying a type always
     * starts from empty text.
     */
    public void applyCommentType(COMMENT_TYPE type) {
        // 发送中布局不会有操作
        if (sending)
            return;
        setType(type);
        hideKeyboard();
        resetSendState();
        hideAllPanels();
    }

    /**
     * The type passed here reaches commentType only through initForType, which runs on first use
     * or when the type changes. Reopening with the current type keeps any typed text but still
     * drops the picked images. The hint and the callback are then chosen from commentType, and the
     * callback captures the reply target, post and section arguments.
     */
    public void showCommentView(final COMMENT_TYPE type, final long uid, String userName, final String postId,
                                final String postTitle, final long floor, final ForumSectionInfo sectionInfo) {
        // 发送中布局不会有操作
        if (sending)
            return;

        if (container == null || (commentViewListener != null && !commentViewListener.canShow()))
            return;

        container.setVisibility(View.VISIBLE);

        // The view is inflated and added to the container only once. Later calls reuse it, and
        // initForType runs again only when the requested type differs from the current one.
        if (commentView == null) {
            commentView = initForType(type);
            container.addView(commentView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        } else if (type != commentType) {
            initForType(type);
        }
        commentView.setVisibility(View.VISIBLE);

        // 清除已选图片
        if (selectedPaths != null) {
            if (!selectedPaths.isEmpty()) {
                selectedPaths.clear();
                refreshPicGrid();
            }
        }
        // Final copy of userName so the anonymous callback can capture it, since the parameter is
        // not final.
        final String replyToName = userName;
        String hint = "";
        hideAllPanels();

        // Re-binds the emoticon view to the edit box on every show.
        smileyView.init(6, new IEmotionEventV2() {
            @Override
            public void onEmotionSend(String s, int i, int i1, long l) {

            }
        }, contentEdit);
        contentEdit.setFilters(new InputFilter[]{commentFilter});
        //根据评论类型提供不同的回调接口
        switch (commentType) {
            // The COMMENT callback starts the send service with the application context and resets
            // the input, which hides the container. It then calls showCommentView again with blank
            // reply fields, showing the container once more with a fresh callback for the same
            // post.
            case COMMENT:
                hint = activity.getString(R.string.forum_comment_content_hint_comment);
                setSendCommentResult(new SendCommentCallback() {
                    public void onSend(String content, List<String> imagePaths) {
                        ArrayList<String> images = null;
                        try {
                            images = imagePaths != null ? (ArrayList<String>) imagePaths : null;
                        } catch (Exception e) {
                        }
                        PostAndThreadSendService.startThreadSend(activity.getApplicationContext(),
                                null, forumId, content, images,
                                postId);
                        resetInput(true);
                        showCommentView(COMMENT_TYPE.COMMENT, 0, "", postId,
                                "", 0, sectionInfo);
                    }
                });
                break;
            // The hint is the reply label, "@", then the name, and stays empty without a name. The
            // callback prefixes the content with a mention tag built from replyToName and uid,
            // then ":". It runs PostTask with seven arguments, or ten when section info supplies
            // scope fields. setSendingState then locks the bar until resetSendState is called.
            case REPLY:

                if (!TextUtils.isEmpty(userName)) {
                    hint = activity.getString(R.string.forum_str_do_reply) + "@" + userName;
                }

                setSendCommentResult(new SendCommentCallback() {
                    public void onSend(String content, List<String> imagePaths) {

                        EventTracker.getInstance().onEvent(getContext(), "social_forum_action_reply");
                        if (!TextUtils.isEmpty(replyToName)) {
                            String userName = WbAtView.getMTagString(replyToName, uid);
                            content = userName + ":" + content;
                        }
                        if (sectionInfo != null) {
                            new PostTask(activity, 13,
                                    CallStyle.CALL_STYLE_SUBMIT, parentCallback).executeTask(
                                    new String[]{postId, content, floor + "", postTitle, forumCategory,
                                            forumId, postUid + "", sectionInfo.getCerMark(), sectionInfo.getScopeType(), sectionInfo.getScopeId()});
                        } else {
                            new PostTask(activity, 13,
                                    CallStyle.CALL_STYLE_SUBMIT, parentCallback).executeTask(new String[]{postId, content, floor + "", postTitle, forumCategory,
                                    forumId, postUid + ""});
                        }
                        // 禁用发送按钮 本次回复中 不可再次点击发送
                        setSendingState();
                    }
                });
                break;

            default:
                break;
        }
        // The hint is empty for NEWS_COMMENT and for a REPLY with no name.
        getEditText().setHint(hint);
        getEditText().setEnabled(true);
        if (commentViewListener != null) {
            commentViewListener.onShown();
        }
    }

    /**
     * resetSendState runs first so sending is false; otherwise hideCommentView would return early
     * and the view would stay shown.
     */
    public void resetInput(boolean isHideCommentView) {
        resetSendState();
        if (null != keyboardHelper)
            keyboardHelper.hideSoftInput(getEditText());
        if (isHideCommentView) {
            hideCommentView();
        }
    }

    public void showPicPanel() {
        if (picContainer.getVisibility() == GONE) {
            picContainer.setVisibility(VISIBLE);
        }
        if (iconGrid.getVisibility() == VISIBLE) {
            iconGrid.setVisibility(GONE);
        }
        if (smileyView.getVisibility() == VISIBLE) {
            smileyView.setVisibility(GONE);
        }
    }

    /**
     * Resolves the chosen member's display name and id, builds a mention tag and inserts it as a
     * span. If the current text plus the tag measures over maxWords, it shows a toast with the
     * limit instead. A "uid" that fails to parse leaves the id at 0. An uncached user is replaced
     * by a bare User carrying only that id.
     */
    public void insertAtUser(Intent data) {
        // 先隐藏所有面板
        hideAllPanels();

        if (data != null) {
            String userName = null;
            long userId = 0;
            if (ForumComponent.PROPERTY_AT_IM_STYLE) {
                // 返回的是uid
                String uidStr = data.getStringExtra("uid");
                try {
                    userId = Long.parseLong(uidStr);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                User user = UserLoader.getCachedUser(userId);
                if (user == null) {
                    user = new User();
                    user.setUid(userId);
                }
                userName = UserHelper.getUserDisplayName(user);
            } else {
                userName = data.getStringExtra("user_name");
                userId = data.getLongExtra("user_id", 0);
            }
            if (!TextUtils.isEmpty(userName)) {
                String userNameSpecial = WbAtView.getMTagString(userName, userId);
                String text = contentEdit.getText() + userNameSpecial;
                if (ForumTextUtils.measureTextWidth(text, true, maxWords)[0] > maxWords) {
                    String failed = String.format(activity.getResources().getString(R.string.forum_post_conmment_auto_cut), maxWords);
                    ToastUtil2.showToast(activity, failed);
                } else {
                    TextSpanUtils.insertAtSpan(activity, userNameSpecial, contentEdit);
                }
            }

        }
    }

    /**
     * Closes the icon grid and the picture strip first, then flips the emoticon view between shown
     * and hidden.
     */
    public void toggleSmileyPanel() {
        // 如果图标面板正显示，就先隐藏
        if (iconGrid.getVisibility() == VISIBLE) {
            iconGrid.setVisibility(GONE);
        }
        if (picContainer.getVisibility() == VISIBLE) {
            picContainer.setVisibility(GONE);
        }
        if (smileyView.getVisibility() == GONE) {
            smileyView.setVisibility(VISIBLE);
        } else {
            smileyView.setVisibility(GONE);
        }
    }

    /**
     * The second extra overrides the first. If neither is present, the previous list is kept and
     * redrawn. A GIF over 5 * 1024 * 1024 = 5,242,880 bytes triggers one toast, but the file stays
     * in the list.
     */
    public void onImagesSelected(Intent data) {
        if (data == null) {
            return;
        }
        if (data.hasExtra("RESULT_SELECTED_IMG")) {
            selectedPaths = data.getStringArrayListExtra("RESULT_SELECTED_IMG");
        }
        if (data.hasExtra(selectedImgKey)) {
            selectedPaths = data.getStringArrayListExtra(selectedImgKey);
        }
        if (null != selectedPaths) {
            for (String path : selectedPaths) {
                File f = new File(path);
                boolean isOversizedGif = ForumTextUtils.isGifUrl(path) && (f.length() > 5 * 1024 * 1024);
                if (isOversizedGif) {
                    ToastUtil2.showToastRes(activity, R.string.forum_gif_file_exceed_limit);
                    // Stops at the first oversized GIF, so several of them still produce only one
                    // toast.
                    break;
                }
            }
            refreshPicGrid();
        }
    }

    /**
     * 隐藏所有面板
     */
    public void hideAllPanels() {
        if (iconGrid.getVisibility() == VISIBLE) {
            iconGrid.setVisibility(GONE);
        }
        if (smileyView.getVisibility() == VISIBLE) {
            smileyView.setVisibility(GONE);
        }
        if (picContainer.getVisibility() == VISIBLE) {
            picContainer.setVisibility(GONE);
        }
    }

    /**
     * Takes the path list from the PhotoPickerResult parcel under "SELECTED_PHOTOS_V2" and applies
     * the same single-toast GIF size check as onImagesSelected.
     */
    public void onPhotosPicked(Intent data) {
        if (data == null) {
            return;
        }
        selectedPaths = ((PhotoPickerResult) data.getParcelableExtra("SELECTED_PHOTOS_V2")).getPathList();
        if (null != selectedPaths) {
            for (String path : selectedPaths) {
                File f = new File(path);
                boolean isOversizedGif = ForumTextUtils.isGifUrl(path) && (f.length() > 5 * 1024 * 1024);
                if (isOversizedGif) {
                    ToastUtil2.showToastRes(activity, R.string.forum_gif_file_exceed_limit);
                    break;
                }
            }
            refreshPicGrid();
        }
    }

    /**
     * Ignored while sending. The keyboard is always hidden, but the container is hidden and the
     * listener told only when the container holds at least one child.
     */
    public void hideCommentView() {

        if (sending) {
            return;
        }
        hideKeyboard();
        if (container != null && container.getChildCount() > 0) {
            container.setVisibility(View.GONE);
            if (commentViewListener != null) {
                commentViewListener.onHidden();
            }
        }
    }

    /**
     * Re-enables the send button and edit box and restores the send label. Clearing the text also
     * makes the watcher recount to zero and hide the counter.
     */
    public void resetSendState() {
        sendButton.setEnabled(true);
        sendButton.setText(activity.getString(R.string.forum_comment_sendbtn_send));
        sending = false;
        contentEdit.setEnabled(true);
        contentEdit.setText("");
    }

    /**
     * Locks the button and edit box but keeps the text. Together with onInterceptTouchEvent this
     * blocks every input until resetSendState.
     */
    public void setSendingState() {
        sendButton.setEnabled(false);
        sendButton.setText(activity.getString(R.string.forum_comment_sendbtn_sending));
        sending = true;
        contentEdit.setEnabled(false);
    }

    public EmotionAppcompatEditText getEditText() {
        return contentEdit;
    }

    public CommentInfoListener getPanelUpdateCallBack() {
        return panelCallBack;
    }

    public OnItemViewClickListener getPositionListener() {
        return positionListener;
    }

    public long getPostUid() {
        return postUid;
    }

    public COMMENT_TYPE getType() {
        return commentType;
    }

    /**
     * Closes all panels before raising the soft keyboard so the two never stack.
     */
    public void showKeyboard() {
        if (sending) {
            return;
        }
        if (keyboardHelper != null && getEditText() != null) {
            hideAllPanels();
            keyboardHelper.showSoftInput(getEditText());
        }
    }

    public void hideKeyboard() {
        if (keyboardHelper != null && getEditText() != null) {
            keyboardHelper.hideSoftInput(getEditText());
        }
    }

    /**
     * Send flow: take the timestamp, check the network, then refuse counts strictly above
     * maxWords. The text is then trimmed. Empty text with no pictures is refused with a toast.
     * Empty text with pictures becomes a stock notice, and other text has typed mentions converted
     * by ContentUtils.replaceAllInputAt. With no callback set, nothing is sent and no state
     * changes.
     */
    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.btn_common_comment_send) { // 发送

            beginTime = System.currentTimeMillis();
            if (NetworkUtil2.isNetworkAvailable(activity)) {
                if (currentWordCount > maxWords) {
                    String template = activity.getResources()
                            .getString(R.string.forum_post_content_max);
                    String message = String.format(template, maxWords);
                    ToastUtil2.showToast(activity, message);
                    return;
                }
                String content = contentEdit.getText().toString().trim();
                if (TextUtils.isEmpty(content)) { // 禁止发送空的评论
                    if (selectedPaths == null || selectedPaths.isEmpty()) {
                        ToastUtil2.showToastRes(activity, R.string.forum_post_content_not_null);
                        return;
                    } else {
                        String noticeInfo = activity.getResources().getString(R.string.forum_just_share_images);
                        content = noticeInfo;
                    }
                } else {
                    content = ContentUtils.replaceAllInputAt(content);
                }

                if (sendCallback != null) {
                    content.replaceAll("\n", "");
                    sendCallback.onSend(content, selectedPaths);
                }

            } else {
                ToastUtil2.showToast(activity, activity.getString(R.string.forum_network_error));
            }

        } else if (i == R.id.iv_common_comment_more) { // 选项
            // Hides the keyboard before toggling the grid so both do not take the screen at once.
            keyboardHelper.hideSoftInput(contentEdit);
            toggleIconsPanel();

        } else if (i == R.id.set_common_comment_content) {
            // Tapping the edit box brings up input and closes every panel, so the keyboard
            // replaces them.
            keyboardHelper.requestInput(contentEdit);
            hideAllPanels();

        } else if (i == R.id.iv_common_comment_pic_add) { // 添加图片
            openPicPicker();

        } else if (i == R.id.iv_common_comment_smiley) { //表情
            keyboardHelper.hideSoftInput(contentEdit);
            switchSmileyPanel();
        }
    }

    /**
     * Returning true while sending sends every touch to this layout itself, so its buttons and
     * edit box receive none.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return sending;
    }

    /**
     * For COMMENT, position 0 handles pictures. With the strip hidden and nothing picked, it opens
     * the picker. With the strip hidden and pictures picked, it only shows the strip. With the
     * strip already shown, it opens the picker. The grid is closed afterwards. For other types
     * position 0, and position 1 for every type, opens the member chooser.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        switch (position) {
            //图片选择器
            case 0:
                if (COMMENT_TYPE.COMMENT == commentType) {
                    if (picContainer.getVisibility() == GONE) {
                        if (null == selectedPaths || selectedPaths.isEmpty()) {
                            openPicPicker();
                        } else {
                            picContainer.setVisibility(VISIBLE);
                        }
                    } else {
                        openPicPicker();
                    }
                    if (iconGrid.getVisibility() == VISIBLE) {
                        iconGrid.setVisibility(GONE);
                    }
                } else {
                    openMemberChooser();
                }
                break;
            //@好友
            case 1:
                openMemberChooser();
                break;
            default:
                break;
        }
    }

    public void setCurrentForumCategory(String category) {
        this.forumCategory = category;
    }

    public void setForumId(String forumId) {
        this.forumId = forumId;
    }

    public void setOnCommentViewShowListener(CommentViewShowListener commentViewShowListener) {
        this.commentViewListener = commentViewShowListener;
    }

    public void setPanelUpdateCallBack(CommentInfoListener panelCallBack) {
        this.panelCallBack = panelCallBack;
    }

    public void setPositionListener(OnItemViewClickListener positionListener) {
        this.positionListener = positionListener;
    }

    public void setPostUid(long postUid) {
        this.postUid = postUid;
    }

    public void setSendCommentResult(SendCommentCallback callback) {
        this.sendCallback = callback;
    }

    public void setType(COMMENT_TYPE type) {
        this.commentType = type;
    }

    /**
     * Recounts on every edit and shows the counter only at or above warnWords; for a reply, 69
     * characters keeps it hidden and 70 shows it.
     */
    private class WordCountWatcher implements TextWatcher {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            updateWordCount(s.toString());
            if (currentWordCount >= warnWords) {
                if (sendLengthText.getVisibility() == GONE) {
                    sendLengthText.setVisibility(View.VISIBLE);
                }
            } else {
                if (sendLengthText.getVisibility() == View.VISIBLE) {
                    sendLengthText.setVisibility(View.GONE);
                }
            }
        }
    }

}
