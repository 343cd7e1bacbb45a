/*
 * Hosts PhotoPickerFragment and turns its selection into an activity result. initPicker builds a
 * PickerConfig, either the serialized one under "CONFIG" or one made from separate extras, and
 * gives it to a new fragment. On recreation it reuses the fragment found by tag instead. The
 * fragment gets the done button through getCompleteButtonView and reports selection counts through
 * onSelectChange, which updates the button's label and enabled state. finishWithResult writes the
 * picked items under three result keys. The static starters first request WRITE_EXTERNAL_STORAGE
 * through RxPermissions and pass the outcome to starter subscribers.
 */
package com.nd.android.sdp.common.photopicker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import com.nd.android.sdp.common.photopicker.entity.IPickerData;
import com.nd.android.sdp.common.photopicker.entity.PhotoIncludeVideoResult;
import com.nd.android.sdp.common.photopicker.entity.PhotoPickerResult;
import com.nd.android.sdp.common.photopicker.entity.Result;
import com.nd.android.sdp.common.photopicker.fragment.PhotoPickerFragment;
import com.nd.android.sdp.common.photopicker.fragment.callback.IPhotoPickerCallback;
import com.nd.android.sdp.common.photopicker.utils.Utils;
import com.nd.sdp.android.common.res.CommonBaseCompatActivity;
import com.nd.sdp.imapp.fix.Hack;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.ArrayList;
import java.util.Iterator;

public class PhotoPickerActivity extends CommonBaseCompatActivity implements IPhotoPickerCallback {
    @Deprecated
    public static final String KEY_SELECTED_PHOTOS = "SELECTED_PHOTOS";
    @Deprecated
    public static final String KEY_SELECTED_PHOTOS_V2 = "SELECTED_PHOTOS_V2";
    @Deprecated
    public static final String KEY_IS_ORIGINAL = "IS_ORIGINAL";
    @Deprecated
    public static final String EXTRA_MAX_COUNT = "MAX_COUNT";
    @Deprecated
    public static final String EXTRA_SHOW_CAMERA = "SHOW_CAMERA";
    @Deprecated
    public static final String EXTRA_SHOW_VIDEO = "SHOW_VIDEO";
    @Deprecated
    public static final String KEY_SELECTED_PHOTO_INCLUDE_VIDEO = "selected_photo_include_video";
    /**
     * Used when neither a config nor a "MAX_COUNT" extra supplies a limit.
     * PickerConfig.getMaxCount also falls back to 9 when unset.
     */
    public static final int DEFAULT_MAX_COUNT = 9;
    public static final String EXTRA_KEY_CONFIG = "CONFIG";
    PhotoPickerFragment pickerFragment;
    private Button doneButton;
    /**
     * Only used for the "(n/max)" suffix of the done button text.
     */
    private int maxCount;
    private View doneButtonView;
    /**
     * May remain null when restoring from saved state without a "CONFIG" extra. In that case
     * setBtnTextBy falls back to R.string.picker_done.
     */
    private PickerConfig config;

    public PhotoPickerActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void bindDoneButton() {
        this.doneButton.setOnClickListener(new DoneClickListener(this));
    }

    private void initPicker(Bundle savedInstanceState) {
        // The config must be read before setBtnTextBy(0) below so that its done text resource is
        // used. setBtnTextBy can run before maxCount is set, because a count of 0 adds no suffix.
        this.config = (PickerConfig)this.getIntent().getSerializableExtra("CONFIG");
        this.doneButtonView = this.getLayoutInflater().inflate(R.layout.picker_view_done_button, null, false);
        this.doneButton = (Button)this.doneButtonView.findViewById(R.id.picker_done);
        this.setBtnTextBy(0);
        this.doneButton.setOnTouchListener(new DoneTouchListener(this));
        if(this.config != null) {
            this.maxCount = this.config.getMaxCount();
        } else {
            // Legacy path: the limit comes from a separate extra and defaults to 9.
            this.maxCount = this.getIntent().getIntExtra("MAX_COUNT", DEFAULT_MAX_COUNT);
        }

        if(savedInstanceState != null) {
            // On recreation the fragment manager has already restored the fragment, so it is
            // looked up by the tag used in the replace below.
            this.pickerFragment = (PhotoPickerFragment)this.getSupportFragmentManager().findFragmentByTag("pickFragment");
        } else {
            if(this.config == null) {
                // Legacy defaults: camera and video are shown, and original quality is off.
                boolean showCamera = this.getIntent().getBooleanExtra("SHOW_CAMERA", true);
                boolean showVideo = this.getIntent().getBooleanExtra("SHOW_VIDEO", true);
                boolean isOriginal = this.getIntent().getBooleanExtra("IS_ORIGINAL", false);
                this.config = (new PickerConfig.Builder()).setShowCamera(showCamera).setVideo(showVideo).setNeedOriginal(isOriginal).setMaxCount(this.maxCount).build();
            }

            this.pickerFragment = (PhotoPickerFragment)PhotoPickerFragment.newInstance(this.config);
        }

        // The same tag is used here so that the lookup above finds the fragment after a restart.
        this.getSupportFragmentManager().beginTransaction().replace(R.id.container, this.pickerFragment, "pickFragment").commit();
    }

    /**
     * Each item's path goes into three result shapes. SELECTED_PHOTOS holds a list of Result(path,
     * isOriginal). SELECTED_PHOTOS_V2 holds one PhotoPickerResult with all paths.
     * selected_photo_include_video wraps the original data list. Example: two picks with
     * isOriginal true give two Result entries and one two-path PhotoPickerResult.
     */
    final void finishWithResult(ArrayList<IPickerData> dataList, boolean isOriginal) {
        Intent intent = new Intent();
        ArrayList photoList = new ArrayList();
        ArrayList resultList = new ArrayList();
        Iterator result = dataList.iterator();

        while(result.hasNext()) {
            IPickerData photo = (IPickerData)result.next();
            photoList.add(photo.getPath());
            resultList.add(new Result(photo.getPath(), isOriginal));
        }

        PhotoPickerResult pickerResult = new PhotoPickerResult(photoList, isOriginal);
        intent.putExtra("SELECTED_PHOTOS", resultList);
        intent.putExtra("SELECTED_PHOTOS_V2", pickerResult);
        intent.putExtra("selected_photo_include_video", new PhotoIncludeVideoResult(dataList, isOriginal));
        this.setResult(RESULT_OK, intent);
        this.pickerFragment.onDestroy();
        this.finish();
    }

    /**
     * The overloads chain down with defaults: camera shown, original off, video included. The
     * final overloads then run the permission request.
     */
    @Deprecated
    public static void start(Context context, int requestCode, int maxCount) {
        start(context, requestCode, maxCount, true);
    }

    @Deprecated
    public static void start(Context context, int requestCode, int maxCount, boolean isShowCamera) {
        start(context, requestCode, maxCount, isShowCamera, false);
    }

    @Deprecated
    public static void start(Context context, int requestCode, int maxCount, boolean isShowCamera, boolean isOriginal) {
        start(context, requestCode, maxCount, isShowCamera, isOriginal, true);
    }

    @Deprecated
    public static void start(Context context, int requestCode, int maxCount, boolean isShowCamera, boolean isOriginal, boolean isInsertVideo) {
        // The starter subscriber receives the permission outcome and holds every launch argument.
        RxPermissions.getInstance(context).request(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}).subscribe(new ActivityPickerStarter(context, maxCount, isShowCamera, isOriginal, isInsertVideo, requestCode));
    }

    @Deprecated
    public static void start(@NonNull Fragment fragment, int requestCode, int maxCount, boolean isShowCamera, boolean isOriginal) {
        start(fragment, requestCode, maxCount, isShowCamera, isOriginal, true);
    }

    @Deprecated
    public static void start(Fragment fragment, int requestCode, int maxCount, boolean isShowCamera, boolean isOriginal, boolean isInsertVideo) {
        RxPermissions.getInstance(fragment.getActivity()).request(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}).subscribe(new FragmentPickerStarter(fragment, maxCount, isShowCamera, isOriginal, isInsertVideo, requestCode));
    }

    @Deprecated
    public static void startWithConfig(@NonNull Activity activity, int requestCode, @NonNull PickerConfig config) {
        RxPermissions.getInstance(activity).request(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}).subscribe(new ActivityConfigStarter(activity, config, requestCode));
    }

    @Deprecated
    public static void startWithConfig(@NonNull Fragment fragment, int requestCode, @NonNull PickerConfig config) {
        RxPermissions.getInstance(fragment.getActivity()).request(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}).subscribe(new FragmentConfigStarter(fragment, config, requestCode));
    }

    /**
     * Example: with count 3 and maxCount 9, the label is the resource text followed by "(3/9)". A
     * count of 0 gives the plain text.
     */
    public String getBtnText(@StringRes int res, int count) {
        String text = this.getResources().getString(res);
        if(count != 0) {
            text = text + "(" + count + "/" + this.maxCount + ")";
        }

        return text;
    }

    @Override
    public View getCompleteButtonView() {
        return this.doneButtonView;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from screens the fragment starts arrive at this activity, so they are forwarded
        // to the fragment.
        this.pickerFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Back closes the picker with RESULT_CANCELED only when the fragment reports
        // the directory list as gone. Otherwise the press is swallowed and does not reach the
        // default handling.
        if(this.pickerFragment.isDirectoryGone()) {
            this.setResult(RESULT_CANCELED, (Intent)null);
            this.finish();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, which is where a restored fragment is recreated.
        Utils.initLoader(this.getApplicationContext());
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.picker_activity_photo_picker);
        this.initPicker(savedInstanceState);
        // Must follow initPicker, which creates doneButton.
        this.bindDoneButton();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean retValue;
        // The toolbar up arrow goes through onBackPressed, so it follows the same rule about the
        // directory list.
        if(item.getItemId() == android.R.id.home) {
            this.onBackPressed();
            retValue = true;
        } else {
            retValue = super.onOptionsItemSelected(item);
        }

        return retValue;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onSelectChange(int selectSize) {
        this.setBtnTextBy(selectSize);
    }

    public void setBtnTextBy(int size) {
        int resId = this.config != null?this.config.getDoneTextRes():R.string.picker_done;
        // With nothing selected the button is disabled and shows its plain label.
        this.doneButton.setEnabled(size > 0);
        this.doneButton.setText(this.getBtnText(resId, size));
    }

    @Override
    public void setToolbar(Toolbar toolbar) {
        this.setSupportActionBar(toolbar);
        ActionBar actionBar = this.getSupportActionBar();

        // The assert is only checked when assertions are enabled. Otherwise a null action bar
        // fails at the next line.
        assert actionBar != null;

        actionBar.setTitle("");
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

}
