/*
 * Shows a group's photo timeline in a RecyclerView, loading data through a TimelinePresenter and
 * receiving results back through the TimelineView callbacks such as showTimeLine, showError and
 * hideLoading. onCreateView builds the views and starts the first load. Pulling on either the
 * list's SwipeRefreshLayout or the empty-state one asks for the first page again. Selection mode
 * is shared with a hosting CloudalbumGroupPageActivity, whose select and cancel views send their
 * clicks here. Entering selection opens a bottom popup whose download and delete actions act on
 * TimeLineAdapter's static selectedPhotos, and a successful delete posts "action_refresh_main" on
 * the EventBus.
 */
package com.nd.module_cloudalbum.ui.fragments.group;

import android.app.AlertDialog;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.commons.bus.EventBus;
import com.nd.module_cloudalbum.R;
import com.nd.module_cloudalbum.sdk.bean.Album;
import com.nd.module_cloudalbum.sdk.bean.AlbumOwner;
import com.nd.module_cloudalbum.sdk.bean.TimeLineItems;
import com.nd.module_cloudalbum.sdk.config.AlbumAuthUtils;
import com.nd.module_cloudalbum.ui.mvp.TimelineView;
import com.nd.module_cloudalbum.ui.activity.CloudalbumGroupPageActivity;
import com.nd.module_cloudalbum.ui.adapter.TimeLineAdapter;
import com.nd.module_cloudalbum.ui.fragments.CloudalbumAbsFragment;
import com.nd.module_cloudalbum.ui.presenter.TimelinePresenter;
import com.nd.module_cloudalbum.ui.util.ToastUtils2;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

public class CloudalbumGroupTimeLineFragment extends CloudalbumAbsFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, TimelineView.TimelineCallback {

    /**
     * Created in initViews and released in onDestroy, so it is null before onCreateView runs.
     */
    TimelinePresenter presenter;
    LinearLayoutManager layoutManager;
    /**
     * Replaced by every showTimeLine call; hideLoading reads it to decide whether the host's
     * selection view may be enabled.
     */
    TimeLineItems timeLineItems;
    public TimeLineAdapter timeLineAdapter;
    public ArrayList<Album> albums;

    private RecyclerView recyclerView;
    private MaterialDialog loadingDialog;
    private SwipeRefreshLayout refreshLayout;
    private SwipeRefreshLayout emptyRefreshLayout;
    private View lineView;

    /**
     * Set only at the end of onCreateView; cancelSelection does nothing until then because the
     * adapter does not exist yet.
     */
    private boolean viewCreated = false;

    /**
     * Filled by setAlbumIds after presenter.loadAlbumIds; being static, one value is shared by
     * every instance of this fragment.
     */
    public static ArrayList<String> selectedPhotoUris;

    /**
     * Built on the first showOperationPopup and reused on later calls, together with the two
     * buttons below.
     */
    private PopupWindow operationPopup;
    private TextView downloadButton, deleteButton;

    /**
     * A new dialog is created on every showDeleteConfirmDialog; onClick dismisses it through this
     * reference.
     */
    private AlertDialog deleteDialog;

    public CloudalbumGroupTimeLineFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Does nothing here; loading feedback goes through showLoading, hideLoading and the two
     * refresh spinners instead.
     */
    @Override
    public void setLoading(boolean selection) {

    }

    /**
     * Must run before refreshTimeLine or any presenter callback, since it creates the presenter,
     * the adapter and both refresh layouts that those methods use without null checks. The adapter
     * starts with an empty item list so it can render before data arrives.
     */
    private void initViews(View view) {
        presenter = new TimelinePresenter(this);
        recyclerView = (RecyclerView) view.findViewById(R.id.rv_timeline);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        timeLineItems = new TimeLineItems();
        timeLineItems.setItems(new ArrayList<>());
        // Both helper listeners are given this fragment so they can call back into it.
        timeLineAdapter = new TimeLineAdapter(getActivity(), timeLineItems, new TimeLineSelectionListener(this), ownerType);
        timeLineAdapter.setSelectionListener(new TimeLinePhotoClickListener(this));
        recyclerView.setAdapter(timeLineAdapter);
        recyclerView.addOnScrollListener(new TimeLineScrollListener(this));

        // The select and cancel views belong to the host activity; they are routed to this
        // fragment's onClick only when the host is a CloudalbumGroupPageActivity and the view
        // exists.
        FragmentActivity fragmentActivity = getActivity();
        if (fragmentActivity != null && (fragmentActivity instanceof CloudalbumGroupPageActivity)) {
            if (((CloudalbumGroupPageActivity) fragmentActivity).selectionView != null) {
                ((CloudalbumGroupPageActivity) fragmentActivity).selectionView.setOnClickListener(this);
            }
        }

        if (fragmentActivity != null && (fragmentActivity instanceof CloudalbumGroupPageActivity)) {
            if (((CloudalbumGroupPageActivity) fragmentActivity).cancelSelectionView != null) {
                ((CloudalbumGroupPageActivity) fragmentActivity).cancelSelectionView.setOnClickListener(this);
            }
        }

        lineView = view.findViewById(R.id.view_line);

        // Both layouts get the same color, listener and offset, so a pull on either reaches
        // onRefresh; showTimeLine decides which of the two is visible.
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.srl_timeline);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.color14));
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setProgressViewOffset(true, 0, getResources().getDimensionPixelSize(R.dimen.cloudalbum_srlayout_offset));

        emptyRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.srl_timeline_emptyview);
        emptyRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.color14));
        emptyRefreshLayout.setOnRefreshListener(this);
        emptyRefreshLayout.setProgressViewOffset(true, 0, getResources().getDimensionPixelSize(R.dimen.cloudalbum_srlayout_offset));

        // The empty-state layout stays hidden until a result with no items arrives.
        emptyRefreshLayout.setVisibility(View.GONE);
    }

    /**
     * Starts the list spinner, resets the footer to its "more to load" state and requests the
     * first page. Unlike onRefresh, it also asks for the album ids, whose result arrives in
     * setAlbumIds.
     */
    private void refreshTimeLine() {
        refreshLayout.setRefreshing(true);
        timeLineAdapter.setFooterState(0);
        presenter.getTimeLine(null, null, "40");
        presenter.loadAlbumIds();
    }

    /**
     * Does nothing while the adapter is null. Leaving selection restores the "select" label and
     * dismisses the popup, which also turns off the host's selection mode and shows the FAB again.
     * Entering selection puts the selected count into the label and opens the popup; for example,
     * 3 selected photos format the count string with 3. The adapter's edit mode is switched last
     * in both cases.
     */
    private void setSelectionMode(boolean selectionMode) {
        if (timeLineAdapter != null) {
            if (!selectionMode) {
                FragmentActivity fragmentActivity = getActivity();
                if (fragmentActivity != null && (fragmentActivity instanceof CloudalbumGroupPageActivity)) {
                    if (((CloudalbumGroupPageActivity) fragmentActivity).selectionView != null) {
                        ((CloudalbumGroupPageActivity) fragmentActivity).selectionView.setText(R.string.cloudalbum_select);
                    }
                }

                dismissOperationPopup();
            } else {
                FragmentActivity fragmentActivity = getActivity();
                if (fragmentActivity != null && (fragmentActivity instanceof CloudalbumGroupPageActivity)) {
                    if (((CloudalbumGroupPageActivity) fragmentActivity).selectionView != null) {
                        ((CloudalbumGroupPageActivity) fragmentActivity).selectionView.setText(String.format(getActivity().getString(R.string.cloudalbum_timeline_selectedcount), timeLineAdapter.getSelectedPhotos().size()));
                    }
                }

                showOperationPopup();
            }

            timeLineAdapter.setEditMode(selectionMode);
        }
    }

    /**
     * The cancel and confirm views inside the dialog send their clicks to onClick, which closes
     * the dialog and, on confirm, starts the delete.
     */
    private void showDeleteConfirmDialog() {
        deleteDialog = new AlertDialog.Builder(getActivity(), R.style.CloudAlbumCustomDialog).create();
        deleteDialog.setCancelable(true);
        deleteDialog.show();
        Window window = deleteDialog.getWindow();
        window.setContentView(R.layout.cloudalbum_dialog_deleteconfirm);
        ((TextView)window.findViewById(R.id.tv_deleteconfirm_tip)).setText(R.string.cloudalbum_sure_to_delete_photos);
        window.findViewById(R.id.tv_deleteconfirm_cancel).setOnClickListener(this);
        window.findViewById(R.id.tv_deleteconfirm_confirm).setOnClickListener(this);
    }

    /**
     * Casts the activity without an instanceof check, so the host must be a
     * CloudalbumGroupPageActivity. Leaves edit mode, hides the popup and resets the host's label
     * and selection mode.
     */
    public void cancelSelection() {
        if (viewCreated) {
            timeLineAdapter.setEditMode(false);
            dismissOperationPopup();
            ((CloudalbumGroupPageActivity) getActivity()).selectionView.setText(R.string.cloudalbum_select);
            ((CloudalbumGroupPageActivity) getActivity()).setSelectionMode(false);
        }
    }

    /**
     * Builds a non-cancelable, indeterminate progress dialog and keeps it so hideLoading can
     * dismiss it; each call replaces the previous reference.
     */
    @Override
    public void showLoading(@StringRes int message) {
        loadingDialog = new MaterialDialog.Builder(getActivity()).progress(true, 0).cancelable(false).content(message).build();
        loadingDialog.show();
    }

    /**
     * A null result is treated as an empty TimeLineItems. With no items, the empty-state layout is
     * shown and the host's selection view is disabled; otherwise the list and divider are shown
     * and selection is enabled. The host's selection mode is turned off in both cases. Footer
     * example: curTotal 40 of total 95 gives state 0, and 95 of 95 gives 2.
     */
    @Override
    public void showTimeLine(TimeLineItems list) {
        if (list == null) {
            timeLineItems = new TimeLineItems();
        } else {
            timeLineItems = list;
        }
        if (timeLineItems != null) {
            if (timeLineItems.getItems() == null || timeLineItems.getItems().size() <= 0) {
                emptyRefreshLayout.setVisibility(View.VISIBLE);
                refreshLayout.setVisibility(View.GONE);
                lineView.setVisibility(View.GONE);

                FragmentActivity fragmentActivity = getActivity();
                if (fragmentActivity != null && (fragmentActivity instanceof CloudalbumGroupPageActivity)) {
                    ((CloudalbumGroupPageActivity) fragmentActivity).setSelectionMode(false);
                    if (((CloudalbumGroupPageActivity) fragmentActivity).selectionView != null) {
                        ((CloudalbumGroupPageActivity) fragmentActivity).selectionView.setEnabled(false);
                    }
                }
            } else {
                emptyRefreshLayout.setVisibility(View.GONE);
                refreshLayout.setVisibility(View.VISIBLE);
                lineView.setVisibility(View.VISIBLE);

                FragmentActivity fragmentActivity = getActivity();
                if (fragmentActivity != null && (fragmentActivity instanceof CloudalbumGroupPageActivity)) {
                    ((CloudalbumGroupPageActivity) fragmentActivity).setSelectionMode(false);
                    if (((CloudalbumGroupPageActivity) fragmentActivity).selectionView != null) {
                        ((CloudalbumGroupPageActivity) fragmentActivity).selectionView.setEnabled(true);
                    }
                }
            }
            // Ensures the adapter never receives a null item list.
            if (timeLineItems.getItems() == null) {
                timeLineItems.setItems(new ArrayList<>());
            }
            timeLineAdapter.setTimeLineItems(timeLineItems);
            // footer state 0 while more items remain, 2 once everything is loaded
            if (timeLineItems.getCurTotal() < timeLineItems.getTotal()) {
                timeLineAdapter.setFooterState(0);
            } else {
                timeLineAdapter.setFooterState(2);
            }
        } else {
            emptyRefreshLayout.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
            lineView.setVisibility(View.VISIBLE);
        }

        // Stops whichever spinner started this load, since either layout may have triggered it.
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }

        if (emptyRefreshLayout.isRefreshing()) {
            emptyRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * This list is written into the saved state and restored in onCreate.
     */
    public void setAlbums(ArrayList<Album> albums) {
        this.albums = albums;
    }

    @Override
    public AlbumOwner getOwner() {
        // ownerUri and ownerType are fields inherited from CloudalbumAbsFragment.
        return AlbumOwner.build(ownerUri, ownerType);
    }

    /**
     * Shows the message and stops both spinners but leaves the current list and layout visibility
     * as they are.
     */
    @Override
    public void showError(String error) {
        ToastUtils2.show(getActivity(), error);
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }

        if (emptyRefreshLayout.isRefreshing()) {
            emptyRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void setAlbumIds(ArrayList<String> selectedPhotoUris) {
        // Writes the static field, so the new value replaces the one seen by every instance.
        CloudalbumGroupTimeLineFragment.selectedPhotoUris = selectedPhotoUris;
    }

    @Override
    public void onDownloadResult(boolean result) {
        // Selection mode ends before the toast, whatever the outcome.
        setSelectionMode(false);

        if (result) {
            ToastUtils2.show(getActivity(), R.string.cloudalbum_download_success);
        } else {
            ToastUtils2.show(getActivity(), R.string.cloudalbum_download_photo_failed);
        }
    }

    /**
     * The selection view is enabled only when the current timeLineItems holds at least one item,
     * and disabled otherwise.
     */
    @Override
    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }

        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }

        if (emptyRefreshLayout.isRefreshing()) {
            emptyRefreshLayout.setRefreshing(false);
        }

        if (timeLineItems != null && timeLineItems.getItems() != null && timeLineItems.getItems().size() > 0) {
            FragmentActivity fragmentActivity = getActivity();
            if (fragmentActivity != null && (fragmentActivity instanceof CloudalbumGroupPageActivity)) {
                if (((CloudalbumGroupPageActivity) fragmentActivity).selectionView != null) {
                    ((CloudalbumGroupPageActivity) fragmentActivity).selectionView.setEnabled(true);
                }
            }
        } else {
            FragmentActivity fragmentActivity = getActivity();
            if (fragmentActivity != null && (fragmentActivity instanceof CloudalbumGroupPageActivity)) {
                if (((CloudalbumGroupPageActivity) fragmentActivity).selectionView != null) {
                    ((CloudalbumGroupPageActivity) fragmentActivity).selectionView.setEnabled(false);
                }
            }
        }
    }

    @Override
    public void onDeleteResult(boolean result) {
        setSelectionMode(false);

        if (result) {
            ToastUtils2.show(getActivity(), R.string.cloudalbum_delete_success);
        } else {
            ToastUtils2.show(getActivity(), R.string.cloudalbum_delete_photo_failed);
        }

        // ContainerEventReceiver handles this topic by reloading both the albums and the timeline
        // of the container fragment.
        if (result) {
            EventBus.postEvent("action_refresh_main");
        }
    }

    /**
     * The delete row is shown only when AlbumAuthUtils.hasAuth(ownerUri) is true or ownerType is
     * "OWNER_TYPE_GROUP". This is decided only when the popup is first built, because later calls
     * reuse it. The action buttons are enabled only while at least one photo is selected. The
     * popup is shown at the bottom of layout_timeline_main, an overlay area is made visible, and
     * the FAB is hidden.
     */
    public void showOperationPopup() {
        if (operationPopup == null) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.cloudalbum_layout_timelineoperation, null);
            downloadButton = (TextView) view.findViewById(R.id.tv_timelineoperation_download);
            downloadButton.setOnClickListener(this);
            deleteButton = (TextView) view.findViewById(R.id.tv_timelineoperation_delete);
            deleteButton.setOnClickListener(this);

            View splitLine = view.findViewById(R.id.view_timelineoperation_divider);
            View layoutDelete = view.findViewById(R.id.ll_timelineoperation_delete);
            if (AlbumAuthUtils.hasAuth(ownerUri) || "OWNER_TYPE_GROUP".equals(ownerType)) {
                splitLine.setVisibility(View.VISIBLE);
                layoutDelete.setVisibility(View.VISIBLE);
            } else {
                splitLine.setVisibility(View.GONE);
                layoutDelete.setVisibility(View.GONE);
            }

            operationPopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        setOperationEnabled(timeLineAdapter.getSelectedPhotos().size() > 0);

        getActivity().findViewById(R.id.view_timeline_area).setVisibility(View.VISIBLE);
        operationPopup.setAnimationStyle(R.style.popwin_anim_style);
        operationPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        operationPopup.showAtLocation((View) getActivity().findViewById(R.id.layout_timeline_main), Gravity.BOTTOM, 0, 0);

        setFabVisible(false);
    }

    /**
     * Acts only when the host is a CloudalbumGroupPageActivity, since the FAB lives in that
     * activity's layout.
     */
    public void setFabVisible(boolean visible) {
        FragmentActivity fragmentActivity = getActivity();
        if (fragmentActivity != null && (fragmentActivity instanceof CloudalbumGroupPageActivity)) {
            if (visible) {
                fragmentActivity.findViewById(R.id.fab_select_photo).setVisibility(View.VISIBLE);
            } else {
                fragmentActivity.findViewById(R.id.fab_select_photo).setVisibility(View.GONE);
            }
        }
    }

    /**
     * The overlay is hidden only if the popup was actually showing. Turning off the host's
     * selection mode and showing the FAB happen whenever an activity is attached.
     */
    public void dismissOperationPopup() {
        FragmentActivity fragmentActivity = getActivity();
        if (fragmentActivity != null) {
            if (operationPopup != null && operationPopup.isShowing()) {
                operationPopup.dismiss();
                getActivity().findViewById(R.id.view_timeline_area).setVisibility(View.GONE);
            }

            if ((fragmentActivity instanceof CloudalbumGroupPageActivity)) {
                ((CloudalbumGroupPageActivity) fragmentActivity).setSelectionMode(false);
            }

            setFabVisible(true);
        }
    }

    /**
     * Does nothing until the popup has created both buttons. Disabled buttons get the normal icons
     * and enabled buttons the pressed icons. setBounds is required because setCompoundDrawables
     * draws each drawable at its existing bounds.
     */
    public void setOperationEnabled(boolean enabled) {
        if (downloadButton != null && deleteButton != null) {
            Resources resources = getResources();
            deleteButton.setEnabled(enabled);
            downloadButton.setEnabled(enabled);
            if (!enabled) {
                Drawable delete = resources.getDrawable(R.drawable.cloudalbum_icon_delete_normal);
                delete.setBounds(0, 0, delete.getMinimumWidth(), delete.getMinimumHeight());
                deleteButton.setCompoundDrawables(delete, null, null, null);

                Drawable download = resources.getDrawable(R.drawable.cloudalbum_icon_download_normal);
                download.setBounds(0, 0, download.getMinimumWidth(), download.getMinimumHeight());
                downloadButton.setCompoundDrawables(download, null, null, null);
            } else {
                Drawable delete = resources.getDrawable(R.drawable.cloudalbum_icon_delete_pressed);
                delete.setBounds(0, 0, delete.getMinimumWidth(), delete.getMinimumHeight());
                deleteButton.setCompoundDrawables(delete, null, null, null);

                Drawable download = resources.getDrawable(R.drawable.cloudalbum_icon_download_pressed);
                download.setBounds(0, 0, download.getMinimumWidth(), download.getMinimumHeight());
                downloadButton.setCompoundDrawables(download, null, null, null);
            }
        }
    }

    /**
     * Dispatches on the clicked view's id. The select button enters edit mode only when nothing is
     * selected, so a press while photos are selected has no effect. Cancel acts only while the
     * adapter is in edit mode. Download and delete need a non-empty static selection. Confirm
     * closes the dialog and hands the selection to the presenter, which reports back through
     * onDeleteResult.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.tv_main_selection == id) {
            if (timeLineAdapter != null && timeLineAdapter.getSelectedPhotos().size() <= 0) {
                timeLineAdapter.setEditMode(true);
                FragmentActivity fragmentActivity = getActivity();
                if (fragmentActivity != null && (fragmentActivity instanceof CloudalbumGroupPageActivity)) {
                    if (((CloudalbumGroupPageActivity) fragmentActivity).selectionView != null) {
                        ((CloudalbumGroupPageActivity) fragmentActivity).selectionView.setText(String.format(getActivity().getString(R.string.cloudalbum_timeline_selectedcount), timeLineAdapter.getSelectedPhotos().size()));
                        ((CloudalbumGroupPageActivity) fragmentActivity).setSelectionMode(true);
                    }
                }
                showOperationPopup();
            }
        } else if (R.id.tv_main_cancelselection == id) {
            if (timeLineAdapter != null && timeLineAdapter.isEditMode()) {
                cancelSelection();
            }
        } else if (R.id.tv_timelineoperation_download == id) {
            if (TimeLineAdapter.selectedPhotos != null && TimeLineAdapter.selectedPhotos.size() > 0) {
                presenter.downloadPhotos(TimeLineAdapter.selectedPhotos);
            }
        } else if (R.id.tv_timelineoperation_delete == id) {
            if (TimeLineAdapter.selectedPhotos != null && TimeLineAdapter.selectedPhotos.size() > 0) {
                showDeleteConfirmDialog();
            }
        } else if (R.id.tv_deleteconfirm_cancel == id) {
            if (deleteDialog != null && deleteDialog.isShowing()) {
                deleteDialog.dismiss();
            }
        } else if (R.id.tv_deleteconfirm_confirm == id) {
            if (deleteDialog != null && deleteDialog.isShowing()) {
                deleteDialog.dismiss();
            }
            presenter.deletePhotos(TimeLineAdapter.selectedPhotos);
        }
    }

    /**
     * Restores the album list saved under the same key used by onSaveInstanceState.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            if (savedInstanceState.getParcelableArrayList("cloudalbum_key_instancestate_albumlist") != null) {
                albums = savedInstanceState.getParcelableArrayList("cloudalbum_key_instancestate_albumlist");
            }
        }
    }

    /**
     * Builds the views and starts the first load before setting viewCreated, so cancelSelection
     * stays a no-op during setup.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.cloudalbum_fragment_time_line, null);
        initViews(rootView);
        refreshTimeLine();
        viewCreated = true;
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.destroy();
        }
    }

    /**
     * Spins whichever layout is currently visible, leaves selection mode and requests the first
     * page with the same arguments as refreshTimeLine, without reloading album ids. The selection
     * view stays disabled until hideLoading enables it again.
     */
    @Override
    public void onRefresh() {
        if (refreshLayout != null && emptyRefreshLayout != null) {
            if (refreshLayout.getVisibility() == View.VISIBLE) {
                refreshLayout.setRefreshing(true);
            } else {
                emptyRefreshLayout.setRefreshing(true);
            }
            setSelectionMode(false);
            timeLineAdapter.setFooterState(0);
            presenter.getTimeLine(null, null, "40");
            FragmentActivity fragmentActivity = getActivity();
            if (fragmentActivity != null && (fragmentActivity instanceof CloudalbumGroupPageActivity)) {
                if (((CloudalbumGroupPageActivity) fragmentActivity).selectionView != null) {
                    ((CloudalbumGroupPageActivity) fragmentActivity).selectionView.setEnabled(false);
                }
            }
        }
    }

    /**
     * Null or empty owner strings and a null album list are left out of the bundle.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (!TextUtils.isEmpty(ownerType)) {
            outState.putString("cloudalbum_key_owner_type", ownerType);
        }
        if (!TextUtils.isEmpty(ownerUri)) {
            outState.putString("cloudalbum_key_owner_uri", ownerUri);
        }
        if (albums != null) {
            outState.putParcelableArrayList("cloudalbum_key_instancestate_albumlist", albums);
        }
        super.onSaveInstanceState(outState);
    }
}
