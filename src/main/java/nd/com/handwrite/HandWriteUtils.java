/*
 * Static helpers for the handwriting screens. Each one allows for cases its callers can hit, such
 * as a null menu item or an already recycled bitmap. The background loader decodes large pictures
 * at reduced size to limit memory use.
 */
package nd.com.handwrite;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.nd.sdp.imapp.fix.Hack;

final class HandWriteUtils {

	private HandWriteUtils() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	static boolean isSdcardAvailable() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	static void showToast(Context context, int resId) {
		Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
	}

	static void setMenuIcon(MenuItem item, int iconRes) {
		if (item != null) {
			item.setIcon(iconRes);
		}
	}

	static void recycleBitmap(Bitmap bitmap) {
		// A null or already recycled bitmap is ignored, so the same bitmap may be passed more than
		// once.
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
	}

	/**
	 * The picture at path, shrunk by powers of two to fit the view (or the screen before layout);
	 * null when it can not be read. The last argument is not used.
	 */
	static Bitmap loadBackgroundBitmap(String path, View view, int orientation) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, opts);
		// Only the bounds were decoded here; a missing or unreadable file leaves the sizes at zero
		// or below.
		if (opts.outWidth <= 0 || opts.outHeight <= 0) {
			return null;
		}
		int width = view.getWidth() > 0 ? view.getWidth() : view.getResources().getDisplayMetrics().widthPixels;
		int height = view.getHeight() > 0 ? view.getHeight() : view.getResources().getDisplayMetrics().heightPixels;
		int sample = 1;
		// The sample doubles until both sides fit. A 4000x3000 picture in a 1080x1920 view needs
		// 4000/4 = 1000 wide, so the sample is 4.
		while (opts.outWidth / sample > width || opts.outHeight / sample > height) {
			sample *= 2;
		}
		opts.inJustDecodeBounds = false;
		opts.inSampleSize = sample;
		// This can still return null if the full decode fails.
		return BitmapFactory.decodeFile(path, opts);
	}
}
