/*
 * Shows the images of one album in a grid and returns the chosen image paths to the caller.
 * onCreate reads the album and the choice mode from the intent and runs QueryAlbumImagesTask in
 * the background. That task passes the list to DisplayAlbumImagesTask on the main thread, which
 * builds the adapter. In multiple-choice mode, grid taps go to the adapter and the right button
 * returns the selection. In single-choice mode, the button is hidden and a tap returns at once.
 */
package com.nd.cloud.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.nd.cloud.base.R;
import com.nd.cloud.base.adapter.AlbumImagesAdapter;
import com.nd.cloud.base.util.AlbumLoader;
import com.nd.cloud.base.util.ThreadUtil;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public class CoChoiceAlbumImagesActivity extends AbstractAppCompatActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
	private AlbumLoader.AlbumEntry mAlbumEntry;
	private ImageButton mBtnBack;
	private TextView mBtnRight;
	private GridView mGvAlbumImages;
	
	private AlbumImagesAdapter mAdapter;
	private boolean mMultiChoice = true;
	
	public CoChoiceAlbumImagesActivity() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	@Override
	public void onClick(View v) {
		if (v == mBtnBack) {
			finish();
		} else if (v == mBtnRight) {
			// The adapter exists only after the background load finishes. An earlier press records
			// a cancelled result but leaves the screen open.
			if (mAdapter == null) {
				setResult(RESULT_CANCELED);
			} else {
				List<AlbumLoader.ImageEntry> imagList = mAdapter.getSelectImages();
				ArrayList<String> imagePathList = new ArrayList<>(imagList.size());
				for (AlbumLoader.ImageEntry entry : imagList) {
					imagePathList.add(entry.imagePath);
				}
				Intent it = new Intent();
				// The caller gets the paths as a string ArrayList under "result", in the order
				// getSelectImages returns them.
				it.putExtra("result", imagePathList);
				setResult(RESULT_OK, it);
				finish();
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.co_base_activity_album_images);
		mAlbumEntry = (AlbumLoader.AlbumEntry)getIntent().getSerializableExtra("album");
		mBtnBack = (ImageButton) findViewById(R.id.btn_left);
		mBtnRight = (TextView) findViewById(R.id.btn_right);
		mBtnBack.setOnClickListener(this);
		mBtnRight.setOnClickListener(this);
		mGvAlbumImages = (GridView) findViewById(R.id.gv_album_images);
		mMultiChoice = getIntent().getBooleanExtra("multiple_choice", true);
		ThreadUtil.runBackground(new QueryAlbumImagesTask());
		if(!mMultiChoice){
			mBtnRight.setVisibility(View.INVISIBLE);
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Registered only in single-choice mode, after the adapter exists. It forwards the tap to
		// the adapter, then performClick runs onClick's return path even though the button is
		// invisible.
		mAdapter.onItemClick(parent, view, position, id);
		mBtnRight.performClick();
	}
	
	class QueryAlbumImagesTask implements Runnable {
		QueryAlbumImagesTask() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
		@Override
		public void run() {
			List<AlbumLoader.ImageEntry> bucketIdList = 
					AlbumLoader.getInstance().getImageInAlbum(getApplicationContext(),
							mAlbumEntry == null ? 0 : mAlbumEntry.bucketId);
			ThreadUtil.runOnMainThread(new DisplayAlbumImagesTask(bucketIdList));
		}
	}
	
	class DisplayAlbumImagesTask implements Runnable {
		private final List<AlbumLoader.ImageEntry> mAlbumList;
		DisplayAlbumImagesTask(List<AlbumLoader.ImageEntry> albumList) {
			mAlbumList = albumList;
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
		@Override
		public void run() {
			mAdapter = new AlbumImagesAdapter(getApplicationContext(), mAlbumList);
			mGvAlbumImages.setAdapter(mAdapter);
			if (mMultiChoice) {
				mGvAlbumImages.setOnItemClickListener(mAdapter);
			} else {
				mGvAlbumImages.setOnItemClickListener(CoChoiceAlbumImagesActivity.this);
			}
		}
	}
}
