/*
 * Shows a pop-up menu for acting on one community member, reusing the avatar pop menu's layout and
 * relabelling its buttons. onCreate reads the member's user ID and role from the intent, and
 * initButtons then wires the buttons. Every exit calls finishWithResult, which returns a busicode
 * and the user ID. The background and cancel return RESULT_CANCELED with code 0. The admin button
 * returns RESULT_OK with 3 when the member is an admin and 2 otherwise.
 */
package com.nd.schoollife.ui.community.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.nd.commonResource.activity.SocialBaseCompatActivity;
import com.nd.schoollife.common.utils.DensityUtil;
import com.nd.schoollife.common.enums.RoleAuthority;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.utils.StatusBarUtils;

import lib.dependency.nd.com.forumui.R;

public class CommunityMenuActivity extends SocialBaseCompatActivity {

	/**
	 * Both defaults stay in effect when the intent lacks the extras or reading them fails.
	 */
	private long					userId			= 0;
	private int						memberRole		= RoleAuthority.CommunityRole.MENBER.val();

	public CommunityMenuActivity() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	private void initButtons() {
		RelativeLayout menuLayout = (RelativeLayout) findViewById(R.id.rl_chage_usr_img_popmenu);
		ViewGroup.LayoutParams params = menuLayout.getLayoutParams();
		// Stretches the menu's root to the full screen width so a tap anywhere outside the buttons
		// lands on it.
		params.width = DensityUtil.getScreenWidth(CommunityMenuActivity.this);
		menuLayout.setLayoutParams(params);
		menuLayout.setOnClickListener(new View.OnClickListener() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void onClick(View v) {

				finishWithResult(RESULT_CANCELED, 0);
			}
		});

		Button cancelBtn = (Button) findViewById(R.id.btn_chage_img_cancel);
		cancelBtn.setOnClickListener(new View.OnClickListener() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void onClick(View v) {

				finishWithResult(RESULT_CANCELED, 0);
			}
		});

		Button modifyManagerBtn = (Button) findViewById(R.id.btn_chage_img_from_camera);
		final int busicode;
		// The label and the returned code are both chosen once from the role at setup: an admin
		// gets the "cancel admin" text with code 3, anyone else "set admin" with code 2.
		if (memberRole == RoleAuthority.CommunityRole.ADMIN.val()) {
			busicode = 3; // 管理员取消管理
			modifyManagerBtn.setText(R.string.forum_cancel_admin);
		} else {
			busicode = 2; //其他身份设置为管理
			modifyManagerBtn.setText(R.string.forum_set_admin);
		}

		modifyManagerBtn.setOnClickListener(new View.OnClickListener() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void onClick(View v) {
				finishWithResult(RESULT_OK, busicode);
			}
		});

		Button blockBtn = (Button) findViewById(R.id.btn_chage_img_from_photos);
		blockBtn.setText(getString(R.string.forum_remove_member));
		blockBtn.setOnClickListener(new View.OnClickListener() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void onClick(View v) {
				finishWithResult(RESULT_OK, 3);
			}
		});
		// Wired but hidden, so only cancel, the background and the admin button can be tapped.
		blockBtn.setVisibility(View.GONE);
	}

	/**
	 * The result intent always carries the busicode and user ID, even on cancel, where the code is
	 * 0.
	 */
	private void finishWithResult(int result, int busiCode) {
		Intent it = new Intent();
		it.putExtra("POST_DETAIL_TO_MENU_BUSICODE", busiCode);
		it.putExtra("user_id", userId);
		setResult(result, it);
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.forum_popmenu_change_usrimg);
		StatusBarUtils.setDefaultWindowStatusBarColor(this);
		try {
			Intent it = getIntent();
			if (it != null) {
				userId = it.getLongExtra("user_id", 0);
				memberRole = it.getIntExtra("member_role", RoleAuthority.CommunityRole.MENBER.val());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Runs after the extras are read because the admin button's text and code depend on
		// memberRole.
		initButtons();

	}
}
