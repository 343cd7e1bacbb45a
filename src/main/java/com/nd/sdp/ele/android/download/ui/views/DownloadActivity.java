/*
 * Hosts the download task list. The static startActivity overloads pack a task filter string and a
 * cut-in-line flag into Intent extras. onCreate reads these back, wraps them in a
 * SimpleTaskAdapterPolicy and places a DownloadFragment built from that policy in the container.
 * The same fragment is kept as the edit delegate, so the toolbar delete item toggles its edit mode
 * and the back key leaves edit mode before closing the activity.
 */
package com.nd.sdp.ele.android.download.ui.views;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.nd.sdp.ele.android.download.core.data.model.DownloadTask;
import com.nd.sdp.ele.android.download.core.logger.Logger;
import com.nd.sdp.ele.android.download.ui.R;
import com.nd.sdp.ele.android.download.ui.views.adapter.ITaskAdapterPolicy;

/**
 * 下载列表Activity
 */
public class DownloadActivity extends AppCompatActivity {

	/**
	 * 参数{@link #EXTRA_DATA_FILTER}<br>
	 *     value: {@link String} 任务筛选条件extra data
	 */
	static final String EXTRA_DATA_FILTER = "extraData";

	/**
	 * 参数{@link #CUT_IN_LINE_MODE}<br>
	 *     value: boolean 插队模式
	 */
	static final String CUT_IN_LINE_MODE = "cutInLineMode";

	protected Toolbar toolbar;

	/**
	 * Read from EXTRA_DATA_FILTER in onCreate; null when the extra is absent or was passed as
	 * null.
	 */
	protected String taskFilter;

	/**
	 * Defaults to false when the CUT_IN_LINE_MODE extra is missing.
	 */
	protected boolean mCutInLineMode;

	protected ITaskAdapterPolicy mTaskAdapterPolicy;

	/**
	 * Assigned at the end of onCreate; onBackPressed and onOptionsItemSelected dereference it, so
	 * they rely on onCreate having run.
	 */
	protected IEditDelegate mEditDelegate;

	/**
	 * 启动Activity
	 * @param context {@code Activity#startActivity(Intent)}
	 * @param extraData 任务筛选条件
	 */
	public static void startActivity(Context context, String extraData) {
		// Shorter overloads fill in false for cut-in-line mode and DownloadActivity as the target
		// class, then delegate to the four-argument form.
		startActivity(context, extraData, false);
	}

	/**
	 * 启动Activity
	 * @param context context {@code Activity#startActivity(Intent)}
	 * @param extraData 任务筛选条件
	 * @param cutInLineMode 插队模式
	 */
	public static void startActivity(Context context, String extraData, boolean cutInLineMode) {
		startActivity(DownloadActivity.class, context, extraData, cutInLineMode);
	}

	/**
	 * 启动Activity
	 * @param cls {@link DownloadActivity}子类
	 * @param context {@code Activity#startActivity(Intent)}
	 * @param extraData 任务筛选条件
	 */
	public static void startActivity(Class<? extends DownloadActivity> cls,
									 Context context,
									 String extraData) {
		startActivity(cls, context, extraData, false);
	}

	/**
	 * 启动Activity
	 * @param cls {@link DownloadActivity}子类
	 * @param context {@code Activity#startActivity(Intent)}
	 * @param extraData 任务筛选条件extra data
	 * @param cutInLineMode 插队模式
	 */
	public static void startActivity(Class<? extends DownloadActivity> cls,
									 Context context,
									 String extraData,
									 boolean cutInLineMode) {
		// Both extras are always written, so a null extraData arrives as a null taskFilter.
		Bundle bundle = new Bundle();
		bundle.putString(DownloadActivity.EXTRA_DATA_FILTER, extraData);
		bundle.putBoolean(DownloadActivity.CUT_IN_LINE_MODE, cutInLineMode);

		Intent intent = new Intent(context, cls);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}

	/**
	 * Looks the toolbar up in the content view, so it must be called after setContentView.
	 * Installing it as the support action bar is what lets onCreateOptionsMenu place its menu
	 * there.
	 */
	protected Toolbar getToolbar() {
		Toolbar toolbar = (Toolbar) findViewById(R.id.tb_toolbar);
		toolbar.setTitle(getString(R.string.ele_dl_actionbar_title));
		toolbar.setTitleTextColor(getResources().getColor(android.R.color.white));

		setSupportActionBar(toolbar);

		toolbar.setNavigationIcon(R.drawable.ele_dl_common_header_back);
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The navigation icon finishes directly instead of going through onBackPressed, so
				// it closes the screen even while in edit mode.
				finish();
			}
		});

		return toolbar;
	}

	@Override
	public void onBackPressed() {
		// The first back press only leaves edit mode; a later press reaches the default handling.
		if (mEditDelegate.isEditMode()) {
			mEditDelegate.setEditMode(false);
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ele_dl_activity_download);
		taskFilter = getIntent().getStringExtra(EXTRA_DATA_FILTER);
		mCutInLineMode = getIntent().getBooleanExtra(CUT_IN_LINE_MODE, false);

		mTaskAdapterPolicy = new SimpleTaskAdapterPolicy(taskFilter, mCutInLineMode);

		toolbar = getToolbar();

		FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
		DownloadFragment downloadFragment = DownloadFragment.newInstance(mTaskAdapterPolicy);
		fragmentTransaction.replace(R.id.fl_container, downloadFragment);
		// The transaction is committed without a state-loss check.
		fragmentTransaction.commitAllowingStateLoss();

		// The fragment's adapter is only created in its onActivityCreated, so edit-mode calls
		// through this delegate depend on that having run.
		mEditDelegate = downloadFragment;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.ele_dl_download_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.menu_delete) {
			// Flips the current mode; the result still comes from the superclass call below.
			mEditDelegate.setEditMode(!mEditDelegate.isEditMode());
		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * Only logs the task id; subclasses started through the class-taking overloads may override
	 * it.
	 */
	protected void onResourceOpen(DownloadTask downloadTask) {
		Logger.getLogger().debug("DownloadActivity", "open downloadTask " + downloadTask.getTaskId());
	}
}
