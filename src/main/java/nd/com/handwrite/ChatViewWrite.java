/*
 * Keeps a list of handwritten items and draws them like typed text. Each draw lays every item out
 * again from the start, so adding, removing or restoring an item only needs an invalidate.
 * Characters are bitmaps scaled into square cells of 40dp, spaces take a cell but draw nothing,
 * and line breaks start a new row. The same drawing code renders the screen view, which adds a
 * blinking cursor, and the bitmap for sending, which adds a white background. A background
 * picture, once set, belongs to this view and is recycled when it is replaced or cleared.
 */
package nd.com.handwrite;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

/**
 * The handwritten text: written characters, spaces and line breaks laid out in lines like text,
 * with a blinking cursor after the last one.
 */
public class ChatViewWrite extends View {
	private static final String KEY_TEXTS = "hand_write_texts";
	/**
	 * The cursor flips between shown and hidden every 500 ms.
	 */
	private static final int BLINK_MS = 500;
	private final ArrayList<ChatWriteHandText> texts = new ArrayList<ChatWriteHandText>();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
	/**
	 * Rectangles from the last layout, matched by index to texts, so drawContent pairs item i with
	 * bounds i.
	 */
	private final ArrayList<Rect> bounds = new ArrayList<Rect>();
	private final Rect cursor = new Rect();
	private Bitmap bgBitmap;
	private boolean cursorShown;
	private final Runnable blink = new Runnable() {
		{
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		@Override
		public void run() {
			cursorShown = !cursorShown;
			invalidate();
			// It reposts itself, so once started it keeps toggling until startCursor or release
			// removes it.
			postDelayed(this, BLINK_MS);
		}
	};

	public ChatViewWrite(Context context) {
		this(context, null);
	}

	public ChatViewWrite(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(Color.BLACK);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	private int charSize() {
		return (int) (40 * getResources().getDisplayMetrics().density);
	}

	/** Sets the bounds of every item and of the cursor. */
	private void layoutTexts() {
		int size = charSize();
		int padding = size / 4;
		// Before the first layout getWidth is 0, so the screen width is used for wrapping; at
		// density 2, size is 80 and padding is 20.
		int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
		int x = padding;
		int y = padding;
		bounds.clear();
		for (ChatWriteHandText text : texts) {
			Rect rect;
			if (text.getType() == ChatWriteType.ENTER) {
				// A line break gets a zero-width cell at the end of its row, and the next item
				// starts at the left of the next row.
				rect = new Rect(x, y, x, y + size);
				x = padding;
				y += size;
			} else {
				// Wraps before a cell would pass the right padding. With width 720 and size 80,
				// cells start at x 20, 100, and so on up to 580; the next one would end at 740,
				// past 700, so it goes to a new row.
				if (x + size > width - padding) {
					x = padding;
					y += size;
				}
				rect = new Rect(x, y, x + size, y + size);
				x += size;
			}
			text.setBounds(rect);
			bounds.add(rect);
		}
		// A 2px bar where the next item would start; this can be a spot where the next cell will
		// not fit and will wrap.
		cursor.set(x, y, x + 2, y + size);
	}

	void addHandText(ChatWriteHandText text) {
		texts.add(text);
		invalidate();
	}

	void addSpace() {
		addHandText(new ChatWriteHandText(ChatWriteType.SPACE));
	}

	void addEnter() {
		addHandText(new ChatWriteHandText(ChatWriteType.ENTER));
	}

	/** Removes the last item, as a backspace. */
	void deleteText() {
		// Nothing happens when the list is empty.
		if (!texts.isEmpty()) {
			texts.remove(texts.size() - 1);
			invalidate();
		}
	}

	public void clearAll() {
		texts.clear();
		// The background belongs to this view and is recycled here, so callers must not use it
		// after handing it over.
		HandWriteUtils.recycleBitmap(bgBitmap);
		bgBitmap = null;
		invalidate();
	}

	public void startCursor() {
		// Removing first stops a second call from starting a second chain, which would double the
		// blink rate.
		removeCallbacks(blink);
		post(blink);
	}

	public void setBgBitmap(Bitmap bitmap) {
		HandWriteUtils.recycleBitmap(bgBitmap);
		bgBitmap = bitmap;
		invalidate();
	}

	public void release() {
		removeCallbacks(blink);
		clearAll();
	}

	public boolean hasContent() {
		// A background alone counts as content, even with nothing written.
		return !texts.isEmpty() || bgBitmap != null;
	}

	/**
	 * Called by ChatViewWriteContainer.restoreState (its calls are crossed): reads the texts back
	 * from the state.
	 */
	public void saveState(Bundle state) {
		// If there is no saved list, the view is left empty.
		ArrayList<ChatWriteHandText> saved = state.getParcelableArrayList(KEY_TEXTS);
		texts.clear();
		if (saved != null) {
			texts.addAll(saved);
		}
		invalidate();
	}

	/**
	 * Called by ChatViewWriteContainer.saveState: puts the texts into the state.
	 */
	public void restoreState(Bundle state) {
		state.putParcelableArrayList(KEY_TEXTS, texts);
	}

	/** The written text on white, as tall as its lines (at least the background). */
	public Bitmap getBitmapOnSend() {
		layoutTexts();
		// The height is the bottom of the last row plus the padding. For example, two rows at size
		// 80 give 100 + 80 + 20 = 200px.
		int height = cursor.bottom + charSize() / 4;
		if (bgBitmap != null) {
			height = Math.max(height, bgBitmap.getHeight());
		}
		int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
		try {
			Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bitmap);
			canvas.drawColor(Color.WHITE);
			drawContent(canvas);
			return bitmap;
		} catch (OutOfMemoryError e) {
			HandWriteUtils.showToast(getContext(), R.string.im_chat_hand_write_low_memory_send);
			return null;
		}
	}

	private void drawContent(Canvas canvas) {
		if (bgBitmap != null && !bgBitmap.isRecycled()) {
			// Centred horizontally and pinned to the top, and drawn before the items so the
			// writing shows over it.
			canvas.drawBitmap(bgBitmap, (canvas.getWidth() - bgBitmap.getWidth()) / 2, 0, paint);
		}
		// Layout is redone on every draw because the width or the list may have changed since the
		// last one.
		layoutTexts();
		for (int i = 0; i < texts.size(); i++) {
			Bitmap image = texts.get(i).getImage();
			// Spaces and line breaks have no image to draw, and recycled images are skipped.
			if (texts.get(i).getType() == ChatWriteType.TEXT && image != null && !image.isRecycled()) {
				canvas.drawBitmap(image, null, bounds.get(i), paint);
			}
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		drawContent(canvas);
		if (cursorShown) {
			canvas.drawRect(cursor, paint);
		}
	}
}
