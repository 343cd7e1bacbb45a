/*
 * Lists the device's albums and, on a tap, opens CoChoiceAlbumImagesActivity for that album, then
 * passes its result back to this screen's caller. QueryAlbumTask loads the albums off the main
 * thread and DisplayAlbumTask shows them on it. The multiple_choice flag from the incoming intent
 * is forwarded unchanged and defaults to true.
 */
package com.nd.cloud.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;

import com.nd.cloud.base.R;
import com.nd.cloud.base.adapter.AlbumAdapter;
import com.nd.cloud.base.util.AlbumLoader;
import com.nd.cloud.base.util.ThreadUtil;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class CoChoiceAlbumListActivity extends AbstractAppCompatActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
	private static final int REQ_CODE_CHOICE_IMAGES = 1;
	private ImageButton mBtnBack;
	private ListView mLvAlbums;
	
	public CoChoiceAlbumListActivity() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only successful results are handled. A cancelled image screen leaves the album list
		// open, and super is called only in the OK case.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case REQ_CODE_CHOICE_IMAGES:
				// The image screen's intent, holding the path list under "result", is forwarded
				// unchanged to this activity's caller.
				setResult(RESULT_OK, data);
				finish();
				break;
				
			default:
				break;
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	@Override
	public void onClick(View v) {
		if (v == mBtnBack) {
			finish();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.co_base_activity_album_list);
		mBtnBack = (ImageButton) findViewById(R.id.btn_left);
		mLvAlbums = (ListView) findViewById(R.id.lv_album_list);
		mLvAlbums.setOnItemClickListener(this);
		mBtnBack.setOnClickListener(this);
		ThreadUtil.runBackground(new QueryAlbumTask());
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Relies on each row view carrying its AlbumEntry as tag R.id.data; that entry is sent as
		// the "album" extra.
		AlbumLoader.AlbumEntry entry = (AlbumLoader.AlbumEntry) view.getTag(R.id.data);
		Intent it = new Intent(this, CoChoiceAlbumImagesActivity.class);
		it.putExtra("album", entry);
		it.putExtra("multiple_choice", getIntent().getBooleanExtra("multiple_choice", true));
		startActivityForResult(it, REQ_CODE_CHOICE_IMAGES);
	}
	
	class QueryAlbumTask implements Runnable {
		QueryAlbumTask() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
		@Override
		public void run() {
			List<AlbumLoader.AlbumEntry> bucketIdList = 
					AlbumLoader.getInstance().getAlbums(getApplicationContext());
			// The adapter must be set on the main thread, so the loaded list is posted there.
			ThreadUtil.runOnMainThread(new DisplayAlbumTask(bucketIdList));
		}
	}
	
	class DisplayAlbumTask implements Runnable {
		private final List<AlbumLoader.AlbumEntry> mAlbumList;
		DisplayAlbumTask(List<AlbumLoader.AlbumEntry> albumList) {
			mAlbumList = albumList;
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
		@Override
		public void run() {
			mLvAlbums.setAdapter(new AlbumAdapter(getApplicationContext(), mAlbumList));
		}
	}
}
