/*
 * Main-looper handler for a ChatViewWriteOverlayInput that it holds weakly. The input's bitmap,
 * dirty rectangle and stroke list are shared state: what 1 grows them, and what 0 reads and resets
 * them.
 */
package nd.com.handwrite;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.nd.sdp.imapp.fix.Hack;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Draws the strokes of the handwriting board on the main thread (what 1); when writing pauses
 * (what 0) hands the written character over and clears the board.
 */
class StrokeHandler extends Handler {
	private final WeakReference<ChatViewWriteOverlayInput> inputRef;

	StrokeHandler(ChatViewWriteOverlayInput input) {
		super(Looper.getMainLooper());
		inputRef = new WeakReference<ChatViewWriteOverlayInput>(input);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	@SuppressWarnings("unchecked")
	public void handleMessage(Message msg) {
		ChatViewWriteOverlayInput input = inputRef.get();
		if (input == null) {
			return;
		}
		if (msg.what == 1) {
			ArrayList<StrokePoint> stroke = (ArrayList<StrokePoint>) msg.obj;
			if (!stroke.isEmpty()) {
				ChatViewWriteOverlayInput.updateDirtyRectOf(input, stroke.get(stroke.size() - 1), msg.arg2 == 1);
				ChatViewWriteOverlayInput.drawStrokeOf(input, msg.arg2 == 1, stroke);
			}
			input.invalidate();
		} else if (msg.what == 0) {
			Bitmap bitmap = input.bitmap;
			// With no bitmap, a recycled bitmap or no strokes, the pause is ignored and nothing is
			// reset.
			if (bitmap == null || bitmap.isRecycled() || input.strokes.isEmpty()) {
				return;
			}
			Rect rect = new Rect(input.dirtyRect);
			// Crops only the dirty area, clipped to the bitmap. An area fully outside the bitmap
			// hands nothing over, but the board is still cleared.
			if (input.drawFinishCallback != null && rect.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight())) {
				Bitmap image = Bitmap.createBitmap(bitmap, rect.left, rect.top, rect.width(), rect.height());
				// A copy is passed because the stroke list is cleared right after.
				input.drawFinishCallback.onDrawFinish(image, new ArrayList<List<StrokePoint>>(input.strokes));
			}
			input.strokes.clear();
			input.dirtyRect.setEmpty();
			// Erases to fully transparent so the next character starts on an empty board.
			bitmap.eraseColor(0);
			input.invalidate();
		}
	}
}
