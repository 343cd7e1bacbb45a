/*
 * Drives the photo picker end to end under Robolectric. A ContentProvider registered under the
 * media store authority serves an in-memory files table, and devicePhotos fills it with three real
 * PNG files before each test. openPicker starts PhotoPickerActivity, follows the page it started
 * and waits until the grid shows all three photos. tick clicks a cell's checkbox and drains the
 * main looper, and result presses done and reads the path list from the result intent. The photos
 * list holds the expected paths in the order the tests index the grid by, newest date_added first.
 */
package com.nd.android.sdp.common.photopicker;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;

import com.nd.android.sdp.common.photopicker.entity.PhotoPickerResult;
import com.nd.smartcan.appfactory.demo.Pages;
import com.nd.pbl.pblcomponent.PblJobsTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The photo picker as other parts open it (PhotoPickerActivity.startWithConfig), over the device's photos. */
@RunWith(RobolectricTestRunner.class)
public class PhotoPickerJobsTest {

    /** The device's media store: a files table with the columns the picker reads. */
    public static class MediaStoreFixture extends ContentProvider {
        /**
         * In-memory database made in onCreate; every query and insert goes to its one files table.
         */
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            // A null path gives a database held only in memory, so each new provider instance
            // starts with an empty table.
            db = SQLiteDatabase.create(null);
            // Any column the picker's query names but this table lacks makes SQLite throw, so the
            // columns listed here bound what the picker may read.
            db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY, _data TEXT, date_added INTEGER, media_type INTEGER,"
                    + " parent INTEGER, mime_type TEXT, _size INTEGER, duration INTEGER, width INTEGER, height INTEGER)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // The Uri is ignored: projection, selection, arguments and sort go straight to SQLite,
            // so the picker's own filter and ordering decide the rows.
            return db.query("files", projection, selection, args, null, null, sort);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Appends the row id that SQLiteDatabase.insert returns, or -1 on failure, to the
            // given Uri.
            return Uri.withAppendedPath(uri, String.valueOf(db.insert("files", null, values)));
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Paths newest first: each insert goes to index 0, so photo3 (date_added 1003) ends at index 0
     * and photo1 (1001) at index 2.
     */
    private final List<String> photos = new ArrayList<String>();

    @Before
    public void devicePhotos() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        // Queries on MediaStore Uris now reach the fixture's table instead of a real media store.
        MediaStoreFixture store = Robolectric.setupContentProvider(MediaStoreFixture.class, MediaStore.AUTHORITY);
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "DCIM");
        dir.mkdirs();
        for (int i = 1; i <= 3; i++) {
            File file = new File(dir, "photo" + i + ".png");
            FileOutputStream out = new FileOutputStream(file);
            // An 8 by 8 bitmap compressed to PNG gives each file real image bytes and a non-zero
            // _size.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            ContentValues row = new ContentValues();
            row.put("_data", file.getPath());
            // Gives 1001, 1002, 1003, so later files are newer, which fixes the order the tests
            // index into.
            row.put("date_added", 1000 + i);
            row.put("media_type", MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE);
            row.put("parent", 1);
            row.put("mime_type", "image/png");
            row.put("_size", file.length());
            store.insert(MediaStore.Files.getContentUri("external"), row);
            photos.add(0, file.getPath());
        }
    }

    /**
     * Returns only once the grid has a laid-out child for each of the three photos, which tick
     * relies on to reach cells by position.
     */
    private static Activity openPicker(int maxCount) throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // Camera and video are off, so the grid holds just the three photos and no extra cell
        // shifts the positions.
        PhotoPickerActivity.startWithConfig(caller, 19,
                new PickerConfig.Builder().setShowCamera(false).setVideo(false).setMaxCount(maxCount).build());
        final Activity picker = Pages.follow(caller);
        assertTrue(picker instanceof PhotoPickerActivity);
        PblJobsTest.waitFor("the device's photos", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                RecyclerView grid = (RecyclerView) picker.findViewById(R.id.rv_photos);
                // Both checks are needed: tick uses getChildAt, which needs attached child views
                // and not only adapter data.
                return grid.getAdapter() != null && grid.getAdapter().getItemCount() == 3 && grid.getChildCount() == 3;
            }
        });
        return picker;
    }

    private static void tick(Activity picker, int position) {
        RecyclerView grid = (RecyclerView) picker.findViewById(R.id.rv_photos);
        grid.getChildAt(position).findViewById(R.id.cb_select).performClick();
        // Runs the work the click posted, so the selection is settled before the next tick or
        // result.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
    }

    private static List<String> result(Activity picker) {
        picker.findViewById(R.id.picker_done).performClick();
        Intent data = shadowOf(picker).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        return ((PhotoPickerResult) data.getParcelableExtra(PhotoPickerActivity.KEY_SELECTED_PHOTOS_V2)).getPathList();
    }

    @Test
    public void aPickedPhotoIsHandedBack() throws Exception {
        Activity picker = openPicker(9);
        tick(picker, 1);
        // Position 1 is the middle photo, photo2, by the newest-first order.
        assertEquals(Arrays.asList(photos.get(1)), result(picker));
        assertTrue(picker.isFinishing());
    }

    @Test
    public void noMorePhotosThanTheMaximumArePicked() throws Exception {
        Activity picker = openPicker(2);
        tick(picker, 0);
        tick(picker, 1);
        // With the maximum at 2 the third tick must be refused, so only the first two ticked paths
        // come back.
        tick(picker, 2);
        assertEquals(Arrays.asList(photos.get(0), photos.get(1)), result(picker));
    }

    @Test
    public void aFragmentsOldStartKeepsTheMaximumAndTheRequestCode() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment fragment = new Fragment();
        host.getSupportFragmentManager().beginTransaction().add(fragment, "caller").commit();
        host.getSupportFragmentManager().executePendingTransactions();
        // The older entry takes the fragment, request code 19 and maximum 2 as arguments instead
        // of a PickerConfig.
        PhotoPickerActivity.start(fragment, 19, 2, false, false);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        // The support library sends a fragment's request through its host with the fragment's
        // index in the upper 16 bits; masking with 0xffff recovers 19.
        assertEquals(19, shadowOf(host).peekNextStartedActivityForResult().requestCode & 0xffff);
        Activity picker = Pages.follow(host);
        PblJobsTest.waitFor("the device's photos", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((RecyclerView) picker.findViewById(R.id.rv_photos)).getChildCount() == 3;
            }
        });
        tick(picker, 0);
        tick(picker, 1);
        tick(picker, 2);
        // The maximum given to the older start still caps the result at two paths.
        assertEquals(Arrays.asList(photos.get(0), photos.get(1)), result(picker));
    }
}
