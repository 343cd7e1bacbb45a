/*
 * Runs on the main looper, so drawing and invalidation happen on the UI thread whichever thread
 * sends the messages. What 0 renders the whole view, not just its dirty area.
 */
package nd.com.handwrite;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.nd.sdp.imapp.fix.Hack;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Draws the strokes of the overlay board on the main thread (what 1); when writing pauses
 * (what 0) hands the picture of the board and its strokes over and clears them.
 */
class OverlayHandler extends Handler {
	private final WeakReference<ChatViewWriteOverlayInput1> viewRef;

	OverlayHandler(ChatViewWriteOverlayInput1 view) {
		super(Looper.getMainLooper());
		// The view is held weakly, so queued messages do not keep it alive and do nothing once it
		// is gone.
		viewRef = new WeakReference<ChatViewWriteOverlayInput1>(view);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void handleMessage(Message msg) {
		ChatViewWriteOverlayInput1 view = viewRef.get();
		if (view == null) {
			return;
		}
		if (msg.what == 1) {
			ArrayList stroke = (ArrayList) msg.obj;
			if (!stroke.isEmpty()) {
				ChatViewWriteOverlayInput1.updateDirtyRectOf(view, (StrokePoint) stroke.get(stroke.size() - 1), msg.arg2 == 1);
				ChatViewWriteOverlayInput1.drawSegmentsOf(view, msg.arg1 == 1, stroke);
			}
			view.invalidate();
		} else if (msg.what == 0) {
			// Nothing is handed over without a listener, without strokes, or before the view has a
			// size, but the strokes are cleared in every case.
			if (view.drawFinishListener != null && !view.strokes.isEmpty() && view.getWidth() > 0 && view.getHeight() > 0) {
				Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
				view.draw(new Canvas(bitmap));
				// The listener gets a copy, so the clear below does not empty its list.
				view.drawFinishListener.onDrawFinished(bitmap, new ArrayList<List<StrokePoint>>(view.strokes));
			}
			view.strokes.clear();
			view.invalidate();
		}
	}
}
