/*
 * Uploads one local image into an album, which is either picked from a grid (select mode) or given
 * by the caller (given mode). onCreate reads the path, the owner, an optional album list and an
 * optional album; without a path it finishes at once. The upload runs in steps: the menu item
 * calls upload, which checks that an album is selected and asks the presenter for a session.
 * onSessionLoaded then sends the file through FileUploader with UploadDentryListener, and
 * onPhotoLoaded returns the photo to the caller and finishes. One progress dialog is reused across
 * these steps, and the user can also create an album through a dialog.
 */
package com.nd.module_cloudalbum.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.sdp.im.common.emotion.library.view.EmotionAppcompatEditText;
import com.nd.module_cloudalbum.R;
import com.nd.module_cloudalbum.sdk.bean.Album;
import com.nd.module_cloudalbum.sdk.bean.AlbumOwner;
import com.nd.module_cloudalbum.sdk.bean.Photo;
import com.nd.module_cloudalbum.sdk.bean.Session;
import com.nd.module_cloudalbum.ui.adapter.AlbumSelectAdapter;
import com.nd.module_cloudalbum.ui.mvp.AlbumListView;
import com.nd.module_cloudalbum.ui.presenter.PhotoAlbumPresenter;
import com.nd.module_cloudalbum.ui.service.FileUploader;
import com.nd.module_cloudalbum.ui.util.ImageLoaderUtil;
import com.nd.module_cloudalbum.ui.util.ToastUtils2;
import com.nd.module_cloudalbum.ui.widget.IDialogTextWatch;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * 上传图片: one local photo with a title and a description, into an album the user picks (or
 * creates here). Mode 2 uploads into the album given by the caller. The result carries the
 * uploaded photo as "photoInfo".
 */
public class CloudalbumUploadPhotoActivity extends CloudalbumAnalyzeActivity implements AlbumListView.AlbumListCallback {
    /** upload into the album the user picks */
    static final int MODE_SELECT_ALBUM = 1;
    /** upload into the album given by the caller */
    static final int MODE_GIVEN_ALBUM = 2;

    Context context;
    /**
     * Switched to MODE_GIVEN_ALBUM in onCreate when the intent carries an "album".
     */
    int mode = MODE_SELECT_ALBUM;
    Album album;
    /**
     * The adapter shares this list object, so it is only ever changed in place.
     */
    List<Album> albums = new ArrayList<Album>();
    AlbumSelectAdapter albumAdapter;
    PhotoAlbumPresenter presenter;
    /**
     * The path may be absolute or already a uri; see the preview below.
     */
    String uploadPath;
    EmotionAppcompatEditText nameInput;
    EmotionAppcompatEditText descriptionInput;
    /**
     * Reassigned each time the add-album dialog is built.
     */
    TextView titleErrorView;
    private MaterialDialog progressDialog;
    private MaterialDialog addAlbumDialog;

    public CloudalbumUploadPhotoActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cloudalbum_activity_upload_photo);
        context = this;
        Intent intent = getIntent();
        ArrayList<Album> given = null;
        if (intent != null) {
            ownerUri = intent.getStringExtra("cloudalbum_key_owner_uri");
            ownerType = intent.getStringExtra("cloudalbum_key_owner_type");
            uploadPath = intent.getStringExtra("imagePath");
            // The "dataList" extra is the album list that CloudalbumMainActivity passes along.
            given = intent.getParcelableArrayListExtra("dataList");
            album = intent.getParcelableExtra("album");
            if (album != null) {
                mode = MODE_GIVEN_ALBUM;
            }
        }
        // No path means nothing to upload, so the screen toasts and closes before any views are
        // set up.
        if (TextUtils.isEmpty(uploadPath)) {
            ToastUtils2.showToast(this, R.string.cloudalbum_photo_info_error);
            finish();
            return;
        }
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.cloudalbum_upload_photo);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // The header is inflated without a parent and becomes the adapter's header. It holds the
        // preview and both text inputs.
        View headerView = getLayoutInflater().inflate(R.layout.cloudalbum_layout_upload_header, null);
        ImageView photoView = (ImageView) headerView.findViewById(R.id.iv_upload_photo);
        nameInput = (EmotionAppcompatEditText) headerView.findViewById(R.id.edt_upload_name);
        descriptionInput = (EmotionAppcompatEditText) headerView.findViewById(R.id.edt_upload_des);
        ImageLoaderUtil.displayImageWithDefault(photoView, uploadPath.startsWith("/") ? "file://" + uploadPath : uploadPath);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        layoutManager.setSpanSizeLookup(new UploadSpanSizeLookup(this));
        recyclerView.setLayoutManager(layoutManager);
        albumAdapter = new AlbumSelectAdapter(this, albums, headerView);
        albumAdapter.setListener(new UploadAlbumSelectHandler(this));
        recyclerView.setAdapter(albumAdapter);
        // The header lives inside this RecyclerView, so hiding it in given mode also hides the
        // preview and the name and description inputs.
        recyclerView.setVisibility(mode == MODE_GIVEN_ALBUM ? View.GONE : View.VISIBLE);

        presenter = new PhotoAlbumPresenter(this);
        // A list from the caller is used without a request. Otherwise only select mode loads
        // albums, so given mode with no list loads nothing.
        if (given != null && !given.isEmpty()) {
            onAlbumsLoaded(given);
        } else if (mode == MODE_SELECT_ALBUM) {
            presenter.loadAlbumList();
        }
    }

    final void showAddAlbumDialog() {
        View view = getLayoutInflater().inflate(R.layout.cloudalbum_add_album, null);
        EmotionAppcompatEditText titleInput = (EmotionAppcompatEditText) view.findViewById(R.id.edt_titile);
        titleErrorView = (TextView) view.findViewById(R.id.tv_error_tips);
        TextView titleView = (TextView) view.findViewById(R.id.tv_title);
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(R.string.cloudalbum_create_album);
        titleInput.addTextChangedListener(new IDialogTextWatch(titleErrorView));
        // With autoDismiss off, the OK button does not close the dialog; onAlbumAdded dismisses
        // it.
        addAlbumDialog = new MaterialDialog.Builder(this).customView(view, false)
                .positiveText(android.R.string.ok).negativeText(android.R.string.cancel)
                .autoDismiss(false)
                .callback(new AddAlbumDialogCallback(this, titleInput))
                .show();
    }

    private void upload() {
        // Select mode needs at least one album and a selected position inside the list; for
        // example, 3 albums with position 3 is rejected. Given mode skips this check.
        if (mode == MODE_SELECT_ALBUM && (albums.isEmpty() || albumAdapter.getSelectedPosition() >= albums.size())) {
            ToastUtils2.showToast(this, R.string.cloudalbum_album_empty);
            return;
        }
        // The upload continues in onSessionLoaded once the session arrives.
        presenter.loadSession();
    }

    final void hideUploadProgress() {
        hideLoading();
    }

    @Override
    public AlbumOwner getOwner() {
        return AlbumOwner.build(ownerUri, ownerType);
    }

    @Override
    public void showProgress(int msgResId) {
        // The same dialog serves every step; only its text changes.
        if (progressDialog == null) {
            progressDialog = new MaterialDialog.Builder(this).progress(true, 0).cancelable(false)
                    .content(getString(msgResId)).build();
        } else {
            progressDialog.setContent(getString(msgResId));
        }
        progressDialog.show();
    }

    @Override
    public void hideLoading() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * The upload session is there: the file goes to the content service, then the photo is saved
     * (see UploadDentryListener).
     */
    @Override
    public void onSessionLoaded(Session session) {
        showProgress(R.string.cloudalbum_uploading);
        try {
            // If starting the upload throws, the dialog is dismissed and the failure is shown.
            FileUploader.uploadFile(this, session, uploadPath, new UploadDentryListener(this));
        } catch (Exception e) {
            hideLoading();
            ToastUtils2.showToast(this, R.string.cloudalbum_upload_photo_failure);
        }
    }

    @Override
    public void showAlbumError(String msg) {
        hideLoading();
        ToastUtils2.showToast(this, msg);
    }

    @Override
    public void onAlbumAdded(Album newAlbum) {
        if (addAlbumDialog != null && addAlbumDialog.isShowing()) {
            addAlbumDialog.dismiss();
        }
        if (newAlbum == null) {
            ToastUtils2.showToast(this, R.string.cloudalbum_add_album_failure);
            return;
        }
        // The new album goes to the front and is selected, which moves the others down by one.
        albums.add(0, newAlbum);
        albumAdapter.setSelectedPosition(0);
        albumAdapter.notifyDataSetChanged();
        ToastUtils2.showToast(this, R.string.cloudalbum_add_album_success);
    }

    @Override
    public void onPhotoLoaded(Photo photo) {
        hideLoading();
        ToastUtils2.showToast(this, R.string.cloudalbum_upload_photo_success);
        Intent data = new Intent();
        data.putExtra("photoInfo", photo);
        // Both extras are set, and CloudalbumMainActivity refreshes on either of them.
        data.putExtra("refreshAlbumList", true);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onPhotoRejected() {
        hideLoading();
        ToastUtils2.showToast(this, R.string.cloudalbum_upload_photo_failure);
    }

    @Override
    public void showToast(String msg) {
        ToastUtils2.showToast(this, msg);
    }

    /**
     * The albums a photo can go to: the portfolio and pilot albums are left out.
     */
    @Override
    public void onAlbumsLoaded(ArrayList<Album> albumList) {
        albums.clear();
        if (albumList != null) {
            for (Album item : albumList) {
                // Null albums and albums without an id are dropped as well.
                if (item != null && item.getCategory() != 2 && item.getCategory() != 4 && !TextUtils.isEmpty(item.getAlbumId())) {
                    albums.add(item);
                }
            }
        }
        // The selection goes back to the first album even when the list is empty, in which case
        // upload rejects it.
        albumAdapter.setSelectedPosition(0);
        albumAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, R.id.menu_upload_photo, Menu.NONE, R.string.cloudalbum_upload)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else if (item.getItemId() == R.id.menu_upload_photo) {
            upload();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog is dismissed and the presenter's work is unsubscribed so that no callback
        // reaches this activity after destruction.
        hideLoading();
        if (presenter != null) {
            presenter.unsubscribe();
        }
    }
}
