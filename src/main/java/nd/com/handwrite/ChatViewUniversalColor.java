/*
 * Builds a horizontal row of colour switchers, one per drawable in COLORS, and keeps the choice
 * exclusive. A tap on a switcher first marks it as the only selected one through setColor, then
 * passes its colour to the listener if one is set. Outside code can call setColor to show the
 * current pen colour without the listener being told.
 */
package nd.com.handwrite;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * The row of pen colours of the scrawl board; picking one tells the listener its colour.
 */
public class ChatViewUniversalColor extends LinearLayout {
	/**
	 * The order here is the left-to-right order of the switchers, because each one is attached to
	 * the row in turn.
	 */
	private static final int[] COLORS = {R.drawable.im_chat_doodle_circle_red, R.drawable.im_chat_doodle_circle_yellow,
			R.drawable.im_chat_doodle_circle_green, R.drawable.im_chat_doodle_circle_blue,
			R.drawable.im_chat_doodle_circle_black};
	private final List<ChatViewScrawlColorSwitcher> switchers = new ArrayList<ChatViewScrawlColorSwitcher>();
	private ChatViewScrawlContainer.OnColorSwitchListener listener;

	public ChatViewUniversalColor(Context context) {
		this(context, null);
	}

	public ChatViewUniversalColor(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		for (int res : COLORS) {
			final ChatViewScrawlColorSwitcher switcher = new ChatViewScrawlColorSwitcher(context);
			switcher.setDefaultColor(res);
			switcher.attachTo(this);
			switcher.setOnClickListener(new OnClickListener() {
				{
					if (Boolean.FALSE) {
						System.out.println(Hack.class);
					}
				}

				@Override
				public void onClick(View v) {
					setColor(switcher.getColor());
					if (listener != null) {
						listener.onColorSwitch(switcher.getColor());
					}
				}
			});
			switchers.add(switcher);
		}
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/** Marks the switcher of that colour as chosen. */
	public void setColor(int color) {
		for (ChatViewScrawlColorSwitcher switcher : switchers) {
			// Every switcher whose colour equals the given one is selected and all others are
			// cleared; if no colour matches, none stays selected.
			switcher.setSelected(switcher.getColor() == color);
		}
	}

	public void setOnColorSwitchListener(ChatViewScrawlContainer.OnColorSwitchListener listener) {
		this.listener = listener;
	}
}
