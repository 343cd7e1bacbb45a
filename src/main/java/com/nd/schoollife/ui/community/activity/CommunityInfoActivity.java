/*
 * Shows a forum section's settings screen: loadSectionInfo fetches the section through a
 * SectionTask and fills in the avatar, name, category, tag grid and intro. Only the section owner
 * can open the tag and intro editors, and only a role allowed by RoleAuthority can replace the
 * avatar. When an editor returns result code 1, the screen reloads. The avatar path runs from a
 * pop menu (request 1) to either camera capture through PhotoCapturer or the photo picker (request
 * 101); the bitmap PhotoCapturer then returns is uploaded. sectionInfo is shared by the load
 * callback, both listeners and finish(), and finish() hands the current intro back to the caller
 * once the intro was edited.
 */
package com.nd.schoollife.ui.community.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nd.android.forum.bean.section.ForumCategoryInfo;
import com.nd.android.forum.bean.section.ForumSectionInfo;
import com.nd.android.forum.bean.tag.ForumTagInfo;
import com.nd.android.sdp.common.photopicker.PhotoPickerActivity;
import com.nd.android.sdp.common.photopicker.PickerConfig;
import com.nd.android.sdp.common.photopicker.entity.PhotoPickerResult;
import com.nd.schoollife.SchoolLifeContext;
import com.nd.schoollife.common.utils.EventTracker;
import com.nd.schoollife.common.utils.NetworkUtil2;
import com.nd.schoollife.common.utils.ImageUtil;
import com.nd.schoollife.common.utils.log.Logger2;
import com.nd.schoollife.common.utils.ToastUtil2;
import com.nd.schoollife.common.enums.RoleAuthority;
import com.nd.schoollife.ui.common.activity.BaseSchoollifeActivity;
import com.nd.schoollife.ui.common.base.listener.ReloadClickListener;
import com.nd.schoollife.ui.common.helpers.ForumTextUtils;
import com.nd.schoollife.ui.common.helpers.ForumUiHelper;
import com.nd.schoollife.ui.common.helpers.PhotoCapturer;
import com.nd.schoollife.ui.common.task.CallStyle;
import com.nd.schoollife.ui.common.view.CircleImageView;
import com.nd.schoollife.ui.community.adapter.TagList;
import com.nd.schoollife.ui.community.adapter.TagTextAdapter;
import com.nd.schoollife.ui.community.section.SectionTask;
import com.nd.schoollife.ui.team.view.PopMenuActivity;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;
import java.util.ArrayList;

import lib.dependency.nd.com.forumui.R;

/**
 * 版块设置界面,该类承载1、头像，头像点击后有修改头像选项 2、版块介绍，可点击进入编辑模式( {@link AlterCommunityIntroActivity} )
 * 3、热词标签，可点击进入编辑模式( {@link AlterCommunitySignActivity} )
 * <p>
 * 版块基本信息会通过请求获取，将获取到的信息显示到界面上
 */
public class CommunityInfoActivity extends BaseSchoollifeActivity implements ReloadClickListener {
    private SignTouchListener signTouchListener = null;
    private AvatarClickListener avatarClickListener = null;

    /**
     * Tags shown in the grid and passed to the tag editor; a load fills it with at most five
     * entries.
     */
    private TagList signList = null;
    /**
     * Built in onInitialize from the saved state and written back in onSaveInstanceState, so its
     * state is carried across activity recreation.
     */
    private PhotoCapturer imageHelper = null;
    /**
     * True from the moment an upload starts until its callback finishes or cancels; showAvatarMenu
     * refuses to open while it is set.
     */
    private boolean uploadingAvatar = false;
    /**
     * Null until the first successful load; the touch and click listeners and finish() read it.
     */
    ForumSectionInfo sectionInfo = null;
    String communityId;
    /**
     * Set when the intro editor reports a change; finish() reads it to decide whether to return a
     * result.
     */
    boolean introChanged = false;

    private CircleImageView avatarView;

    private long lastUpdateTime = 0;

    public CommunityInfoActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected View createHeaderView(Context context) {
        lastUpdateTime = System.currentTimeMillis();
        return null;
    }

    @Override
    protected void onInitialize(Bundle savedInstanceState) {
        signTouchListener = new SignTouchListener();
        avatarClickListener = new AvatarClickListener();
        signList = new TagList();
        // Receives the same bundle that onSaveInstanceState fills through saveState.
        imageHelper = new PhotoCapturer(this, savedInstanceState);
    }

    @Override
    public void finish() {
        // Only after an intro edit does the caller get a result; it carries the intro from the
        // latest loaded sectionInfo under "forum_intro_change".
        if (introChanged) {
            Intent it = new Intent();
            it.putExtra("forum_intro_change", sectionInfo.getIntro());
            setResult(RESULT_OK, it);
        }
        super.finish();
    }

    @Override
    protected void initData() {

        setContentView(R.layout.forum_activity_community_info);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setTitle(R.string.forum_community_info);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        avatarView = (CircleImageView) findViewById(R.id.civ_community_avatar);

        // The section ID comes from the launching intent; every load and upload sends it as its
        // first argument.
        communityId = getIntent().getStringExtra("LONG_TEAM_OR_COMMUNITY_ID");
        loadSectionInfo();
    }


    @Override
    protected void initListeners() {

        // The same touch listener serves the tag row, the intro row and the tag grid, and tells
        // them apart by view ID.
        findViewById(R.id.rl_community_info_sign).setOnTouchListener(signTouchListener);
        findViewById(R.id.rl_community_info_intro).setOnTouchListener(signTouchListener);
        findViewById(R.id.gv_community_info_signs).setOnTouchListener(signTouchListener);
        findViewById(R.id.civ_community_avatar).setOnClickListener(avatarClickListener);
        setReloadClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Request 2 is the intro editor; result code 1 means it saved, so the section is reloaded
        // and the intro is marked as changed for finish().
        if (requestCode == 2 && resultCode == 1) {
            lastUpdateTime = System.currentTimeMillis();
            loadSectionInfo();
            introChanged = true;

        }

        // Request 3 is the tag editor; a save only needs a reload.
        if (requestCode == 3 && resultCode == 1) {
            lastUpdateTime = System.currentTimeMillis();
            loadSectionInfo();

        }

        // Result codes come from the pop menu's returnActions in showAvatarMenu: 1 starts camera
        // capture, 2 opens the picker, and 0 (cancel or a tap outside) does nothing.
        if (requestCode == 1) {
            switch (resultCode) {
                case 1:
                    imageHelper.requestCapture();
                    break;
                case 2:
                    openPhotoPicker();
                    break;
                default:
                    break;
            }
        } else if (requestCode == 101) {
            // Nothing to handle when the picker returns no data; this path also skips
            // super.onActivityResult.
            if (data == null) {
                return;
            }
            ArrayList<String> selectedPhotos = ((PhotoPickerResult) data.getParcelableExtra("SELECTED_PHOTOS_V2"))
                    .getPathList();
            if (selectedPhotos != null) {
                // 只处理第一张选中的图片
                for (String photo : selectedPhotos) {
                    File file = new File(photo);
                    // A GIF larger than the byte limit is rejected with a toast; any other file
                    // goes to imageHelper.
                    if (ForumTextUtils.isGifUrl(photo) && file.length() > 5242880L) {
                        ToastUtil2.show(this, R.string.forum_gif_file_exceed_limit);
                    } else {
                        imageHelper.handleImageUri(Uri.fromFile(file));
                    }

                    break;
                }
            }

        } else {
            // Every other request code ends up here, including 2 and 3 after their handling above.
            // PhotoCapturer returns a bitmap only for a result it can complete, and only a
            // non-null bitmap is uploaded.
            lastUpdateTime = System.currentTimeMillis();
            Bitmap bitmap = imageHelper.onActivityResult(requestCode, resultCode, data);
            if (bitmap != null) {
                uploadAvatar(bitmap);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    // 触摸监听，处理版块简介和版块标签
    private class SignTouchListener implements View.OnTouchListener {
        private SignTouchListener() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Acts only when the finger lifts. Returning false in every case leaves the event
            // unconsumed for the view itself.
            if (event.getAction() != MotionEvent.ACTION_UP) {
                return false;
            }
            int id = v.getId();
            if (id == R.id.rl_community_info_sign || id == R.id.gv_community_info_signs) {
                // Editing is limited to the section owner, whose uid must match the current user;
                // other users' taps do nothing.
                if (sectionInfo.getUid() == SchoolLifeContext.getCurrentUid()) {
                    startSignEdit();
                }
            } else if (id == R.id.rl_community_info_intro) {
                if (sectionInfo.getUid() == SchoolLifeContext.getCurrentUid()) {
                    startIntroEdit();
                }
            }
            return false;
        }
    }

    // 开始编辑标签
    private void startSignEdit() {
        Intent intent = new Intent(this, AlterCommunitySignActivity.class);
        intent.putExtra("LONG_TEAM_OR_COMMUNITY_ID", communityId);
        // Always fills five slots. Existing tags go in as tagname/tagid pairs, and empty slots as
        // sign<i> = "none"; with two tags, for example, the extras are tagname0, tagid0, tagname1,
        // tagid1, then sign2 to sign4 set to "none".
        for (int i = 0; i < 5; i++) {
            if (i < signList.size()) {
                intent.putExtra("tagname" + i, signList.get(i).getName());
                intent.putExtra("tagid" + i, signList.get(i).getId());
            } else {
                intent.putExtra("sign" + i, "none");
            }
        }
        // Request code 3 is matched in onActivityResult to reload after a save.
        startActivityForResult(intent, 3);

    }

    // 开始编辑简介
    private void startIntroEdit() {
        Intent intent = new Intent(this, AlterCommunityIntroActivity.class);
        // The editor starts from the text now on screen, not from sectionInfo.
        CharSequence info = ((TextView) findViewById(R.id.tv_community_info_intro)).getText();
        intent.putExtra("COMMUNITY_INTRO", info);
        intent.putExtra("LONG_TEAM_OR_COMMUNITY_ID", communityId);
        // Request code 2 is matched in onActivityResult, which also sets introChanged.
        startActivityForResult(intent, 2);
    }

    //读取版块信息
    private void loadSectionInfo() {
        SectionTask.Callback2 callback = new SectionTask.Callback2() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onSuccess(Object result) {
                // A null or non-section result is treated as a failure: an error toast is shown
                // and the screen and sectionInfo are left unchanged.
                if (result == null || !(result instanceof ForumSectionInfo)) {
                    ForumUiHelper.showErrorToast(CommunityInfoActivity.this, result, getString(R.string.forum_loading_faild));
                    Logger2.debug(CommunityInfoActivity.class.getSimpleName(), "版块详情界面 获取版块详情失败");
                    return;
                }
                sectionInfo = (ForumSectionInfo) result;
                String imgUrlStr = sectionInfo.getImageId();
                ForumUiHelper.displayImage6(sectionInfo.getFid(), imgUrlStr, avatarView, null);
                String communityName = sectionInfo.getName();
                ((TextView) findViewById(R.id.tv_community_info_community_name)).setText(communityName);
                ForumCategoryInfo sectionCategory = sectionInfo.getCategoryInfo();
                if (sectionCategory != null) {
                    ((TextView) findViewById(R.id.tv_community_info_category)).setText(sectionCategory.getName());
                }

                // Tags arrive as one comma-separated string and are rebuilt as name-only
                // ForumTagInfo objects. For "a,b,c,d,e,f", six objects are made and only the first
                // five are kept. Java's split drops trailing empty parts, so "a,," yields just
                // "a". A null or empty string leaves the list empty.
                String tagListStr = sectionInfo.getTagList();
                signList.clear();
                if (!TextUtils.isEmpty(tagListStr)) {
                    String[] tagStrs = tagListStr.split(",");
                    ForumTagInfo[] tagList = new ForumTagInfo[tagStrs.length];
                    for (int index = 0; index < tagStrs.length; index++) {
                        ForumTagInfo tag = new ForumTagInfo();
                        tag.setName(tagStrs[index]);
                        tagList[index] = tag;
                    }

                    signList.clear();

                    // The cap of five matches the five slots startSignEdit sends to the tag
                    // editor.
                    int maxSize = tagList.length < 5 ? tagList.length : 5;
                    for (int i = 0; i < maxSize; i++) {
                        signList.add(tagList[i]);
                    }
                }
                GridView signsGridView = (GridView) findViewById(R.id.gv_community_info_signs);
                // A fresh adapter on every load makes the grid show the rebuilt list.
                TagTextAdapter signsAdapter = new TagTextAdapter(CommunityInfoActivity.this, signList, true);
                signsGridView.setAdapter(signsAdapter);

                ((TextView) findViewById(R.id.tv_community_info_intro)).setText(sectionInfo.getIntro());
                ((ScrollView) findViewById(R.id.sv_community_info)).setVisibility(View.VISIBLE);
                Logger2.debug(CommunityInfoActivity.class.getSimpleName(), "版块详情界面 获取版块详情成功");
            }

            @Override
            public void onProgress(Object... values) {

            }
        };

        // Also called by reload clicks and after editor saves. Each call starts a new task with
        // the section ID as its only argument.
        SectionTask loadSectionInfoTask = new SectionTask(this, 4097, CallStyle.CALL_STYLE_INIT, callback);
        loadSectionInfoTask.start(new String[]{String.valueOf(communityId)});
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves PhotoCapturer state so a pending capture can be restored through the constructor
        // call in onInitialize.
        if (imageHelper != null) {
            imageHelper.saveState(outState);
        }
        super.onSaveInstanceState(outState);
    }

    //版块头像点击事件
    private class AvatarClickListener implements View.OnClickListener {
        private AvatarClickListener() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.civ_community_avatar) {
                // The click event is tracked before the role and network checks, so it is recorded
                // even when no menu opens.
                EventTracker.getInstance().onEvent(CommunityInfoActivity.this, "social_forum_section_action_click_avatar");

                // Users whose section role may not alter section info get no menu.
                if (!RoleAuthority.CommunityRole.isAlterCommunityInfoEnable(sectionInfo.getRole())) {
                    return;
                }

                // Without a network connection, a toast is shown and the menu stays closed.
                if (!NetworkUtil2.isNetworkAvailable(CommunityInfoActivity.this)) {
                    ToastUtil2.showText(CommunityInfoActivity.this, getString(R.string.forum_network_error));
                    return;
                }
                showAvatarMenu();
            }
        }
    }

    //弹出popmenu
    private void showAvatarMenu() {
        if (uploadingAvatar) {
            return;
        }

        // The four views map in order onto returnActions, so camera yields 1 and gallery 2, while
        // cancel and the menu background both yield 0.
        int[] buttons = new int[]{R.id.btn_chage_img_from_camera, R.id.btn_chage_img_from_photos, R.id.btn_chage_img_cancel,
                R.id.rl_chage_usr_img_popmenu};

        int[] returnActions = new int[]{1, 2, 0, 0};

        Intent intent = PopMenuActivity.getPopMenuIntent(this, R.layout.forum_popmenu_change_usrimg, buttons, returnActions, buttons.length);
        startActivityForResult(intent, 1);
    }

    private void openPhotoPicker() {
        // One photo at most, with a camera tile and no video.
        PickerConfig photoPickerConfig = new PickerConfig.Builder().setMaxCount(1).setShowCamera(true).setVideo(false).setDoneTextRes(R.string.forum_finish).build();
        PhotoPickerActivity.startWithConfig(this, 101, photoPickerConfig);
    }

    //设置头像
    private void setAvatar(Bitmap bitmap) {
        // The background shows a blurred copy of the avatar. If blurring throws, the error is
        // printed and the plain avatar is still set.
        ImageView backImgView = (ImageView) CommunityInfoActivity.this.findViewById(R.id.iv_community_avatar_bk_img);
        try {
            backImgView.setImageBitmap(ImageUtil.blur(bitmap, 10));
        } catch (Exception e) {
            e.printStackTrace();
        }
        avatarView.setImageBitmap(bitmap);
    }

    //上传头像
    private void uploadAvatar(final Bitmap bmp) {
        SectionTask.Callback2 callbakc = new SectionTask.Callback2() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onCancel() {
                // The upload flag and the loading view are set when the upload starts. A cancel
                // clears both; onSuccess clears the flag on both outcomes.
                uploadingAvatar = false;
                dismissLoading();
            }

            @Override
            public void onSuccess(Object result) {
                // The loading view is dismissed before either outcome is handled.
                dismissLoading();
                if (result == null || !(result instanceof ForumSectionInfo)) {
                    ForumUiHelper.showErrorToast(context, result, getString(R.string.forum_change_head_fail));
                    Logger2.debug(CommunityInfoActivity.class.getSimpleName(), "版块详情页面 更改头像失败");
                } else {
                    // On success the avatar is shown from the local bitmap rather than reloaded
                    // from the server.
                    setAvatar(bmp);
                    Logger2.debug(CommunityInfoActivity.class.getSimpleName(), "版块详情页面 更改头像成功");
                }
                uploadingAvatar = false;
            }

            @Override
            public void onProgress(Object... values) {

            }
        };
        // The task uploads the cropped file at imageHelper's crop URI; the bitmap is only used for
        // display after success.
        SectionTask task = new SectionTask(this, 4103, CallStyle.CALL_STYLE_SUBMIT, callbakc);
        String str = imageHelper.getCropUri().getPath();
        // The flag and the loading view are set before the task starts, so a second menu cannot
        // open in between.
        uploadingAvatar = true;
        showLoading();
        task.start(new String[]{String.valueOf(communityId), str});

    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation goes through finish(), like the back key, so an intro change is still
        // reported.
        finish();
        return true;
    }

    @Override
    public void onReloadClicked() {
        // Retrying simply repeats the initial load.
        loadSectionInfo();
    }
}
