/*
 * Second step of room creation. It reads the chosen subject id from the intent into a
 * CreateRoomEntry and lets the user pick a cropped cover image and enter a name, an intro and a
 * join permission. The cover preview starts as a bundled drawable and switches to the cropped file
 * when the picker returns. The done button checks the network and a non-empty title, fills the
 * entry and hands it to CreateRoomMemberActivity.
 */
package com.nd.android.im.chatroom_ui.view.activity.room;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomPolicy;
import com.nd.android.im.chatroom_ui.R;
import com.nd.android.im.chatroom_ui.chatRoomEntry.CreateRoomEntry;
import com.nd.android.sdp.common.ChooseACropImageActivity;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.im.widget.ChatImageLoader;
import com.nd.sdp.imapp.fix.Hack;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import nd.sdp.android.im.core.utils.NetWorkUtils;

/**
 * 创建群组详情
 */
public class CreateRoomDetailActivity extends CreateRoomBaseActivity implements View.OnClickListener {

    /**
     * One entry per screen. The tag is set in initViews, the cover path in onActivityResult and
     * the rest when done is pressed, so the entry carries all of these choices to the member step.
     */
    private final CreateRoomEntry roomEntry = new CreateRoomEntry();
    private ImageView avatarView;
    private EditText titleEdit;
    private EditText introEdit;
    private RadioGroup permissionGroup;
    private Button doneButton;

    public CreateRoomDetailActivity() {
        // 保留对 Hack 类的引用，不会执行
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * subjectId must be non-empty; otherwise initViews throws when the screen is created.
     */
    public static void start(Context context,String subjectId) {
        Intent intent = new Intent(context, CreateRoomDetailActivity.class);
        intent.putExtra("subject_id", subjectId);
        context.startActivity(intent);
    }

    private void initViews() {
        String subjectId = getIntent().getStringExtra("subject_id");
        if (TextUtils.isEmpty(subjectId)){
            throw new RuntimeException("subjectId is empty");
        }else {
            roomEntry.setTag(subjectId);
        }

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        avatarView = (ImageView) findViewById(R.id.iv_avatar);
        titleEdit = (EditText) findViewById(R.id.room_create_detail_edit_title);
        introEdit = (EditText) findViewById(R.id.room_create_detail_edit_intro);
        permissionGroup = (RadioGroup) findViewById(R.id.permission_radio_group);
        doneButton = (Button) findViewById(R.id.create_room_done_button);

        // The default cover is passed as a drawable-scheme URI built from the resource id, so the
        // same image loader shows both the default cover and a file cover.
        loadCover(ImageDownloader.Scheme.DRAWABLE.wrap(String.valueOf(R.drawable.chatroom_list_icon_default_cover_small)));
    }

    private void loadCover(String path) {
        // Built with default options on each call.
        DisplayImageOptions options = new DisplayImageOptions.Builder().build();
        ChatImageLoader.getInstance().displayImage(path, avatarView, options);
    }

    private void bindListeners() {
        avatarView.setOnClickListener(this);
        doneButton.setOnClickListener(this);
        //  限制群名称为30个字符
        InputFilter[] filters = {new InputFilter.LengthFilter(30)};
        titleEdit.setFilters(filters);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 111 is the request code passed to ChooseACropImageActivity in onClick; the two must
        // match for the result to be used.
        if (resultCode == RESULT_OK && requestCode == 111) {
            String coverPath = data.getStringExtra("crop_image_path");
            // An empty or missing path leaves the previous cover and entry unchanged; otherwise
            // both the entry and the preview take the new file.
            if (!TextUtils.isEmpty(coverPath)) {
                roomEntry.setCoverPath(coverPath);
                loadCover(ImageDownloader.Scheme.FILE.wrap(coverPath));
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_avatar) {
            ChooseACropImageActivity.start(this, 111);
        } else if (v.getId() == R.id.create_room_done_button) {
            // The network check runs first, then the title check; the first failure shows a
            // message and returns before the entry is touched.
            if (!NetWorkUtils.isNetworkAvaiable(this)){
                ToastUtils.display(this, R.string.chatroom_network_invalid);
                return;
            }
            // Only an empty title is rejected; a title made of spaces passes, and the intro may be
            // empty.
            if (TextUtils.isEmpty(titleEdit.getText().toString())) {
                Toast.makeText(this, R.string.chatroom_create_room_please_input_title, Toast.LENGTH_SHORT).show();
                return;
            }
            roomEntry.setIntro(introEdit.getText().toString());
            roomEntry.setName(titleEdit.getText().toString());
            // The policy is ACCEPTABLE only when all_arrowed_radio is checked; any other choice,
            // or no choice, gives DENIED.
            roomEntry.setPolity((permissionGroup.getCheckedRadioButtonId() == R.id.all_arrowed_radio
                    ? ChatRoomPolicy.ACCEPTABLE.getValue()
                    : ChatRoomPolicy.DENIED.getValue()));
            // The entry travels to the next screen in the intent, and this screen stays open
            // beneath it.
            CreateRoomMemberActivity.start(this, roomEntry);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chatroom_room_activity_create_detail);
        // initViews runs before bindListeners because the listeners attach to the views that
        // initViews finds.
        initViews();
        bindListeners();
    }
}
