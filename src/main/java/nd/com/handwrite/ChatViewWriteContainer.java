/*
 * Inflates a layout with a ChatViewWrite drawing surface and a transparent
 * ChatViewWriteOverlayInput that captures finger strokes, then serves as the chat panel's
 * ChatOperationView by forwarding each call to one of those two children. The delete, space and
 * enter buttons and the overlay's draw-finish callback are wired to listener objects that hold
 * this container. bgPath remembers the last background URL that loaded, so repeated calls with the
 * same URL do nothing until a clear resets it.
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
import android.view.View;
import android.widget.LinearLayout;

import com.nd.sdp.imapp.fix.Hack;

/**
 * doodle panel in chatview
 */
public class ChatViewWriteContainer extends LinearLayout implements ChatOperationView {

	/** 撤销笔迹 */
	private View.OnClickListener deleteListener = new DeleteClickListener(this);
	
	/** 输入空格 */
	private View.OnClickListener spaceListener = new SpaceClickListener(this);
	
	/** 输入回车 */
	private View.OnClickListener enterListener = new EnterClickListener(this);

	/** 手写区域 */
	ChatViewWrite handWriteView;

	/** 输入区域 */
	private ChatViewWriteOverlayInput overlayInput;

	/** 录制完成后的回调 */
	private ChatViewWriteOverlayInput.DrawFinishCallback drawFinishListener = new DrawFinishListener(this);
	
	/**
	 * Set only after a background bitmap actually loads, and reset to null by both clear methods;
	 * null means no background has been applied.
	 */
	private String bgPath;

	/** 
	 * construct
	 */
	public ChatViewWriteContainer(Context context) {
		super(context);
		initViews();
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * construct
	 */
	public ChatViewWriteContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	/**
	 * convert user seize level to canvas size
	 */
	private int toSeize(int userLevel) {
		// Clamps to 0..100, then maps into 20..70 with integer division: 150 becomes 100 and then
		// 70, and 35 becomes 17 + 20 = 37.
		if (userLevel > 100)
			userLevel = 100;
		else if (userLevel < 0)
			userLevel = 0;
		return userLevel / 2 + 20;
	}

	/**
	 * init view resources
	 */
	private void initViews() {
		// Attaches the inflated children to this layout, so the findViewById lookups below can
		// find the buttons and the two child views.
		LayoutInflater.from(getContext()).inflate(R.layout.im_chat_view_write_container, this,
				true);
		findViewById(R.id.tv_chat_write_delete).setOnClickListener(deleteListener);
		findViewById(R.id.tv_chat_write_enter).setOnClickListener(enterListener);

		findViewById(R.id.tv_chat_write_space).setOnClickListener(spaceListener);

		handWriteView = (ChatViewWrite) findViewById(R.id.write_hand_write_view);
		overlayInput = (ChatViewWriteOverlayInput) findViewById(R.id.write_input_view);

		overlayInput.setOnDrawFinishListener(drawFinishListener);

	}

	@Override
	public void clearHandWrite() {
		bgPath = null;
		handWriteView.clearAll();
	}

	@Override
	public void setSeizeLevel(int level) {
		// 设置画布大小属性
		overlayInput.setSeize(toSeize(level));
	}

	@Override
	public void restoreState(Bundle state) {
		handWriteView.saveState(state);
	}

	@Override
	public void setupToolbar(Toolbar toolbar, MenuItem handExpressionMenuItem) {
		toolbar.setTitle(R.string.im_chat_hand_write);
		if (handExpressionMenuItem != null) {
			HandWriteUtils.setMenuIcon(handExpressionMenuItem, R.drawable.general_top_icon_doodle);
			handExpressionMenuItem.setTitle(R.string.im_chat_hand_write_scrawl);
		}
	}

	@Override
	public void setBackground(String url, int orientation) {
		// An empty URL, or the one already applied, is ignored, which keeps a repeated call from
		// decoding the same bitmap again.
		if (TextUtils.isEmpty(url) || url.equals(bgPath)) {
			return;
		}
		try {
			Bitmap bg = HandWriteUtils.loadBackgroundBitmap(url, handWriteView, orientation);
			// A null bitmap leaves bgPath unchanged, so the same URL is tried again on the next
			// call.
			if (bg != null) {
				bgPath = url;
				handWriteView.setBgBitmap(bg);
			}
		} catch (OutOfMemoryError e) {
			HandWriteUtils.showToast(getContext(), R.string.im_chat_hand_write_low_memory_background);
		}
	}

	@Override
	public void setShown(boolean shown) {
		if (shown) {
			// The overlay's icon bitmap is reloaded on every show because clearAll recycles it.
			setVisibility(VISIBLE);
			handWriteView.startCursor();
			overlayInput.refresh();
		} else {
			setVisibility(GONE);
		}
	}

	@Override
	public void clearAll() {
		bgPath = null;
		handWriteView.release();
		overlayInput.recycle();
	}

	@Override
	public void saveState(Bundle state) {
		handWriteView.restoreState(state);
	}

	@Override
	public boolean hasContent() {
		return handWriteView.hasContent();
	}

	@Override
	public Bitmap getBitmapOnSend() {
		
		return handWriteView.getBitmapOnSend();
	}

}
