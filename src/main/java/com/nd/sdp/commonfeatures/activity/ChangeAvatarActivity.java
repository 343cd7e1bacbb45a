/*
 * onCreate wires the cancel and confirm buttons and starts the system image picker.
 * onActivityResult decodes the picked image into the ImageView. After layout, it tells the
 * ClipView where it sits in the window. saveClip captures the whole window, lets the ClipView cut
 * its square out of that capture and writes the file. A cancelled pick, missing data or a failed
 * read ends the activity with no result.
 */
package com.nd.sdp.commonfeatures.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.nd.sdp.commonfeatures.R;
import com.nd.sdp.commonfeatures.view.ClipView;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * Changes the avatar: picks a picture, shows it under the square ClipView window and, on confirm,
 * saves the square as a JPEG; the path comes back as the "avatar_path" result.
 */
public class ChangeAvatarActivity extends Activity {
	public static final String RESULT_AVATAR_PATH = "avatar_path";
	private static final int REQUEST_PICK = 1;

	private ImageView mIvPicture;
	private ClipView mClipView;

	public ChangeAvatarActivity() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.commonfeatures_activity_change_avatar);
		mIvPicture = (ImageView) findViewById(R.id.commonfeatures_iv_picture);
		mClipView = (ClipView) findViewById(R.id.commonfeatures_clip_view);
		findViewById(R.id.commonfeatures_btn_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.commonfeatures_btn_confirm).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				saveClip();
			}
		});
		Intent pick = new Intent(Intent.ACTION_PICK);
		pick.setType("image/*");
		try {
			// If no app handles ACTION_PICK, the start throws and the activity finishes at once.
			startActivityForResult(pick, REQUEST_PICK);
		} catch (Exception e) {
			finish();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode != REQUEST_PICK) {
			return;
		}
		if (resultCode != RESULT_OK || data == null || data.getData() == null) {
			finish();
			return;
		}
		try {
			InputStream in = getContentResolver().openInputStream(data.getData());
			mIvPicture.setImageBitmap(BitmapFactory.decodeStream(in));
			in.close();
		} catch (Exception e) {
			finish();
			return;
		}
		// Posted so the ClipView has been laid out first; before layout its size and window
		// location would read as 0.
		mClipView.post(new Runnable() {
			@Override
			public void run() {
				Rect frame = new Rect();
				getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
				int[] location = new int[2];
				mClipView.getLocationInWindow(location);
				// Example: with a 720 px wide view whose top is at 300 and height is 500, and
				// frame.top 60, the arguments are 720, 800, 240 and 60.
				mClipView.initBg(mClipView.getWidth(), location[1] + mClipView.getHeight(),
						location[1] - frame.top, frame.top);
			}
		});
	}

	private void saveClip() {
		View decor = getWindow().getDecorView();
		decor.setDrawingCacheEnabled(true);
		// The capture is copied while the cache is still enabled, because turning the cache off
		// can release the cached bitmap.
		Bitmap screen = Bitmap.createBitmap(decor.getDrawingCache());
		decor.setDrawingCacheEnabled(false);
		// A timestamped name keeps earlier saves in the cache directory from being overwritten.
		File file = new File(getCacheDir(), "avatar_" + System.currentTimeMillis() + ".jpg");
		try {
			Bitmap clip = mClipView.getClipBitmap(screen);
			FileOutputStream out = new FileOutputStream(file);
			clip.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.close();
		} catch (Exception e) {
			// On failure the message is shown and the activity stays open, so confirm can be tried
			// again.
			Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
			return;
		}
		// The result is set only after the file is written, so the caller never gets a path to a
		// missing file.
		setResult(RESULT_OK, new Intent().putExtra(RESULT_AVATAR_PATH, file.getAbsolutePath()));
		finish();
	}
}
