/*
 * Shows the owner's photo timeline as a vertical list and lets the user select photos to download
 * or delete. TimelinePresenter2 does the loading and the operations, and reports back through
 * showTimeLine, hideProgress, showError, onDownloadResult and onDeleteResult. These update the
 * adapter, the footer and two pull-to-refresh layouts: one wraps the list and one wraps the empty
 * view. Selection mode is shared with the host CloudalbumMainActivity, whose selection label
 * routes its clicks here. Entering or leaving that mode shows or hides a bottom popup with
 * download and delete. onCreateView calls initViews before loadData, because loading needs the
 * presenter and adapter that initViews creates.
 */
package com.nd.module_cloudalbum.ui.fragments;

import android.app.AlertDialog;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.module_cloudalbum.R;
import com.nd.module_cloudalbum.sdk.bean.Album;
import com.nd.module_cloudalbum.sdk.bean.AlbumOwner;
import com.nd.module_cloudalbum.sdk.bean.TimeLineItems;
import com.nd.module_cloudalbum.sdk.config.AlbumAuthUtils;
import com.nd.module_cloudalbum.ui.activity.CloudalbumMainActivity;
import com.nd.module_cloudalbum.ui.adapter.TimeLineAdapter;
import com.nd.module_cloudalbum.ui.mvp.TimelineListView;
import com.nd.module_cloudalbum.ui.presenter.TimelinePresenter2;
import com.nd.module_cloudalbum.ui.util.ToastUtils2;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

public class CloudalbumTimeLineFragment extends CloudalbumAbsFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, TimelineListView.TimelineListCallback{
	private RecyclerView recyclerView;
	/**
	 * Created in initViews and released in onDestroy.
	 */
	TimelinePresenter2 presenter;
	/**
	 * Items currently shown; replaced by each showTimeLine call and checked by hideProgress to
	 * decide whether selection is allowed.
	 */
	TimeLineItems timeLineItems;
	public TimeLineAdapter adapter;

	private SwipeRefreshLayout swipeRefreshLayout;
	/**
	 * Pull-to-refresh wrapper around the empty-state view; shown instead of swipeRefreshLayout
	 * when the timeline has no items.
	 */
	private SwipeRefreshLayout emptyRefreshLayout;
	private View lineView;
	private MaterialDialog progressDialog;
	LinearLayoutManager layoutManager;
	private TextView downloadText;
	private TextView deleteText;
	private PopupWindow operationPopup;
	private AlertDialog deleteConfirmDialog;

	/**
	 * Saved to and restored from the instance state under a fixed key; set from outside through
	 * setAlbums.
	 */
	public ArrayList<Album> albums;
	/**
	 * Static, so the value stored by onAlbumIdsLoaded is shared by every instance of this
	 * fragment.
	 */
	public static ArrayList<String> selectedPhotos;
	public CloudalbumTimeLineFragment() {
		super();
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	private void initViews(View view) {
		// The presenter is created first because later steps, including loadData, call into it.
		presenter = new TimelinePresenter2(this);
      recyclerView = (RecyclerView) view.findViewById(R.id.rv_timeline);
      layoutManager = new LinearLayoutManager(getActivity());
		recyclerView.setLayoutManager(layoutManager);
      timeLineItems = new TimeLineItems();
      // Starts with an empty item list so the RecyclerView has a valid adapter before the first
      // result arrives.
      timeLineItems.setItems(new ArrayList<>());
		adapter = new TimeLineAdapter(getActivity(), timeLineItems, new TimeLineSelectionListener(this), ownerType);
      adapter.setSelectionListener(new TimeLinePhotoClickListener(this));
      recyclerView.setAdapter(adapter);
		recyclerView.addOnScrollListener(new TimeLineScrollListener(this));
		FragmentActivity fragmentActivity = getActivity();
		// The selection label belongs to the host activity; its clicks reach onClick here with the
		// id tv_main_selection.
		if (fragmentActivity != null && fragmentActivity instanceof CloudalbumMainActivity){
			CloudalbumMainActivity mainActivity = (CloudalbumMainActivity)fragmentActivity;
			if (mainActivity.selectionText != null) {
				mainActivity.selectionText.setOnClickListener(this);
			}
		}
		lineView= view.findViewById(R.id.view_line);
		swipeRefreshLayout = (SwipeRefreshLayout)view.findViewById(R.id.srl_timeline);
		swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.color14));
		swipeRefreshLayout.setOnRefreshListener(this);
		swipeRefreshLayout.setProgressViewOffset(true, 0, getResources().getDimensionPixelSize(R.dimen.cloudalbum_srlayout_offset));

		emptyRefreshLayout = (SwipeRefreshLayout)view.findViewById(R.id.srl_timeline_emptyview);
		emptyRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.color14));
		emptyRefreshLayout.setOnRefreshListener(this);
		emptyRefreshLayout.setProgressViewOffset(true, 0, getResources().getDimensionPixelSize(R.dimen.cloudalbum_srlayout_offset));
		// Hidden at first; showTimeLine makes it visible only when a load returns no items.
		emptyRefreshLayout.setVisibility(View.GONE);
	}

	/**
	 * Left empty: spinners are started by loadData and onRefresh and stopped in hideProgress,
	 * showTimeLine and showError.
	 */
	@Override
    public void setRefreshing(boolean visible) {
	}

	private void loadData(){
		// Only the list layout's spinner is started, since it is the one visible after initViews.
		swipeRefreshLayout.setRefreshing(true);
		// Footer state 0 is the "load more" state, matching the rule in showTimeLine.
		adapter.setFooterState(0);
		presenter.loadTimeline(null, null, "40");
		presenter.reload();
	}


	/**
	 * Leaving selection mode resets the label and hides the popup. Entering it shows the selected
	 * count and the popup. Either way, the adapter's edit mode is switched last, and nothing
	 * happens before the adapter exists.
	 */
	private void updateSelectionMode(boolean selectionMode) {
		if (adapter != null){
			if (!selectionMode){
				FragmentActivity fragmentActivity = getActivity();
				if (fragmentActivity != null && fragmentActivity instanceof CloudalbumMainActivity){
					CloudalbumMainActivity mainActivity = (CloudalbumMainActivity)fragmentActivity;
					if (mainActivity.selectionText != null) {
						mainActivity.selectionText.setText(R.string.cloudalbum_select);
					}
				}
				hideOperationPopup();
			}
			else {
				FragmentActivity fragmentActivity = getActivity();
				if (fragmentActivity != null && fragmentActivity instanceof CloudalbumMainActivity){
					CloudalbumMainActivity mainActivity = (CloudalbumMainActivity)fragmentActivity;
					if (mainActivity.selectionText != null) {
						// Fills the count format with the current selection size, so three
						// selected photos put 3 into the string.
						mainActivity.selectionText.setText(String.format(
								getActivity().getString(R.string.cloudalbum_timeline_selectedcount),
								adapter.getSelectedPhotos().size()));
					}
				}
				showOperationPopup();
			}
        adapter.setEditMode(selectionMode);
		}
	}

	private void showDeleteConfirmDialog(){
		// Rebuilt on each call; the field keeps the latest dialog so onClick can dismiss it.
		deleteConfirmDialog =new AlertDialog.Builder(getActivity(), R.style.CloudAlbumCustomDialog).create();
        deleteConfirmDialog.setCancelable(true);
		deleteConfirmDialog.show();
		// The custom layout is set on the window after show(), because AlertDialog installs its
		// own content when it is first shown and would replace an earlier one.
		Window window = deleteConfirmDialog.getWindow();
		window.setContentView(R.layout.cloudalbum_dialog_deleteconfirm);
		TextView tipText = (TextView)window.findViewById(R.id.tv_deleteconfirm_tip);
		tipText.setText(R.string.cloudalbum_sure_to_delete_photos);
		// Both buttons route to onClick, where cancel only dismisses and confirm also starts the
		// delete.
		window.findViewById(R.id.tv_deleteconfirm_cancel).setOnClickListener(this);
		window.findViewById(R.id.tv_deleteconfirm_confirm).setOnClickListener(this);
	}

	@Override
	public void hideProgress() {
		if (progressDialog != null){
			progressDialog.dismiss();
		}
		if (swipeRefreshLayout.isRefreshing()){
			swipeRefreshLayout.setRefreshing(false);
		}
		if (emptyRefreshLayout.isRefreshing()){
			emptyRefreshLayout.setRefreshing(false);
		}
		// Selection is enabled only when at least one timeline item is loaded, so an empty
		// timeline cannot enter selection mode.
		if (timeLineItems != null && timeLineItems.getItems() != null && timeLineItems.getItems().size() > 0){
			FragmentActivity fragmentActivity = getActivity();
			if (fragmentActivity != null && fragmentActivity instanceof CloudalbumMainActivity){
				CloudalbumMainActivity mainActivity = (CloudalbumMainActivity)fragmentActivity;
				if (mainActivity.selectionText != null) {
					mainActivity.selectionText.setEnabled(true);
				}
			}
		}
		else {
			FragmentActivity fragmentActivity = getActivity();
			if (fragmentActivity != null && fragmentActivity instanceof CloudalbumMainActivity){
				CloudalbumMainActivity mainActivity = (CloudalbumMainActivity)fragmentActivity;
				if (mainActivity.selectionText != null) {
					mainActivity.selectionText.setEnabled(false);
				}
			}
		}
	}

	@Override
	public void showProgress(@StringRes int message) {
		// Modal and not cancelable; it stays up until hideProgress dismisses the most recent one.
		progressDialog = new MaterialDialog.Builder(getActivity()).
				progress(true, 0).
				cancelable(false).
				content(message).build();
		progressDialog.show();
	}

	@Override
	public void showTimeLine(TimeLineItems timeLineItems) {
		// A null result is replaced by an empty TimeLineItems, so the steps below always work on
		// an object.
		if (timeLineItems == null){
			this.timeLineItems=new TimeLineItems();
		}
		else {
			this.timeLineItems = timeLineItems;
		}
		if (this.timeLineItems != null){
			// A non-empty result shows the list and enables selection; an empty one shows the
			// empty view and disables it. Both reset the activity's selection mode.
			if (this.timeLineItems.getItems() != null && this.timeLineItems.getItems().size() > 0){
				emptyRefreshLayout.setVisibility(View.GONE);
				swipeRefreshLayout.setVisibility(View.VISIBLE);
				lineView.setVisibility(View.VISIBLE);
				FragmentActivity fragmentActivity = getActivity();
				if (fragmentActivity != null && fragmentActivity instanceof CloudalbumMainActivity){
					CloudalbumMainActivity mainActivity = (CloudalbumMainActivity)fragmentActivity;
					mainActivity.setSelectionMode(false);
					if (mainActivity.selectionText != null) {
						mainActivity.selectionText.setEnabled(true);
					}
				}
			}
			else {
				emptyRefreshLayout.setVisibility(View.VISIBLE);
				swipeRefreshLayout.setVisibility(View.GONE);
				lineView.setVisibility(View.GONE);
				FragmentActivity fragmentActivity = getActivity();
				if (fragmentActivity != null && fragmentActivity instanceof CloudalbumMainActivity){
					CloudalbumMainActivity mainActivity = (CloudalbumMainActivity)fragmentActivity;
					mainActivity.setSelectionMode(false);
					if (mainActivity.selectionText != null) {
						mainActivity.selectionText.setEnabled(false);
					}
				}
			}
			// A missing item list is replaced by an empty one before it reaches the adapter.
			if (this.timeLineItems.getItems() == null){
				this.timeLineItems.setItems(new ArrayList<>());
			}

			adapter.setTimeLineItems(this.timeLineItems);

			// Footer shows "load more" while items remain, otherwise "all loaded"
			if (this.timeLineItems.getCurTotal() < this.timeLineItems.getTotal()){
				// For example, 40 loaded of 95 total gives state 0, while 95 of 95 gives state 2.
				adapter.setFooterState(0);
			}
			else{
				adapter.setFooterState(2);
			}
		}
		else {
			emptyRefreshLayout.setVisibility(View.GONE);
			swipeRefreshLayout.setVisibility(View.VISIBLE);
			lineView.setVisibility(View.VISIBLE);
		}
		// Both spinners are stopped at the end, whichever layout started its spinner.
		if (swipeRefreshLayout.isRefreshing()){
			swipeRefreshLayout.setRefreshing(false);
		}
		if (emptyRefreshLayout.isRefreshing()){
			emptyRefreshLayout.setRefreshing(false);
		}
	}

	public void setAlbums(ArrayList<Album> albums) {
		this.albums = albums;
	}

	@Override
	public AlbumOwner getAlbumOwner() {
		// Built from the ownerUri and ownerType inherited from the base fragment.
		return AlbumOwner.build(ownerUri, ownerType);
	}

	@Override
    public void showError(String msg) {
		// Only the spinners are stopped here; the progress dialog and selection label are left as
		// they are.
		ToastUtils2.showToast(getActivity(), msg);
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        if (emptyRefreshLayout.isRefreshing()) {
            emptyRefreshLayout.setRefreshing(false);
        }
	}

	@Override
	public void onAlbumIdsLoaded(ArrayList<String> urls) {
		CloudalbumTimeLineFragment.selectedPhotos=urls;
	}

	@Override
	public void onDownloadResult(boolean success) {
		// Selection mode is left before the toast, which hides the popup whether the download
		// succeeded or failed.
		updateSelectionMode(false);
		if (success){
			ToastUtils2.showToast(getActivity(), R.string.cloudalbum_download_success);
		}
		else{
			ToastUtils2.showToast(getActivity(), R.string.cloudalbum_download_photo_failed);
		}
	}

	public void showOperationPopup(){
		// The popup and its views are built once and reused. Because of that, the delete row's
		// visibility reflects the edit permission at first creation.
		if (operationPopup == null) {
			View view = LayoutInflater.from(getActivity()).inflate(R.layout.cloudalbum_layout_timelineoperation, null);
			downloadText = (TextView) view.findViewById(R.id.tv_timelineoperation_download);
			downloadText.setOnClickListener(this);
			deleteText = (TextView) view.findViewById(R.id.tv_timelineoperation_delete);
			deleteText.setOnClickListener(this);
			View dividerView = view.findViewById(R.id.view_timelineoperation_divider);
			View deleteLayout = view.findViewById(R.id.ll_timelineoperation_delete);
			if (AlbumAuthUtils.hasEditPermission(ownerUri)) {
				dividerView.setVisibility(View.VISIBLE);
				deleteLayout.setVisibility(View.VISIBLE);
			}
			else {
				dividerView.setVisibility(View.GONE);
				deleteLayout.setVisibility(View.GONE);
			}
			operationPopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		// Download and delete start enabled only if the adapter already has at least one selected
		// photo.
		updateOperationButtons(adapter.getSelectedPhotos().size() > 0);
		// Shows the activity area behind the popup; hideOperationPopup hides it again.
		getActivity().findViewById(R.id.view_timeline_area).setVisibility(View.VISIBLE);
		operationPopup.setAnimationStyle(R.style.popwin_anim_style);
		operationPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		// Anchored at the bottom of the activity's main timeline layout.
		operationPopup.showAtLocation((View) getActivity().findViewById(R.id.layout_timeline_main), Gravity.BOTTOM, 0, 0);
		FragmentActivity fragmentActivity = getActivity();
		if (fragmentActivity != null && fragmentActivity instanceof CloudalbumMainActivity){
			CloudalbumMainActivity mainActivity = (CloudalbumMainActivity)fragmentActivity;
			if (mainActivity.fabSelectPhoto != null) {
				// The select-photo button is hidden while the popup is up and restored by
				// hideOperationPopup.
				mainActivity.fabSelectPhoto.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Restores the album list only when saved state contains it, so a fresh start keeps
		// whatever setAlbums provided.
		if (savedInstanceState != null && savedInstanceState.getParcelableArrayList("cloudalbum_key_instancestate_albumlist") != null) {
			this.albums = savedInstanceState.getParcelableArrayList("cloudalbum_key_instancestate_albumlist");
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		if (this.albums != null) {
			// Stored before calling super so the list is written into the same bundle.
			outState.putParcelableArrayList("cloudalbum_key_instancestate_albumlist", this.albums);
		}
		super.onSaveInstanceState(outState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The list is inflated with no parent; initViews must run before loadData, which uses the
		// presenter and adapter it creates.
		View view = inflater.inflate(R.layout.cloudalbum_fragment_time_line, null);
		initViews(view);
		loadData();

		return view;

	}

	@Override
	public void onDeleteResult(boolean success) {
		// Leaves selection mode, reports the result, then reloads the timeline with the same
		// arguments as loadData and onRefresh.
		updateSelectionMode(false);
		if (success){
			ToastUtils2.showToast(getActivity(), R.string.cloudalbum_delete_success);
		}
		else{
			ToastUtils2.showToast(getActivity(), R.string.cloudalbum_delete_photo_failed);
		}
		adapter.setFooterState(1);
		presenter.loadTimeline(null, null, "40");
	}

	public void hideOperationPopup(){
		FragmentActivity fragmentActivity = getActivity();
		// Does nothing once the fragment is detached from its activity.
		if (fragmentActivity != null) {
			// The popup and the area behind it are hidden only if the popup is showing, but the
			// activity's selection mode is cleared in every attached case.
			if (operationPopup != null && operationPopup.isShowing()) {
				operationPopup.dismiss();
				getActivity().findViewById(R.id.view_timeline_area).setVisibility(View.GONE);
			}
			if (fragmentActivity instanceof CloudalbumMainActivity) {
				CloudalbumMainActivity mainActivity = (CloudalbumMainActivity) fragmentActivity;
				// The select-photo button comes back only for users with edit permission on this
				// owner.
				if (mainActivity.fabSelectPhoto != null && AlbumAuthUtils.hasEditPermission(ownerUri)) {
					mainActivity.fabSelectPhoto.setVisibility(View.VISIBLE);
				}
				mainActivity.setSelectionMode(false);
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The presenter is null if the view was never created.
		if (presenter != null){
			presenter.release();
		}
	}

	@Override
	public void onRefresh() {
		if (swipeRefreshLayout != null && emptyRefreshLayout != null) {
			// The spinner starts on whichever layout is currently visible, so pulling the empty
			// view refreshes too.
			if (swipeRefreshLayout.getVisibility() == View.VISIBLE) {
				swipeRefreshLayout.setRefreshing(true);
			} else {
				emptyRefreshLayout.setRefreshing(true);
			}
			// A refresh first leaves selection mode, then resets the footer and reloads.
			updateSelectionMode(false);
			adapter.setFooterState(0);
			presenter.loadTimeline(null, null, "40");
			FragmentActivity fragmentActivity = getActivity();
			if (fragmentActivity != null && fragmentActivity instanceof CloudalbumMainActivity) {
				CloudalbumMainActivity mainActivity = (CloudalbumMainActivity) fragmentActivity;
				if (mainActivity.selectionText != null) {
					// Selection stays disabled until hideProgress or showTimeLine re-enables it
					// for a non-empty result.
					mainActivity.selectionText.setEnabled(false);
				}
			}
		}
	}

	public void updateOperationButtons(boolean enable){
		// Does nothing until showOperationPopup has created the popup views.
		if (downloadText != null && deleteText != null) {
			Resources resources = getResources();
			deleteText.setEnabled(enable);
			downloadText.setEnabled(enable);

			if (!enable) {
				Drawable drawable2 = resources.getDrawable(R.drawable.cloudalbum_icon_delete_normal);
				// setCompoundDrawables draws using the drawable's own bounds, so each icon is
				// sized to its minimum size first.
				drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
				deleteText.setCompoundDrawables(drawable2, null, null, null);
				Drawable drawable1 = resources.getDrawable(R.drawable.cloudalbum_icon_download_normal);
				drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
				downloadText.setCompoundDrawables(drawable1, null, null, null);
			}
			else {
				// Enabled buttons use the pressed icons and disabled ones use the normal icons.
				Drawable drawable2 = resources.getDrawable(R.drawable.cloudalbum_icon_delete_pressed);
				drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
				deleteText.setCompoundDrawables(drawable2, null, null, null);
				Drawable drawable1 = resources.getDrawable(R.drawable.cloudalbum_icon_download_pressed);
				drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
				downloadText.setCompoundDrawables(drawable1, null, null, null);
			}
		}
	}


	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (R.id.tv_main_selection == id){
			// Selection mode is entered only when nothing is selected yet, so the label starts by
			// showing a count of zero.
			if (adapter != null && adapter.getSelectedPhotos().size() <= 0){
				adapter.setEditMode(true);
				FragmentActivity fragmentActivity = getActivity();
				if (fragmentActivity != null && fragmentActivity instanceof CloudalbumMainActivity){
					CloudalbumMainActivity mainActivity = (CloudalbumMainActivity)fragmentActivity;
					if (mainActivity.selectionText != null) {
						mainActivity.selectionText.setText(String.format(
								getActivity().getString(R.string.cloudalbum_timeline_selectedcount),
								adapter.getSelectedPhotos().size()));
						mainActivity.setSelectionMode(true);
					}
				}
				showOperationPopup();
			}
		}
		else if (R.id.tv_timelineoperation_download == id){
			// Download and delete act on the adapter's static selection list, not on this
			// fragment's selectedPhotos field.
			if (TimeLineAdapter.selectedPhotos != null && TimeLineAdapter.selectedPhotos.size() > 0) {
				presenter.downloadPhotos(TimeLineAdapter.selectedPhotos);
			}
		}
		else if (R.id.tv_timelineoperation_delete == id){
			if (TimeLineAdapter.selectedPhotos != null &&  TimeLineAdapter.selectedPhotos.size() > 0) {
				showDeleteConfirmDialog();
			}
		}
		else if (R.id.tv_deleteconfirm_cancel == id){
			if (deleteConfirmDialog != null && deleteConfirmDialog.isShowing()){
				deleteConfirmDialog.dismiss();
			}
		}
		else if (R.id.tv_deleteconfirm_confirm == id){
			if (deleteConfirmDialog != null && deleteConfirmDialog.isShowing()){
				deleteConfirmDialog.dismiss();
			}
			// The dialog is dismissed before deleting; the outcome comes back through
			// onDeleteResult, which leaves selection mode and reloads.
			presenter.deletePhotos(TimeLineAdapter.selectedPhotos);
		}
	}

}
