/*
 * Lets the user change a photo's title and description, move it to another album, and return the
 * edited photo to the caller. start passes the owner uri, the owner type and the photo through the
 * intent. onCreate reads them and builds a four-column grid whose first row is a header holding
 * the edit fields and a preview, followed by album cells, then asks AlbumListPresenter2 for
 * albums. onAlbumsLoaded fills the shared albums list and preselects the photo's current album.
 * The done menu item runs saveEdit, which hands the photo to AlbumDetailPresenter, and
 * onPhotoEdited sets the result and finishes. Albums created through PhotoAlbumPresenter set
 * albumChanged, which both exit paths report to the caller as "refreshAlbumList".
 */
package com.nd.module_cloudalbum.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.sdp.im.common.emotion.library.view.EmotionAppcompatEditText;
import com.nd.module_cloudalbum.R;
import com.nd.module_cloudalbum.sdk.bean.Album;
import com.nd.module_cloudalbum.sdk.bean.AlbumOwner;
import com.nd.module_cloudalbum.sdk.bean.Photo;
import com.nd.module_cloudalbum.sdk.bean.PhotoExt;
import com.nd.module_cloudalbum.sdk.bean.PilotAlbumExt;
import com.nd.module_cloudalbum.sdk.bean.Session;
import com.nd.module_cloudalbum.sdk.model.ResultGetTaskStatus;
import com.nd.module_cloudalbum.ui.adapter.AlbumSelectAdapter;
import com.nd.module_cloudalbum.ui.mvp.AlbumContract;
import com.nd.module_cloudalbum.ui.mvp.AlbumDetailContract;
import com.nd.module_cloudalbum.ui.mvp.AlbumListView;
import com.nd.module_cloudalbum.ui.presenter.AlbumDetailPresenter;
import com.nd.module_cloudalbum.ui.presenter.AlbumListPresenter2;
import com.nd.module_cloudalbum.ui.presenter.PhotoAlbumPresenter;
import com.nd.module_cloudalbum.ui.util.CommonUtil2;
import com.nd.module_cloudalbum.ui.util.ImageLoaderUtil;
import com.nd.module_cloudalbum.ui.util.ToastUtils2;
import com.nd.module_cloudalbum.ui.widget.IDialogTextWatch;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public class CloudalbumEditPhotoActivity extends CloudalbumAnalyzeActivity implements View.OnClickListener, AlbumDetailContract.AlbumDetailCallback, AlbumContract.AlbumCallback, AlbumListView.AlbumListCallback {

    private Photo photo;
    /**
     * albumChanged becomes true when an album is created, deleted or gets a new cover;
     * onPhotoEdited and onBackPressed read it to add "refreshAlbumList" to the result.
     */
    private boolean photoEdited, albumChanged;
    private AlbumListPresenter2 presenter;
    PhotoAlbumPresenter albumPresenter;
    private AlbumDetailPresenter photoPresenter;
    private MaterialDialog progressDialog;
    private RecyclerView recyclerView;
    AlbumSelectAdapter albumAdapter;
    /**
     * After initViews hands this list to AlbumSelectAdapter, the code only changes it in place
     * (clear, addAll, add) and then calls notifyDataSetChanged.
     */
    List<Album> albums = new ArrayList<>();
    EmotionAppcompatEditText nameEdit;
    private EmotionAppcompatEditText descriptionEdit;
    private TextView addAlbumTitleView;
    TextView albumNameView;
    private MaterialDialog addAlbumDialog;
    /**
     * Reassigned each time the add-album dialog opens; it stays null until then, which is why
     * showAlbumError checks it before writing.
     */
    TextView errorTipsView;
    private ImageView addPhotoView;

    public CloudalbumEditPhotoActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The caller gets the result in onActivityResult under requestCode, with the edited photo
     * under "bundlekey_photo" and, when albums changed, a true "refreshAlbumList".
     */
    public static void start(Activity context, String ownerUri, String ownerType, Photo photo, int requestCode) {
        Intent intent=new Intent(context, CloudalbumEditPhotoActivity.class);
        intent.putExtra("cloudalbum_key_owner_uri", ownerUri);
        intent.putExtra("cloudalbum_key_owner_type", ownerType);
        intent.putExtra("bundlekey_photo", photo);
        context.startActivityForResult(intent, requestCode);
    }

    // position of the album with the given id, 1 when it is not in the list
    private int findAlbumPosition(String albumId) {
        // Worked example: with album ids [a, b, c], "b" gives 1 and "c" gives 2, while an unknown
        // id such as "q", an empty id or an empty list all keep the default 1.
        int pos=1;
        if(!TextUtils.isEmpty(albumId)) {
            if(albums!=null && albums.size()>0) {
                for(int i=0; i<albums.size(); i++) {
                    Album album=albums.get(i);
                    if(albumId.equals(album.getAlbumId())) {
                        pos=i;
                        break;
                    }
                }
            }
        }
        return pos;
    }

    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setTitle(R.string.cloudalbum_edit_photo);
    }

    private void initViews() {
        // The photo is taken from the extras that start put under "bundlekey_photo"; saveEdit and
        // onAlbumsLoaded later dereference it.
        Bundle bundle = getIntent().getExtras();
        if (bundle.containsKey("bundlekey_photo")) {
            photo = bundle.getParcelable("bundlekey_photo");
        }

        recyclerView = (RecyclerView) findViewById(R.id.rv_editphoto);
        // Inflated without a parent and passed to the adapter, so the edit fields and preview
        // scroll together with the album grid.
        View headerView = getLayoutInflater().inflate(R.layout.activity_cloudalbum_edit_photo_head, null);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // the header row spans the full width
                return position == 0 ? 4 : 1;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        albums = new ArrayList<>();
        albumAdapter = new AlbumSelectAdapter(this, albums, headerView);
        recyclerView.setAdapter(albumAdapter);

        // Selecting an album only updates the name label; the choice is read back from the
        // adapter's selected position in saveEdit.
        albumAdapter.setAlbumSelectCallback(new AlbumSelectAdapter.AlbumSelectCallback() {
            @Override
            public void onAlbumSelected(int position, Album album) {
                if (album != null) {
                    CommonUtil2.setEmotionText(albumNameView, album.getTitle());
                }
            }

            @Override
            public void onAddAlbum() {
                showAddAlbumDialog();
            }
        });

        nameEdit = (EmotionAppcompatEditText) headerView.findViewById(R.id.edt_editphoto_name);
        descriptionEdit = (EmotionAppcompatEditText) headerView.findViewById(R.id.edt_editphoto_des);
        albumNameView = (TextView) headerView.findViewById(R.id.tv_album_name);
        addPhotoView = (ImageView) headerView.findViewById(R.id.iv_photo_add);
        // Tapping the preview opens the full-size view through onClick.
        addPhotoView.setVisibility(View.VISIBLE);
        addPhotoView.setOnClickListener(this);
    }

    /**
     * Creates all three presenters with this activity as their callback. The album load is
     * asynchronous and reports back through onAlbumsLoaded.
     */
    private void initPresenters(){
        presenter = new AlbumListPresenter2(this);
        albumPresenter = new PhotoAlbumPresenter(this);
        this.photoPresenter = new AlbumDetailPresenter(this);

        presenter.loadAlbums();

        if (photo != null) {
            if (!TextUtils.isEmpty(photo.getTitle())) {
                CommonUtil2.setEmotionText(nameEdit, photo.getTitle());
            }
            if (!TextUtils.isEmpty(photo.getDescription())) {
                CommonUtil2.setEmotionText(descriptionEdit, photo.getDescription());
            }

            // The image source is turned into a download URL and shown with the RGB565 failure
            // options.
            String fileUrl = CommonUtil2.getFileDownloadUrl(photo.getImage().getSrc());
            ImageLoaderUtil.displayImageWithOptions(addPhotoView, fileUrl, ImageLoaderUtil.albumFailOptionsRgb565, null);
        }
        // Both flags start false, so a result only carries the photo after a successful edit and
        // only carries the refresh flag after an album change.
        photoEdited = albumChanged = false;
    }

    private void saveEdit(){
        // The limit applies to the trimmed description; for example, 205 characters that include
        // 10 surrounding spaces become 195 and pass. Over the limit, a toast is shown and nothing
        // is saved.
        if(this.descriptionEdit.getText().toString().trim().length()>200){
            ToastUtils2.showToastRes(this,R.string.cloudalbum_description_toolong);
        }else {
            // The trimmed title and description are written to the photo before the request and
            // are also passed to loadPhotoDetail as separate arguments.
            photo.setTitle(nameEdit.getText().toString().trim());
            photo.setDescription(descriptionEdit.getText().toString().trim());
            Album album = null;
            if (albums != null && albums.size() > 0) {
                if (null != albumAdapter) {
                    // The adapter's selected position is used directly as an index into albums.
                    album = albums.get(albumAdapter.getSelectedPosition());
                }
            }

            if (album != null) {
                photo.setAlbumId(album.getAlbumId());
            }
            // On success the presenter calls onPhotoEdited, which returns the photo to the caller
            // and finishes.
            photoPresenter.loadPhotoDetail(photo, nameEdit.getText().toString().trim(), descriptionEdit.getText().toString().trim());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cloudalbum_edit_photo);
        if (getIntent() != null) {
            Intent intent = getIntent();
            // ownerUri and ownerType are not declared in this class; getOwner builds the
            // AlbumOwner from them for the presenters.
            ownerUri = intent.getStringExtra("cloudalbum_key_owner_uri");
            ownerType = intent.getStringExtra("cloudalbum_key_owner_type");
        }
        initToolbar();
        initViews();
        initPresenters();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.cloudalbum_menu_edit_photo, menu);
        return true;
    }

    /**
     * The home button goes through onBackPressed, so the refresh flag is reported; the done action
     * starts the save. Both then fall through to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId=item.getItemId();
        if (android.R.id.home == itemId) {
            onBackPressed();
        } else if (R.id.action_editphoto_done == itemId) {
            saveEdit();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds a fresh dialog view each time. autoDismiss(false) keeps the dialog open after OK, so
     * a creation error can be shown in errorTipsView. The dialog closes only on cancel or in
     * onAlbumAdded.
     */
    final void showAddAlbumDialog(){
        View view= getLayoutInflater().inflate(R.layout.cloudalbum_add_album, null);
        final EmotionAppcompatEditText editText=(EmotionAppcompatEditText) view.findViewById(R.id.edt_titile);
        editText.setSelection(editText.getText().length());
        errorTipsView=(TextView) view.findViewById(R.id.tv_error_tips);
        addAlbumTitleView=(TextView) view.findViewById(R.id.tv_title);
        addAlbumTitleView.setVisibility(View.VISIBLE);
        addAlbumTitleView.setText(R.string.cloudalbum_create_album);
        editText.addTextChangedListener(new IDialogTextWatch(errorTipsView));
        addAlbumDialog = new MaterialDialog.Builder(this).customView(view, false)
        .positiveText(android.R.string.ok).negativeText(android.R.string.cancel).callback(new MaterialDialog.ButtonCallback() {
            @Override
            public void onPositive(MaterialDialog dialog) {
                // The trimmed title is sent with an empty second argument; the outcome arrives in
                // onAlbumAdded or showCreateError.
                albumPresenter.createAlbum(editText.getText().toString().trim(), "");
            }

            @Override
            public void onNegative(MaterialDialog dialog) {
                dialog.dismiss();
            }
        }).positiveColorRes(R.color.color3).negativeColorRes(R.color.color3).autoDismiss(false).show();
    }

    @Override
    public void showLoading() {
        showProgress(R.string.cloudalbum_loading);
    }

    /**
     * The dialog is built once with the first resId's text. Later calls with a different resId
     * reuse it without changing the message. It cannot be cancelled by the user, so it stays until
     * hideLoading or dismissProgress.
     */
    @Override
    public void showProgress(int resId) {
        if(progressDialog==null){
            progressDialog = new MaterialDialog.Builder(this).progress(true, 0).cancelable(false).content(getString(resId)).build();
        }
        if(!progressDialog.isShowing()){
            progressDialog.show();
        }
    }

    @Override
    public void onAlbumLoaded(Album album) {
    }

    /**
     * photoEdited is set just before it is checked, so the photo is always put in the result here;
     * the refresh flag is added only if an album changed earlier.
     */
    @Override
    public void onPhotoEdited(Photo edited) {
        photoEdited=true;
        photo=edited;
        ToastUtils2.showToastRes(this, R.string.cloudalbum_editphoto_success);
        Intent intent = new Intent();
        if(photoEdited) {
            intent.putExtra("bundlekey_photo", photo);
        }
        if(albumChanged) {
            intent.putExtra("refreshAlbumList", albumChanged);
        }
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onPhotoAdded(PhotoExt photoExt) {
    }

    @Override
    public void onSessionLoaded(Session session) {
    }

    @Override
    public void onTaskStatus(ResultGetTaskStatus status) {
    }

    @Override
    public void showMessage(String message) {
        ToastUtils2.showToast(this,message);
    }

    @Override
    public void onAlbumsLoaded(ArrayList<Album> albumList) {
        // Cleared first so repeated loads do not duplicate entries.
        albums.clear();
        // the first album of category 3 is not offered as a target
        if(albumList!=null && albumList.size()>0) {
            // The loop stops right after the removal, so iteration does not continue over the
            // modified list.
            for(Album tmp : albumList) {
                if(tmp.getCategory()==3) {
                    albumList.remove(tmp);
                    break;
                }
            }
        }
        // Because albums was just cleared, countDefaultAlbums returns 0 here, and the loaded
        // albums are inserted at index 0.
        albums.addAll(countDefaultAlbums(), albumList);
        albumAdapter.notifyDataSetChanged();

        // Falls back to position 1 when the photo's album is not found; the size check below
        // guards the lookup when the list is shorter.
        int position = findAlbumPosition(photo.getAlbumId());

        albumAdapter.setSelectedPosition(position);
        if(albums != null && albums.size() > position){
            albumNameView.setVisibility(View.VISIBLE);
            Album album=albums.get(position);
            // Category 1 albums are labelled with the fixed default-album string instead of their
            // own title.
            if (album.getCategory() == 1) {
                CommonUtil2.setEmotionText(albumNameView, getString(R.string.cloudalbum_default_album));
            } else {
                CommonUtil2.setEmotionText(albumNameView, albums.get(position).getTitle());
            }
        }
        // Focus and the keyboard are requested 200 ms later, after the list has been rebuilt.
        nameEdit.postDelayed(new Runnable() {
            public void run() {
                focusAndShowKeyboard(nameEdit);
            }
        }, 200);
    }

    /**
     * Makes the field focusable, including in touch mode, before requesting focus, and asks for
     * the soft keyboard only if the input service is available.
     */
    public void focusAndShowKeyboard(final EditText editText) {
        if (editText != null) {
            editText.setFocusable(true);
            editText.setFocusableInTouchMode(true);
            editText.requestFocus();
            InputMethodManager manager = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (manager != null) {
                manager.showSoftInput(editText, 0);
            }
        }
    }

    @Override
    public void onPhotosLoaded(List<PhotoExt> photoExts) {
    }

    @Override
    public void onRetry() {
    }

    @Override
    public AlbumOwner getOwner() {
        return AlbumOwner.build(ownerUri, ownerType);
    }

    @Override
    public void showToast(@StringRes int strRes) {
    }

    /**
     * The dialog is dismissed whether or not creation succeeded; on failure a toast is shown
     * instead.
     */
    @Override
    public void onAlbumAdded(Album album) {
        if(null!=addAlbumDialog&&addAlbumDialog.isShowing()){
            addAlbumDialog.dismiss();
        }
        if(album==null){
            ToastUtils2.showToastRes(this,R.string.cloudalbum_add_album_failure);
        }else{
            // The new album is placed at index 1 and selected. For example, [A, B] becomes [A,
            // New, B], and the label then shows New's title.
            albums.add(1, album);
            albumAdapter.notifyDataSetChanged();
            albumAdapter.setSelectedPosition(1);
            // Marks the album list as changed, so the caller is asked to refresh even if the photo
            // edit is abandoned.
            albumChanged=true;
            ToastUtils2.showToastRes(this,R.string.cloudalbum_add_album_success);
            int curPos=albumAdapter.getSelectedPosition();
            // The guard skips position 0 and out-of-range selections, leaving the label unchanged
            // there.
            if(curPos>0 && curPos<albums.size()) {
                Album curAlbum = albums.get(curPos);
                if(curAlbum!=null) {
                    albumNameView.setText(curAlbum.getTitle());
                }
            }
        }
    }

    @Override
    public void onPhotoLoaded(Photo photo) {
    }

    @Override
    public void showToast(String message) {
        ToastUtils2.showToast(this,message);
    }

    @Override
    public void showDefaultAlbums(ArrayList<Album> album) {

    }

    @Override
    public void onAlbumListLoaded(List<Album> albums) {

    }

    @Override
    public void hideLoading() {
        if(progressDialog!=null && progressDialog.isShowing()){
            progressDialog.dismiss();
        }
    }

    @Override
    public void onAlbumUpdated(Album album) {

    }

    /**
     * Errors from creating or renaming an album are shown inside the add-album dialog; before that
     * dialog has been opened they are dropped.
     */
    @Override
    public void showAlbumError(String message) {
        if (errorTipsView!=null) {
            errorTipsView.setVisibility(View.VISIBLE);
            errorTipsView.setText(message);
        }
    }

    @Override
    public void onPilotAlbumsLoaded(ArrayList<PilotAlbumExt> pilotAlbums) {

    }

    @Override
    public void onAlbumDeleted(Album album) {

    }

    @Override
    public void onDeleteError(String message) {

    }

    @Override
    public void onEmpty() {

    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onRefresh() {

    }

    /**
     * Counts the category 1 albums in albums; for example, categories [1, 2, 1, 3] give 2, and an
     * empty list gives 0.
     */
    public int countDefaultAlbums() {
        int rc = 0;
        if (albums != null && !albums.isEmpty()) {
            for (Album album : albums) {
                if (album.getCategory() == 1) {
                    rc++;
                }
            }
        }
        return rc;
    }

    /**
     * Sets a result only when albums changed; otherwise the activity finishes with the platform's
     * default RESULT_CANCELED.
     */
    @Override
    public void onBackPressed() {
        if(albumChanged) {
            Intent intent = new Intent();
            intent.putExtra("refreshAlbumList", albumChanged);
            setResult(RESULT_OK, intent);
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both presenters are released after the superclass teardown; the null checks cover an
        // activity destroyed before initPresenters ran.
        if (albumPresenter!=null) {
            albumPresenter.unsubscribe();
        }
        if (photoPresenter!=null) {
            photoPresenter.unsubscribeAll();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.iv_photo_add == id) {
            CloudalbumBigPhotoActivity.start(this, photo);
        }
    }

    @Override
    public void showCreateError(String message) {
        showAlbumError(message);
    }

    @Override
    public void showRenameError(String message) {
        showAlbumError(message);
    }

    @Override
    public void onAlbumDeleted() {
        albumChanged = true;
    }

    @Override
    public void onPhotoRejected() {
        hideLoading();
        ToastUtils2.showToastRes(this, R.string.cloudalbum_upload_photo_failure);
    }

    @Override
    public void dismissProgress() {
        hideLoading();
    }

    @Override
    public void onDeleteSuccess() {
        // photos are not deleted from the editor
    }

    @Override
    public void onSetCoverSuccess(Album album) {
        albumChanged = true;
    }

    @Override
    public void onDownloadCounted() {
        // photos are not downloaded from the editor
    }
}
