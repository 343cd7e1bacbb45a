package com.nd.sdp.im.editwidget.tilePlatter.platter;

import com.nd.sdp.im.editwidget.filetransmit.data.UploadProgress;
import com.nd.sdp.im.editwidget.tilePlatter.tile.impl.BaseTransmittableTile;
import com.nd.sdp.imapp.fix.Hack;

/**
 * TileUploadProgress
 */
public class TileUploadProgress {
	/**
	 * Pairs a transmittable tile with one UploadProgress value. Both fields start as null until
	 * their setters are called.
	 */
	private BaseTransmittableTile tile;
	private UploadProgress progress;

	/**
	 * Instantiates a new Tile upload progress.
	 */
	public TileUploadProgress() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * Gets progress.
	 *
	 * @return the progress
	 */
	public UploadProgress getProgress() {
		return progress;
	}

	/**
	 * Gets tile.
	 *
	 * @return the tile
	 */
	public BaseTransmittableTile getTile() {
		return tile;
	}

	/**
	 * Sets progress.
	 *
	 * @param progress the progress
	 */
	public void setProgress(UploadProgress progress) {
		this.progress = progress;
	}

	/**
	 * Sets tile.
	 *
	 * @param tile the tile
	 */
	public void setTile(BaseTransmittableTile tile) {
		this.tile = tile;
	}

}
