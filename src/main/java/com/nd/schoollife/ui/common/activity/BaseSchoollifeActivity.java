/*
 * Gives forum activities two TipsDialog fragments: a progress dialog that is reused and a confirm
 * dialog rebuilt on each call. Each show and dismiss first checks isFinishing, then catches and
 * prints any exception, so these calls never throw to the caller. An empty title or content falls
 * back to the forum_str_submit_dialog_title and forum_commiting_now strings.
 */
package com.nd.schoollife.ui.common.activity;

import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.common.android.utils.StringUtils;
import com.nd.schoollife.ui.common.base.BaseFragmentActivity;
import com.nd.schoollife.ui.common.fragment.TipsDialog;
import com.nd.sdp.imapp.fix.Hack;

import lib.dependency.nd.com.forumui.R;

/**
 * <p>类描述：Activity基类</p>
 */
public abstract class BaseSchoollifeActivity extends BaseFragmentActivity {
	/**
	 * forum fragment dialog, use for show "process" dialog.
	 * See
	 *  {@link BaseSchoollifeActivity#showProgressDialog(String, String)},
	 *  {@link TipsDialog}
	 */
	private TipsDialog progressDialog;

	/**
	 * forum fragment dialog, use for show "confirm" dialog.
	 * See
	 *  {@link BaseSchoollifeActivity#showConfirmDialog(String, String, String, String, View.OnClickListener, View.OnClickListener)}
	 *  {@link BaseSchoollifeActivity#dismissConfirmDialog()}
	 *  {@link TipsDialog}
	 */
	private TipsDialog confirmDialog;

	public BaseSchoollifeActivity() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	/**
	 * Removes the progress dialog fragment if one was ever created. The field is kept, so the next
	 * showProgressDialog call reuses the same dialog.
	 */
	public void initViews() {
		try {
			if (!isFinishing() && progressDialog != null) {
				getSupportFragmentManager().beginTransaction().remove(progressDialog).commitAllowingStateLoss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The dialog is built once, with no buttons and a left handler that removes it. Later calls
	 * only update the title and content, then add it under the tag submiting.
	 */
	public void showProgressDialog(String title, String content) {
		try {
			if (!isFinishing()) {
				FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
				
				if (progressDialog == null) {
					progressDialog = new TipsDialog();
					progressDialog.setLeftClickListenerAlt(new View.OnClickListener() {
						{
							if (Boolean.FALSE) {
								System.out.println(Hack.class);
							}
						}

						@Override
						public void onClick(View v) {
							getSupportFragmentManager().beginTransaction().remove(progressDialog).commit();
						}
					
					});
					progressDialog.setShowType(TipsDialog.TYPE_SHOW.BTN_NO);
				}
				
				String mContent = getString(R.string.forum_commiting_now);
				String mTitle = getString(R.string.forum_str_submit_dialog_title);
				
				if (!StringUtils.isEmpty(content)) mContent = content;
				if (!StringUtils.isEmpty(title)) mTitle = title;
				
				progressDialog.setTitle(mTitle);
				progressDialog.setContent(mContent);
				
				// commitAllowingStateLoss lets the add go through even after the activity state
				// has been saved, but the change is then lost on restore.
				ft.add(progressDialog, "submiting").commitAllowingStateLoss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void showConfirmDialog(String title, String content, 
			String leftText, String rightText, 
			View.OnClickListener leftClickListener,
			View.OnClickListener rightClickListener) {
		showConfirmDialog(title, content, leftText, rightText, leftClickListener, rightClickListener, true);
	}

	/**
	 * Returns without showing anything when both listeners are null. With only a left listener
	 * there is one button labelled leftText or forum_confirm. With only a right listener there is
	 * one button driven by rightClickListener, with rightText or forum_cancel. With both there are
	 * two buttons using the same defaults.
	 */
	public void showConfirmDialog(String title, String content, 
			String leftText, String rightText, 
			View.OnClickListener leftClickListener,
			View.OnClickListener rightClickListener,
			boolean bCancelabled) {
		try {
			if (!isFinishing()) {
				if(leftClickListener == null && rightClickListener == null) return;
				FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
				
				// Each call puts a new dialog in the field, so dismissConfirmDialog only reaches
				// the most recent one.
				confirmDialog = new TipsDialog();
				confirmDialog.setCancelable(bCancelabled);
				// By default the left button removes the dialog; the one-button branches below
				// replace this with the caller's listener.
				confirmDialog.setLeftClickListenerAlt(new View.OnClickListener() {
						{
							if (Boolean.FALSE) {
								System.out.println(Hack.class);
							}
						}

						@Override
						public void onClick(View v) {
							getSupportFragmentManager().beginTransaction().remove(confirmDialog).commit();
						}
					
						});
				confirmDialog.setShowType(TipsDialog.TYPE_SHOW.BTN_NO);
				confirmDialog.setLeftText(context.getString(R.string.forum_confirm));
				
				String mContent = getString(R.string.forum_commiting_now);
				String mTitle = getString(R.string.forum_str_submit_dialog_title);
				
				if (!StringUtils.isEmpty(title)) mTitle = title;
				if (!StringUtils.isEmpty(content)) mContent = content;
				
				confirmDialog.setTitle(mTitle);
				confirmDialog.setContent(mContent);
				
				TipsDialog.TYPE_SHOW show = TipsDialog.TYPE_SHOW.BTN_NO;
				if (leftClickListener != null && rightClickListener == null) {
					show = TipsDialog.TYPE_SHOW.BTN_ONE;
					confirmDialog.setShowType(show);
					confirmDialog.setLeftClickListenerAlt(leftClickListener);
					if (StringUtils.isEmpty(leftText)) leftText = context.getString(R.string.forum_confirm);
					confirmDialog.setLeftText(leftText);
				
				} else if (leftClickListener == null && rightClickListener != null) {
					show = TipsDialog.TYPE_SHOW.BTN_ONE;
					confirmDialog.setShowType(show);
					confirmDialog.setLeftClickListenerAlt(rightClickListener);
					if (StringUtils.isEmpty(rightText)) rightText = context.getString(R.string.forum_cancel);
					confirmDialog.setRightText(rightText);
				
				} else if (leftClickListener != null && rightClickListener != null) {
					show = TipsDialog.TYPE_SHOW.BTN_TWO;
					confirmDialog.setShowType(show);
					confirmDialog.setLeftClickListener(leftClickListener);
					confirmDialog.setRightClickListener(rightClickListener);
					
					if (StringUtils.isEmpty(leftText)) leftText = context.getString(R.string.forum_confirm);
					confirmDialog.setLeftText(leftText);
					if (StringUtils.isEmpty(rightText)) rightText = context.getString(R.string.forum_cancel);
					confirmDialog.setRightText(rightText);
				}
				
				ft.add(confirmDialog, "confrim").commitAllowingStateLoss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	
	/**
	 * Clearing the field after removal makes isConfirmDialogShowing return false and stops a
	 * second dismiss from removing it again.
	 */
	public void dismissConfirmDialog() {
		try {
			if (!isFinishing() && confirmDialog != null) {
				getSupportFragmentManager().beginTransaction().remove(confirmDialog).commitAllowingStateLoss();
				confirmDialog = null;
			}
			 
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Reads the field, not the fragment: it is true from showConfirmDialog until
	 * dismissConfirmDialog, even if the dialog was closed through its own button.
	 */
	public boolean isConfirmDialogShowing() {
		return confirmDialog != null;
	}

}
