/*
 * Represents one media item from the device's MediaStore by id, file path, media type value and a
 * flag, and can be passed between components as a Parcelable. findByPath builds an instance from a
 * MediaStore lookup. The Parcel constructor and writeToParcel move the same four fields in the
 * same order, and PhotoCreator turns a Parcel back into a Photo. Identity is the media id alone,
 * which the picker adapter relies on for contains and indexOf.
 */
package com.nd.android.sdp.common.photopicker.entity;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.MediaStore;

import com.nd.sdp.imapp.fix.Hack;

public class Photo implements Parcelable,IPickerData {
    private int mediaId;
    private String path;
    private boolean original;
    private int mediaTypeValue;

    public Photo(){
    }

    public Photo(int mediaId,String path,int type){
        this.mediaId = mediaId;
        this.path = path;
        this.mediaTypeValue = type;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Looks up a file in the external MediaStore files table by exact DATA path, newest first, and
     * builds a Photo from the first row. It returns null when the query gives no cursor or no
     * rows, and the finally block closes the cursor on every path.
     */
    public static Photo findByPath(Context context,String path){
        Cursor cursor = null;
        try{
            String columns[] = new String[]{
                    MediaStore.MediaColumns._ID,
                    MediaStore.MediaColumns.DATA,
                    MediaStore.Files.FileColumns.PARENT,
                    MediaStore.MediaColumns.DATE_ADDED,
                    MediaStore.Files.FileColumns.MEDIA_TYPE
            };

            Uri allImageUri = MediaStore.Files.getContentUri("external");
            ContentResolver cn = context.getContentResolver();

            cursor = cn.query(allImageUri,columns,MediaStore.MediaColumns.DATA + "=?",
                    new String[]{path},
                    MediaStore.MediaColumns.DATE_ADDED + " DESC"
            );

            if (cursor == null){
                return null;
            }

            if(!cursor.moveToFirst()){
                return null;
            }

            final int mediaTypeValue = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.MEDIA_TYPE));

            // Indexes 0 and 1 are _ID and DATA only because of the projection order above, so
            // reordering those columns would change what is read here.
            return new Photo(cursor.getInt(0),cursor.getString(1),mediaTypeValue);
        }
        finally
        {
            if(cursor != null)
                cursor.close();
        }
    }

    public void setOriginal(boolean original) {
        this.original = original;
    }

    public boolean isOriginal() {
        return original;
    }

    public int getMediaId() {
        return mediaId;
    }

    public int getId() {
        return mediaId;
    }

    /** Photos from the config's cannot-select list are flagged through setOriginal (PhotoQuery.createPhoto). */
    public boolean isDisabled() {
        return original;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; the flag travels as one
     * byte, with 1 meaning true.
     */
    protected Photo(Parcel in) {
        mediaId = in.readInt();
        path = in.readString();
        mediaTypeValue = in.readInt();
        original = in.readByte() != 0;
    }

    /**
     * True only for value 3, MediaType.VIDEO; images, audio and unknown types all count as
     * non-video, including for the adapter's 10 MB limit.
     */
    public boolean isVideo(){
        return mediaTypeValue == MediaType.VIDEO.getValue();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Compares media ids only and ignores path, type and flag; hashCode returns the same id so the
     * two stay consistent.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        Photo that = (Photo) o;

        return mediaId == that.mediaId;
    }

    @Override
    public MediaType getMediaType() {
        return MediaType.getMediaType(mediaTypeValue);
    }

    @Override
    public String getPath() {
        return path;
    }

    @Override
    public int hashCode() {
        return mediaId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mediaId);
        dest.writeString(path);
        dest.writeInt(mediaTypeValue);
        dest.writeByte((byte) (original ? 1 : 0));
    }

    public static final Creator<Photo> CREATOR = new PhotoCreator();

}
