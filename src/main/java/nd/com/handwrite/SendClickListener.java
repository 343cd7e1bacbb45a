/*
 * Runs the send path in order: check for content, render through the operation view, write the
 * file, then set the result and finish. Each failure stops at its own step.
 */
package nd.com.handwrite;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves the drawing as a JPEG (at the given path, else in the cache) and returns its uri as the
 * result of the writing screen.
 */
class SendClickListener implements View.OnClickListener {
	private static final int QUALITY = 90;
	private final ChatActivityWriting activity;

	SendClickListener(ChatActivityWriting activity) {
		this.activity = activity;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void onClick(View v) {
		// An empty board closes the screen without setting a result.
		if (!activity.mOperationView.hasContent()) {
			activity.finish();
			return;
		}
		Bitmap bitmap = activity.mOperationView.getBitmapOnSend();
		// Null means rendering ran out of memory, and that method already showed a toast, so the
		// screen stays open.
		if (bitmap == null) {
			return;
		}
		// Falls back to the internal cache when there is no external cache directory.
		File dir = activity.getExternalCacheDir() != null ? activity.getExternalCacheDir() : activity.getCacheDir();
		// The name carries the current time in milliseconds, so sends made in different
		// milliseconds get separate files.
		File file = TextUtils.isEmpty(activity.mSpecifiedPath) ? new File(dir, "handwrite_" + System.currentTimeMillis() + ".jpg")
				: new File(activity.mSpecifiedPath);
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
		} catch (IOException e) {
			// A write failure shows a toast and leaves the screen open with no result.
			HandWriteUtils.showToast(activity, R.string.im_chat_hand_write_chat_no_sdcard_image);
			return;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		Intent data = new Intent();
		data.setData(Uri.fromFile(file));
		activity.setResult(Activity.RESULT_OK, data);
		activity.finish();
	}
}
