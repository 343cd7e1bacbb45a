/*
 * Keeps the tiles shown on a platter in an ordered list. A second snapshot list records them when
 * backupTiles is called, and later lists are compared against it to find what was added or
 * removed. Membership is decided by equals through listContainsTile, so addTile refuses a tile
 * equal to one already held. The editable flag is pushed into each tile on add and on setEditable,
 * and isTilesChanged reports changes only while editable. Upload observables are built only from
 * tiles that are transmittable and need upload, using the context given at construction.
 */
package com.nd.sdp.im.editwidget.tilePlatter.platter;

import android.content.Context;
import android.support.annotation.NonNull;

import com.nd.sdp.im.editwidget.filetransmit.data.UploadProgress;
import com.nd.sdp.im.editwidget.tilePlatter.tile.impl.BaseTile;
import com.nd.sdp.im.editwidget.tilePlatter.tile.impl.BaseTransmittableTile;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/**
 * 集合IPlatter中所有tile，并保存表示快照，以检测变化
 * Tile的集合
 */
public class TileHub {
	/** 存储IPlatter中的真实列表 */
	private List<BaseTile> tiles = new ArrayList<>();
	/** 做一次快照，用于tiles与此对比，以检测增删 */
	private List<BaseTile> snapshotTiles = new ArrayList<>();
	/** 用于创建上传任务的上下文 */
	private Context context = null;
	/** 表示当前是否可编辑 */
	private boolean editable = false;

	/**
	 * @param context 用于创建上传任务的上下文
	 */
	public TileHub(@NonNull Context context) {
		this.context = context;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * 条件判断某个tile是否存在于某个List中
	 *
	 * @param compareList 对比的list，即比较里面是否有相同对象
	 * @param compareTile 要对比的Tile
	 */
	private boolean listContainsTile(List<BaseTile> compareList, BaseTile compareTile) {
		// A null or empty list means not found. Otherwise it scans linearly and compares with
		// equals, so the cost grows with the list length.
		if(compareList == null || compareList.isEmpty()) {
			return false;
		} else {
			for(BaseTile tile : compareList) {
				if(tile.equals(compareTile)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * 向tiles中加入一个新tile
	 */
	public void addTile(BaseTile tile) {
		if (contains(tile)) {
			return;
		} else {
			//若是添加进来，需要先将其确定编辑状态和当前一致
			tile.setEditable(editable);
			tiles.add(tile);
		}
	}

	/**
	 * 备份快照，表示目前已经稳定了
	 */
	public void backupTiles() {
		// Clears the snapshot and then copies the current references, so later adds and removes on
		// tiles leave the snapshot unchanged until the next backup.
		snapshotTiles.clear();
		snapshotTiles.addAll(tiles);
	}

	/**
	 * 删除所有Tile
	 */
	public void clearAllTile() {
		tiles.clear();
	}

	/**
	 * 判断list中是否包含某个Tile
	 */
	public boolean contains(@NonNull BaseTile compareTile) {
		return listContainsTile(tiles, compareTile);
	}

	/**
	 * 获取当前新添加的tile，通过对比
	 */
	public List<BaseTile> getAddTiles() {
		List<BaseTile> addTiles = null;
		// Returns null, not an empty list, when there are no tiles. With tiles present but none
		// new, it returns an empty list.
		if(tiles.size() <= 0) {
			return addTiles;
		} else {
			addTiles = new ArrayList<>();
			for (BaseTile tile : tiles) {
				if (!listContainsTile(snapshotTiles, tile)) {
					addTiles.add(tile);
				}
			}
		}
		return addTiles;
	}

	/**
	 * 获取当前删除的tile，通过对比
	 */
	public List<BaseTile> getDelTiles() {
		List<BaseTile> delTiles = null;
		// Returns null whenever the snapshot is empty, even if tiles exist. Example: snapshot
		// [A,B] and tiles [A] give [B].
		if(snapshotTiles.size() <= 0) {
			return delTiles;
		} else {
			delTiles = new ArrayList<>();
			for (BaseTile tile : snapshotTiles) {
				if (!listContainsTile(tiles, tile)) {
					delTiles.add(tile);
				}
			}
		}
		return delTiles;
	}

	/**
	 * 获取某个类型存在的所有tile
	 * 比如，BaseImageTile类型
	 */
	public List<BaseTile> getExistedTiles(Class clazz) {
		List<BaseTile> existTiles = null;
		if(tiles.isEmpty()) {
			return existTiles;
		} else {
			existTiles = new ArrayList<>();
			for(BaseTile tile : tiles) {
				// The class must match exactly, so an instance of a subclass of clazz is not
				// included.
				if(tile.getClass() == clazz) {
					existTiles.add(tile);
				}
			}
		}
		return existTiles;
	}

	/**
	 * 获取当前所有tile
	 */
	public List<BaseTile> getTiles() {
		// Returns the hub's own list, not a copy, so changes made through it skip the duplicate
		// check and editable sync in addTile.
		return tiles;
	}

	/**
	 * 获取上传任务完成的Observable
	 */
	public Observable<UploadProgress> getUploadTileCompletedObservable() {
		return getUploadTileProgressObservable()
				.filter(new Func1<UploadProgress, Boolean>() {
					@Override
					public Boolean call(UploadProgress uploadProgress) {
						// Passes on only the progress events that report a successful completion.
						return uploadProgress.isSuccessCompleted();
					}
				});
	}

	/**
	 * 获取上传进度型的Observable
	 */
	public Observable<UploadProgress> getUploadTileProgressObservable() {
		if(tiles.isEmpty()) {
			return Observable.empty();
		}
		List<Observable<UploadProgress>> uploadProgressObservables = new ArrayList<>();
		for(BaseTile tile : tiles) {
			if(tile instanceof BaseTransmittableTile && ((BaseTransmittableTile) tile).isNeedUpload()) {
				// getUploadObservable is called here while the list is built. Concat subscribes to
				// each observable only after the previous one completes, so uploads run one at a
				// time in tile order. If no tile qualifies, the stream completes with no items.
				uploadProgressObservables.add(((BaseTransmittableTile) tile).getUploadObservable(context));
			}
		}
		return Observable.concat(Observable.from(uploadProgressObservables));
	}

	/**
	 * 当前是否可编辑状态
	 */
	public boolean isEditable() {
		return editable;
	}

	/**
	 * 判断此时tiles的状态是否有变化
	 * 比如是否有新增或者删除
	 */
	public boolean isTilesChanged() {
		//不可写的时候任何情况下都是未变化的
		if(!editable) {
			return false;
		}
		//可写时添加、删除都会引起状态的变化
		if(snapshotTiles.size() != tiles.size()) {
			return true;
		} else {
			for(BaseTile tile : snapshotTiles) {
				if(!listContainsTile(tiles, tile)) {	//快照中有删除了的元素不存在于tile中
					return true;
				}
			}
			for(BaseTile tile : tiles) {
				if(!listContainsTile(snapshotTiles, tile)) {	//有新添加到tile中的元素不存在于快照中
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * onPause时处理相关操作
	 */
	public void onPause() {
		if(tiles.isEmpty()) {
			return;
		} else {
			for(BaseTile tile : tiles) {
				tile.onPause();
			}
		}
	}

	/**
	 * 移除一个Tile
	 */
	public void removeTile(BaseTile tile) {
		if (contains(tile)) {
			// List.remove(Object) also matches by equals and removes the first equal element.
			tiles.remove(tile);
		}
	}

	/**
	 * 设置Hub的编辑状态
	 * 即调用所有tile的可编辑事件
	 */
	public void setEditable(boolean editable) {
		this.editable = editable;
		if(tiles.isEmpty()) {
			return;
		} else {
			for(BaseTile tile : tiles) {
				// Tiles already held get the new state here; tiles added later get it in addTile.
				tile.setEditable(this.editable);
			}
		}
	}
}
