/*
 * Main net disk screen: a FileListContent shows the current folder, and item listeners, an upload
 * popup and dialogs turn user actions into calls on an injected DentryActionPresenter. The
 * presenter reports back through the DentryActionView methods, which either refresh the whole
 * listing or add and remove single dentries in the content view, and which drive one shared
 * loading dialog. Results under REQUEST_MEDIA or REQUEST_FILE come back through onActivityResult
 * with paths and an optional target folder. Back and Up are both offered to the content view
 * before the screen closes.
 */
package com.nd.android.sdp.netdisk.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.sdp.netdisk.R;
import com.nd.android.sdp.netdisk.sdk.NetdiskSdk;
import com.nd.android.sdp.netdisk.sdk.netdisklist.bean.NetDiskDentry;
import com.nd.android.sdp.netdisk.ui.adapter.FileListAdapterBuilder;
import com.nd.android.sdp.netdisk.ui.adapter.IFileAdapter;
import com.nd.android.sdp.netdisk.ui.dagger.FileListActivityModule;
import com.nd.android.sdp.netdisk.ui.dagger.NetDiskComponentHolder;
import com.nd.android.sdp.netdisk.ui.enunn.DentryType;
import com.nd.android.sdp.netdisk.ui.enunn.ViewType;
import com.nd.android.sdp.netdisk.ui.presenter.DentryActionPresenter;
import com.nd.android.sdp.netdisk.ui.utils.ToastUtils;
import com.nd.android.sdp.netdisk.ui.view.CreateFolderDialog;
import com.nd.android.sdp.netdisk.ui.view.FileListContent;
import com.nd.android.sdp.netdisk.ui.view.RenameDialog;
import com.nd.android.sdp.netdisk.ui.widget.DeleteDialog;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.inject.Inject;

/**
 * The net disk: the folders and files of the user, with upload, new folder, rename, delete and
 * download.
 */
public class FileListActivity extends NetdiskBaseActivity implements DentryActionPresenter.DentryActionView,
        FileListContent.CallBack, CreateFolderDialog.CallBack, RenameDialog.CallBack, DeleteDialog.CallBack {
    /**
     * onActivityResult accepts only these two request codes; both are read for the paths and
     * result_dentry extras.
     */
    static final int REQUEST_MEDIA = 1001;
    static final int REQUEST_FILE = 1002;

    /**
     * Static, so the last picked target and paths are shared by every instance and outlive this
     * Activity object.
     */
    static NetDiskDentry pendingDentry;
    static List<String> pendingPaths;

    @Inject
    DentryActionPresenter presenter;
    @Inject
    NetdiskSdk netDiskSdk;

    FileListContent contentView;
    private Toolbar toolbar;
    /**
     * The one tracked progress dialog; null means none is showing.
     */
    private MaterialDialog loadingDialog;

    public FileListActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, FileListActivity.class);
        // A non-Activity Context needs FLAG_ACTIVITY_NEW_TASK to start an Activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void injectDependencies() {
        // A subcomponent built with a module holding this activity fills presenter and netDiskSdk
        // before super.onCreate.
        NetDiskComponentHolder.INSTANCE.getComponent()
                .createFileListSubcomponent(new FileListActivityModule(this)).inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.netdisk_activity_file_list);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        contentView = (FileListContent) findViewById(R.id.netdisk_file_list_content);
        contentView.setCallBack(this);
        contentView.setAdapter(new FileListAdapterBuilder().setViewMode(ViewType.AsList)
                .setClickListener(new FileItemListener(this))
                .setLongClickListener(new DirectoryItemListener(this)).build());
        findViewById(R.id.netdisk_upload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showUploadPopup();
            }
        });
        findViewById(R.id.netdisk_uploading).setOnClickListener(new UploadingClickListener(this));
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up goes through onBackPressed, so the content view gets the press first, as it does for
        // back, instead of the screen closing at once.
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        // The screen closes only when the content view does not handle the press.
        if (!contentView.backPress()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the presenter's work once the Activity is destroyed.
        presenter.cancel();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, a missing Intent or an unknown request code is ignored.
        if (resultCode != RESULT_OK || data == null || (requestCode != REQUEST_MEDIA && requestCode != REQUEST_FILE)) {
            return;
        }
        ArrayList<String> paths = data.getStringArrayListExtra("paths");
        NetDiskDentry target = data.getParcelableExtra("result_dentry");
        // A result with no paths needs no further work.
        if (paths == null || paths.isEmpty()) {
            return;
        }
        // A result without result_dentry falls back to the folder the content view shows now.
        pendingDentry = target != null ? target : contentView.getCurrentDentry();
        pendingPaths = paths;
        presenter.delete(pendingDentry, pendingPaths);
    }

    /**
     * Builds a new full-screen, focusable popup each time; every option's listener receives the
     * popup along with this activity.
     */
    private void showUploadPopup() {
        View content = LayoutInflater.from(this).inflate(R.layout.netdisk_popup_upload, null);
        PopupWindow popupWindow = new PopupWindow(content, android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                android.view.ViewGroup.LayoutParams.MATCH_PARENT, true);
        content.findViewById(R.id.netdisk_popup_media).setOnClickListener(new MediaSelectClickListener(this, popupWindow));
        content.findViewById(R.id.netdisk_popup_file).setOnClickListener(new FileExplorerClickListener(this, popupWindow));
        content.findViewById(R.id.netdisk_popup_folder).setOnClickListener(new PopupActionClickListener(this, popupWindow));
        content.setOnClickListener(new PopupSlideOutClickListener(this, popupWindow));
        // contentView only supplies the window to attach to; Gravity.BOTTOM with zero offsets pins
        // the popup to the bottom.
        popupWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
    }

    void showCreateFolderDialog() {
        CreateFolderDialog.newInstance().show(getFragmentManager(), "create_folder_dialog_tag");
    }

    /**
     * Collects the names of the listed dentries of one DentryType; for example, with folders A and
     * B and file c.txt listed, asking for the type of A gives [A, B].
     */
    ArrayList<String> getExistingNames(DentryType type) {
        ArrayList<String> names = new ArrayList<String>();
        for (NetDiskDentry dentry : contentView.getNetDiskDentries()) {
            if (DentryType.fromDentry(dentry) == type) {
                names.add(dentry.getOtherName());
            }
        }
        return names;
    }

    /**
     * Uses the name as the title and formats the detail string with the size and the path, in that
     * argument order.
     */
    void showDentryDetail(IFileAdapter.DentryViewHolder holder) {
        NetDiskDentry dentry = holder.getDentry();
        new MaterialDialog.Builder(this).title(dentry.getOtherName())
                .content(getString(R.string.netdisk_dentry_detail, dentry.getSize(), dentry.getPath()))
                .positiveText(android.R.string.ok).show();
    }

    private NetDiskDentry findDentry(String dentryId) {
        for (NetDiskDentry dentry : contentView.getNetDiskDentries()) {
            if (dentry.getDentryId().toString().equals(dentryId)) {
                return dentry;
            }
        }
        return null;
    }

    @Override
    public void setUserTyped(String folderName) {
        presenter.rename(contentView.getCurrentDentry(), folderName);
    }

    @Override
    public void setNewName(String dentryId, String newName, String oldName) {
        presenter.createFolder(UUID.fromString(dentryId), newName, oldName);
    }

    @Override
    public void onDeleteConfirmed(NetDiskDentry dentry) {
        presenter.share(dentry);
    }

    // FileListContent.CallBack

    @Override
    public void onSetLoadingStatus(int status) {
    }

    /**
     * CallBack title updates go straight to the toolbar.
     */
    @Override
    public void setTitle(String title) {
        toolbar.setTitle(title);
    }

    // DentryActionPresenter.DentryActionView

    @Override
    public void showLoading() {
        // Dismisses any earlier dialog first, because overwriting the reference would leave that
        // dialog open with no way to dismiss it.
        dismissDialog();
        loadingDialog = new MaterialDialog.Builder(this).content(R.string.netdisk_loading).progress(true, 0).show();
    }

    @Override
    public void dismissDialog() {
        // The null check lets dismissDialog run when no dialog is showing, and clearing the field
        // marks that none is.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @Override
    public void showMessage(int messageId) {
        // A message reuses a fresh progress dialog with the text as its content; it stays until
        // dismissDialog() runs.
        showLoading();
        loadingDialog.setContent(getString(messageId));
    }

    @Override
    public void showToast(int messageId) {
        Toast.makeText(this, messageId, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showName(String name) {
        Toast.makeText(this, name, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showError(Throwable e) {
        // Errors close the loading dialog before the toast.
        dismissDialog();
        ToastUtils.toastException(this, e);
    }

    @Override
    public void onDentryChanged(NetDiskDentry dentry) {
        // Changes, moves and renames reload the whole listing, while deletes and creations add or
        // remove the single item in place.
        contentView.onRefresh();
    }

    @Override
    public void onDentryMoved(UUID oldDentryId, UUID newPid, NetDiskDentry newDentry) {
        contentView.onRefresh();
    }

    @Override
    public void onDentryDeleted(NetDiskDentry dentry) {
        contentView.deleteNetDiskDentry(dentry);
    }

    @Override
    public void onDentryCreated(NetDiskDentry newDentry) {
        contentView.addNetDiskDentry(newDentry);
    }

    @Override
    public void onFolderCreated(NetDiskDentry newFolder) {
        contentView.addNetDiskDentry(newFolder);
    }

    @Override
    public void onDentryRenamed(NetDiskDentry renamedDentry) {
        contentView.onRefresh();
    }

    /** Files: a tap opens or fetches the file, a long press offers the file menu. */
    static class FileItemListener implements IFileAdapter.DentryClickListener {
        /**
         * A static nested class, so it reaches the activity only through this field.
         */
        final FileListActivity activity;

        FileItemListener(FileListActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onItemClick(View v, IFileAdapter.DentryViewHolder holder) {
            // Hands the tapped holder to the presenter, which decides what a tap does.
            activity.presenter.bindHolder(holder);
        }

        @Override
        public boolean onItemLongClick(View v, IFileAdapter.DentryViewHolder holder) {
            // Shows the file menu items; FileMenuCallback gets this listener and the holder, and
            // true is returned where ChooseNetDiskFileActivity's listener returns false.
            new MaterialDialog.Builder(activity).items(R.array.netdisk_file_menu)
                    .itemsCallback(new FileMenuCallback(this, holder)).show();
            return true;
        }
    }

    /** Folders: a tap opens the folder, a long press offers the folder menu. */
    static class DirectoryItemListener implements IFileAdapter.DentryClickListener {
        /**
         * Like FileItemListener, it reaches the activity only through this field.
         */
        final FileListActivity activity;

        DirectoryItemListener(FileListActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onItemClick(View v, IFileAdapter.DentryViewHolder holder) {
            // Enters the tapped dentry in the content view, which keeps the navigation state that
            // back and Up use.
            activity.contentView.enterDirDentry(holder.getDentry());
        }

        @Override
        public boolean onItemLongClick(View v, IFileAdapter.DentryViewHolder holder) {
            // Shows the folder menu items; DirectoryMenuCallback gets this listener and the
            // holder.
            new MaterialDialog.Builder(activity).items(R.array.netdisk_directory_menu)
                    .itemsCallback(new DirectoryMenuCallback(this, holder)).show();
            return true;
        }
    }
}
