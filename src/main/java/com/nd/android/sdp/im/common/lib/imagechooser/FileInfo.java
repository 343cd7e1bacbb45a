/*
 * Parcelable record of a file or directory path with its modification time and an id that defaults
 * to a fixed sentinel.
 */
package com.nd.android.sdp.im.common.lib.imagechooser;

import android.os.Parcel;
import android.os.Parcelable;

class FileInfo implements Parcelable
{
    private static final long DEFAULT_ID = -2424;

	public long mLastModified;
	public String mFilePathOrName;
	public long mID;

	public FileInfo()
	{
		mID = getDefaultID();
		mFilePathOrName = "";
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Fields are written in the order the private Parcel constructor reads them; changing one
		// order without the other corrupts the data.
		dest.writeLong(mLastModified);
		dest.writeString(mFilePathOrName);
		dest.writeLong(mID);
	}

	private FileInfo(Parcel in) {
		mLastModified = in.readLong();
		mFilePathOrName = in.readString();
		mID = in.readLong();
	}

	public static final Creator<FileInfo> CREATOR = new Creator<FileInfo>() {
		@Override
		public FileInfo createFromParcel(Parcel source) {
			return new FileInfo(source);
		}

		@Override
		public FileInfo[] newArray(int size) {
			return new FileInfo[size];
		}
	};

	/**
	 * Orders newer first: -1 when this is more recent, 1 when older, 0 when equal.
	 */
	public int lastModifiedCmp(FileInfo another){
		return this.mLastModified == another.mLastModified ? 0 : this.mLastModified > another.mLastModified ? -1 : 1;
	}
    
    public long getDefaultID(){
        return DEFAULT_ID;
    }

}
