/*
 * Shows a list of images in a swipeable PhotoViewPager, optionally lets the user delete them, and
 * reports the remaining list back to the caller. start packs the list, the local-or-remote flag,
 * the start page and the delete-button flag into the intent. onCreate reads these (or the saved
 * state) in initData, turns each entry into a loadable URL, and then builds the pager. onDelete
 * trims the raw list and the URL list in step and marks the data as changed, which finish turns
 * into a RESULT_OK result carrying the trimmed list.
 */
package com.nd.schoollife.ui.post.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.nd.android.sdp.im.common.lib.pictureviewer.PhotoViewPager;
import com.nd.android.skin.base.BaseActivity;
import com.nd.schoollife.ui.ImageUrlUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

import lib.dependency.nd.com.forumui.R;

import uk.co.senab.photoview.PhotoViewAttacher;

public class ForumImageBrowserActivity extends BaseActivity implements PhotoViewPager.OnDeleteListener, PhotoViewAttacher.OnViewTapListener {

    /**
     * Raw entries as passed by the caller; index i here matches index i in imageUrls, which
     * onDelete relies on to remove both at once.
     */
    private ArrayList<String> imageList;
    /**
     * Stays null when imageList is null or empty, because initData builds it only for a non-empty
     * list.
     */
    private ArrayList<String> imageUrls;
    private PhotoViewPager photoPager;
    private int position;
    private boolean isLocalUri;
    /**
     * Set by any delete with a non-empty url; it chooses between RESULT_OK and RESULT_CANCELED in
     * finish and is saved across recreation.
     */
    private boolean isDataChange = false;

    private boolean isShowDeleteBtn = false;

    public ForumImageBrowserActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void setupViewPager() {
        photoPager = (PhotoViewPager) findViewById(R.id.photo_pager);
        // The delete and save buttons are mutually exclusive: a deletable gallery hides save, and
        // a view-only one hides delete.
        if (isShowDeleteBtn) {
            photoPager.setBtnDeleteVisibility(true);
            photoPager.setBtnSaveVisibility(false);
        } else {
            photoPager.setBtnDeleteVisibility(false);
            photoPager.setBtnSaveVisibility(true);
        }
        photoPager.init(imageUrls, position);
    }

    public static void start(Activity ctx, ArrayList<String> imgList, boolean isLocalUri, int position, boolean forResult, int requestCode, boolean isShowDeleteBtn) {
        Intent intent = new Intent(ctx, ForumImageBrowserActivity.class);
        intent.putExtra("ImageList", imgList);
        intent.putExtra("isLocalUri", isLocalUri);
        intent.putExtra("position", position);
        intent.putExtra("isShowDeleteBtn", isShowDeleteBtn);
        // When forResult is false, requestCode is ignored and no result is delivered to ctx.
        if (!forResult) {
            ctx.startActivity(intent);
        } else {
            ctx.startActivityForResult(intent, requestCode);
        }
    }

    private void initData(Bundle savedInstanceState) {
        // Saved state takes priority over the intent, so deletions made before a recreation are
        // kept instead of the original list being reloaded.
        if (savedInstanceState != null) {
            imageList = savedInstanceState.getStringArrayList("ImageList");
            position = savedInstanceState.getInt("position");
            isLocalUri = savedInstanceState.getBoolean("isLocalUri");
            isDataChange = savedInstanceState.getBoolean("isDataChange");
            isShowDeleteBtn = savedInstanceState.getBoolean("isShowDeleteBtn");
        } else {
            Intent i = getIntent();
            if (i != null) {
                imageList = i.getStringArrayListExtra("ImageList");
                position = i.getIntExtra("position", 0);
                isLocalUri = i.getBooleanExtra("isLocalUri", false);
                isShowDeleteBtn = i.getBooleanExtra("isShowDeleteBtn", false);
            }
        }

        if (imageList != null && !imageList.isEmpty()) {
            imageUrls = new ArrayList<String>();
            for (String temp : imageList) {
                if (isLocalUri) {
                    imageUrls.add("file://" + temp);
                } else {
                    String str = ImageUrlUtils.getDownloadUrl(temp);
                    imageUrls.add(str);
                }
            }
        }

    }

    private void setListeners() {
        photoPager.setOnDeleteClickListener(this);
        photoPager.setOnPhotoViewTapListener(this);
    }

    @Override
    public void finish() {
        if (isDataChange) {
            Intent intent = new Intent();
            intent.putStringArrayListExtra("SELECTED_IMG", imageList);
            setResult(Activity.RESULT_OK, intent);
        } else {
            setResult(Activity.RESULT_CANCELED);
        }
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forum_activity_browser_image);
        // Order matters: setupViewPager needs imageUrls and position from initData, and
        // setListeners needs the photoPager that setupViewPager assigns.
        initData(savedInstanceState);
        setupViewPager();
        setListeners();
    }

    @Override
    public void onDelete(String url) {
        if (!TextUtils.isEmpty(url) && imageUrls != null && !imageUrls.isEmpty()) {
            isDataChange = true;
            // Only the first match is removed; for example, urls [A, B, C] and url B give index 1,
            // and both lists drop element 1, leaving [A, C].
            int index = -1;
            for (int i = 0, size = imageUrls.size(); i < size; i++) {
                if (url.equals(imageUrls.get(i))) {
                    index = i;
                    break;
                }
            }
            if (index > -1) {
                imageUrls.remove(index);
                imageList.remove(index);
            }
            // Runs even when no match was found, and in that case isDataChange has already been
            // set to true as well.
            photoPager.removePictureFromView(url);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("position", position);
        // Stores the list after any deletions; initData reads it back under the same key.
        outState.putSerializable("ImageList", imageList);
        outState.putBoolean("isLocalUri", isLocalUri);
        outState.putBoolean("isDataChange", isDataChange);
        outState.putBoolean("isShowDeleteBtn", isShowDeleteBtn);
    }

    @Override
    public void onViewTap(View view, float x, float y) {
        finish();
    }
}
