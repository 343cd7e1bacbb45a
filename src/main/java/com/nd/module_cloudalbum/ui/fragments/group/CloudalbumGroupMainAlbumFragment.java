/*
 * Shows a group's albums in a two-column pull-to-refresh grid and keeps that grid in step with
 * album load, create, rename, delete and edit results. The fragment owns albumList and hands the
 * same list to GroupAlbumDisplayAdapter, so every change is made to the list first and then
 * announced with a notify call. AlbumListPresenter2 gets the fragment as its AlbumCallback, and
 * results come back through onAlbumsLoaded, onAlbumAdded, onAlbumUpdated and onAlbumDeleted. The
 * create, rename and delete dialogs hand button presses to separate callback classes, while
 * dismiss listeners and onPause clear the adapter's selection. A highlight guide is started only
 * when two flags read from GuidePrefs allow it, and onDestroy writes those flags back to false.
 */
package com.nd.module_cloudalbum.ui.fragments.group;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.commons.bus.EventBus;
import com.nd.android.sdp.im.common.emotion.library.view.EmotionAppcompatEditText;
import com.nd.module_cloudalbum.R;
import com.nd.module_cloudalbum.sdk.bean.Album;
import com.nd.module_cloudalbum.sdk.bean.AlbumOwner;
import com.nd.module_cloudalbum.sdk.bean.PilotAlbumExt;
import com.nd.module_cloudalbum.sdk.config.AlbumAuthUtils;
import com.nd.module_cloudalbum.ui.adapter.GroupAlbumDisplayAdapter;
import com.nd.module_cloudalbum.ui.fragments.CloudalbumAbsFragment;
import com.nd.module_cloudalbum.ui.mvp.AlbumListContract;
import com.nd.module_cloudalbum.ui.presenter.AlbumListPresenter2;
import com.nd.module_cloudalbum.ui.util.CommonUtil2;
import com.nd.module_cloudalbum.ui.util.GuidePrefs;
import com.nd.module_cloudalbum.ui.util.ToastUtils2;
import com.nd.module_cloudalbum.ui.widget.GridSpacingItemDecoration;
import com.nd.module_cloudalbum.ui.widget.HighLight.HighLight;
import com.nd.module_cloudalbum.ui.widget.IDialogTextWatch;

import java.util.ArrayList;
import java.util.List;

public class CloudalbumGroupMainAlbumFragment extends CloudalbumAbsFragment
        implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener,
        AlbumListContract.AlbumCallback {


    AlbumListPresenter2 presenter;
    GroupAlbumDisplayAdapter adapter;

    /**
     * Shared with the adapter: it is built with this exact list, so it must be changed in place
     * and never replaced, or the grid would keep showing the old list.
     */
    List<Album> albumList = new ArrayList<>();

    RecyclerView albumRecyclerView;
    SwipeRefreshLayout swipeRefreshLayout;
    private HighLight albumHighLight;
    private GridSpacingItemDecoration spacingDecoration;

    private final int defaultSpanCount = 8;

    private List<Album> albums;
    private MaterialDialog createDialog;
    TextView createErrorTips;
    TextView renameErrorTips;
    private TextView titleView;
    private MaterialDialog renameDialog;
    private View containerView;
    /**
     * Index into albumList of the album that onAlbumDeleted removes; -1 means no album is picked,
     * and onAlbumDeleted sets it back to -1 after each removal.
     */
    int selectedPosition = -1;
    /**
     * Adapter position of the album that the guide highlights; it stays -1 until refreshAndScroll
     * sets it.
     */
    private int headerCount = -1;
    private boolean firstLoad = true;
    /**
     * Used twice in refreshAndScroll: as the album count the list must exceed, and as the starting
     * value of headerCount.
     */
    private final int initialPage = 1;
    HighLight groupHighLight;

    private void bindViews(View view) {
        albumRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerview_albums);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_container);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.color14));
        swipeRefreshLayout.setOnRefreshListener(this);
        // This offset is replaced by 0,0 in refreshAndScroll once the guide starts.
        swipeRefreshLayout.setProgressViewOffset(true, 0,getResources().getDimensionPixelSize(R.dimen.cloudalbum_srlayout_offset));
        containerView = view.findViewById(R.id.id_container);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.cloudalbum_fragment_main, container, false);
        bindViews(v);
        initRecyclerView();
        return v;
    }

    private void initRecyclerView() {
        // Two columns per row.
        final GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        albumRecyclerView.setLayoutManager(layoutManager);

        spacingDecoration = new GridSpacingItemDecoration(getActivity(), false);
        albumRecyclerView.addItemDecoration(spacingDecoration);
        albums = new ArrayList<>();
        // The adapter and the presenter are both created before loadAlbums, so any callback that
        // comes back already has an adapter to notify.
        adapter = new GroupAlbumDisplayAdapter(getActivity(), albumList);
        albumRecyclerView.setAdapter(adapter);
        presenter = new AlbumListPresenter2(this);
        // The spinner is shown up front, and hideLoading() turns it off once the load ends.
        swipeRefreshLayout.setRefreshing(true);
        loadAlbums();
        adapter.setEditable(true);
        adapter.setOnItemClickListener(new MainAlbumItemClickListener(this));
        adapter.setOnItemSelectListener(new MainAlbumItemSelectListener(this));
        adapter.setOnItemMenuListener(new MainAlbumItemMenuListener(this));
        adapter.setOnRefreshListener(new MainAlbumRefreshListener(this));
    }


    /**
     * Starts the guide only when albumList holds at least one category-0 album, the delete-guide
     * flag is still true, and the owner is a group or AlbumAuthUtils grants rights on ownerUri.
     */
    private void tryRefresh() {
        //群主/有删除群相册的权限，刷新列表，进行高亮引导
        if (hasOwnAlbum() && canDelete() &&
                ("OWNER_TYPE_GROUP".equals(ownerType) || (AlbumAuthUtils.hasAuth(ownerUri)))) {
            refreshAndScroll();
        }
    }


    /**
     * Stops the refresh spinner and, when the list holds two or more albums, marks the second
     * album as selected and highlights it after a delay. Example: with a header view, headerCount
     * goes from 1 to 2 and item 2 is redrawn; without one, item 1 is redrawn. Either way that is
     * the album at list index 1.
     */
    private void refreshAndScroll() {
        if (null != swipeRefreshLayout && swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        if (null != adapter && null != adapter.getAlbumList() && adapter.getAlbumList().size() > initialPage) {
            swipeRefreshLayout.setProgressViewOffset(true, 0, 0);
            headerCount = initialPage;
            if (null != adapter.getHeaderView()) {
                headerCount++;
            }
            adapter.setSelectedPosition(1);
            adapter.notifyItemChanged(headerCount);
            // The 200 ms delay lets the RecyclerView rebind the changed item before the highlight
            // runs.
            albumRecyclerView.postDelayed(new GuideHighlightRunnable(this), 200);
        }

    }


    @Override
    public void onPause() {
        super.onPause();
        if (null != adapter) {
            resetSelection();
        }
    }

    /**
     * Clears the adapter's selection, but only if it points at a real index in albumList; -1 or an
     * index that is out of range is left as it is and causes no redraw.
     */
    final void resetSelection() {
        int selected = adapter.getSelectedPosition();
        if (selected >= 0 && selected < albumList.size()) {
            adapter.setSelectedPosition(-1);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void onAlbumsLoaded(ArrayList<Album> albums) {
        // Both the clear and the refill are announced, so an empty or null result still leaves the
        // grid empty and notified.
        adapter.setDataLoaded(Boolean.valueOf(true));
        albumList.clear();
        adapter.notifyDataSetChanged();
        if (albums != null && albums.size() > 0) {
            albumList.addAll(albums);
            adapter.notifyDataSetChanged();
            // This checks the upload-guide flag and the owner type. tryRefresh then makes its own
            // checks on top of these, so both sets must pass.
            if (canUpload() && ("OWNER_TYPE_GROUP".equals(ownerType) || (AlbumAuthUtils.hasAuth(ownerUri)))) {
                //群主刷新列表，进行删除相册按钮高亮引导
                tryRefresh();
            }
        }
    }

    @Override
    public AlbumOwner getOwner() {
        // Built from ownerUri and ownerType, which are inherited from CloudalbumAbsFragment.
        return AlbumOwner.build(ownerUri, ownerType);
    }

    @Override
    public void showToast(int resId) {
        ToastUtils2.show(getActivity(), getString(resId));
    }

    @Override
    public void onAlbumAdded(Album album) {
        // The create dialog does not close itself (autoDismiss is false), so it stays open until
        // the album is actually added.
        if (createDialog != null && createDialog.isShowing()) {
            createDialog.dismiss();
        }
        // insert the new album right after all category-1 albums
        albumList.add(countCategoryOneAlbums(), album);

        // Setting the same adapter again makes the RecyclerView rebuild every item view before the
        // guide highlight runs.
        if (canDelete() && AlbumAuthUtils.hasAuth(ownerUri)) {
            albumRecyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            refreshAndScroll();
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showMessage(String message) {
        ToastUtils2.show(getActivity(), message);
        resetSelection();
    }


    /**
     * The dialog has autoDismiss(false), so pressing OK leaves it open for showRenameError;
     * onAlbumUpdated closes it once the rename succeeds. renameErrorTips always points to the
     * error view of the most recent rename dialog.
     */
    void showRenameDialog(final Album album) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.cloudalbum_add_album, null);
        renameErrorTips = (TextView) view.findViewById(R.id.tv_error_tips);
        titleView = (TextView) view.findViewById(R.id.tv_title);
        titleView.setVisibility(View.VISIBLE);
        final EmotionAppcompatEditText text1 = (EmotionAppcompatEditText) view.findViewById(R.id.edt_titile);
        // Puts the cursor at the end of the field's current text; when the album has a title, the
        // cursor is moved again to the end of that title after it is filled in.
        text1.setSelection(text1.getText().length());
        text1.addTextChangedListener(new IDialogTextWatch(renameErrorTips));
        if (!TextUtils.isEmpty(album.getTitle())) {
            CommonUtil2.setEmotionText(text1, album.getTitle());
            text1.setSelection(album.getTitle().length());
        }
        titleView.setText(R.string.cloudalubm_rename);
        renameDialog = new MaterialDialog.Builder(getActivity())
                .customView(view, false)
                .positiveText(android.R.string.ok)
                .negativeText(android.R.string.cancel)
                .callback(new RenameAlbumDialogCallback(this, text1, album))
                .positiveColorRes(R.color.color3)
                .negativeColorRes(R.color.color3)
                .autoDismiss(false)
                .show();
        if (null != renameDialog) {
            renameDialog.setOnDismissListener(new AlbumDismissListener());
        }

    }

    /**
     * The content starts out empty and is replaced after show() with the formatted question, which
     * passes the album title through toStringOrEmpty. Closing the dialog in any way clears the
     * selection.
     */
    void showDeleteDialog(final Album album) {
        MaterialDialog dialog = new MaterialDialog.Builder(getActivity())
                .content("")
                .contentColorRes(R.color.color1)
                .positiveText(R.string.imcommon_confirm)
                .negativeText(android.R.string.cancel)
                .callback(new DeleteAlbumDialogCallback(this, album))
                .positiveColorRes(R.color.color3)
                .negativeColorRes(R.color.color3)
                .show();
        CommonUtil2.setEmotionText(dialog.getContentView(),
                String.format(getString(R.string.cloudalbum_sure_to_delete_album),
                        CommonUtil2.toStringOrEmpty(album.getTitle())));
        dialog.setOnDismissListener(new AlbumDismissListener());
    }

    /**
     * Replaces the first album in albumList whose id matches the result, then clears the
     * selection. A null album or an empty list skips the update but still closes the rename
     * dialog.
     */
    @Override
    public void onAlbumUpdated(Album album) {
        this.adapter.getSelectedPosition();
        if (album != null && albumList.size() > 0) {
            int size = albumList.size();
            for (int i = 0; i < size; i++) {
                if (album.getAlbumId().equals(albumList.get(i).getAlbumId())) {
                    albumList.set(i, album);
                    break;
                }
            }
            this.adapter.setSelectedPosition(-1);
            this.adapter.notifyDataSetChanged();
        }
        if (renameDialog != null && renameDialog.isShowing()) {
            renameDialog.dismiss();
        }
    }

    @Override
    public void showCreateError(String error) {
        // No check is made that the dialog is still open; the message goes to whichever error view
        // was created last.
        if (createErrorTips != null) {
            createErrorTips.setVisibility(View.VISIBLE);
            createErrorTips.setText(error);
        }
    }

    @Override
    public void showRenameError(String error) {
        if (renameErrorTips != null) {
            renameErrorTips.setVisibility(View.VISIBLE);
            renameErrorTips.setText(error);
        }
    }

    /**
     * The cast works because albumList is created as an ArrayList. Callers get the live list, so
     * their changes reach the grid.
     */
    public ArrayList<Album> getAlbumList() {
        return (ArrayList<Album>) albumList;
    }

    @Override
    public void showDefaultAlbums(ArrayList<Album> albums) {
    }

    /**
     * Like the rename dialog, it stays open after OK so showCreateError can show a message, and
     * onAlbumAdded closes it.
     */
    public void showCreateDialog() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.cloudalbum_add_album, null);
        createErrorTips = (TextView) view.findViewById(R.id.tv_error_tips);
        titleView = (TextView) view.findViewById(R.id.tv_title);
        titleView.setVisibility(View.VISIBLE);
        final EmotionAppcompatEditText text = (EmotionAppcompatEditText) view.findViewById(R.id.edt_titile);
        text.setSelection(text.getText().length());
        text.addTextChangedListener(new IDialogTextWatch(createErrorTips));
        titleView.setText(R.string.cloudalbum_create_album);
        createDialog = new MaterialDialog.Builder(getActivity())
                .customView(view, false)
                .positiveText(android.R.string.ok)
                .negativeText(android.R.string.cancel)
                .callback(new AddAlbumDialogCallback(this, text)).autoDismiss(false)
                .positiveColorRes(R.color.color3)
                .negativeColorRes(R.color.color3)
                .show();
    }

    @Override
    public void onAlbumDeleted() {
        // The bounds check skips the removal if selectedPosition was never set or the list has
        // since shrunk.
        if (selectedPosition >= 0 && selectedPosition < albumList.size()) {
            albumList.remove(selectedPosition);
        }
        selectedPosition = -1;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        //相册删除后，刷新页面
        EventBus.postEvent("action_refresh_class_time_line");
    }

    /**
     * Swipe-to-refresh handler, also called when an edit result asks for a full reload. It clears
     * the selection right away instead of waiting for the new data.
     */
    @Override
    public void onRefresh() {
        loadAlbums();
        if (null != adapter) { //reset
            adapter.setSelectedPosition(-1);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPilotAlbumsLoaded(ArrayList<PilotAlbumExt> albums) {
        //do nothing
    }

    /**
     * Returns true if any non-null album has category 0; an empty list gives false.
     */
    public boolean hasOwnAlbum() {
        if (albumList == null || albumList.isEmpty()) {
            return false;
        }
        for (Album album : albumList) {
            if (album != null && album.getCategory() == 0) {
                return true;
            }
        }
        return false;
    }

    public void loadAlbums() {
        if (presenter != null) {
            presenter.loadAlbums();
        }
    }

    /**
     * Counts category-1 albums anywhere in the list and skips nulls. onAlbumAdded uses the count
     * as the index for the new album. Example: with categories [1, 1, 0] the count is 2, so the
     * new album goes in front of the category-0 album.
     */
    public int countCategoryOneAlbums() {
        int count = 0;
        if (albumList != null && !albumList.isEmpty()) {
            for (Album album : albumList) {
                if (album != null && album.getCategory() == 1) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * Reads the default-album guide flag (KEY_DEFAULT_ALBUM_GUIDE) and passes true as the last
     * argument. setUploadPermission writes this same key.
     */
    public boolean canUpload() {
        return GuidePrefs.getBoolean2(getActivity(), GuidePrefs.PREFS_NAME,
                GuidePrefs.KEY_DEFAULT_ALBUM_GUIDE, true);
    }

    /**
     * Reads KEY_NORMAL_ALBUM_GUIDE, the same key that setDeletePermission writes.
     */
    public boolean canDelete() {
        return GuidePrefs.getBoolean2(getActivity(), GuidePrefs.PREFS_NAME,
                GuidePrefs.KEY_NORMAL_ALBUM_GUIDE, true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {

            // Same steps as onAlbumEdited. If the refresh flag is set, everything is reloaded.
            // Otherwise a returned album updates the title and image at album_position, and a
            // missing album removes the entry at that position.
            if (requestCode == 257) {
                if (data != null) {
                    Album album = data.getParcelableExtra("album");
                    int position = data.getIntExtra("album_position", -1);
                    if (data.getBooleanExtra("refreshAlbumList", false)) {
                        onRefresh();
                    } else {
                        if (album != null) {
                            if (position >= 0 && albumList != null && position < albumList.size()) {
                                albumList.get(position).setTitle(CommonUtil2.toStringOrEmpty(album.getTitle()));
                                if (album.getImage() != null && !TextUtils.isEmpty(album.getImage().getSrc())) {
                                    albumList.get(position).setImage(album.getImage());
                                }
                                // A header view shifts every adapter position down by one, so list
                                // index 0 becomes item 1.
                                if (adapter.hasHeader()) {
                                    adapter.notifyItemChanged(position + 1);
                                } else {
                                    adapter.notifyItemChanged(position);
                                }
                            }
                        } else {
                            if (position >= 0 && albumList != null && position < albumList.size()) {
                                albumList.remove(position);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                }

            } else if (requestCode == 16385) {
                if (data != null) {
                    if (data.getBooleanExtra("refreshAlbumList", false)) {
                        onRefresh();
                    }
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Once a highlight has been created, the matching guide flag is set to false. canUpload or
        // canDelete then read false afterward.
        if (albumHighLight != null) {
            setUploadPermission(false);
        }
        if (groupHighLight != null) {
            setDeletePermission(false);
        }
        if (presenter != null) {
            presenter.destroy();
        }
    }

    public void setUploadPermission(boolean showGuide) {
        GuidePrefs.putBoolean(getActivity(), GuidePrefs.PREFS_NAME,
                GuidePrefs.KEY_DEFAULT_ALBUM_GUIDE, showGuide);
    }


    public void setDeletePermission(boolean showGuide) {
        GuidePrefs.putBoolean(getActivity(), GuidePrefs.PREFS_NAME,
                GuidePrefs.KEY_NORMAL_ALBUM_GUIDE, showGuide);
    }

    @Override
    public void hideLoading() {
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Used by the rename and delete dialogs so that closing them in any way clears the highlighted
     * album.
     */
    class AlbumDismissListener implements DialogInterface.OnDismissListener {

        @Override
        public void onDismiss(DialogInterface dialog) {
            resetSelection();
        }
    }

    /**
     * Applies the result of an album edit. A refresh request reloads everything. A non-null album
     * copies its title, and its image if the image has a non-empty src, onto the entry at
     * position. A null album removes that entry. Positions outside albumList are ignored.
     */
    public void onAlbumEdited(boolean refreshAlbumList, Album album, int position) {

        if (refreshAlbumList) {
            onRefresh();
        } else {
            if (album != null) {
                if (position >= 0 && albumList != null && position < albumList.size()) {
                    albumList.get(position).setTitle(CommonUtil2.toStringOrEmpty(album.getTitle()));
                    // A missing or blank image source keeps the current cover, so an edit that
                    // changes only the title does not erase it.
                    if (album.getImage() != null && !TextUtils.isEmpty(album.getImage().getSrc())) {
                        albumList.get(position).setImage(album.getImage());
                    }
                    if (adapter.hasHeader()) {
                        adapter.notifyItemChanged(position + 1);
                    } else {
                        adapter.notifyItemChanged(position);
                    }
                }
            } else {
                if (position >= 0 && albumList != null && position < albumList.size()) {
                    albumList.remove(position);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }
}
