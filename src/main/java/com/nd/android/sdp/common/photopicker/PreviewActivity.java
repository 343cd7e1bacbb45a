/*
 * Full-screen preview of one image or a list of images, shown through a PhotoViewPagerFragment,
 * with a Done button that returns the image in view as a PhotoPickerResult. initPager turns the
 * intent extras into PicInfo entries, converting local and content URIs to file URLs, and records
 * currentUrl. onPageSelected then keeps currentUrl in step with the pager. When the fragment's
 * view is created, onViewCreated adds title and bottom bars. For a local file it polls the size
 * through CurrentUrlMapper, NonEmptyFilter and SizeLoadSubscriber, and Done stays hidden until a
 * size appears.
 */
package com.nd.android.sdp.common.photopicker;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.sdp.common.photopicker.entity.PhotoPickerResult;
import com.nd.android.sdp.common.photopicker.utils.Utils;
import com.nd.android.sdp.common.photoviewpager.Callback;
import com.nd.android.sdp.common.photoviewpager.PhotoViewPagerFragment;
import com.nd.android.sdp.common.photoviewpager.PhotoViewPagerManager;
import com.nd.android.sdp.common.photoviewpager.callback.OnFinishListener;
import com.nd.android.sdp.common.photoviewpager.callback.OnViewCreatedListener;
import com.nd.android.sdp.common.photoviewpager.pojo.Info;
import com.nd.android.sdp.common.photoviewpager.pojo.PicInfo;
import com.nd.sdp.android.common.res.CommonBaseCompatActivity;
import com.nd.sdp.imapp.fix.Hack;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PreviewActivity extends CommonBaseCompatActivity implements
        ViewPager.OnPageChangeListener, View.OnClickListener,
        Callback, OnFinishListener, OnViewCreatedListener {
    /**
     * Intent extra keys. IMAGE_URL carries a single URL, IMAGE_URL_LIST a list and IMAGE_POSITION
     * the start index, and a non-empty IMAGE_URL takes precedence over the list.
     */
    public static final String IMAGE_URL = "image_url";
    public static final String IMAGE_POSITION = "image_position";
    public static final String IMAGE_URL_LIST = "image_url_list";
    /**
     * Any URL starting with this prefix, https included, is treated as remote. It is shown as
     * given and gets no size text or original checkbox.
     */
    public static final String PREFIX_HTTP = "http";

    /**
     * Created in initPager and set to null in onFinish.
     */
    PhotoViewPagerFragment photoViewFragment;


    /**
     * Holds one entry per URL in intent order, and pager positions index into it.
     */
    private ArrayList<Info> picInfos;

    public PreviewActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set before setContentView so the layout is inflated with the transparent
        // style.
        setTheme(R.style.Transparent);
        setContentView(R.layout.picker_activity_preview);
        initPager();
    }

    private PicInfo buildPicInfo(String url) {
        if (!url.startsWith(PREFIX_HTTP)) {
            try {
                // IllegalArgumentException comes from an empty cursor or a missing DATA column,
                // and NullPointerException from a null cursor. Both leave url unchanged.
                url = getPathFromUri(Uri.parse(url));
            } catch (IllegalArgumentException ignore0) {
            } catch (NullPointerException ignore1) {
            }
            url = ImageDownloader.Scheme.FILE.wrap(url);
        }
        return PicInfo.newBuilder()
                .origUrl(url)
                .previewUrl(url)
                .url(url)
                .build();
    }

    /**
     * Removes the file-scheme wrapping from local entries so getFileSizeText gets a plain path,
     * and returns http URLs unchanged. A position outside the list throws
     * IndexOutOfBoundsException.
     */
    private String getUrlAt(int position) {
        String url = picInfos.get(position).getUrl();
        if (!url.startsWith(PREFIX_HTTP)) {
            url = ImageDownloader.Scheme.FILE.crop(url);
        }
        return url;
    }

    private void initPager() {
        Utils.initLoader(this.getApplicationContext());
        picInfos = new ArrayList<>();
        String url = getIntent().getStringExtra(IMAGE_URL);
        // The position defaults to 0, which is the only valid position when a single IMAGE_URL is
        // given.
        int initPosition = getIntent().getIntExtra(IMAGE_POSITION, 0);
        if (TextUtils.isEmpty(url)) {
            ArrayList<String> urls = getIntent().getStringArrayListExtra(IMAGE_URL_LIST);
            if (urls == null || urls.isEmpty()) {
                // When neither extra is supplied, onCreate fails here rather than showing an empty
                // pager.
                throw new IllegalArgumentException("url or urlList is empty!");
            }
            for (String imageUrl : urls) {
                PicInfo picInfo = buildPicInfo(imageUrl);
                picInfos.add(picInfo);
            }
        } else {
            PicInfo picInfo = buildPicInfo(url);
            picInfos.add(picInfo);
        }
        // currentUrl is filled before the fragment starts because onViewCreated reads it to choose
        // between the remote and local bars.
        currentUrl = getUrlAt(initPosition);
        photoViewFragment = PhotoViewPagerManager.startView(this, null, picInfos, initPosition, this);
        // The fragment reports view creation, finish and page changes back to this activity.
        photoViewFragment.setOnViewCreatedListener(this);
        photoViewFragment.setOnFinishListener(this);
        photoViewFragment.setOnPictureClickListener(this);
        photoViewFragment.addOnPageChangeListener(this);
    }


    private String getPathFromUri(Uri uri) throws IllegalArgumentException, NullPointerException {
        if (uri != null) {
            if ("content".equals(uri.getScheme())) {
                return queryDataPath(uri);
            } else {
                return uri.getPath();
            }
        }
        return "";
    }

    /**
     * Returns "" for a missing or empty file, which NonEmptyFilter drops so polling retries.
     * Otherwise it returns a localized size text from Formatter. The polling stream calls it off
     * the main thread.
     */
    String getFileSizeText(String url) {
        File file = new File(url);
        if (!(file.exists() && file.length() > 0)) {
            return "";
        }
        return Formatter.formatFileSize(this, file.length());
    }

    /**
     * Each launcher puts the matching extras and starts for a result. List forms without a
     * position start at index 0, and the Fragment forms deliver the result to the fragment.
     */
    public static void start(Activity activity, String url, int requestCode) {
        Intent intent = new Intent(activity, PreviewActivity.class);
        intent.putExtra(PreviewActivity.IMAGE_URL, url);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void start(Activity activity, ArrayList<String> urlList, int requestCode) {
        start(activity, urlList, 0, requestCode);
    }

    public static void start(Activity activity, ArrayList<String> urlList, int initPosition, int requestCode) {
        Intent intent = new Intent(activity, PreviewActivity.class);
        intent.putExtra(PreviewActivity.IMAGE_URL_LIST, urlList);
        intent.putExtra(PreviewActivity.IMAGE_POSITION, initPosition);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void start(Fragment fragment, String url, int requestCode) {
        Intent intent = new Intent(fragment.getActivity(), PreviewActivity.class);
        intent.putExtra(PreviewActivity.IMAGE_URL, url);
        fragment.startActivityForResult(intent, requestCode);
    }

    public static void start(Fragment fragment, ArrayList<String> urlList, int requestCode) {
        start(fragment, urlList, 0, requestCode);
    }

    public static void start(Fragment fragment, ArrayList<String> urlList, int initPosition, int requestCode) {
        Intent intent = new Intent(fragment.getActivity(), PreviewActivity.class);
        intent.putExtra(PreviewActivity.IMAGE_URL_LIST, urlList);
        intent.putExtra(PreviewActivity.IMAGE_POSITION, initPosition);
        fragment.startActivityForResult(intent, requestCode);
    }


    @SuppressWarnings("deprecation")
    protected String queryDataPath(Uri uri) throws IllegalArgumentException {
        Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        try {
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            if (!cursor.moveToFirst()) {
                throw new IllegalArgumentException("empty cursor");
            }
            return cursor.getString(column_index);
        } finally {
            cursor.close();
        }
    }

    /**
     * URL of the page in view, with local entries stripped to a plain path. The size polling and
     * DoneClickListener both read it.
     */
    String currentUrl;

    @Nullable
    @Override
    public ImageView getPreviewView(String url) {
        // The activity supplies no preview ImageView for any URL.
        return null;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Keeps currentUrl on the selected page, so Done returns the page in view and any polling
        // still running measures that file.
        currentUrl = getUrlAt(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Finishes with RESULT_OK and a one-item PhotoPickerResult under SELECTED_PHOTOS_V2. The
     * result holds currentUrl and the original flag given at construction.
     */
    class DoneClickListener implements View.OnClickListener {
        private boolean original;

        DoneClickListener(boolean original) {
            this.original = original;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            ArrayList<String> urlList = new ArrayList<>();
            urlList.add(currentUrl);
            intent.putExtra("SELECTED_PHOTOS_V2", new PhotoPickerResult(urlList, this.original));
            setResult(Activity.RESULT_OK, intent);
            // exit is asked only of a fragment that has not yet reported onFinish.
            if (photoViewFragment != null) {
                photoViewFragment.exit();
            }
            finish();
        }
    }

    @Override
    public void onFinish() {
        // Clearing the field first means a later Done click skips exit on a fragment that has
        // already finished.
        photoViewFragment = null;
        PreviewActivity.this.finish();
    }

    Subscription loadSubscription;

    @Override
    protected void onDestroy() {
        // Stops the size polling if the screen closes before a size arrives. If SizeLoadSubscriber
        // already unsubscribed, a second unsubscribe has no further effect.
        if (loadSubscription != null) {
            loadSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view) {


        // Only a RelativeLayout root gets the title and bottom bars, and for any other view no
        // Done or back button is wired.
        if (view instanceof RelativeLayout) {
            RelativeLayout rl = (RelativeLayout) view;
            View titleView = LayoutInflater.from(this).inflate(R.layout.picker_preview_override_title, rl, false);
            rl.addView(titleView);
            View bottomView = LayoutInflater.from(this).inflate(R.layout.picker_preview_bottom_view, rl, false);
            rl.addView(bottomView, getBottomViewLayoutParams());
            CheckBox original = (CheckBox) bottomView.findViewById(R.id.preview_bottom_original);
            final TextView sizeTv = (TextView) bottomView.findViewById(R.id.preview_bottom_size_tv);
            final ProgressBar sizeProgress = (ProgressBar) bottomView.findViewById(R.id.getsize_progress);
            Button doneButton = (Button) titleView.findViewById(R.id.picker_preview_done);
            final ProgressBar doneProgress = (ProgressBar) titleView.findViewById(R.id.btn_progress);
            // Done starts hidden behind a progress bar. A remote URL reveals it at once, and a
            // local file reveals it only after the first size arrives.
            doneProgress.setVisibility(View.VISIBLE);
            doneButton.setVisibility(View.GONE);
            // A remote image has no local file to measure or send as original, so the size text,
            // the checkbox and both progress bars are hidden.
            if (currentUrl.startsWith(PREFIX_HTTP)) {
                original.setVisibility(View.GONE);
                sizeTv.setVisibility(View.GONE);
                doneProgress.setVisibility(View.GONE);
                doneButton.setVisibility(View.VISIBLE);
                sizeProgress.setVisibility(View.GONE);
            } else {
                original.setVisibility(View.VISIBLE);
                sizeTv.setVisibility(View.VISIBLE);
                // Poll the local file size every 500 ms until a non-empty size text is available
                loadSubscription = Observable.interval(500, TimeUnit.MILLISECONDS)
                        .map(new CurrentUrlMapper(this))
                        .filter(new NonEmptyFilter(this))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(new SizeLoadSubscriber(this, sizeTv, sizeProgress, doneButton, doneProgress));
            }
            // The checkbox state is read once here, when the view is built, and stored in the
            // listener.
            boolean isChecked = original.isChecked();
            doneButton.setOnClickListener(new DoneClickListener(isChecked));

            ((ImageView) titleView.findViewById(R.id.back_iv)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    /**
     * Anchors the bottom bar to the parent's bottom-right corner, at full width and wrapped
     * height.
     */
    @NonNull
    public RelativeLayout.LayoutParams getBottomViewLayoutParams() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        return params;
    }
}
