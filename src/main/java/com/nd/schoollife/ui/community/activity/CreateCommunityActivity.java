/*
 * Screen for creating a forum section: the user picks an avatar image, enters a name and intro,
 * chooses up to five tags from a paged tag list and one category, then submits. Tag pages and
 * categories are fetched asynchronously through SectionTask, and their callbacks fill a grid and
 * an expandable list. The tag selection lives in selectedSignModel, which the candidate grid, the
 * selected-tags grid and the delete dialog all share. The avatar goes from a pop-up menu through
 * either the camera helper or the photo picker back into onActivityResult, and PhotoCapturer keeps
 * the cropped result that submit reads later. The commit button runs validateInput and then
 * submit, which on success closes the screen and broadcasts the new section.
 */
package com.nd.schoollife.ui.community.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Toast;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.android.forum.bean.section.ForumCategoryList;
import com.nd.android.forum.bean.section.ForumSectionInfo;
import com.nd.android.forum.bean.tag.ForumTagInfo;
import com.nd.android.forum.bean.tag.ForumTagList;
import com.nd.android.sdp.common.photopicker.PhotoPickerActivity;
import com.nd.android.sdp.common.photopicker.PickerConfig;
import com.nd.android.sdp.common.photopicker.entity.PhotoPickerResult;
import com.nd.forum.ForumComponent;
import com.nd.schoollife.common.utils.EventTracker;
import com.nd.schoollife.common.utils.NetworkUtil2;
import com.nd.schoollife.common.utils.ActivityTracker;
import com.nd.schoollife.common.utils.ImageUtil;
import com.nd.schoollife.common.utils.log.Logger2;
import com.nd.schoollife.common.utils.ToastUtil2;
import com.nd.schoollife.ui.common.activity.BaseSchoollifeActivity;
import com.nd.schoollife.ui.common.helpers.ForumTextUtils;
import com.nd.schoollife.ui.common.helpers.ForumUiHelper;
import com.nd.schoollife.ui.common.helpers.PhotoCapturer;
import com.nd.schoollife.ui.common.task.CallStyle;
import com.nd.schoollife.ui.common.view.CircleImageView;
import com.nd.schoollife.ui.community.adapter.CategoryExpandableAdapter;
import com.nd.schoollife.ui.community.adapter.TagCheckAdapter;
import com.nd.schoollife.ui.community.adapter.TagList;
import com.nd.schoollife.ui.community.adapter.TagTextAdapter;
import com.nd.schoollife.ui.community.section.SectionTask;
import com.nd.schoollife.ui.team.view.ExEditText;
import com.nd.schoollife.ui.team.view.ExtCheckButton;
import com.nd.schoollife.ui.team.view.PopMenuActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import lib.dependency.nd.com.forumui.R;

public class CreateCommunityActivity extends BaseSchoollifeActivity implements GestureDetector.OnGestureListener {

    /**
     * Used both as the log tag and as the key ActivityTracker checks before the asynchronous
     * callbacks show error toasts.
     */
    public final static String TAG = CreateCommunityActivity.class.getSimpleName();
    /*** 选中的标签集合 */
    private TagList selectedSignModel = null;
    /*** 获取到的标签集合*/
    private TagList signModel = null;
    /*** 获取版块分类的可伸缩列表 */
    private ExpandableListView typeListView;
    private CategoryExpandableAdapter categoryAdapter;

    /*** 已展开的一级分类位置集合*/
    private Set<Integer> expandedGroups = new HashSet<Integer>();
    /*** 标签列表请求分页页码*/
    private int pageIndex = 0;
    /*** 社区标签总数量*/
    private int totalSignCount = 0;
    /*** 开始时间*/
    private long startTime = 0;

    private GestureDetector gestureDetector;
    /*** 滑动界面时收起键盘用*/
    private InputMethodManager inputMethodManager;

    /**
     * initListeners attaches this one instance to all three buttons, so it must be created in
     * onInitialize before that runs, or the buttons get a null listener.
     */
    ButtonClickListener clickListener = null;
    PasteLimitListener pasteListener = null;

    @Override
    protected View createHeaderView(Context context) {
        // Records when the screen was built; the commit and next-tags buttons reset it. Returning
        // null gives the screen no header view.
        startTime = System.currentTimeMillis();
        return null;
    }

    @Override
    protected void onInitialize(Bundle savedInstanceState) {
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        clickListener = new ButtonClickListener();
        pasteListener = new PasteLimitListener();

        selectedSignModel = new TagList();
        signModel = new TagList();

        // The helper is built from savedInstanceState so that a capture in progress survives the
        // activity being recreated; onSaveInstanceState writes that state back.
        avatarPickHelper = new PhotoCapturer(this, savedInstanceState);
        // The activity is its own gesture listener; of the callbacks, only onScroll does any work,
        // and it hides the keyboard.
        gestureDetector = new GestureDetector(this);
    }

    /**
     * Sends a list-change broadcast that carries two flags and the section serialized to JSON by
     * Jackson as a string extra; if serialization fails, the stack trace is printed and no
     * broadcast is sent.
     */
    public void sendListChangeBroadcast(boolean isFollow, boolean isTeamCreator, ForumSectionInfo forumSectionInfo) {
        try {
            Intent intent = new Intent("com.nd.schoollife.broadcast.forumlistchange");
            intent.putExtra("is_subscribe_forum", isFollow);
            intent.putExtra("is_forum_creator_or_admin", isTeamCreator);
            intent.putExtra("forum_section_info", new ObjectMapper().writeValueAsString(forumSectionInfo));
            sendBroadcast(intent);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void initData() {
        EventTracker.getInstance().onEvent(this, "social_forum_action_click_create_section");
        this.setContentView(R.layout.forum_activity_create_community);
        this.setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setTitle(R.string.forum_create_community);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The default header drawable is cast to BitmapDrawable, and its bitmap fills both avatar
        // views until the user picks an image.
        Drawable drawable = getResources().getDrawable(R.drawable.forum_ic_community_header);
        setCommunityImage(((BitmapDrawable) drawable).getBitmap());
    }

    @Override
    protected void initListeners() {
        ((Button) findViewById(R.id.btn_create_community_next_community_signs))
                .setOnClickListener(clickListener);

        ((Button) findViewById(R.id.btn_create_community_commit))
                .setOnClickListener(clickListener);

        ((Button) findViewById(R.id.btn_create_community_community_img))
                .setOnClickListener(clickListener);

        ((ScrollView) findViewById(R.id.sv_create_community)).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Every gesture callback returns false, so this returns false and the ScrollView
                // keeps handling its own scrolling; the detector only notices scrolls.
                return gestureDetector.onTouchEvent(event);
            }

        });

        ExEditText editText = (ExEditText) findViewById(R.id.et_create_community_community_name);
        // The length watchers cap the name at 30 and the intro at 140; validateInput checks both
        // limits again by measured width at submit time.
        editText.addTextChangedListener(new ForumUiHelper.LengthLimitWatcher(this, 30, editText));

        ExEditText ev = (ExEditText) findViewById(R.id.ev_create_community_community_intro);
        ev.addTextChangedListener(new ForumUiHelper.LengthLimitWatcher(this, 140, ev));

        GridView gridView = (GridView) findViewById(R.id.gv_create_community_sel_signs);
        gridView.setOnItemLongClickListener(new SelSignLongClickListener());
        gridView.setOnItemClickListener(new SelSignClickListener());

        GridView gridView2 = (GridView) findViewById(R.id.gv_create_community_community_signs);
        gridView2.setOnItemClickListener(new SignItemClickListener());

        typeListView = (ExpandableListView) findViewById(R.id.elv_community_type_group);
        // Tags and categories are requested one after the other without waiting, and each callback
        // reveals its own section when its result arrives.
        refreshData();
        loadCategories();
    }

    /**
     * 从服务端加载数据
     */
    public void refreshData() {
        // Each call fetches the next page of tags rather than reloading the same one; loadSigns
        // handles the wrap-around.
        loadSigns();
    }

    private PhotoCapturer avatarPickHelper = null;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 1 comes from the pop-up menu that showImageChooser opens; result 1 starts a
        // camera capture, 2 opens the album picker, and anything else, such as cancel, does
        // nothing.
        if (requestCode == 1) {
            switch (resultCode) {
                case 1:
                    avatarPickHelper.requestCapture();
                    break;
                case 2:
                    openPhotoPicker();
                    break;
                default:
                    break;
            }
        } else if (requestCode == 101) {
            if (data == null) {
                return;
            } else {
                ArrayList<String> paths = ((PhotoPickerResult) data.getParcelableExtra("SELECTED_PHOTOS_V2")).getPathList();
                if (paths != null) {
                    // 只处理第一张图片
                    for (String path : paths) {
                        File file = new File(path);
                        // A GIF larger than 5242880 bytes is refused with a toast; any other file
                        // goes to avatarPickHelper.handleImageUri.
                        if (ForumTextUtils.isGifUrl(path) && file.length() > 5242880L) {
                            ToastUtil2.showResource(this, R.string.forum_gif_file_exceed_limit);
                        } else {
                            avatarPickHelper.handleImageUri(Uri.fromFile(file));
                        }
                        break;
                    }
                }
            }
        } else {
            // Every other request code is passed to PhotoCapturer. A non-null bitmap is its
            // finished image and replaces both avatar views; null leaves them unchanged.
            Bitmap bitmap = avatarPickHelper.onActivityResult(requestCode,
                    resultCode, data);
            if (bitmap != null) {
                setCommunityImage(bitmap);
            }
        }
        // super runs for every request code, after the local handling.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        if (avatarPickHelper != null) {
            avatarPickHelper.saveState(outState);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // Hides the keyboard as soon as the form is scrolled; returning false lets the scroll go
        // on.
        if (inputMethodManager.isActive()) {
            inputMethodManager.hideSoftInputFromWindow(((ScrollView) findViewById(R.id.sv_create_community)).getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The keyboard is hidden before the screen closes; returning true marks the up navigation
        // as handled.
        if (inputMethodManager.isActive()) {
            inputMethodManager.hideSoftInputFromWindow(findViewById(R.id.sv_create_community).getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        finish();
        return true;
    }

    private class ButtonClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.btn_create_community_commit) {
                // Commit only starts validation; submit runs from validateInput if every field
                // passes.
                startTime = System.currentTimeMillis();
                validateInput();
            } else if (id == R.id.btn_create_community_community_img) {
                showImageChooser();
            } else if (id == R.id.btn_create_community_next_community_signs) {
                startTime = System.currentTimeMillis();
                // Requests another page of candidate tags and replaces the grid, while
                // selectedSignModel keeps the tags already chosen.
                refreshData();
            }
        }
    }

    /**
     * Trims the system clipboard before a paste into the name or intro field so that the pasted
     * text fits the room left. Example: the name holds 25 characters and the clipboard 10, so
     * overLen is 5; a toast appears and the clipboard is replaced by its first 4 characters
     * (subSequence(0, overLen - 1)). With no room left, the clipboard is emptied. Other menu items
     * are ignored.
     */
    private class PasteLimitListener implements ExEditText.OnTextContextMenuItem {

        @Override
        public void onTextContextMenuItem(int id, View view) {
            if (view.getId() == R.id.et_create_community_community_name) {
                ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                switch (id) {
                    case android.R.id.paste:
                        int overLen = 30 - ((ExEditText) view).getText().length();
                        if (clipboardManager.getText().length() > overLen) {
                            Toast.makeText(CreateCommunityActivity.this, getString(R.string.forum_forum_name_over_30),
                                    Toast.LENGTH_LONG).show();
                            if (overLen > 0) {
                                String content = clipboardManager.getText().toString();
                                CharSequence result = content.subSequence(0, overLen - 1);
                                clipboardManager.setText(result);
                            } else {
                                clipboardManager.setText("");
                            }
                        }
                        break;
                }
            } else if (view.getId() == R.id.ev_create_community_community_intro) {
                ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                switch (id) {
                    case android.R.id.paste:
                        // The intro field follows the same rule, with a limit of 140.
                        int overLen = 140 - ((ExEditText) view).getText().length();
                        if (clipboardManager.getText().length() > overLen) {
                            Toast.makeText(CreateCommunityActivity.this, getString(R.string.forum_forum_name_over_140),
                                    Toast.LENGTH_LONG).show();
                            if (overLen > 0) {
                                String content = clipboardManager.getText().toString();
                                CharSequence result = content.subSequence(0, overLen - 1);
                                clipboardManager.setText(result);
                            } else {
                                clipboardManager.setText("");
                            }
                        }
                        break;
                }
            }
        }
    }

    /**
     * 显示删除标签确认框
     * @param position position
     */
    private void showDeleteTagDialog(final int position) {
        // The guard stops repeated taps or long presses from stacking a second confirmation
        // dialog.
        if (!isConfirmDialogShowing()) {
            String confirmPrefix = context.getString(R.string.forum_create_community_confirm_delete_tag);

            String msg = confirmPrefix + "\"" + selectedSignModel.get(position).getName() + "\"?";
            showConfirmDialog(
                    context.getString(R.string.forum_operator),
                    msg,
                    context.getString(R.string.forum_confirm),
                    context.getString(R.string.forum_cancel),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The name is read before removeAt so the matching candidate can be
                            // unchecked; doing removeAt first would read the tag that slides into
                            // this position instead.
                            uncheckSign(selectedSignModel.get(position).getName());
                            selectedSignModel.removeAt(position);
                            refreshSelectedSigns();
                            dismissConfirmDialog();
                        }
                    },
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dismissConfirmDialog();
                        }
                    }
            );
        }
    }

    /**
     * 选取标签
     */
    private class SignItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            ExtCheckButton extCheckButton = (ExtCheckButton) view;
            // Limits the selection to five: an unchecked tag is refused with a toast once five are
            // selected, but a checked tag can always be unchecked.
            if (!extCheckButton.getCheck() && selectedSignModel.size() >= 5) {
                Toast.makeText(getApplicationContext(), R.string.forum_create_team_team_sign_must_less_5, Toast.LENGTH_SHORT).show();
            } else {
                // The button is toggled first and then read back, so the list follows the new
                // state; the tag at the same position in signModel is added or removed.
                extCheckButton.setCheck(!extCheckButton.getCheck());
                if (extCheckButton.getCheck()) {
                    ForumTagInfo element = signModel.get(position);
                    selectedSignModel.add(element);
                } else {
                    ForumTagInfo element = signModel.get(position);
                    selectedSignModel.remove(element);
                }
                refreshSelectedSigns();
            }
        }
    }

    /**
     * 选中的标签移除处理 点击删除标签
     */
    private class SelSignClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // A tap here and a long press in SelSignLongClickListener open the same delete dialog.
            showDeleteTagDialog(position);
        }
    }

    /**
     * 设置社区头像
     *
     * @param userAvatar
     */
    private void setCommunityImage(Bitmap userAvatar) {

        ImageView communityImage = (ImageView) findViewById(R.id.iv_create_community_community_img);
        CircleImageView CircleImageView = (CircleImageView) findViewById(R.id.civ_community_avatar);
        try {
            // The blurred copy fills the large background and the unblurred bitmap goes into the
            // round avatar; any failure is printed and leaves the previous images in place.
            Bitmap image = ImageUtil.blur(userAvatar, 10);
            communityImage.setImageBitmap(image);
            CircleImageView.setImageBitmap(userAvatar);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private class SelSignLongClickListener implements AdapterView.OnItemLongClickListener {

        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view,
                                       int position, long id) {
            showDeleteTagDialog(position);
            // Returning true consumes the long press, so the item click listener does not also
            // fire.
            return true;
        }
    }

    private void openPhotoPicker(){
        // One image at most, camera tile shown, no videos; onActivityResult handles request code
        // 101.
        PickerConfig config = new PickerConfig.Builder()
                .setMaxCount(1)
                .setShowCamera(true)
                .setVideo(false)
                .setDoneTextRes(R.string.forum_finish)
                .build();
        PhotoPickerActivity.startWithConfig(this, 101, config);
    }

    private void showImageChooser() {
        // Views and values are paired by index: camera button 1, album button 2, and the cancel
        // button and the menu's outer layout 0.
        int[] viewIds = {R.id.btn_chage_img_from_camera, R.id.btn_chage_img_from_photos, R.id.btn_chage_img_cancel, R.id.rl_chage_usr_img_popmenu};
        int[] viewVaules = {1, 2, 0, 0};
        startActivityForResult(PopMenuActivity.getPopMenuIntent(this, R.layout.forum_popmenu_change_usrimg, viewIds,
                viewVaules, viewIds.length), 1);
    }

    /**
     * 取消选择
     *
     * @param signName
     */
    private void uncheckSign(String signName) {
        // Looks the tag up by name in the current page; if it isn't there, for example after
        // another page has loaded, the index is negative and nothing is unchecked.
        int result = signModel.indexOfName(signName);
        if (result >= 0) {
            GridView gridView = (GridView) findViewById(R.id.gv_create_community_community_signs);
            ((ExtCheckButton) gridView.getChildAt(result)).setCheck(false);
        }
    }

    /**
     * 加载版块标签
     */
    private void loadSigns() {
        SectionTask.Callback2 callback = new SectionTask.Callback2() {
            @Override
            public void onCancel() {
                // On cancel, the progress bar is shown again and the tag group is hidden.
                findViewById(R.id.pb_create_community_load_community_signs).setVisibility(View.VISIBLE);
                findViewById(R.id.ll_create_community_sign_signs_group).setVisibility(View.GONE);
            }

            @Override
            public void onProgress(Object... values) {

            }

            @Override
            public void onSuccess(Object object) {
                boolean isSuccess = false;
                if (object != null && object instanceof ForumTagList) {
                    isSuccess = true;
                    ForumTagList result = (ForumTagList) object;
                    List<ForumTagInfo> tagInfos = result.getItems();
                    // totalSignCount is refreshed from each response and drives the paging check
                    // on the next call.
                    totalSignCount = result.getCount();
                    signModel.clear();
                    // signModel's contents are replaced by the new page, and the new adapter gets
                    // both this page and selectedSignModel.
                    signModel.replaceAll(tagInfos);

                    // 将标签显示在界面上
                    findViewById(R.id.pb_create_community_load_community_signs).setVisibility(View.GONE);
                    ((GridView) findViewById(R.id.gv_create_community_community_signs))
                            .setAdapter(new TagCheckAdapter(CreateCommunityActivity.this,
                                    selectedSignModel, signModel));
                    findViewById(R.id.ll_create_community_sign_signs_group).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.pb_create_community_load_community_signs).setVisibility(View.GONE);
                    // Errors are toasted only while this screen is showing, so a response that
                    // arrives after the user has left shows no toast.
                    if (ActivityTracker.getInstance().isActivityShowing(TAG)) {
                        ForumUiHelper.showErrorToast(context,
                                object,
                                context.getString(R.string.forum_community_get_sign_failed));
                    }
                }
                Logger2.log(TAG, "创建版块 获取版块标签 isSuccess=" + isSuccess);
            }
        };
        // Request 4098 uses the load-more style; its arguments are the page index and a page size
        // of 12, both as strings.
        SectionTask taskSign = new SectionTask(this, 4098, CallStyle.CALL_STYLE_LOADMORE, callback);
        // Compares pageIndex * 12 with totalSignCount. With 30 tags: the first call, with the
        // count still 0, wraps and asks for page 0; the next calls test 12 and 24, both below 30,
        // and ask for pages 1 and 2; the call after that tests 36 and wraps back to page 0.
        if ((pageIndex * 12) < totalSignCount) {
            taskSign.execute(new String[]{"" + pageIndex, "12"});
            pageIndex++;
        } else {
            pageIndex = 0;
            taskSign.execute(new String[]{"" + pageIndex, "12"});
            pageIndex++;
        }
    }

    /**
     * 加载版块分类
     */
    private void loadCategories() {
        SectionTask.Callback2 callback = new SectionTask.Callback2() {
            @Override
            public void onCancel() {
                findViewById(R.id.pb_create_community_load_community_type).setVisibility(View.VISIBLE);
                typeListView.setVisibility(View.GONE);
            }

            @Override
            public void onProgress(Object... values) {

            }

            @Override
            public void onSuccess(Object object) {
                boolean isSuccess = false;
                if (object != null && object instanceof ForumCategoryList) {
                    isSuccess = true;
                    ForumCategoryList result = (ForumCategoryList) object;

                    findViewById(R.id.pb_create_community_load_community_type).setVisibility(View.GONE);
                    // A new adapter is built for each result; its radioGroup holds the chosen
                    // category that submit reads.
                    categoryAdapter = new CategoryExpandableAdapter(CreateCommunityActivity.this, result);
                    typeListView.setAdapter(categoryAdapter);
                    typeListView.setVisibility(View.VISIBLE);
                    categoryAdapter.setSelectListener(new CategoryExpandableAdapter.OnCategorySelectListener() {
                        @Override
                        public void onCategorySelected(int groupPosition) {
                            // Tapping a group header toggles it: an expanded group collapses and
                            // is removed from the set, and any other group expands and is added.
                            if (expandedGroups.contains(groupPosition)) {
                                typeListView.collapseGroup(groupPosition);
                                expandedGroups.remove(groupPosition);
                            } else {
                                typeListView.expandGroup(groupPosition);
                                expandedGroups.add(groupPosition);
                            }
                        }
                    });
                } else {
                    findViewById(R.id.pb_create_community_load_community_type).setVisibility(View.GONE);
                    if (ActivityTracker.getInstance().isActivityShowing(TAG)) {
                        ForumUiHelper.showErrorToast(context,
                                object,
                                context.getString(R.string.forum_community_get_category_failed));
                    }
                }
                Logger2.log(TAG, "创建版块 获取版块分类 isSuccess=" + isSuccess);
            }
        };
        SectionTask currentTaskCategroy = new SectionTask(this, 4101, CallStyle.CALL_STYLE_LOADMORE, callback);
        // Request 4101 takes a single empty argument.
        currentTaskCategroy.execute(new String[]{""});
    }

    /**
     * 刷新标签显示
     */
    private void refreshSelectedSigns() {
        ((GridView) findViewById(R.id.gv_create_community_sel_signs))
                .setAdapter(new TagTextAdapter(CreateCommunityActivity.this, selectedSignModel, false));
    }

    /**
     * 输入验证，输入合法则提交，否则以提示并返回
     */
    private void validateInput() {
        // Without a network nothing is checked; the method returns after the toast.
        if (!NetworkUtil2.isNetworkAvailable(this)) {
            ToastUtil2.showMessage(this, getString(R.string.forum_network_error));
            return;
        }
        boolean nameCorrect = true;
        boolean introCorrect = true;

        // 社区名称不能超过30个字符
        ExEditText nameEditText = (ExEditText) findViewById(R.id.et_create_community_community_name);
        String communityName = nameEditText.getText().toString();
        // The name length is judged by the first value measureTextWidth returns, compared against
        // 30, not by character count.
        float[] result = ForumTextUtils.measureTextWidth(nameEditText.getText().toString(), false, 30);
        if (result[0] > 30) {
            nameEditText.setBackgroundResource(R.drawable.forum_bg_exedittext_error);
            Toast.makeText(this, getString(R.string.forum_community_name_length_must_less_30), Toast.LENGTH_LONG).show();
            nameCorrect = false;
        }
        // 社区名称只能包含字母、数字、下划线和汉字
        if (!communityName.matches("[a-zA-Z0-9_\u4E00-\u9FA5]*")) {
            nameEditText.setBackgroundResource(R.drawable.forum_bg_exedittext_error);
            Toast.makeText(this, getString(R.string.forum_create_community_wrong_name_tip), Toast.LENGTH_LONG).show();
            nameCorrect = false;
        }

        // 社区名称不能为空
        if (nameEditText.getText().toString().trim().length() == 0) {
            nameEditText.setBackgroundResource(R.drawable.forum_bg_exedittext_error);
            Toast.makeText(this, getString(R.string.forum_community_name_length_must_bigger_0), Toast.LENGTH_LONG).show();
            nameCorrect = false;
        }

        // The white background comes back only when every name check passed, which clears an
        // earlier error look.
        if (nameCorrect) nameEditText.setBackgroundColor(Color.WHITE);

        // 社区介绍不能超过140个字符
        ExEditText introEditText = (ExEditText) findViewById(R.id.ev_create_community_community_intro);
        String communityIntro = introEditText.getText().toString();
        result = ForumTextUtils.measureTextWidth(communityIntro, false, 140);
        if (result[0] > 140) {
            introEditText.setBackgroundResource(R.drawable.forum_bg_exedittext_error);
            Toast.makeText(this, getString(R.string.forum_community_intro_length_must_less_140), Toast.LENGTH_LONG).show();
            introCorrect = false;
        }

        if (introCorrect) introEditText.setBackgroundColor(Color.WHITE);

        // Both fields are checked before returning, so each shows its own error state in a single
        // pass.
        if (!nameCorrect || !introCorrect) {
            return;
        }

        submit();
    }

    /**
     * 提交创建版块请求
     */
    private void submit() {
        SectionTask.Callback2 callback = new SectionTask.Callback2() {

            @Override
            public void onCancel() {
            }

            @Override
            public void onProgress(Object... obj) {
                // do nothing
            }

            @Override
            public void onSuccess(Object result) {
                boolean isSuccess = false;
                // initViews from the base class runs on every result, before success is judged.
                CreateCommunityActivity.this.initViews();
                if (result != null && result instanceof ForumSectionInfo) {
                    isSuccess = true;
                    ForumSectionInfo forumSectionInfo = (ForumSectionInfo) result;
                    // On success the screen closes, and the list-change broadcast goes out only
                    // when the returned status is 0, with the subscribe and creator flags both
                    // true.
                    finish();
                    if (forumSectionInfo.getStatus() == 0)
                        sendListChangeBroadcast(true, true, forumSectionInfo);
                } else {
                    if (ActivityTracker.getInstance().isActivityShowing(TAG)) {
                        ForumUiHelper.showErrorToast(context,
                                result,
                                context.getString(R.string.forum_community_create_submit_failed));
                    }
                }
                Logger2.log(TAG, "创建版块 isSuccess=" + isSuccess);
            }
        };

        SectionTask currentTask = new SectionTask(this, 4102, CallStyle.CALL_STYLE_SUBMIT, callback);

        String cropUrl = "";
        // The cropped image's path is used when there is one; otherwise the default header image
        // path is sent.
        if (!(avatarPickHelper.getCropUri() == null)) {
            cropUrl = avatarPickHelper.getCropUri().getPath();
        }
        String path = TextUtils.isEmpty(cropUrl) ? ForumUiHelper.getDefaultHeaderPath(context) : cropUrl;

        ExEditText nameEditText = (ExEditText) findViewById(R.id.et_create_community_community_name);
        ExEditText introEditText = (ExEditText) findViewById(R.id.ev_create_community_community_intro);

        /*当前选择的标签名称，以逗号分隔 */
        String signStr = "";
        int signSize = selectedSignModel == null ? 0 : selectedSignModel.size();
        if (selectedSignModel != null && signSize > 0) {

            // Joins the selected names with commas, so ["a","b","c"] gives "a,b,c"; with nothing
            // selected the string stays empty.
            for (int i = 0; i <= signSize - 1; i++) {
                if (i == signSize - 1)
                    signStr += selectedSignModel.get(i).getName();
                else
                    signStr += selectedSignModel.get(i).getName() + ",";
            }
        }

        // 未选择版块分类
        if (categoryAdapter == null || categoryAdapter.radioGroup.getCheckButton() == null) {
            ToastUtil2.show(this, getString(R.string.forum_forum_choose_category));
            return;
        }
        String category = (String) categoryAdapter.radioGroup.getCheckButton().getTag();

        // The approval flag is sent as "1" or "0", taken from the component property.
        int approval = ForumComponent.PROPERTY_APPROVAL_JOIN_SECTION ? 1 : 0;
        // Arguments for request 4102, in order: image path, name, category, comma-joined tags,
        // intro, approval flag.
        currentTask.execute(new String[]{path,
                nameEditText.getText().toString(),
                category,
                signStr,
                introEditText.getText().toString(),
                String.valueOf(approval)});
    }

}
