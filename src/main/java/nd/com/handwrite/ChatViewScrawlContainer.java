/*
 * Inflates the scrawl layout and ties its drawing view to the colour panel. Every colour change,
 * whether picked on the panel, set at creation or restored from a bundle, goes through
 * setPenColor, so the stored colour, the pen and the panel agree. Other board calls are passed on
 * to the drawing view.
 */
package nd.com.handwrite;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.widget.LinearLayout;

import com.nd.sdp.imapp.fix.Hack;

/**
 * The scrawl board: a drawing area and the pen colours.
 */
public class ChatViewScrawlContainer extends LinearLayout implements ChatOperationView {
	private static final String KEY_COLOR = "scrawl_color";
	private ChatViewScrawl scrawlView;
	private ChatViewColorPanel colorPanel;
	private String bgPath;
	private int color;

	public interface OnColorSwitchListener {
		void onColorSwitch(int color);
	}

	public ChatViewScrawlContainer(Context context) {
		this(context, null);
	}

	public ChatViewScrawlContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		LayoutInflater.from(context).inflate(R.layout.im_chat_view_scrawl_container, this, true);
		scrawlView = (ChatViewScrawl) findViewById(R.id.scrawl_view);
		colorPanel = (ChatViewColorPanel) findViewById(R.id.color_panel);
		colorPanel.setOnColorSwitchListener(new OnColorSwitchListener() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void onColorSwitch(int newColor) {
				setPenColor(newColor);
			}
		});
		// New boards start with the red pen.
		setPenColor(getResources().getColor(R.color.im_chat_write_select_color_red));
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	private void setPenColor(int newColor) {
		color = newColor;
		scrawlView.setCurrentColor(newColor);
		colorPanel.setColor(newColor);
	}

	@Override
	public void setupToolbar(Toolbar toolbar, MenuItem switchItem) {
		toolbar.setTitle(R.string.im_chat_hand_write_scrawl);
		if (switchItem != null) {
			HandWriteUtils.setMenuIcon(switchItem, R.drawable.general_top_icon_doodle);
			switchItem.setTitle(R.string.im_chat_hand_write);
		}
	}

	@Override
	public void setShown(boolean shown) {
		// Each time the board is shown, the drawing view's canvas is reset; hiding it leaves the
		// canvas untouched.
		setVisibility(shown ? VISIBLE : GONE);
		if (shown) {
			scrawlView.resetCanvas();
		}
	}

	@Override
	public void setSeizeLevel(int level) {
		// Maps the 0 to 100 level to a pen size of level / 3, at least 1: 30 gives 10, 100 gives
		// 33 and 2 gives 1.
		scrawlView.setCurrentSize(Math.max(1, level / 3));
	}

	@Override
	public void setBackground(String path, int orientation) {
		// An empty path, or the path already shown, is ignored, so the same picture isn't decoded
		// again.
		if (TextUtils.isEmpty(path) || path.equals(bgPath)) {
			return;
		}
		try {
			Bitmap bg = HandWriteUtils.loadBackgroundBitmap(path, scrawlView, orientation);
			if (bg != null) {
				// The path is recorded only after a successful load, so a path that failed may be
				// tried again.
				bgPath = path;
				scrawlView.setBgBitmap(bg);
			}
		} catch (OutOfMemoryError e) {
			// If memory runs out, the previous background stays and the user is told.
			HandWriteUtils.showToast(getContext(), R.string.im_chat_hand_write_low_memory_background);
		}
	}

	@Override
	public void clearHandWrite() {
		// Forgetting the path lets the same picture be set again after clearing.
		bgPath = null;
		scrawlView.reset();
	}

	@Override
	public void clearAll() {
		bgPath = null;
		scrawlView.clear();
	}

	@Override
	public boolean hasContent() {
		return scrawlView.hasContent();
	}

	@Override
	public Bitmap getBitmapOnSend() {
		return scrawlView.getBitmapOnSend();
	}

	@Override
	public void saveState(Bundle state) {
		// Only the pen colour goes into the bundle; strokes and background are not saved here.
		state.putInt(KEY_COLOR, color);
	}

	@Override
	public void restoreState(Bundle state) {
		// Without the key, the current colour stays.
		if (state.containsKey(KEY_COLOR)) {
			setPenColor(state.getInt(KEY_COLOR));
		}
	}
}
