/*
 * Lets the user act on an avatar, given a "uid" extra and an optional "cache" extra. onCreate
 * finishes at once when uid is empty. When a signed-in user exists and uid is not theirs, it opens
 * the photo viewer directly and finishes. Otherwise a dialog at the bottom offers change avatar,
 * view large avatar or cancel, and every choice, as well as cancelling the dialog, finishes the
 * activity. onResume and onPause report page start and end to analytics.
 */
package com.nd.sdp.uc.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;

import com.nd.android.sdp.common.photoviewpager.PhotoViewPagerManager;
import com.nd.android.sdp.common.photoviewpager.iml.ImageLoaderIniter;
import com.nd.android.sdp.common.photoviewpager.pojo.PicInfo;
import com.nd.android.skin.Skin;
import com.nd.sdp.commonfeatures.activity.ChangeAvatarActivity;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.uc.R;
import com.nd.sdp.uc.utils.UcComponentUtils;
import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.content.CsManager;
import com.nd.smartcan.core.restful.LogHandler;

import java.io.File;
import java.util.ArrayList;

/**
 * 头像处理页面
 * 
 */
public class AvatarHandlerActivity extends FragmentActivity {
	/**
	 * Taken from the runtime class, so a subclass reports its own simple name to analytics.
	 */
	private String PAGE_NAME = this.getClass().getSimpleName();
	
	private static final String TAG = "AvatarHandlerActivity";
	private static final String KEY_UID = "uid";
	private String mUid;
	private String mCache;
	private AlertDialog mAvatarDialog;
	private Skin mSkin;

	public AvatarHandlerActivity() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created before the uid check, so mSkin is set on every path that reaches onDestroy,
		// which calls destory() on it unconditionally.
		mSkin = Skin.create(this);
		// Must be requested before any content is set; the dialog is the only visible UI here.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		Intent intent = getIntent();
		mUid = intent.getStringExtra(KEY_UID);
		// Read by showBigAvatar as a boolean string; when it is absent, the own-or-other decision
		// falls back to comparing with the current user id.
		mCache = intent.getStringExtra("cache");
		LogHandler.i(TAG, "uid = " + mUid);
		if(TextUtils.isEmpty(mUid)){
			LogHandler.e(TAG, "uid is null!!!");
			this.finish();
			return;
		}
		isShowBigAvatar();
		initViews();
		UcComponentUtils.useDataAnalytics(this);
		ImageLoaderIniter.INSTANCE.init();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onDestroy() {
		try {
			mUid = null;
			mAvatarDialog = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
		mSkin.destory();
	}

	// Dialog onCreate
	private void initViews() {
		String[] items = new String[] {
				getResources().getString(R.string.uc_component_change_avatar),
				getResources().getString(R.string.uc_component_view_big_avatar),
				getResources().getString(R.string.uc_component_cancel) };
		mAvatarDialog = new AlertDialog.Builder(this).setItems(items,
				new DialogInterface.OnClickListener() {
					{
						if (Boolean.FALSE) {
							System.out.println(Hack.class);
						}
					}

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// which is the index into items, so cases 0, 1 and 2 must stay in the same
						// order as the change, view and cancel strings above.
						switch (which) {
						case 0:
							dialog.dismiss();
							Intent intent = new Intent();
							intent.setClass(AvatarHandlerActivity.this, ChangeAvatarActivity.class);
							AvatarHandlerActivity.this.startActivity(intent);
							// Finishing after the start removes this screen from the back stack,
							// so pressing back in ChangeAvatarActivity does not return here.
							AvatarHandlerActivity.this.finish();
							break;
						case 1:
							dialog.dismiss();
							showBigAvatar();
							AvatarHandlerActivity.this.finish();
							break;
						case 2:
							dialog.dismiss();
							AvatarHandlerActivity.this.finish();
							break;
						default:
							break;
						}
					}
				}).create();
		// A touch outside, or the back key (the dialog is cancelable by default), cancels the
		// dialog and fires the cancel listener below, which finishes the activity.
		mAvatarDialog.setCanceledOnTouchOutside(true);
		mAvatarDialog.getWindow().setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL); // 从底部弹出dialog
		mAvatarDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void onCancel(DialogInterface dialog) {
				AvatarHandlerActivity.this.finish();
			}
		});
		mAvatarDialog.show();
	}

	// 查看自己的头像，如果不符合外部传入的uid就放查看大图逻辑，然后关闭当前页面
	private void isShowBigAvatar() {
		CurrentUser currentUser = UCManager.getInstance().getCurrentUser();
		if (currentUser != null && currentUser.getUser() != null) {
			if (!Long.toString(currentUser.getUser().getUid()).equals(mUid)) {
				this.showBigAvatar();
				this.finish();
			}
		} 
	}

	// 查看大图,自己看自己的大头像，别人的看默认尺寸的
	private void showBigAvatar() {
		boolean otherUser = false;//不是当前用户
		// Without the "cache" extra, the viewed user is "other" when the current user id differs
		// from mUid. With it, "true" in any letter case means other, and any other text means own.
		if(TextUtils.isEmpty(mCache)){
			otherUser = !Long.toString(UCManager.getInstance().getCurrentUserId()).equals(mUid);//不是当前用户
		}else{
			otherUser = Boolean.parseBoolean(mCache);
		}
		String avatarUrl = null;
		if(otherUser){
			// Another user's avatar comes from getAvatarWithUid with size 0, while one's own comes
			// from getRealAvatar at 960. Long.valueOf throws NumberFormatException if mUid is not
			// a decimal long.
			avatarUrl = UCManager.getInstance().getAvatarWithUid(Long.valueOf(mUid), null, 0);
		}
		else{
			avatarUrl = CsManager.getRealAvatar(Long.valueOf(mUid), null, 960);
		}
		
		
		// For one's own avatar the on-disk cached copy is deleted, so the viewer fetches the image
		// again instead of showing the cached file.
		if(!otherUser){
			File picDiskCache = ImageLoaderIniter.INSTANCE.getPicDiskCache(avatarUrl);
			if(picDiskCache!=null && picDiskCache.exists()){
				picDiskCache.delete();
			}
		}
		ArrayList<PicInfo> imgPicInfos = new ArrayList<PicInfo>();
		// A one-item list using the same URL for preview and full image, opened at index 0.
		imgPicInfos.add(PicInfo.newBuilder().previewUrl(avatarUrl).url(avatarUrl).build());
		PhotoViewPagerManager.startView(AvatarHandlerActivity.this, null, imgPicInfos, 0,
				null, null).setDefaultRes(R.drawable.skin_uc_component_avatar_default);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Paired with onPageEnd in onPause so analytics can measure time on this page.
		UcComponentUtils.sentDataAnalyticsEvent(this, "onPageStart", PAGE_NAME);
		UcComponentUtils.sentDataAnalyticsEvent(this, "onresume", null);
	}

	@Override
	public void onPause() {
		super.onPause();
		UcComponentUtils.sentDataAnalyticsEvent(this, "onPageEnd", PAGE_NAME);
		UcComponentUtils.sentDataAnalyticsEvent(this, "onpause", null);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
}
