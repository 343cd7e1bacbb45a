/*
 * Queries the external image MediaStore to build album summaries and per-album image lists, then
 * attaches existing mini-thumbnail file paths. getAlbums runs one grouped query that returns
 * per-bucket rows with an image count and one image; getImageInAlbum lists the images of one
 * bucket, or all images when bucketId is 0. Both index entries in a SparseArray keyed by image id,
 * so loadThumbnailsPath can match thumbnail rows back by IMAGE_ID. One lazily created instance is
 * shared through getInstance.
 */
package com.nd.cloud.base.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.provider.MediaStore.Images;
import android.provider.MediaStore.Images.Thumbnails;
import android.text.TextUtils;
import android.util.SparseArray;

import com.nd.sdp.imapp.fix.Hack;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AlbumLoader {

    private static final String TAG = AlbumLoader.class.getSimpleName();
    private static AlbumLoader sInstance;

    /**
     * Passed as the selection, which the resolver wraps in parentheses, so this string closes and
     * reopens them to append a GROUP BY; that is what lets the COUNT and MAX columns in
     * PROJECTION_BUCKET aggregate per group.
     */
    private static final String BUCKET_GROUP_BY_IN_ONE_TABLE = "1) GROUP BY (1";

    // album
    // Sample SQL: select bucket_id, bucket_display_name, count(_id), _id, _data,
    // MAX(datetaken) from images where (1) group by (1)
    private static final String[] PROJECTION_BUCKET = {
        Images.ImageColumns.BUCKET_ID, Images.ImageColumns.BUCKET_DISPLAY_NAME,
        "COUNT(" + Images.ImageColumns._ID + ")", MediaStore.Images.Media._ID,
        MediaStore.Images.Media.DATA, "MAX(" + Images.ImageColumns.DATE_TAKEN + ")" };

    /**
     * Positions in PROJECTION_BUCKET; they must stay in step with its order.
     */
    private static final int INDEX_BUCKET_ID = 0;
    private static final int INDEX_BUCKET_NAME = 1;
    private static final int INDEX_BUCKET_IMAGES_COUNT = 2;
    private static final int INDEX_IMAGE_ID = 3;
    private static final int INDEX_IMAGE_PATH = 4;
    private static final int INDEX_DATE_TAKEN = 5;

    /**
     * getImageInAlbum reads these by fixed positions 0 to 3, so the order matters.
     */
    private static final String[] PROJECTION_IMAGES_IN_BUCKET =
        {Images.ImageColumns.BUCKET_DISPLAY_NAME, Images.ImageColumns._ID, Images.ImageColumns.DATA,
            Images.ImageColumns.DISPLAY_NAME};

    /**
     * loadThumbnailsPath reads column 0 as the image id and column 1 as the file path.
     */
    private static final String[] PROJECTION_IN_THUMBNAIL =
        {Thumbnails.IMAGE_ID, Thumbnails.DATA,};

    /**
     * Equality and hashCode use only bucketId, so two entries from the same bucket are equal even
     * if their images differ.
     */
    static public class AlbumEntry implements Serializable {
        public int bucketId;
        public String name;
        public String thumbnails;
        public String imagePath;
        public int imageId;
        public int count;

        public AlbumEntry(int bucketId, String name) {
            this.bucketId = bucketId;
            this.name = BaseUtil.ensureNotNull(name);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public boolean equals(Object o) {
            if (o instanceof AlbumEntry) {
                AlbumEntry other = (AlbumEntry) o;
                return this.bucketId == other.bucketId;
            }
            return false;
        }

        @Override
        public int hashCode() {
            return bucketId;
        }

        /**
         * Falls back to the full image path when no existing thumbnail file was found.
         */
        public String thumbnails() {
            return TextUtils.isEmpty(thumbnails) ? imagePath : thumbnails;
        }
    }

    /**
     * Images compare by imageId, while hashCode stays the inherited bucketId.
     */
    static public class ImageEntry extends AlbumEntry {
        public ImageEntry(int bucketId, String name) {
            super(bucketId, name);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public boolean equals(Object o) {
            if (o instanceof ImageEntry) {
                ImageEntry other = (ImageEntry) o;
                return this.imageId == other.imageId;
            }
            return false;
        }
    }

    private AlbumLoader() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    };

    public final synchronized static AlbumLoader getInstance() {
        if (sInstance == null) {
            sInstance = new AlbumLoader();
        }
        return sInstance;
    }

    /**
     * Wraps the joined items in parentheses for an SQL IN clause: ["3","7"] with "," gives
     * "(3,7)", and an empty list gives "()".
     */
    public final static String joinSqlString(List<String> items, String token) {
        StringBuilder s = new StringBuilder();
        for (String item : items) {
            if (s.length() != 0) {
                s.append(token);
            }
            s.append(item);
        }
        return "(" + s.toString() + ")";
    }

    /**
     * Builds one IN query over every entry's image id, restricted to MINI_KIND thumbnails. It sets
     * entry.thumbnails only when the file exists on disk; entries with no row or a missing file
     * keep their old value, so thumbnails() falls back to imagePath. The SparseArray must be keyed
     * by image id because rows are looked up by IMAGE_ID.
     */
    private void loadThumbnailsPath(ContentResolver resolver,
        SparseArray<? extends AlbumEntry> entrys) {
        Cursor c = null;
        try {
            ArrayList<String> ids = new ArrayList<>();
            final int count = entrys.size();
            for (int i = 0; i < count; i++) {
                AlbumEntry entry = entrys.get(entrys.keyAt(i));
                ids.add(String.valueOf(entry.imageId));
            }
            String where =
                Thumbnails.KIND + "=" + Thumbnails.MINI_KIND + " and " + Thumbnails.IMAGE_ID
                    + " in " + joinSqlString(ids, ",");
            c =
                resolver.query(Thumbnails.EXTERNAL_CONTENT_URI, PROJECTION_IN_THUMBNAIL, where,
                    null, Thumbnails.IMAGE_ID + " ASC");
            while (c.moveToNext()) {
                AlbumEntry entry = entrys.get(c.getInt(0));
                String t = c.getString(1);
                if (!TextUtils.isEmpty(t) && new File(t).exists()) {
                    entry.thumbnails = t;
                }
            }

        } finally {
            BaseUtil.closeSilently(c);
        }
    }

    public List<AlbumEntry> getAlbums(Context context) {
        SparseArray<AlbumEntry> buckets = new SparseArray<>(64);
        Cursor cursor = null;
        try {
            ContentResolver resolver = context.getContentResolver();
            cursor =
                Images.Media.query(resolver, Images.Media.EXTERNAL_CONTENT_URI,
                    PROJECTION_BUCKET, BUCKET_GROUP_BY_IN_ONE_TABLE, null);

            // Returns null rather than an empty list when the provider can't be queried.
            if (cursor == null) {
                Logger.w(TAG, "cannot open image database");
                return null;
            }

            while (cursor.moveToNext()) {
                int imageId = cursor.getInt(INDEX_IMAGE_ID);
                // Keyed by the row's image id so loadThumbnailsPath can find the entry; a repeated
                // id keeps the first row seen.
                AlbumEntry entry = buckets.get(imageId);
                if (entry == null) {
                    entry =
                        new AlbumEntry(cursor.getInt(INDEX_BUCKET_ID),
                            cursor.getString(INDEX_BUCKET_NAME));
                    entry.imageId = imageId;
                    entry.imagePath = cursor.getString(INDEX_IMAGE_PATH);
                    entry.count = cursor.getInt(INDEX_BUCKET_IMAGES_COUNT);
                    buckets.put(imageId, entry);
                }
            }

            loadThumbnailsPath(resolver, buckets);

        } finally {
            BaseUtil.closeSilently(cursor);
        }
        // SparseArray iterates keys in ascending order, so albums come back sorted by image id.
        return BaseUtil.sparseToList(buckets);
    }

    public List<ImageEntry> getImageInAlbum(Context context, final int bucketId) {
        List<ImageEntry> entrys = null;
        SparseArray<ImageEntry> buckets = new SparseArray<>(64);
        Cursor cursor = null;
        try {
            ContentResolver resolver = context.getContentResolver();
            // A bucketId of 0 disables the filter: every external image is returned, each tagged
            // with bucket id 0.
            String where = bucketId == 0 ? null : Images.ImageColumns.BUCKET_ID + "=" + bucketId;
            cursor =
                Images.Media.query(resolver, Images.Media.EXTERNAL_CONTENT_URI,
                    PROJECTION_IMAGES_IN_BUCKET, where, null, null);

            if (cursor == null) {
                Logger.w(TAG, "cannot open image database");
                return null;
            }

            // The returned list keeps cursor order; the SparseArray only serves as an index for
            // thumbnail lookup.
            entrys = new ArrayList<>(cursor.getCount());
            ImageEntry entry = null;
            while (cursor.moveToNext()) {
                entry = new ImageEntry(bucketId, cursor.getString(0));
                entry.imageId = cursor.getInt(1);
                entry.imagePath = cursor.getString(2);
                // Overwrites the bucket display name passed to the constructor, so an image
                // entry's name ends up as its file's display name.
                entry.name = cursor.getString(3);
                buckets.put(entry.imageId, entry);
                entrys.add(entry);
            }

            loadThumbnailsPath(resolver, buckets);

        } finally {
            BaseUtil.closeSilently(cursor);
        }
        return entrys;
    }
}
