package com.nd.sdp.im.editwidget.tilePlatter.platter;

import com.nd.sdp.im.editwidget.filetransmit.data.UploadProgress;
import com.nd.sdp.im.editwidget.tilePlatter.tile.IPlatterEventListener;
import com.nd.sdp.im.editwidget.tilePlatter.tile.impl.BaseTile;

import java.util.List;

import rx.Observable;

/**
 * A board of tiles (pictures, videos, ...) being edited: which were added or removed since the
 * last backup, and their uploads.
 */
public interface IPlatter {
    void addTile(BaseTile tile);

    void removeTile(BaseTile tile);

    void clearAllTiles();

    boolean contains(BaseTile tile);

    /** Remembers the current tiles; getAddTiles/getDelTiles/isChanged compare with them. */
    void backUpTiles();

    List<BaseTile> getAllTiles();

    List<BaseTile> getAddTiles();

    List<BaseTile> getDelTiles();

    /** The tiles of exactly that class; null when the platter is empty. */
    List<BaseTile> getExistedTiles(Class clazz);

    boolean isChanged();

    boolean isEditable();

    void setEditable(boolean editable);

    Observable<UploadProgress> getUploadTileProgressObservable();

    Observable<UploadProgress> getUploadTileCompletedObservable();

    void setPlatterEvtListener(IPlatterEventListener listener);

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();
}
