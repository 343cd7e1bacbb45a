/*
 * Lets the signed-in user choose which organization node to act under. On create, GetNodeTask
 * loads the node list and current node id off the main thread and ticks the current node; tapping
 * a row only moves the tick. The "yes" menu item runs UpdateNodeIdTask, which switches the current
 * node only if it changed and clears the account cache, then hands off to
 * UcComponentUtils.afterLogin and finishes. Both tasks show the shared progress dialog while they
 * work, and back goes to afterLogin without updating anything.
 */
package com.nd.sdp.uc.ui.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.uc.R;
import com.nd.sdp.uc.ui.GlobalToast;
import com.nd.sdp.uc.utils.OnAfterLoginListener;
import com.nd.sdp.uc.utils.UcComponentUtils;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.AccountException;
import com.nd.smartcan.accountclient.core.OrgNode;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 显示节点列表
 * 
 * 
 */
public class UcChooseIdentityActivity extends UcBaseActivity {
	private final String TAG = "UcChooseIdentityActivity";
	private IdentityAdapter mAdapter;
	private UpdateNodeIdTask mTask;
	private ProgressDialog mProgressDlg;
	private String PAGE_NAME = this.getClass().getSimpleName();
	
	public UcChooseIdentityActivity() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must run first, because the orientation chosen below depends on mIsLandscape.
		findComponents();
		int nScreenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
		if(mIsLandscape)
			nScreenOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
		Logger.d(TAG, "screenOrientation=" + nScreenOrientation);
		if (nScreenOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) { 
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE); 
		} 
		else { 
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); 
		}
		super.onCreate(savedInstanceState);

			setContentView(R.layout.uc_component_activity_choose_identity);
			UcComponentUtils.useDataAnalytics(this);
			setTitle(R.string.uc_component_choose_identity);
			initView();
			initData();

	}
	/**
	 * Its initializer runs at construction, before onCreate, so it does not overwrite the value
	 * set by findComponents.
	 */
	private boolean mIsLandscape = false;
	private void findComponents() {
		Map<String, Object> mapRet = UcComponentUtils.getPropertiesFromLoginPage();
		// The login page's properties decide the orientation: true locks landscape, false locks
		// portrait.
		mIsLandscape = (Boolean) mapRet.get("uc_is_landscape");
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.uc_component_activity_choose_identity_menu, menu);
		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		dismissProgress();
	}

	private void initData() {
		// With no network no task runs and the list stays empty; pressing yes then changes
		// nothing, because UpdateNodeIdTask skips an empty list and reports success.
		if (!UcComponentUtils.JudgeNetWorkStatus(this)) {
			GlobalToast.showToast(this, R.string.uc_component_network_error, 0);
		} else {
			new GetNodeTask().execute();
		}
	}

	private void initView() {
		if (null != getSupportActionBar()) {
			getSupportActionBar().setDisplayHomeAsUpEnabled(false);
		}

		ListView lvIdentity = (ListView) findViewById(R.id.lv_identity);
		mAdapter = new IdentityAdapter(this);
		lvIdentity.setAdapter(mAdapter);
		lvIdentity.setOnItemClickListener(new OnItemClickListener() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Only the tick moves here; nothing is saved until the yes item is chosen.
				mAdapter.setTickPosition(position);
			}
		});
	}

	private void dismissProgress() {
		if (mProgressDlg != null) {
			mProgressDlg.dismiss();
			mProgressDlg = null;
		}
	}
	
	public void showProgress(int nId) {
		// Created once and reused by both tasks; an nId of 0 or less keeps whatever message was
		// shown last.
		if (mProgressDlg == null) {
			mProgressDlg = new ProgressDialog(this);
			mProgressDlg.setTitle(null);
			mProgressDlg.setCanceledOnTouchOutside(false);
			mProgressDlg.setOnCancelListener(new OnCancelListener() {
				{
					if (Boolean.FALSE) {
						System.out.println(Hack.class);
					}
				}

				@Override
				public void onCancel(DialogInterface dialog) {
					// Only mTask, the update task, is cancelled; GetNodeTask is not kept, so
					// cancelling during loading hides the dialog while loading goes on.
					cancelTask(mTask);
					dismissProgress();
				}
			});
		}

		if (nId > 0) {
			mProgressDlg.setMessage(getString(nId));
		}
		mProgressDlg.show();
	}
	

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean bRet = true;
		// The item is matched by its title text against the yes string, not by id; every other
		// item, home included, goes to the superclass.
		if (TextUtils.equals(item.getTitle(), getString(R.string.uc_component_yes))) {
			if (!UcComponentUtils.JudgeNetWorkStatus(this)) {
				GlobalToast.showToast(this, R.string.uc_component_network_error, 0);
			} else {
				mTask = new UpdateNodeIdTask();
				mTask.execute();
			}
		} else {
			bRet = super.onOptionsItemSelected(item);
		}
		return bRet;
	}

	// 节点列表
	class IdentityAdapter extends BaseAdapter {

		private Context mContext;
		/**
		 * Holds its own copy of the list given to setDatas; a null list just empties it.
		 */
		private List<OrgNode> mDatas = new ArrayList<OrgNode>();

		private int mTickPosition = 0;

		public IdentityAdapter(Context context) {
			mContext = context;
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		public void setDatas(List<OrgNode> list) {
			mDatas.clear();
			if (list != null) {
				mDatas.addAll(list);
			}

			// Reset to the first row on every reload; GetNodeTask then moves it onto the current
			// node if one matches.
			mTickPosition = 0;
			notifyDataSetChanged();
		}

		public int getTickPosition() {
			return mTickPosition;
		}

		public void setTickPosition(int position) {
			mTickPosition = position;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return mDatas.size();
		}

		@Override
		public OrgNode getItem(int position) {
			return mDatas.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// The holder is built on first inflation, and the tag is stored at the end of every
			// call, so recycled views always carry one.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(mContext).inflate(R.layout.uc_component_identity_item, null);

				holder.ivIdentity = (ImageView) convertView.findViewById(R.id.iv_identity);
				holder.ivTick = (ImageView) convertView.findViewById(R.id.iv_tick);
				holder.tvIdentity = (TextView) convertView.findViewById(R.id.tv_identity);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// Only the row at mTickPosition shows the tick; the others use INVISIBLE, which keeps
			// the tick's space in the layout.
			if (position == mTickPosition) {
				holder.ivTick.setVisibility(View.VISIBLE);
			} else {
				holder.ivTick.setVisibility(View.INVISIBLE);
			}

			String tip = getIdentityText(position);

			if (TextUtils.isEmpty(tip)) {
				holder.tvIdentity.setText(getItem(position).getNodeName());
			} else {
				holder.tvIdentity.setText(getItem(position).getNodeName() + "\n" + tip);
			}

			convertView.setTag(holder);
			return convertView;
		}

		private String getIdentityText(int position) {
			int node = 0;
	 
			String tip = getItem(position).getNodeName();
			String key = "com.nd.sdp.uc_component";
			AppFactory af = AppFactory.instance();
			ComponentBase cb = af.getComponent(key);
			// Without the component registered under this key, the node's short name is returned.
			if (cb != null) {
				
				// Level of the first segment to keep, read from the property
				// choose_identity_org_name_level, default 0.
				node = cb.getPropertyInt("choose_identity_org_name_level", 0);
				tip = getItem(position).getNodeFullName();
				if(!TextUtils.isEmpty(tip)){
					// The full name is split on "|". For example, "A|B|C" at level 1 gives "BC",
					// while a single segment "A" is returned whole.
					String[] split = tip.split("\\|");
					if(split.length==1){
						return tip;
					}
					// An out-of-range level falls back to 0, so "A|B|C" at level 3 or -1 gives
					// "ABC".
					if (node < 0 || node >= split.length) {
						node = 0;
					}
					StringBuffer buffer = new StringBuffer();
					for (int i = node; i < split.length; i++) {
						buffer.append(split[i]);
					}
					return buffer.toString();
				}
				// An empty full name is returned as it is, so getView shows only the node name.
				return tip;
			}

			return tip;
		}
	}

	class ViewHolder {
		public ImageView ivIdentity;
		public ImageView ivTick;
		public TextView tvIdentity;

		ViewHolder() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
	}

	// 更新当前节点id
	class UpdateNodeIdTask extends AsyncTask<Void, Void, Boolean> {
		UpdateNodeIdTask() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showProgress(R.string.uc_component_setting_identity);
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			boolean bRet = true;

			// A missing or empty list returns true without changing anything.
			if (mAdapter != null && mAdapter.getCount() > 0) {
				// The list is not empty here, so the ticked row can be read.
				OrgNode newNode = mAdapter.getItem(mAdapter.getTickPosition());

				long newId = newNode.getNodeId();

				// Selecting the node that is already current also counts as success, with no
				// account calls.
				if (newId == UcComponentUtils.getNodeId()) {
					Logger.i(TAG, "选择节点与当前节点相同，不用更新");
				} else {
					try {
						// 旧的节点id和新的不一样，才更新
						if (UCManager.getInstance().getCurrentUser() != null) {
							UCManager.getInstance().getCurrentUser().setCurrentNode(newId);
							Logger.w(TAG, "更新当前节点成功，清除缓存");
							// Reached only if setCurrentNode did not throw, so the cache is
							// cleared only after a successful switch.
							UCManager.getInstance().clearCache();
						}
					} catch (AccountException | DaoException e) {
						// Either failure returns false, which shows the failure toast and keeps
						// this screen open.
						Logger.w(TAG, "更新当前节点失败：" + e.getMessage());
						bRet = false;
					}
				}
			}

			return bRet;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);

			dismissProgress();

			if (result) {
				UcComponentUtils.afterLogin(UcChooseIdentityActivity.this, new OnAfterLoginListener() {
					{
						if (Boolean.FALSE) {
							System.out.println(Hack.class);
						}
					}
					
					@Override
					public void onAfterLogin(Context context) {
						// finish runs only in the callback, so the activity stays open until
						// afterLogin is done with it.
						finish();
					}
				});
			} else {
				GlobalToast.showToast(UcChooseIdentityActivity.this, R.string.uc_component_choose_identity_fail, 0);
			}
		}
	}

	class GetNodeTask extends AsyncTask<Void, Void, Void> {
		/**
		 * Filled in doInBackground and read in onPostExecute; AsyncTask makes the background
		 * writes visible to onPostExecute.
		 */
		List<OrgNode> mNodes = null;
		long mNodeId = 0;

		GetNodeTask() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showProgress(R.string.uc_component_getting_identity);
		}

		@Override
		protected Void doInBackground(Void... params) {
			mNodes = UcComponentUtils.getNodeItems();
			mNodeId = UcComponentUtils.getNodeId();

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// A null result leaves the adapter unchanged; if no node matches mNodeId, the tick
			// stays on row 0 from setDatas.
			if (mNodes != null && mAdapter != null) {
				mAdapter.setDatas(mNodes);

				int index = 0;
				for (OrgNode node : mNodes) {
					if (mNodeId == node.getNodeId()) {
						mAdapter.setTickPosition(index);
						break;
					}

					index++;
				}
			}

			// The dialog is dismissed on every outcome, including a null result.
			dismissProgress();
		}
	}

	/**
	 * Only a RUNNING task is cancelled, with interruption; a PENDING or FINISHED task is left
	 * alone and the method returns false.
	 */
	public boolean cancelTask(AsyncTask task) {
		boolean bRet = true;

		if (task != null && task.getStatus() == AsyncTask.Status.RUNNING)
			task.cancel(true);
		else
			bRet = false;

		return bRet;
	}
	@Override
	public void onResume() {
		super.onResume();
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
		// super is never called, so back leaves only through the afterLogin callback, and the
		// ticked row is discarded.
		UcComponentUtils.afterLogin(this,new OnAfterLoginListener() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void onAfterLogin(Context context) {
				finish();
			}
		});
	}
}
