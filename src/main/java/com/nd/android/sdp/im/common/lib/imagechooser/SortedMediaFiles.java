/*
 * Groups one media directory (mDirInfo) with its files, held in a priority queue ordered by
 * FileInfo.lastModifiedCmp. Methods that need the files in order drain the queue with poll and add
 * every entry back, leaving its contents unchanged. Parceling writes the directory, then a count,
 * then each file in priority order; the Parcel constructor reads them back in that same order and
 * rebuilds the queue.
 */
package com.nd.android.sdp.im.common.lib.imagechooser;

import android.os.Environment;
import android.os.Parcel;
import android.os.Parcelable;

import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.PriorityQueue;

class SortedMediaFiles implements Parcelable {

    public static final Creator<SortedMediaFiles> CREATOR = new Creator<SortedMediaFiles>() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public SortedMediaFiles createFromParcel(Parcel in) {
            return new SortedMediaFiles(in);
        }

        @Override
        public SortedMediaFiles[] newArray(int size) {
            return new SortedMediaFiles[size];
        }
    };
    public FileInfo mDirInfo;
    private PriorityQueue<FileInfo> mFiles;

    public SortedMediaFiles() {
        mFiles = new PriorityQueue<FileInfo>(11, new Comparator<FileInfo>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public int compare(FileInfo o1, FileInfo o2) {
                return o1.lastModifiedCmp(o2);
            }
        });
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private SortedMediaFiles(Parcel in) {
        // Reads must follow writeToParcel: directory first, then count, then that many files.
        mDirInfo = in.readParcelable(FileInfo.class.getClassLoader());
        mFiles = new PriorityQueue<FileInfo>(11, new Comparator<FileInfo>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public int compare(FileInfo o1, FileInfo o2) {
                return o1.lastModifiedCmp(o2);
            }
        });
        int count = in.readInt();
        for (int i = 0; i < count; i++) {
            mFiles.add((FileInfo) in.readParcelable(FileInfo.class.getClassLoader()));
        }
    }

    public void addFile(FileInfo file) {
        mFiles.add(file);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A trailing slash is removed before taking the last path part: "/sdcard/DCIM/Camera/" becomes
     * "/sdcard/DCIM/Camera" and then "Camera". With no slash, lastIndexOf gives -1 and the whole
     * path is returned.
     */
    public String getDirName() {
        String result = "";
        if (mDirInfo == null) {
            return result;
        }
        String dirPath = new String(mDirInfo.mFilePathOrName);
        if (dirPath.endsWith("/")) {
            dirPath = dirPath.substring(0, dirPath.length() - 1);
        }
        int pos = dirPath.lastIndexOf('/');
        result = dirPath.substring(pos + 1, dirPath.length());
        return result;
    }

    public int getFilesCount() {
        return mFiles == null ? 0 : mFiles.size();
    }

    public ArrayList<FileInfo> getFilesList() {
        ArrayList<FileInfo> list = new ArrayList<FileInfo>();
        FileInfo sourceFileInfo = mFiles.poll();
        while (sourceFileInfo != null) {
            list.add(sourceFileInfo);
            sourceFileInfo = mFiles.poll();
        }
        for (FileInfo fileInfo : list) {
            mFiles.add(fileInfo);
        }
        return list;
    }

    public FileInfo getFirstFile() {
        // peek returns the head in comparator order, or null for an empty queue.
        return mFiles == null ? null : mFiles.peek() == null ? null : mFiles.peek();
    }

    public boolean isFilesEmpty() {
        return mFiles.isEmpty();
    }

    /**
     * Matches the DCIM root under external storage, ignoring case, unlike isTheCameraPath, which
     * needs an exact match on DCIM/Camera.
     */
    public boolean isInCameraPath() {
        if (mDirInfo == null) {
            return false;
        }
        final String cameraPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/DCIM";
        return mDirInfo.mFilePathOrName.equalsIgnoreCase(cameraPath);
    }

    public boolean isTheCameraPath() {
        if (mDirInfo == null) {
            return false;
        }
        final String cameraPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/DCIM/Camera";
        return mDirInfo.mFilePathOrName.equals(cameraPath);
    }

    /**
     * Every file whose path matches ignoring case is dropped, duplicates included; the rest are
     * added back in their original order.
     */
    public void removeFile(String path) {
        if (mFiles.isEmpty()) {
            return;
        }
        List<FileInfo> arrays = new ArrayList<FileInfo>();
        FileInfo fileInfo = mFiles.poll();
        while (fileInfo != null) {
            if (!fileInfo.mFilePathOrName.equalsIgnoreCase(path)) {
                arrays.add(fileInfo);
            }
            fileInfo = mFiles.poll();
        }
        for (FileInfo file : arrays) {
            mFiles.add(file);
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(mDirInfo, flags);
        // getFilesList drains and refills the queue, so writing reads the files in order without
        // changing them.
        List<FileInfo> list = getFilesList();
        if (list != null) {
            dest.writeInt(list.size());
            for (FileInfo file : list) {
                dest.writeParcelable(file, flags);
            }
        } else {
            dest.writeInt(0);
        }
    }
}
