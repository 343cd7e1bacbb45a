/*
 * Lists download tasks matching the policy's filter in a RecyclerView, with an empty view and a
 * status line showing free storage and downloaded bytes. The policy arrives serialized in the
 * arguments or the saved state. onActivityCreated then builds the adapter, loads rows, wires the
 * select-all and delete buttons and starts a size stream. While the fragment is resumed, a
 * DownloadEventReceiver calls onDownloadEvent: deletions reload the list, and other non-speed
 * events refresh MemDownloadStatusProvider and the matching row. onPause drops the receiver and
 * the size stream, and onResume clears the status cache and restarts both.
 */
package com.nd.sdp.ele.android.download.ui.views;

import android.database.Cursor;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.sdp.ele.android.download.core.DownloadManager;
import com.nd.sdp.ele.android.download.core.data.loader.DownloadTaskDao;
import com.nd.sdp.ele.android.download.core.data.model.DownloadResource;
import com.nd.sdp.ele.android.download.core.data.model.DownloadTask;
import com.nd.sdp.ele.android.download.core.data.model.DownloadTask_Table;
import com.nd.sdp.ele.android.download.core.message.DownloadEventReceiver;
import com.nd.sdp.ele.android.download.core.message.OnDownloadEventCallback;
import com.nd.sdp.ele.android.download.core.service.EventDispatcher;
import com.nd.sdp.ele.android.download.core.service.ServiceType;
import com.nd.sdp.ele.android.download.ui.R;
import com.nd.sdp.ele.android.download.ui.utils.AbsOnRecyclerItemClickListener;
import com.nd.sdp.ele.android.download.ui.utils.StoreUtil;
import com.nd.sdp.ele.android.download.ui.views.adapter.DownloadTaskAdapter;
import com.nd.sdp.ele.android.download.ui.views.adapter.ITaskAdapterPolicy;
import com.nd.sdp.ele.android.download.ui.views.status.MemDownloadStatus;
import com.nd.sdp.ele.android.download.ui.views.status.MemDownloadStatusProvider;
import com.nd.sdp.ele.android.download.ui.views.widget.ConfirmDialogFragment;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.squareup.sqlbrite.SqlBrite;
import com.velsavan.android.brite.dbflow.DbflowBrite;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 下载任务列表Fragment
 */
public class DownloadFragment extends Fragment implements OnDownloadEventCallback, IEditDelegate {

	/**
	 * Same key for the arguments bundle and the saved-state bundle, so either can supply the
	 * policy.
	 */
	static final String EK_DOWNLOAD_POLICY = "adapterPolicy";

	protected DownloadTaskAdapter mDownloadTaskAdapter;

	/**
	 * The adapter is given this same list instance, so loadData refills it in place, and item
	 * clicks index it by adapter position.
	 */
	protected List<DownloadTask> data = new ArrayList<>();

	protected RecyclerView mRvDownloadTask;

	protected TextView mTvStorageStatus;

	protected View mEmptyView;

	/**
	 * 下载事件broadcast receiver
	 */
	private DownloadEventReceiver mDownloadEventReceiver;

	protected ITaskAdapterPolicy mTaskAdapterPolicy;

	/**
	 * Holds the single live size stream; replaced by updateDownloadTotalByte and cancelled in
	 * onPause.
	 */
	protected Subscription mDownloadSizeSubscription;

	/**
	 * Fills the status template with the formatted available space and the total bytes; emissions
	 * are ignored while the fragment is not visible.
	 */
	private Action1<Long> asStorageStatusAction() {
		return totalSize -> {
			if (isVisible()) {
				mTvStorageStatus.setText(String.format(getString(R.string.ele_dl_download_bottom_hit),
						StoreUtil.getAvailaleSizeFormat(),
						Formatter.formatFileSize(getContext(), totalSize)));
			}
		};
	}

	protected View mOperationContainer;

	protected Button mBtnSelectAll;

	protected Button mBtnDelete;

	protected WeakReference<OnEditModeChangeListener> mOnEditModeChangeListenerWeakRef;

	private void loadData() {
		data.clear();
		data.addAll(DownloadTaskDao.getTasks(mTaskAdapterPolicy.getTaskFilter()));

		// The empty view and the storage line are mutually exclusive: an empty list shows only the
		// empty view.
		mEmptyView.setVisibility(data.isEmpty() ? View.VISIBLE : View.GONE);
		mTvStorageStatus.setVisibility(!data.isEmpty() ? View.VISIBLE : View.GONE);

		mDownloadTaskAdapter.notifyDataSetChanged();
	}

	public static DownloadFragment newInstance(ITaskAdapterPolicy adapterPolicy) {
		Bundle bundle = new Bundle();
		bundle.putSerializable(EK_DOWNLOAD_POLICY, adapterPolicy);

		DownloadFragment downloadFragment = new DownloadFragment();
		downloadFragment.setArguments(bundle);
		return downloadFragment;
	}

	private void registerDownloadEvent() {
		// Without a broadcast filter no events could arrive, so the host activity is closed with a
		// toast; otherwise one receiver is created lazily and re-registered on every resume.
		if (DownloadManager.getInstance().getBroadcastActionFilter() == null) {
			Toast.makeText(getContext(), getString(R.string.ele_dl_service_error), Toast.LENGTH_SHORT).show();
			getActivity().finish();
		} else {
			if (mDownloadEventReceiver == null) {
				mDownloadEventReceiver = new DownloadEventReceiver(this);
			}
			mDownloadEventReceiver.registerDownloadEvent(getContext());
		}
	}

	/**
	 * 加载RecyclerView
	 */
	protected void initRecyclerView() {
		mDownloadTaskAdapter = new DownloadTaskAdapter(data,
				mTaskAdapterPolicy,
				(id, isChecked) -> {
					// The button reads "unselect all" only when this change checks an item and the
					// adapter then reports everything selected; any uncheck resets it to "select
					// all".
					if (isChecked && mDownloadTaskAdapter.isSelectAll()) {
						mBtnSelectAll.setText(R.string.ele_dl_operation_unselect_all);
					} else {
						mBtnSelectAll.setText(R.string.ele_dl_operation_select_all);
					}
				});
		mRvDownloadTask.setLayoutManager(new LinearLayoutManager(getContext()));
		mRvDownloadTask.setAdapter(mDownloadTaskAdapter);

		mRvDownloadTask.addOnItemTouchListener(new AbsOnRecyclerItemClickListener(getContext()) {
			@Override
			public void onItemClick(View view, int position) {
				DownloadTask task = data.get(position);
				// Taps reach the policy only outside select mode.
				if (!mDownloadTaskAdapter.isSelectMode()) {
					mTaskAdapterPolicy.onItemClick(task);
				}
			}
		});

		loadData();
	}

	/**
	 * 移除下载状态
	 * @param taskId 任务id
	 */
	private void removeDownloadStatus(long taskId) {
		MemDownloadStatusProvider.INSTANCE.removeDownloadStatus(taskId);
	}

	private void unregisterDownloadEvent() {
		mDownloadEventReceiver.unregisterDownloadEvent(getContext());
	}

	/**
	 * 更新下载状态
	 * @param taskId 任务id
	 */
	private void updateDownloadStatus(long taskId) {
		// If the manager no longer knows the task, the cached status is left unchanged.
		DownloadTask downloadTask = DownloadManager.getInstance().getDownloadTask(taskId);
		if (downloadTask != null) {
			MemDownloadStatus memDownloadStatus = new MemDownloadStatus(taskId,
					downloadTask.getStatus(),
					downloadTask.getProgress(),
					downloadTask.getFileSize(),
					downloadTask.getError());
			MemDownloadStatusProvider.INSTANCE.putDownloadStatus(taskId, memDownloadStatus);
		}
	}

	private void updateDownloadTotalByte() {
		// Cancelling first keeps at most one size stream running.
		if (mDownloadSizeSubscription != null && !mDownloadSizeSubscription.isUnsubscribed()) {
			mDownloadSizeSubscription.unsubscribe();
		}
		Observable<Long> longObservable;
		// Local service: a raw SQL query groups resources by localPath, taking the max progress
		// per path, so a file shared by several tasks is counted once. The query then sums
		// fileSize*progress/100. Example: one file of 2,000,000 bytes at progress 50 gives
		// 2,000,000*50/100 = 1,000,000. Format arguments are positional, from %1$s to %12$s.
		if (DownloadManager.getInstance().getServiceType() == ServiceType.LOCAL) {
			// the filter is escaped both for the SQL literal and for String.format
			String extraDataParam = TextUtils.isEmpty(mTaskAdapterPolicy.getTaskFilter())
					? " where T.%12$s is null "
					: " where T.%12$s = '" + mTaskAdapterPolicy.getTaskFilter().trim()
							.replace("'", "''").replace("%", "%%") + "'";
			longObservable = DbflowBrite.Query.from("hy_download", "DownloadResource", DownloadResource.class)
					.sql(String.format("select sum(%1$s * %2$s) / 100 as TOTAL from ( " +
									"select R.%3$s, R.%4$s, max(R.%5$s) as %6$s from %7$s as R " +
									"left join %8$s as T on R.%9$s = T.%10$s " + extraDataParam + " " +
									"group by R.%11$s)",
							"fileSize",
							"progress",
							"localPath",
							"fileSize",
							"progress",
							"progress",
							"DownloadResource",
							"DownloadTask",
							"task",
							"_id",
							"localPath",
							"extraData"))
					.query()
					.flatMap(new Func1<SqlBrite.Query, Observable<Long>>() {
						@Override
						public Observable<Long> call(SqlBrite.Query q) {
							// Each query emission is mapped to the TOTAL column of its rows;
							// sample then limits UI updates to one per second.
							return q.asRows(new Func1<Cursor, Long>() {
								@Override
								public Long call(Cursor c) {
									return c.getLong(c.getColumnIndex("TOTAL"));
								}
							});
						}
					})
					.sample(1, TimeUnit.SECONDS);
		} else {


		// Other service types poll every second, adding progress*fileSize per matching task.
		// Division happens once after summing: tasks at 30 and 70 of 1,000 bytes give
		// (30,000+70,000)/100 = 1,000.
		longObservable = Observable.interval(1L, TimeUnit.SECONDS).map(new Func1<Long, Long>() {
			@Override
			public Long call(Long aLong) {
				Cursor cursor = new Select(DownloadTask_Table.progress.multipliedBy(DownloadTask_Table.fileSize).as("TOTAL"))
						.from(DownloadTask.class)
						.where(TextUtils.isEmpty(mTaskAdapterPolicy.getTaskFilter())
								? DownloadTask_Table.extraData.isNull()
								: DownloadTask_Table.extraData.eq(mTaskAdapterPolicy.getTaskFilter()))
						.query();

				long total = 0L;
				// A null cursor counts as a total of 0; a non-null cursor is closed even if
				// reading throws.
				if (cursor != null) {
					try {
						while (cursor.moveToNext()) {
							total += cursor.getLong(cursor.getColumnIndex("TOTAL"));
						}
					} finally {
						cursor.close();
					}
				}
				return total / 100;
			}
		});
		}

		// Queries run on the io scheduler and text updates on the main thread.
		mDownloadSizeSubscription = longObservable.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread()).subscribe(asStorageStatusAction());
	}

	protected void bindDeleteAction() {

		mBtnSelectAll.setOnClickListener(view -> {
			// Compares counts: when every row is selected it clears the selection, otherwise it
			// selects all.
			if (mDownloadTaskAdapter.getData().size() == mDownloadTaskAdapter.getSelectIds().size()) {
				mDownloadTaskAdapter.unSelectAll();
				mBtnSelectAll.setText(R.string.ele_dl_operation_select_all);
			} else {
				mDownloadTaskAdapter.selectAll();
				mBtnSelectAll.setText(R.string.ele_dl_operation_unselect_all);
			}
		});

		mBtnDelete.setOnClickListener(v -> {
			Set<Long> ids = mDownloadTaskAdapter.getSelectIds();
			if (ids.isEmpty()) {
				//空任务删除
				Toast.makeText(getContext(), getString(R.string.ele_dl_delete_task_empty), Toast.LENGTH_SHORT).show();
			} else {
				ConfirmDialogFragment.show(getFragmentManager(), new ConfirmDialogFragment.OnConfirmListener() {
					@Override
					public void onConfirm(View view) {
						// The selected ids are copied into a list when the dialog is confirmed.
						// Deletion is then requested and edit mode is left; the list itself
						// reloads when the delete events arrive in onDownloadEvent.
						Iterator<Long> iterator = ids.iterator();
						List<Long> deletingIds = new ArrayList<>();
						while (iterator.hasNext()) {
							deletingIds.add(iterator.next());
						}
						DownloadManager.getInstance().delete(deletingIds, true);

						setEditMode(false);
					}
				});
			}
		});
	}

	@Override
	public boolean isEditMode() {
		return mDownloadTaskAdapter.isSelectMode();
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// A policy from saved state takes precedence over the arguments. Context and fragment
		// manager are set on it afresh each time.
		mTaskAdapterPolicy = (ITaskAdapterPolicy) ((savedInstanceState != null && savedInstanceState.containsKey(EK_DOWNLOAD_POLICY))
				? savedInstanceState.getSerializable(EK_DOWNLOAD_POLICY) : getArguments().getSerializable(EK_DOWNLOAD_POLICY));

		mTaskAdapterPolicy.setContext(getContext());
		mTaskAdapterPolicy.setFragmentManager(getFragmentManager());

		initRecyclerView();

		bindDeleteAction();

		// Runs after initRecyclerView and bindDeleteAction, which use the views looked up in
		// onViewCreated.
		updateDownloadTotalByte();
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return inflater.inflate(R.layout.ele_dl_fragment_download, null, false);
	}

	@Override
	public void onDownloadEvent(Bundle bundle) {
		long taskId = EventDispatcher.getTaskId(bundle);
		// Deleted tasks drop their cached status and trigger a full reload; speed events are
		// ignored here.
		if (EventDispatcher.isDeleted(bundle)) {
			removeDownloadStatus(taskId);
			loadData();
		} else if (!EventDispatcher.isSpeed(bundle)) {
			updateDownloadStatus(taskId);
			mDownloadTaskAdapter.updateDownloadViewHolder(taskId);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Receiver and size stream are released here and recreated in onResume.
		unregisterDownloadEvent();

		mDownloadSizeSubscription.unsubscribe();
		mDownloadSizeSubscription = null;
	}

	@Override
	public void onResume() {
		super.onResume();
		registerDownloadEvent();
		// No events are received while paused, so cached statuses are cleared and every row is
		// redrawn.
		MemDownloadStatusProvider.INSTANCE.clearAll();
		mDownloadTaskAdapter.notifyDataSetChanged();
		updateDownloadTotalByte();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Stores the policy so that onActivityCreated prefers it over the arguments after
		// recreation.
		outState.putSerializable(EK_DOWNLOAD_POLICY, mTaskAdapterPolicy);
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		mRvDownloadTask = (RecyclerView) view.findViewById(R.id.rv_download_task);
		mEmptyView = view.findViewById(R.id.v_empty);
		mTvStorageStatus = (TextView) view.findViewById(R.id.tv_storage_status);

		mOperationContainer = view.findViewById(R.id.ll_operation_container);
		mBtnSelectAll = (Button) view.findViewById(R.id.btn_select_all);
		mBtnDelete = (Button) view.findViewById(R.id.btn_delete);
	}

	@Override
	public void setEditMode(boolean editMode) {
		// The listener is held weakly and notified only while still reachable.
		if (mOnEditModeChangeListenerWeakRef != null
				&& mOnEditModeChangeListenerWeakRef.get() != null) {
			mOnEditModeChangeListenerWeakRef.get().onEditModeChanged(editMode);
		}
		// The storage line is hidden in edit mode or when the list is empty; the operation buttons
		// show only in edit mode.
		mTvStorageStatus.setVisibility(editMode || mDownloadTaskAdapter.getData().isEmpty()
				? View.GONE : View.VISIBLE);
		mOperationContainer.setVisibility(editMode ? View.VISIBLE : View.GONE);
		mDownloadTaskAdapter.setSelectMode(editMode);
	}

	@Override
	public void setEditModeChangeListener(OnEditModeChangeListener listener) {
		// Only a weak reference is kept, so the caller must hold the listener strongly for it to
		// stay registered.
		mOnEditModeChangeListenerWeakRef = new WeakReference<>(listener);
	}
}
