/*
 * Lets the user rearrange main-component tags between two drag grids: "show" items and "more"
 * items, each loaded through MainComponentTagsUtils. Each grid is given the other grid's adapter,
 * and, after its first layout, the vertical span of the other grid. Leaving by the back button or
 * the back key goes through goBack. goBack writes both lists back to storage as JSON and, if
 * either adapter reports a change, either fires a tags-modified event or sets RESULT_OK, then
 * finishes. A "finish all activity" broadcast also closes the screen, and the receiver and skin
 * are released in onDestroy.
 */
package com.nd.component;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Adapter;

import com.nd.android.skin.Skin;
import com.nd.component.utils.MainComponentTagsUtils;
import com.nd.component.utils.MainComponentUtils;
import com.nd.component.view.DragAdapter;
import com.nd.component.view.DragGridView;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.utils.StatusBarUtils;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DragGridViewActivity extends Activity {
	private DragGridView mShowGridView;
	private DragAdapter mShowDragAdapter;
	private DragGridView mMoreGridView;
	private DragAdapter mMoreDragAdapter;

	private BroadcastReceiver mReceiver;

	private Skin mSkin;

	public DragGridViewActivity() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mSkin = Skin.create(this);
		setContentView(R.layout.maincomponent_drag_gridview_activity);
		StatusBarUtils.setDefaultWindowStatusBarColor(this);

		mShowGridView = (DragGridView) findViewById(R.id.dragGridView_show);
		mShowDragAdapter = new DragAdapter(this,
				MainComponentTagsUtils.getShowItems(this));
		mShowDragAdapter.setIsShow(true);
		mShowGridView.setAdapter(mShowDragAdapter);
		mShowGridView.setNumColumns(mShowDragAdapter.getCount());  // 添加list个数
		mShowGridView.setDragResponseMS(0);
		// The column count is fixed at five whatever the number of show items.
		mShowGridView.setNumColumns(5);

		mMoreGridView = (DragGridView) findViewById(R.id.dragGridView_more);
		mMoreGridView.setNumColumns(5);
		mMoreGridView.setDragResponseMS(0);

		mMoreDragAdapter = new DragAdapter(this,
				MainComponentTagsUtils.getMoreItems(this));
		// The limit is one less than the total item count of both grids; for example, 4 show items
		// and 6 more items give 9.
		mMoreDragAdapter.setMaxItemNum(mMoreDragAdapter.getCount() + mShowDragAdapter.getCount() - 1);
		mMoreDragAdapter.setChangeHeightView(mMoreGridView, (int) getResources().getDimension(R.dimen.skin_maincomponent_dp73));
		mMoreGridView.setAdapter(mMoreDragAdapter);
		mMoreDragAdapter.setIsShow(false);

		// With no "more" items the grid is still given a fixed height, so it keeps a visible area
		// for items to be dragged into.
		if (mMoreDragAdapter.getCount() == 0) {
			mMoreGridView.getLayoutParams().height = (int) getResources().getDimension(R.dimen.skin_maincomponent_dp73);
		}

		// Each grid holds the opposite grid's adapter, so the two lists are linked for dragging
		// between them.
		mShowGridView.setOtherAdapter(mMoreDragAdapter);
		mMoreGridView.setOtherAdapter(mShowDragAdapter);

		// Only installs layout listeners; the actual ranges are set once both grids have been laid
		// out.
		setGridViewRange();

		findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void onClick(View v) {
				goBack();
			}
		});

		// 添加广播接收，用于退出整个应用流程
		IntentFilter filter = new IntentFilter();
		filter.addAction("finish all activity");
		mReceiver = new BroadcastReceiver() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void onReceive(Context context, Intent intent) {
				String action = intent.getAction();
				// The filter only matches this action, so the action is never null here.
				if (action.equals("finish all activity")) {
					finish();
				}
			}
		};
		registerReceiver(mReceiver, filter);

	}

	@Override
	protected void onDestroy() {

		// Adapters are destroyed and nulled before the receiver is released; goBack must not run
		// after this point, as it dereferences both adapters.
		if (mShowDragAdapter != null) {
			mShowDragAdapter.destroy();
			mShowDragAdapter = null;
		}

		if (mMoreDragAdapter != null) {
			mMoreDragAdapter.destroy();
			mMoreDragAdapter = null;
		}

		// 取消注册广播接受者
		unregisterReceiver(mReceiver);
		mReceiver = null;

		mSkin.destory();

		super.onDestroy();

	}



	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Every key, back included, returns false, so none is reported as consumed.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goBack();
		}

		return false;
	}

	private void goBack() {
		// Both lists are persisted on every exit, whether or not anything changed.
		writeAdapterData(mShowDragAdapter, "show_items");
		writeAdapterData(mMoreDragAdapter, "more_items");
		boolean isModifyFlag = mShowDragAdapter.getIsChange() || mMoreDragAdapter.getIsChange();
		if (isModifyFlag) {
			Intent intent = getIntent();
			boolean isGoPageForResult = false;
			if (intent != null) {
				// A missing intent or extra defaults to false, which selects the setResult path.
				isGoPageForResult = intent.getBooleanExtra("is_go_page_for_result", false);
			}

			if (isGoPageForResult) {
				MapScriptable mapScriptable = new MapScriptable();
				// source_uri is forwarded to the event only when the launching intent carried it.
				if (intent != null && intent.hasExtra("source_uri")) {
					mapScriptable.put("source_uri", intent.getStringExtra("source_uri"));
				}
				AppFactory.instance().triggerEvent(this,
						"cmp://com.nd.smartcan.appfactory.demo.main_component/tags_is_modified", mapScriptable);
			} else {
				// The original launch intent is returned as the result data.
				setResult(Activity.RESULT_OK, getIntent());
			}
		}
		finish();
	}

	public void setGridViewRange() {

		setGridViewRange(mShowGridView, mMoreGridView);
		setGridViewRange(mMoreGridView, mShowGridView);

	}

	/**
	 * Gives gridView2 the vertical band occupied by gridView1, measured after layout because getY
	 * and getHeight are zero before then.
	 */
	private void setGridViewRange(final DragGridView gridView1, final DragGridView gridView2) {
		gridView1.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					{
						if (Boolean.FALSE) {
							System.out.println(Hack.class);
						}
					}

					@SuppressWarnings("deprecation")
					@Override
					public void onGlobalLayout() {
						// The listener removes itself on its first call, so the range is computed
						// only once; later layout changes do not update it.
						gridView1.getViewTreeObserver()
								.removeGlobalOnLayoutListener(this);
						// The range runs from the top to the bottom of gridView1; for example, y =
						// 120 and height = 300 give a range of 120 to 420.
						gridView2.setAddRange(gridView1.getY(), gridView1.getY()
								+ gridView1.getHeight());
					}
				});
	}

	private void writeAdapterData(Adapter adapter, String key) {
		if (adapter == null || TextUtils.isEmpty(key)) {
			return;
		}
		JSONArray jsonArray = new JSONArray();
		for (int i = 0; i < adapter.getCount(); i ++) {
			JSONObject object = new JSONObject();
			@SuppressWarnings("unchecked")
			HashMap<String, Object> data = (HashMap<String, Object>) adapter.getItem(i);
			try {
				// A key missing from the map gives null, and JSONObject.put with a null value
				// simply leaves that key out of the object.
				object.put("image", data.get("image"));
				object.put("text", data.get("text"));
				object.put("image_selected", data.get("image_selected"));
				object.put("page", data.get("page"));
				object.put("_stick", data.get("_stick"));
			} catch (JSONException e) {
				// On a JSONException the partly filled object is still appended to the array.
				e.printStackTrace();
			}
			jsonArray.put(object);
		}
		// An empty adapter stores an empty string instead of "[]".
		if (jsonArray.length() > 0) {
			MainComponentUtils.wirteStringToStorage(this, jsonArray.toString(), key);
		} else {
			MainComponentUtils.wirteStringToStorage(this, "", key);
		}

	}

}
