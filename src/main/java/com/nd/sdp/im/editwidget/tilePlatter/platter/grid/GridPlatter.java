/*
 * A vertical LinearLayout that inflates a grid layout and shows the tiles held in a TileHub
 * through a TileBaseAdapter. The constructors build the view and the hub. init(factory) must then
 * be called, because the adapter that add, remove and clear refresh is created only there. All
 * other operations are forwarded to the hub, so diffing, editable state and upload streams behave
 * as in TileHub. Of the lifecycle calls, only onPause reaches the tiles.
 */
package com.nd.sdp.im.editwidget.tilePlatter.platter.grid;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.nd.sdp.android.common.res.widget.CommonSdpNoScrollGridView;
import com.nd.sdp.im.editwidget.R;
import com.nd.sdp.im.editwidget.filetransmit.data.UploadProgress;
import com.nd.sdp.im.editwidget.tilePlatter.platter.IPlatter;
import com.nd.sdp.im.editwidget.tilePlatter.platter.IViewFactory;
import com.nd.sdp.im.editwidget.tilePlatter.platter.TileBaseAdapter;
import com.nd.sdp.im.editwidget.tilePlatter.platter.TileHub;
import com.nd.sdp.im.editwidget.tilePlatter.tile.IPlatterEventListener;
import com.nd.sdp.im.editwidget.tilePlatter.tile.impl.BaseTile;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.Observable;

/**
 * 网格式的底盘
 */
public class GridPlatter extends LinearLayout implements IPlatter {
	/** 用来存储Tile的集合 */
	private TileHub tileHub = null;
	/** 设置tile事件监听器 */
	private IPlatterEventListener platterEventListener = null;
	/** 底盘上网格视图 */
	private CommonSdpNoScrollGridView gridView;
	/** tiles的适配器 */
	private TileBaseAdapter adapter = null;

	public GridPlatter(@NonNull Context context) {
		super(context);

		initView();
		initTileHub();
	}

	public GridPlatter(Context context, AttributeSet attrs) {
		super(context, attrs);

		initView();
		initTileHub();
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public GridPlatter(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		initView();
		initTileHub();
	}

	/**
	 * 初始化子view
	 */
	private void initView() {
		// Attaches the inflated layout to this view, so gv_files can be found with findViewById
		// right after.
		LayoutInflater.from(getContext()).inflate(R.layout.grid_platter_layout, this, true);
		this.setOrientation(LinearLayout.VERTICAL);
		gridView = (CommonSdpNoScrollGridView) findViewById(R.id.gv_files);
	}

	/**
	 * 初始化Hub瓦片管理者
	 */
	private void initTileHub() {
		tileHub = new TileHub(getContext());
	}

	@Override
	public void addTile(@NonNull BaseTile tile) {
		tileHub.addTile(tile);
		// Requires init to have run, since adapter is null until then.
		adapter.notifyDataSetChanged();
	}

	@Override
	public void backUpTiles() {
		// Saves the current tiles as the baseline for getAddTiles, getDelTiles and isChanged.
		tileHub.backupTiles();
	}

	/**
	 * 移除所有Tile
	 */
	@Override
	public void clearAllTiles() {
		tileHub.clearAllTile();
		adapter.notifyDataSetChanged();
	}

	@Override
	public boolean contains(BaseTile baseTile) {
		return tileHub.contains(baseTile);
	}

	@Override
	public List<BaseTile> getAddTiles() {
		return tileHub.getAddTiles();
	}

	@Override
	public List<BaseTile> getAllTiles() {
		// This is the hub's own list, not a copy.
		return tileHub.getTiles();
	}

	@Override
	public List<BaseTile> getDelTiles() {
		return tileHub.getDelTiles();
	}

	@Override
	public List<BaseTile> getExistedTiles(Class clazz) {
		return tileHub.getExistedTiles(clazz);
	}

	@Override
	public Observable<UploadProgress> getUploadTileCompletedObservable() {
		return tileHub.getUploadTileCompletedObservable();
	}

	@Override
	public Observable<UploadProgress> getUploadTileProgressObservable() {
		return tileHub.getUploadTileProgressObservable();
	}

	public void init(IViewFactory factory) {
		// The constructors already create the hub, so this keeps it and its tiles. Calling init
		// again only binds a new adapter to the same hub.
		if(tileHub == null) {
			tileHub = new TileHub(getContext());
		}
		// The adapter reads tiles from the hub and builds their views with the given factory.
		adapter = new TileBaseAdapter(getContext(), tileHub, factory);
		gridView.setAdapter(adapter);
	}

	@Override
	public boolean isChanged() {
		// Returns false whenever the hub is not editable, whatever was added or removed.
		return tileHub.isTilesChanged();
	}

	@Override
	public boolean isEditable() {
		return tileHub.isEditable();
	}

	@Override
	public void onDestroy() {

	}

	@Override
	public void onPause() {
		tileHub.onPause();
	}

	@Override
	public void onResume() {

	}

	@Override
	public void onStart() {

	}

	@Override
	public void onStop() {

	}

	@Override
	public void removeTile(@NonNull BaseTile tile) {
		tileHub.removeTile(tile);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void setEditable(boolean editable) {
		// Tiles receive the new state from the hub; no adapter refresh is triggered here.
		tileHub.setEditable(editable);
	}

	/**
	 * 设置底盘事件监听器
	 * @param listener 监听类
	 */
	@Override
	public void setPlatterEvtListener(IPlatterEventListener listener) {
		this.platterEventListener = listener;
	}
}
