/*
 * Runs list loads for a pull-to-refresh list or grid on an AsyncTask and hands the result back to
 * subclasses. A subclass calls initPullToRefreshListView once its views exist. After that, each
 * pull-down or pull-up gesture, or a call to onRefresh, starts a new LoadDataTask. The task checks
 * the network and calls fetchData off the main thread. Back on the main thread it ends the pull
 * animation, then shows a toast or calls notifyListDataChanged so the subclass rebinds its
 * adapter. An OnRefreshListener is told before, during and after each load.
 */
package com.nd.android.backpacksystem.fragment;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.nd.android.backpacksystem.R;
import com.nd.android.backpacksystem.data.TaskResult;
import com.nd.android.backpacksystem.data.TaskResult.Status;
import com.nd.android.backpacksystem.download.BackpackUtils;
import com.nd.android.backpacksystem.widget2.PullVisibilityListener;

public abstract class BasePullToRefreshFragment extends Fragment {

	public enum LoadType {
		PULL_DOWN, PULL_UP, NORMAL
	}

	private PullToRefreshAdapterViewBase pullToRefreshListView;
	protected boolean mLoadDataAfterInit = false;
	/**
	 * Starts as a no-op so the task can call the listener without null checks; onActivityCreated
	 * may swap in the host activity.
	 */
	protected OnRefreshListener onRefreshListener = new DefaultRefreshListener();
	TextView tvNoDataView;

	public interface OnRefreshListener {
		void onBeforeRefresh(LoadType loadType);

		void onRefreshing(LoadType loadType);

		void onAfterRefresh(LoadType loadType);
	}

	/**
	 * Must run before any gesture or pull-type load, because LoadDataTask ends the refresh on the
	 * view stored here. Mode.BOTH enables both gestures, and the proxy with (false, true) relabels
	 * only the end, pull-up, loading layout.
	 */
	protected void initPullToRefreshListView(final Context context, final View rootView,
			final PullToRefreshAdapterViewBase pullToRefreshListView) {
		this.pullToRefreshListView = pullToRefreshListView;
		tvNoDataView = (TextView) rootView.findViewById(R.id.bp_tv_nodata);
		this.pullToRefreshListView.setMode(Mode.BOTH);
		
		this.pullToRefreshListView.setOnPullEventListener(new PullVisibilityListener(tvNoDataView));

		this.pullToRefreshListView.getLoadingLayoutProxy(false, true).setPullLabel(
				context.getString(R.string.bp_pull_up_to_load_more));
		this.pullToRefreshListView.setOnRefreshListener(new OnRefreshListener2() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase refreshView) {
				new LoadDataTask(context, LoadType.PULL_DOWN).execute();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase refreshView) {
				new LoadDataTask(context, LoadType.PULL_UP).execute();
			}
		});
	}

	private class LoadDataTask extends AsyncTask<Boolean, Void, TaskResult> {

		private Context context;
		private LoadType loadType;

		public LoadDataTask(Context context, LoadType loadType) {
			this.context = context;
			this.loadType = loadType;
		}

		@Override
		protected TaskResult doInBackground(Boolean... loadDB) {
			// This runs on the background thread, so an onRefreshing implementation must not touch
			// views.
			onRefreshListener.onRefreshing(loadType);
			// Only PULL_UP asks for the next page; PULL_DOWN and NORMAL both pass false.
			return fetchData(context, loadType == LoadType.PULL_UP);
		}

		/**
		 * Rebinds at once and again 220 ms later, through a Handler bound to the calling thread,
		 * which is the main thread since onPostExecute calls this.
		 */
		private void deliverResult(TaskResult result) {
			Handler mHandle = new Handler();
			mHandle.postDelayed(new Runnable() {
				@Override
				public void run() {
					notifyListDataChanged();
				}
			}, 220);
			notifyListDataChanged();
		}

		@Override
		protected void onPostExecute(TaskResult result) {
			onRefreshListener.onAfterRefresh(loadType);
			// A NORMAL load never started a pull animation, so there is none to end.
			if (loadType == LoadType.PULL_DOWN || loadType == LoadType.PULL_UP) {
				pullToRefreshListView.onRefreshComplete();
			}

			// EMPTY on a pull-up means no further page, so the list is kept and a toast shown.
			// EMPTY on a pull-down or NORMAL load still rebinds, so the list shows the empty data.
			// Any other status does nothing here.
			if (result.getStatus() == TaskResult.Status.EMPTY) {
				// data empty
				if (loadType == LoadType.PULL_UP) {
					// no more data
					Toast.makeText(context, context.getString(R.string.bp_nomore_data), Toast.LENGTH_SHORT).show();
				} else {
					deliverResult(result);
				}
			} else if (result.getStatus() == TaskResult.Status.OK) {
				deliverResult(result);
			} else if (result.getStatus() == TaskResult.Status.ERROR) {
				Toast.makeText(context, result.getMessage(), Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		protected void onPreExecute() {
			// Cancelling here makes AsyncTask skip onPostExecute, so the pull animation is ended
			// here instead, and the listener gets no before or after callback.
			if (!BackpackUtils.isNetworkAvailable(context)) {
				Toast.makeText(context, getString(R.string.bp_network_error_to_set_network), Toast.LENGTH_SHORT).show();
				if (loadType == LoadType.PULL_DOWN || loadType == LoadType.PULL_UP) {
					pullToRefreshListView.onRefreshComplete();
				}
				cancel(true);
			} else {
				onRefreshListener.onBeforeRefresh(loadType);
			}

		}

	}

	protected abstract void notifyListDataChanged();

	protected abstract TaskResult fetchData(Context context, boolean isPullUp);

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		FragmentActivity activity = getActivity();
		// An activity implementing the interface replaces the default listener for all later
		// loads.
		if (activity instanceof OnRefreshListener) {
			onRefreshListener = (OnRefreshListener) activity;
		}
	}

	public void onRefresh(Context context) {
		new LoadDataTask(context, LoadType.NORMAL).execute();
	}

	private class DefaultRefreshListener implements OnRefreshListener {
		public void onBeforeRefresh(LoadType loadType) {}
		public void onRefreshing(LoadType loadType) {}
		public void onAfterRefresh(LoadType loadType) {}
	}

}
