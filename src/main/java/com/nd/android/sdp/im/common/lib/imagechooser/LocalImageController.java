/*
 * Keeps one shared, process-wide set of album directories for the chooser, each a
 * SortedMediaFiles, in a priority queue ordered by the directories' lastModifiedCmp. Readers get
 * ordered snapshots: the queue is drained with poll, which yields priority order, and every entry
 * is put back. Registered observers are told of changes only when notifyObservers is called, and
 * they receive null arguments.
 */
package com.nd.android.sdp.im.common.lib.imagechooser;

import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Observer;
import java.util.concurrent.PriorityBlockingQueue;

/**
 * 从本地获取相册文件，仅仅获取文件路径
 */

class LocalImageController {

    private static LocalImageController sInstance = new LocalImageController();
    private PriorityBlockingQueue<SortedMediaFiles> mPbq;
    private HashSet<Observer> mObservers;

    private LocalImageController() {
        mObservers = new HashSet<Observer>();
        // The initial capacity of 11 is only a starting size; the queue grows as directories are
        // added.
        mPbq = new PriorityBlockingQueue<>(11, new Comparator<SortedMediaFiles>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public int compare(SortedMediaFiles o1, SortedMediaFiles o2) {
                return o1.mDirInfo.lastModifiedCmp(o2.mDirInfo);
            }
        });
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static LocalImageController getInstance() {
        return sInstance;
    }

    public void addMediaFile(SortedMediaFiles mediaFiles) {
        mPbq.add(mediaFiles);
    }

    public void addObserver(Observer o) {
        mObservers.add(o);
    }

    public void clearLocalMedia() {
        mPbq.clear();
    }

    public void delObserver(Observer o) {
        mObservers.remove(o);
    }

    /**
     * Polling is used because a PriorityBlockingQueue iterator does not return elements in
     * priority order; the re-add loop leaves the queue with the same contents as before.
     */
    public ArrayList<SortedMediaFiles> getMediaFiles() {
        ArrayList<SortedMediaFiles> result = new ArrayList<SortedMediaFiles>();
        for (SortedMediaFiles mediaFiles = mPbq.poll(); mediaFiles != null; mediaFiles = mPbq.poll()) {
            result.add(mediaFiles);
        }
        for (SortedMediaFiles mediaFiles : result) {
            mPbq.add(mediaFiles);
        }
        return result;
    }

    /**
     * Same ordered snapshot, but the directory whose path is exactly the DCIM/Camera folder is
     * moved to the front: with queue order [A, Camera, B], cameraPathIndex is 1 and the result is
     * [Camera, A, B]. If no directory matches, the order is left as it was.
     */
    public ArrayList<SortedMediaFiles> getMediaFilesByCameraFirst() {
        ArrayList<SortedMediaFiles> result = new ArrayList<SortedMediaFiles>();
        SortedMediaFiles cameraFiles = null;
        int cameraPathIndex = -1;
        SortedMediaFiles mediaFiles = mPbq.poll();
        while (mediaFiles != null) {
            if (mediaFiles.isTheCameraPath()) {
                cameraPathIndex = result.size();
            }
            result.add(mediaFiles);
            mediaFiles = mPbq.poll();
        }
        for (SortedMediaFiles file : result) {
            mPbq.add(file);
        }
        if (-1 != cameraPathIndex) {
            cameraFiles = result.get(cameraPathIndex);
            result.remove(cameraPathIndex);
            result.add(0, cameraFiles);
        }
        return result;
    }

    public PriorityBlockingQueue<SortedMediaFiles> getPbq() {
        return mPbq;
    }

    /**
     * Observers are kept in a HashSet, so the order in which they are called is not fixed and an
     * observer added twice is called once.
     */
    public void notifyObservers() {
        for (Observer o : mObservers) {
            o.update(null, null);
        }
    }
}
